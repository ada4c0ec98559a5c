/*
 * Orders geosymbols by the natural order of their geosymbol type, so sorting a list groups objects
 * of the same type together.
 */
package com.privivio.sitaware.bm.plans.manager.internal.geotools;

import com.privivio.sitaware.bm.symbollibrary.geotools.GeoSymbolGisObject;

import java.util.Comparator;

/**
 * Class for comparing geosymbols by their geosymbol type
 */
public class GeosymbolComparator implements Comparator<GeoSymbolGisObject> {

    @Override
    public int compare(GeoSymbolGisObject o1, GeoSymbolGisObject o2) {
        return o1.getGeosymbolType().compareTo(o2.getGeosymbolType());
    }
}
