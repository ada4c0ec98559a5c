/*
 * Maps a plain Symbol using only the shared symbol fields, reading into an instance supplied by
 * the caller.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

/**
 * Default symbol mapper used for a {@link com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol}.
 *
 */
public class DefaultSymbolMapper extends BaseSymbolMapper<Symbol> {

    /**
     * Target of every fromXml call, so one mapper fills and returns this same object each time it
     * reads.
     */
    private final Symbol symbol;

    public DefaultSymbolMapper(Symbol symbol) {
        this.symbol = symbol;
    }

    @Override
    public Symbol fromXml(XmlReader reader) throws XmlException {

        return super.getSymbolReader(reader, symbol).read();
    }

    @Override
    public void toXml(XmlWriter writer, Symbol object) throws XmlException {
        // Writes the given object, not the stored symbol, and the xsi type attribute is that
        // object's runtime class simple name.
        super.writeSymbolStart(writer, object);
        super.writeSymbolContent(writer, object);
        super.writeSymbolEnd(writer);
    }
}
