package com.privivio.sitaware.bm.customsymbology.service.internal;

import com.privivio.sitaware.commons.gis.symbology.CustomSymbol;

import java.awt.Image;

/**
 * Standard implementation of {@link com.privivio.sitaware.commons.gis.symbology.CustomSymbol}.
 */
public class CustomSymbolImpl implements CustomSymbol {

    /**
     * Symbol code (symbol id from the symbol set used).
     */
    private String symbolCode;
    /**
     * Symbol subtype code (further specifies symbol).
     */
    private String subtypeSymbolCode;
    /**
     * Image for the custom symbol.
     */
    private Image image;
    /**
     * Human-readable name of the custom symbol.
     */
    private String name;

    /**
     * Constructs new custom symbol implementation.
     *
     * @param symbolCode        symbol code
     * @param subtypeSymbolCode subtype symbol code
     * @param name              symbol name (might be <code>null</code>)
     * @param image             custom symbol image
     */
    public CustomSymbolImpl(String symbolCode, String subtypeSymbolCode, String name, Image image) {
        // Not checked here. In the service a SymbolKey is built from the same code first, and it
        // rejects null.
        this.symbolCode = symbolCode;
        // Normalised the same way as the service's lookup key, so a symbol's subtype code always
        // equals the key it was stored under.
        this.subtypeSymbolCode = subtypeSymbolCode == null ? "" : subtypeSymbolCode;
        this.name = name;
        this.image = image;
    }

    @Override
    public String getSymbolCode() {
        return symbolCode;
    }

    @Override
    public String getSubtypeSymbolCode() {
        return subtypeSymbolCode;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Image getImage() {
        return image;
    }
}
