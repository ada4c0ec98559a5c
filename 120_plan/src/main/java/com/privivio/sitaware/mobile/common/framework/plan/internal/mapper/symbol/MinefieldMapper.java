/*
 * Converts a Minefield to and from a Symbol XML element, adding an end time, a content kind and a
 * pattern to the shared symbol fields. Content and pattern are held as enums, parsed from text
 * with fromValue when read and written as value() strings. Defaults stand in for null values.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Minefield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldContent;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldPattern;

/**
 * Symbol mapper for {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Minefield}.
 * 
 */
public class MinefieldMapper extends BaseSymbolMapper<Minefield> {

    @Override
    public Minefield fromXml(XmlReader reader) throws XmlException {
        
        XmlElementReader<Minefield> elementReader = getSymbolReader(reader, new Minefield());
        // EndTime is read as a calendar, as the base reader does for Timestamp.
        elementReader.onTag("EndTime", (r, m) -> m.setEndTime(r.readCalendar()));
        elementReader.onTag("MinefieldContent", (r, m) -> m.setMinefieldContent(MinefieldContent.fromValue(r.readText())));
        elementReader.onTag("MinefieldPattern", (r, m) -> m.setMinefieldPattern(MinefieldPattern.fromValue(r.readText())));

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, Minefield m) throws XmlException {
        super.writeSymbolStart(writer, m);
        super.writeSymbolContent(writer, m);
        writer.write("EndTime", m.getEndTime());
        
        // A null content is written as NOT_OTHERWISE_SPECIFIED, so the MinefieldContent element is
        // always present.
        if(m.getMinefieldContent() != null){
            writer.write("MinefieldContent", m.getMinefieldContent().value());            
        }else{
            writer.write("MinefieldContent", MinefieldContent.NOT_OTHERWISE_SPECIFIED.value());
        }
        
        // In the same way, a null pattern becomes NOT_KNOWN, so the two fields have different
        // fallback constants.
        if(m.getMinefieldPattern() != null){
            writer.write("MinefieldPattern", m.getMinefieldPattern().value());            
        }else{
            writer.write("MinefieldPattern", MinefieldPattern.NOT_KNOWN.value());
        }
        
        // Closing last keeps the three minefield elements inside the Symbol element.
        super.writeSymbolEnd(writer);
    }

}
