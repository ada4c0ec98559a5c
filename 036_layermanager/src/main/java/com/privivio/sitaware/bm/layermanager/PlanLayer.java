package com.privivio.sitaware.bm.layermanager;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.List;

/**
 * Functionality for accessing the symbols of a layer.
 *
 *
 */
public interface PlanLayer {

    /**
     * Get list of symbols on this layer.
     * @return List of tactical symbols
     */
    List<Symbol> getLayerSymbols();

    /**
     * Gets if this layer has cached geosymbols. May assume that if one geo symbol is available it is the same for all
     * geo symbols in this layer.
     * @return true if has one or more cached geosymbols
     */
    boolean hasCachedGeosymbols();

    /**
     * Causes this layer's geo symbols to recalculate their cache entry.
     * <p>
     * This can be used if you know that the symbols have not been changed,
     * but if you know that some cached or non-cached geometry have changed.
     * This can be the case of chunked layer providers.
     */
    void recalculateCache();
}
