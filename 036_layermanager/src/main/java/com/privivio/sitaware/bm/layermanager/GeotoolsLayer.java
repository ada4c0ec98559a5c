package com.privivio.sitaware.bm.layermanager;

/*
This class indicates that Layer even has geotools symbols.
It should be used only for compability reason.
 */
public interface GeotoolsLayer {

    /**
     * Gets if this layer has geosymbols. May assume that if one geo symbol is available it is the same for all
     * geo symbols in this layer.
     * @return true if has one or more geosymbols
     */
    @Deprecated /* Expected to be removed in coming release */
    boolean hasGeosymbols();

    /**
     * Gets if this layer has cached geosymbols. May assume that if one geo symbol is available it is the same for all
     * geo symbols in this layer.
     * @return true if has one or more cached geosymbols
     */
    @Deprecated /* Expected to be removed in coming release */
    boolean hasCachedGeosymbols();

    /**
     * Causes this layer's geo symbols to recalculate their cache entry.
     * <p>
     * This can be used if you know that the symbols have not been changed,
     * but if you know that some cached or non-cached geometry have changed.
     * This can be the case of chunked layer providers.
     */
    @Deprecated /* Expected to be removed in coming release */
    void recalculateCache();
}
