/*
 * Maps an aviation symbol, with a start and end time and a minimum and maximum height, to and from
 * XML. Reading adds handlers for these four tags to the shared symbol reader, using AltitudeMapper
 * for the heights. Writing places the four fields after the base symbol content, between the
 * symbol's start and end.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type.AltitudeMapper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;

public class AviationMapper extends BaseSymbolMapper<Aviation> {

    @Override
    public Aviation fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<Aviation> aviationReader = getSymbolReader(reader, new Aviation());

        aviationReader.onTag("StartTime", (r, negativeAviation) -> negativeAviation.setStartTime(r.readCalendar()));
        aviationReader.onTag("EndTime", (r, negativeAviation) -> negativeAviation.setEndTime(r.readCalendar()));
        // Each height is a nested element parsed by a new AltitudeMapper, the same mapper toXml
        // uses to write it back.
        aviationReader.onTag("MinHeight", (r, negativeAviation) ->
                negativeAviation.setMinHeight(r.read(new AltitudeMapper())));
        aviationReader.onTag("MaxHeight", (r, negativeAviation) ->
                negativeAviation.setMaxHeight(r.read(new AltitudeMapper())));

        return aviationReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Aviation symbol) throws XmlException {
        super.writeSymbolStart(writer, symbol);

        super.writeSymbolContent(writer, symbol);
        // Unlike the installation status fields, these four get no default, so a null value is
        // passed straight to write.
        writer.write("StartTime", symbol.getStartTime());
        writer.write("EndTime", symbol.getEndTime());
        writer.write("MinHeight", new AltitudeMapper(), symbol.getMinHeight());
        writer.write("MaxHeight", new AltitudeMapper(), symbol.getMaxHeight());

        super.writeSymbolEnd(writer);
    }
}
