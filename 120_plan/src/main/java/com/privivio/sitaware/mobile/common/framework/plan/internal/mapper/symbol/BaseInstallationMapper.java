/*
 * Shared mapping for installation symbols. Writing adds eight status fields after the base symbol
 * content and substitutes a fixed default enum value for each one that is null, so none is passed
 * as null. toXml wraps that content in the symbol's start and end. The two-argument fromXml reads
 * into an installation supplied by the caller and handles only OperationalStatus among these
 * fields.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.EnemyActivity;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinePresence;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OccupationProgramIndicator;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ReserveIndicator;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierInstallation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.UsageStatus;

public abstract class BaseInstallationMapper<T extends Installation> extends BaseSymbolMapper<T> {
    /**
     * The caller passes in the instance to fill, so one method serves every concrete installation
     * type. Only OperationalStatus is registered on top of the base symbol tags.
     */
    public T fromXml(XmlReader reader, T installation) throws XmlException {
        XmlElementReader<T> installationReader = getSymbolReader(reader, installation);

        installationReader.onTag("OperationalStatus", (r, operationalSymbol) ->
                operationalSymbol.setOperationalStatus(OperationalStatus.fromValue(r.readText())));

        return installationReader.read();
    }

    @Override
    protected void writeSymbolContent(XmlWriter writer, T symbol) throws XmlException {
        super.writeSymbolContent(writer, symbol);

        // EnemyActivity, OccupationProgramIndicator, OperationalStatus and ReserveIndicator fall
        // back to NOT_KNOWN; MinePresence falls back to NOT_SET, SecurityStatus to NOT_SPECIFIED,
        // and StatusQualifierInstallation and UsageStatus to NONE. For example, an installation
        // with no mine presence set writes NOT_SET's value.
        writer.write("EnemyActivity", symbol.getEnemyActivity() != null ? symbol.getEnemyActivity().value()
                : EnemyActivity.NOT_KNOWN.value());
        writer.write("MinePresence", symbol.getMinePresence() != null ? symbol.getMinePresence().value()
                : MinePresence.NOT_SET.value());
        writer.write("OccupationProgramIndicator", symbol.getOccupationProgramIndicator() != null ? symbol.getOccupationProgramIndicator().value()
                : OccupationProgramIndicator.NOT_KNOWN.value());
        writer.write("OperationalStatus", symbol.getOperationalStatus() != null ? symbol.getOperationalStatus().value()
                : OperationalStatus.NOT_KNOWN.value());
        writer.write("ReserveIndicator", symbol.getReserveIndicator() != null ? symbol.getReserveIndicator().value()
                : ReserveIndicator.NOT_KNOWN.value());
        writer.write("SecurityStatus", symbol.getSecurityStatus() != null ? symbol.getSecurityStatus().value()
                : SecurityStatus.NOT_SPECIFIED.value());
        writer.write("StatusQualifierInstallation", symbol.getStatusQualifierInstallation() != null ? symbol.getStatusQualifierInstallation().value()
                : StatusQualifierInstallation.NONE.value());
        writer.write("UsageStatus", symbol.getUsageStatus() != null ? symbol.getUsageStatus().value()
                : UsageStatus.NONE.value());
    }

    @Override
    public void toXml(XmlWriter writer, T symbol) throws XmlException {
        // writeSymbolContent dispatches to the most derived override, so a subclass such as
        // AirfieldMapper gets its extra fields written between the start and end.
        super.writeSymbolStart(writer, symbol);

        writeSymbolContent(writer, symbol);

        super.writeSymbolEnd(writer);
    }
}
