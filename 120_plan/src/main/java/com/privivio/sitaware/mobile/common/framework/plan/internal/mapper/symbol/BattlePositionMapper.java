/*
 * Converts a BattlePosition to and from a Symbol XML element, using the base symbol reader and
 * writers and adding one Occupant text element.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BattlePosition;

/**
 * Symbol Mapper for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BattlePosition}
 * 
 */
public class BattlePositionMapper extends BaseSymbolMapper<BattlePosition> {

    @Override
    public BattlePosition fromXml(XmlReader reader) throws XmlException {
        
        // The base reader already has handlers for the shared symbol tags, so registering Occupant
        // on it lets one pass fill both the shared and the specific fields of the new
        // BattlePosition.
        XmlElementReader<BattlePosition> elementReader = getSymbolReader(reader, new BattlePosition());
        elementReader.onTag("Occupant", (r, o) -> o.setOccupant(r.readText()));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, BattlePosition object) throws XmlException {
        super.writeSymbolStart(writer, object);
        super.writeSymbolContent(writer, object);
        // Written after the shared content and before writeSymbolEnd, so Occupant lands inside the
        // Symbol element, whose xsi type attribute reads BattlePosition.
        writer.write("Occupant", object.getOccupant());
        super.writeSymbolEnd(writer);
    }

}
