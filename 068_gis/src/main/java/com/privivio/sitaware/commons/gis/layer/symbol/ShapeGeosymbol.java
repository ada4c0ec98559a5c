package com.privivio.sitaware.commons.gis.layer.symbol;

/**
 * This is the super-type for {@code ShapeModelObject}s that represent
 * a symbol on the map and optionally the underlying line of sight calculation
 * data (GeoSymbol data).
 */
public interface ShapeGeosymbol extends SymbolModelObject {

    /**
     * Used to determine if the underlying GeoSymbol data is available.
     *
     * @return True if the GeoSymbol data is available
     */
    public boolean isGeosymbol();
    
    /**
     * Used to determine if the state of this geosymbol is cancelled.
     *
     * @return True if the geosymbol is cancelled, false otherwise.
     */
    public boolean isCancelled();
}
