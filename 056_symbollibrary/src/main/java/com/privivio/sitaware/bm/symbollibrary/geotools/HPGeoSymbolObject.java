/*
 * Runs the HP terrain calculation for a symbol's points. The inherited signatures accept the
 * observer and target heights that the parent parses, but this class never passes them on.
 */
package com.privivio.sitaware.bm.symbollibrary.geotools;

import com.privivio.sitaware.commons.gis.GeotoolsAdaptor;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.TerrainAnalysis;
import com.privivio.sitaware.commons.gis.layer.symbol.GeosymbolType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.List;

/**
 * This class extends the GeoSymbolGisObject class.
 * It performs the HP calculation of the terrain analysis; observer and target heights are not used.
 */
public class HPGeoSymbolObject extends GeoSymbolGisObject {

    public HPGeoSymbolObject(GeosymbolType geosymbolType, ArrayOfCustomAttributes customAttributes,
            Symbol symbol, List<GisPoint> points,
            TerrainAnalysis terrainAnalysis, String planName, String layerName) {
        super(geosymbolType, symbol, points, terrainAnalysis, customAttributes, planName, layerName);
    }

    @Override
    public List<GeotoolsAdaptor> calculate() {
        // Calls the three-argument overload declared in this class, so the stored heights are
        // skipped while the plan and layer names still reach calculateHP.
        return calculate(getPoints(), planName, layerName);
    }

    @Override
    public List<GeotoolsAdaptor> calculate(List<GisPoint> points, double obs_h, double trg_h) {
        // obs_h and trg_h are ignored, and only the points go to calculateHP, without plan or
        // layer names.
        return terrainAnalysis.calculateHP(points);
    }

    @Override
    public List<GeotoolsAdaptor> calculate(List<GisPoint> points, double obs_h, double trg_h,
            String planName, String layerName) {
        return terrainAnalysis.calculateHP(points, planName, layerName);
    }

    /**
     * Not an override: this height-free variant gives the same result as the five-argument method.
     */
    public List<GeotoolsAdaptor> calculate(List<GisPoint> points, String planName, String layerName) {
        return terrainAnalysis.calculateHP(points, planName, layerName);
    }

    @Override
    public void removeFromModel() {
        setHandler();
        terrainAnalysis.hideGeosymbol(adaptors);
    }
}
