/*
 * Converts Equipment to and from a Symbol XML element that carries direction, operational status,
 * speed and status qualifier after the shared symbol fields. On read, the enum elements are parsed
 * from their text with fromValue. On write, null enum fields are replaced by fixed defaults, so
 * both enum elements are always present.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierEquipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierOrganisation;

/**
 * Symbol Mapper for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment}.
 *
 */
public class EquipmentMapper extends BaseSymbolMapper<Equipment> {

    @Override
    public Equipment fromXml(XmlReader xmlReader) throws XmlException {
        // A new Equipment is filled during a single read by the base handlers plus the four
        // registered below.
        XmlElementReader<Equipment> elementReader = getSymbolReader(xmlReader, new Equipment());

        elementReader.onTag("Direction", (r, m) -> m.setDirection(r.readDouble()));
        elementReader.onTag("OperationalStatus", (r, m) -> m.setOperationalStatus(OperationalStatus.fromValue(r.readText())));
        elementReader.onTag("Speed", (r, m) -> m.setSpeed(r.readDouble()));
        elementReader.onTag("StatusQualifier", (r, m) -> m.setStatusQualifier(StatusQualifierEquipment.fromValue(r.readText())));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, Equipment equipment)
            throws XmlException {
        super.writeSymbolStart(xmlWriter, equipment);
        super.writeSymbolContent(xmlWriter, equipment);
        xmlWriter.write("Direction", equipment.getDirection());

        // A missing operational status is written as NOT_KNOWN's value rather than left out.
        xmlWriter.write("OperationalStatus", equipment.getOperationalStatus() != null ? equipment.getOperationalStatus().value() : OperationalStatus.NOT_KNOWN
                .value());
        xmlWriter.write("Speed", equipment.getSpeed());

        // When the qualifier is null, the value of StatusQualifierOrganisation.NONE is written in
        // its place, while reading parses this element with StatusQualifierEquipment.fromValue.
        xmlWriter.write("StatusQualifier", equipment.getStatusQualifier() != null ? equipment.getStatusQualifier().value() : StatusQualifierOrganisation.NONE
                .value());

        // Closing after the four equipment elements keeps them inside the Symbol element.
        super.writeSymbolEnd(xmlWriter);
    }
}
