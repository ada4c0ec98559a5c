/*
 * Converts a BoundaryLine to and from a Symbol XML element, adding left and right organisation
 * text to the shared symbol fields handled by the base mapper.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BoundaryLine;

/**
 * Symbol mapper for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BoundaryLine}.
 * 
 */
public class BoundaryLineMapper extends BaseSymbolMapper<BoundaryLine> {

    @Override
    public BoundaryLine fromXml(XmlReader reader) throws XmlException {
        
        // Starts from the base reader, which fills the shared fields of the fresh BoundaryLine,
        // and the two handlers below add the organisation tags to the same pass.
        XmlElementReader<BoundaryLine> elementReader = getSymbolReader(reader, new BoundaryLine());
        elementReader.onTag("LeftOrganisation", (r, o) -> o.setLeftOrganisation(r.readText()));
        elementReader.onTag("RightOrganisation", (r, o) -> o.setRightOrganisation(r.readText()));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, BoundaryLine object) throws XmlException {
        super.writeSymbolStart(writer, object);
        super.writeSymbolContent(writer, object);
        // Both organisation elements follow the shared content and come before the closing Symbol
        // tag, so they stay inside the element opened by writeSymbolStart.
        writer.write("LeftOrganisation", object.getLeftOrganisation());
        writer.write("RightOrganisation", object.getRightOrganisation());
        super.writeSymbolEnd(writer);
    }

}
