/*
 * Maps an airfield installation symbol to and from XML on top of the installation base mapper.
 * Reading adds handlers for operational status, ICAO code and main use category to the shared
 * symbol reader. Writing places the base content plus two airfield fields between the symbol's
 * start and end.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Airfield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AirfieldTypeUseCategory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;

public class AirfieldMapper extends BaseInstallationMapper<Airfield> {

    /**
     * OperationalStatus is read here directly, while writing it is left to the base
     * writeSymbolContent.
     */
    @Override
    public Airfield fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<Airfield> xmlReader = getSymbolReader(reader, new Airfield());

        xmlReader.onTag("OperationalStatus",
                (r, airfield) -> airfield.setOperationalStatus(OperationalStatus.fromValue(r.readText())));
        xmlReader.onTag("IcaoCode", (r, airfield) -> airfield.setIcaoCode(r.readText()));
        xmlReader.onTag("AirfieldMainUseCategory",
                (r, airfield) -> airfield.setAirfieldMainUseCategory(AirfieldTypeUseCategory.fromValue(r.readText())));

        return xmlReader.read();
    }

    @Override
    protected void writeSymbolContent(XmlWriter writer, Airfield symbol) throws XmlException {
        super.writeSymbolContent(writer, symbol);

        writer.write("IcaoCode", symbol.getIcaoCode());
        // When no main use category is set, LIMITED's value is written, so the element is never
        // given a null.
        writer.write("AirfieldMainUseCategory", symbol.getAirfieldMainUseCategory() != null
                ? symbol.getAirfieldMainUseCategory().value()
                : AirfieldTypeUseCategory.LIMITED.value());
    }

    @Override
    public void toXml(XmlWriter writer, Airfield symbol) throws XmlException {
        // writeSymbolContent resolves to this class's override, which first writes the base
        // installation fields and then the airfield ones.
        super.writeSymbolStart(writer, symbol);

        writeSymbolContent(writer, symbol);

        super.writeSymbolEnd(writer);
    }
}
