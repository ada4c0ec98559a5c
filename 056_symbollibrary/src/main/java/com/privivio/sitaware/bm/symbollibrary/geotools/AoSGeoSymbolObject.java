/*
 * Runs the AoS terrain calculation for a symbol's points and hides the drawn result on removal.
 * The parent supplies the heights, the plan and layer names, and the adaptors list that
 * drawOnModel fills.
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
 * It performs the AoS calculation of the terrain analysis.
 */
public class AoSGeoSymbolObject extends GeoSymbolGisObject {

    public AoSGeoSymbolObject(GeosymbolType geosymbolType, ArrayOfCustomAttributes customAttributes,
            Symbol symbol, List<GisPoint> points,
            TerrainAnalysis terrainAnalysis, String planName, String layerName) {
        super(geosymbolType, symbol, points, terrainAnalysis, customAttributes, planName, layerName);
    }

    @Override
    public List<GeotoolsAdaptor> calculate() {
        // Uses the heights parsed from the custom attributes at construction, which stay 0.0 when
        // those keys are absent. It goes through the five-argument overload so calculateAoS also
        // gets the plan and layer names.
        return calculate(getPoints(), observerHeight, targetHeight, planName, layerName);
    }

    @Override
    public List<GeotoolsAdaptor> calculate(List<GisPoint> points, double obs_h, double trg_h) {
        return terrainAnalysis.calculateAoS(points, obs_h, trg_h);
    }

    @Override
    public List<GeotoolsAdaptor> calculate(List<GisPoint> points, double obs_h, double trg_h,
            String planName, String layerName) {
        return terrainAnalysis.calculateAoS(points, obs_h, trg_h, planName, layerName);
    }

    @Override
    public void removeFromModel() {
        // The handler is set for this object's geosymbol type before hiding. The list hidden is
        // whatever the last drawOnModel stored, or an empty list if nothing was drawn.
        setHandler();
        terrainAnalysis.hideGeosymbol(adaptors);
    }
}
