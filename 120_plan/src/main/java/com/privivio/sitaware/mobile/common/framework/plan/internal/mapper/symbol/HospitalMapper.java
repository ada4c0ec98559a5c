/*
 * Converts a Hospital to and from a Symbol XML element, reading operational status and bed counts
 * and writing the bed counts after the parent's content. It overrides writeSymbolContent, and
 * toXml calls that method without super, so the bed elements follow whatever the parent writes.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Hospital;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;

/**
 * Symbol mapper for {@link Hospital}.
 *
 */
public class HospitalMapper extends BaseInstallationMapper<Hospital> {

    @Override
    public Hospital fromXml(XmlReader xmlReader) throws XmlException {
        // The three handlers extend the inherited symbol reader so that a single pass fills a new
        // Hospital.
        XmlElementReader<Hospital> elementReader = getSymbolReader(xmlReader, new Hospital());

        elementReader.onTag("OperationalStatus", (r, m) -> m.setOperationalStatus(OperationalStatus.fromValue(r.readText())));
        elementReader.onTag("NumberOfBeds", (r, m) -> m.setNumberOfBeds(r.readInteger()));
        elementReader.onTag("OccupiedBeds", (r, m) -> m.setOccupiedBeds(r.readInteger()));

        return elementReader.read();
    }

    @Override
    protected void writeSymbolContent(XmlWriter writer, Hospital hospital) throws XmlException {
        // Parent content comes first, then both bed counts, all before writeSymbolEnd closes the
        // element.
        super.writeSymbolContent(writer, hospital);

        writer.write("NumberOfBeds", Integer.valueOf(hospital.getNumberOfBeds()));
        writer.write("OccupiedBeds", Integer.valueOf(hospital.getOccupiedBeds()));
    }

    @Override
    public void toXml(XmlWriter xmlWriter, Hospital hospital)
            throws XmlException {
        super.writeSymbolStart(xmlWriter, hospital);
        // Called without super so that this class's override runs and the bed counts are included.
        writeSymbolContent(xmlWriter, hospital);
        super.writeSymbolEnd(xmlWriter);
    }

}
