/*
 * Converts plan layers between the XML domain Layer and the service LayerInfo. It also holds the
 * symbol list conversion that CommandLayerConverter reuses. The dom Layer's single timestamp field
 * maps to LayerInfo's lastModified. Symbol conversion works one element at a time and tolerates
 * failure: a symbol that cannot be converted is logged and skipped rather than failing the whole
 * layer. On the read side, a symbol without an id is given a random one before conversion.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.converter;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.plan.internal.util.DateUtils;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.SymbolConversionException;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.SymbolConverter;
import com.privivio.sitaware.mobile.common.services.plan.model.LayerInfo;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converter for Layers
 */
public class LayerConverter {
    private static final Logger logger = LoggerFactory.getLogger(LayerConverter.class);


    /**
     * Private constructor: the class holds only static methods.
     */
    private LayerConverter() {}

    /**
     * Converts from a LayerModel to a LayerInfo object
     * @param layer to convert to a LayerInfo
     * @return {@link LayerInfo} instance of the converted layer model
     */
    public static LayerInfo convertLayerInfo(Layer layer) {
        // First long becomes the most significant bits, matching convertLayer, so the layer id
        // round-trips.
        UUID id = new UUID(layer.getId().getFirstLong(), layer.getId().getSecondLong());
        // Only the timestamp is read; a missing or unparseable value gives lastModified 0.
        long lastModified = convertTime(layer.getTimestamp());

        List<Symbol> symbols = convertSymbols(layer.getSymbols());
        String classification = layer.getSecurityClassification() != null ?
                layer.getSecurityClassification().value() : null;
        return new LayerInfo(id, layer.getName(), classification, lastModified, symbols);
    }

    /**
     * Converts from a LayerInfo to a LayerModel object
     * @param layerInfo layer info to convert to a layer
     * @return {@link Layer} instance of the converted LayerInfo
     */
    public static Layer convertLayer(LayerInfo layerInfo) {
        com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer layer =
                new com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Layer();
        layer.setId(new Id(layerInfo.getId().getMostSignificantBits(), layerInfo.getId().getLeastSignificantBits()));
        // Milliseconds go back to an XML calendar through DateUtils.fromLong, the reverse of
        // convertTime.
        layer.setTimestamp(DateUtils.fromLong(layerInfo.getLastModified()));
        layer.setName(layerInfo.getLayerName());

        // fromValue is called whatever the classification is; any IllegalArgumentException it
        // throws sets SecurityClassification.NULL, so the layer can still be written.
        try {
            layer.setSecurityClassification(SecurityClassification.fromValue(layerInfo.getClassification()));
        } catch (IllegalArgumentException e) {
            layer.setSecurityClassification(SecurityClassification.NULL);
        }

        layer.setSymbols(convertSymbols(layerInfo.getSymbols()));
        return layer;
    }

    /**
     * Read direction: any Exception from a single symbol is caught, so successes keep their input
     * order and failures vanish; three input symbols with a failing middle one give a two-element
     * list.
     */
    static List<Symbol> convertSymbols(ArrayOfSymbol fromSymbols) {
        List<Symbol> symbols = new ArrayList<>();
        for (com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol fromSymbol : fromSymbols.getSymbol()) {
            try {
                // ensureSymbolId changes the dom symbol in place before it is converted.
                Symbol symbol = SymbolConverter.convertFromStcSymbol(ensureSymbolId(fromSymbol));
                symbols.add(symbol);
            } catch (Exception e) {
                // The log names the symbol code and then the whole symbol to help find the failing
                // entry.
                logger.error("Unable to convert symbol: " + fromSymbol.getSymbolCode().getSymbolCodeString(), e);
                logger.error("Plan symbol: " + fromSymbol.toString());
            }
        }
        return symbols;
    }

    /**
     * Write direction: only SymbolConversionException is caught here, so any other exception from
     * a symbol stops the whole layer conversion.
     */
    static ArrayOfSymbol convertSymbols(List<Symbol> fromSymbols) {
        List<com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol> symbols = new ArrayList<>();
        for (Symbol fromSymbol : fromSymbols) {
            try {
                com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol symbol = SymbolConverter.convertToStcSymbol(fromSymbol);
                symbols.add(symbol);
            } catch (SymbolConversionException e) {
                logger.error("Unable to convert symbol", e);
            }
        }
        return new ArrayOfSymbol(symbols);
    }

    private static com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol ensureSymbolId(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol symbol) {
        // An id-less symbol gets a fresh random UUID, so reading the same file twice gives that
        // symbol different ids.
        if (symbol.getId() == null) {
            logger.warn("Trying to convert symbol with out ID: " + symbol.toString() + " Generating default");
            UUID uuid = UUID.randomUUID();
            symbol.setId(new Id(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits()));
        }
        return symbol;
    }

    /**
     * Same rule as CommandLayerConverter.convertTime: null or a ParseException gives 0, and the
     * parse error is logged.
     */
    private static long convertTime(XMLGregorianCalendar calendar) {
        try {
            return calendar != null ? DateUtils.getDateFromXmlGregorianCalendar(calendar.toString()).getTime() : 0;
        } catch (ParseException e) {
            logger.error("Unable to convert timestamp", e);
            return 0L;
        }
    }
}
