/*
 * Maps a GenericShape using only the shared symbol fields, through the reader and writers
 * inherited via BaseGenericShapeMapper.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;

/**
 * Symbol mapper used for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape}.
 *
 */
public class GenericShapeMapper extends BaseGenericShapeMapper<GenericShape> {

    @Override
    public GenericShape fromXml(XmlReader reader) throws XmlException {
        // No shape-specific tags are registered, so only the shared tags set fields on the new
        // GenericShape.
        return super.getSymbolReader(reader, new GenericShape()).read();
    }

    @Override
    public void toXml(XmlWriter writer, GenericShape shape) throws XmlException {
        // The start tag's xsi type attribute is the runtime class simple name, which is
        // GenericShape for a plain instance.
        super.writeSymbolStart(writer, shape);
        super.writeSymbolContent(writer, shape);
        super.writeSymbolEnd(writer);
    }

}
