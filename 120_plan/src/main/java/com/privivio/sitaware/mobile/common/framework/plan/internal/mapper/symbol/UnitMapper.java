/*
 * Maps a Unit symbol by adding abbreviated name, operational status, status qualifier and speed to
 * the base symbol reading and writing. Writing always emits the status and the qualifier, using
 * defaults when they are unset.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierOrganisation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;

/**
 * Unit mapper.
 */
public class UnitMapper extends BaseSymbolMapper<Unit> {
    @Override
    public Unit fromXml(XmlReader xmlReader) throws XmlException {
        XmlElementReader<Unit> unit = getSymbolReader(xmlReader, new Unit());

        unit.onTag("AbbreviatedName", (r, s) -> s.setAbbreviatedName(r.readText()));
        // Both enums are parsed from the element text through fromValue, so the text has to be one
        // of the enum's value strings.
        unit.onTag("OperationalStatus", (r, s) -> s.setOperationalStatus(OperationalStatus.fromValue(r.readText())));
        unit.onTag("StatusQualifier",
                (r, s) -> s.setStatusQualifier(StatusQualifierOrganisation.fromValue(r.readText())));
        unit.onTag("Speed", (r, s) -> s.setSpeed(r.readDouble()));
        return unit.read();
    }

    @Override
    public void toXml(XmlWriter xmlWriter, Unit unit) throws XmlException {
        super.writeSymbolStart(xmlWriter, unit);
        super.writeSymbolContent(xmlWriter, unit);
        xmlWriter.write("AbbreviatedName", unit.getAbbreviatedName());
        // A null status is written as NOT_KNOWN and a null qualifier as NONE, so reading a written
        // unit back yields those values rather than null.
        xmlWriter.write("OperationalStatus", unit.getOperationalStatus() != null ? unit.getOperationalStatus().value() : OperationalStatus.NOT_KNOWN.value());
        xmlWriter.write("StatusQualifier", unit.getStatusQualifier() != null ? unit.getStatusQualifier().value() : StatusQualifierOrganisation.NONE.value());
        // Speed is written as the last unit field and read back as a double.
        xmlWriter.write("Speed", unit.getSpeed());
        super.writeSymbolEnd(xmlWriter);
    }
}
