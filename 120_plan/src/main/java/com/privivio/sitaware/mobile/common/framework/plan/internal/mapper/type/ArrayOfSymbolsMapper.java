/*
 * Reads and writes a list of symbols, and SymbolMapperFactory picks a concrete mapper for each
 * one. On reading, the mapper is chosen from the reader for each Symbol tag, and a symbol that
 * fails is logged and left out rather than failing the list. On writing, the mapper is chosen from
 * the symbol object.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.type;

import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlMapper;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol.SymbolMapperFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mapper for array of symbols. Symbols that cannot be read are logged and skipped.
 */
public class ArrayOfSymbolsMapper implements XmlMapper<ArrayOfSymbol> {
    private static final Logger logger = LoggerFactory.getLogger(ArrayOfSymbolsMapper.class);

    @Override
    public ArrayOfSymbol fromXml(XmlReader reader) throws XmlException {
        XmlElementReader<ArrayOfSymbol> elementReader = XmlElementReader.create(reader, new ArrayOfSymbol());
        elementReader.onTag("Symbol", (r, a) -> {
            try {
                // The factory is given the reader itself, so the mapper is chosen before the
                // symbol body is read.
                XmlMapper<? extends Symbol> symbolMapper = SymbolMapperFactory.createSymbolMapper(r);
                a.getSymbol().add(r.read(symbolMapper));
            } catch (Exception e) {
                logger.error("Unable to read symbol: " + e.getMessage(), e);
            }
        });

        return elementReader.read();
    }

    @Override
    public void toXml(XmlWriter writer, ArrayOfSymbol arrayOfSymbol) throws XmlException {
        for (Symbol s : arrayOfSymbol.getSymbol()) {
            // The factory returns a wildcard-typed mapper, so it is cast to XmlMapper<Symbol> to
            // accept s. Unlike reading, a failure here is not caught and propagates out of toXml.
            XmlMapper<Symbol> symbolMapper = (XmlMapper<Symbol>) SymbolMapperFactory.createSymbolMapper(s);
            writer.write(symbolMapper, s);
        }
    }
}
