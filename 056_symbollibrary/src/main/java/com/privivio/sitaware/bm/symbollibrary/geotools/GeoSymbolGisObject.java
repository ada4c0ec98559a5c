/*
 * Wraps a Symbol as a terrain analysis object. The constructor reads the observer and target
 * heights and the TSkey from custom attributes, subclasses turn the points into GeotoolsAdaptor
 * results through TerrainAnalysis, and drawOnModel shows those results. The adaptors list is the
 * state shared by drawing and removal: drawOnModel stores what it draws, and removeFromModel in
 * the subclasses shown hides that same list. setLoadingCancelled marks the wrapped Symbol itself
 * by adding a custom attribute.
 */
package com.privivio.sitaware.bm.symbollibrary.geotools;

import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.commons.gis.GeotoolsAdaptor;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.TerrainAnalysis;
import com.privivio.sitaware.commons.gis.layer.symbol.GeosymbolType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.ArrayList;
import java.util.List;

/**
 * Super class of all Geotools providers.
 * Wraps a Symbol, calculates its terrain analysis result
 * and shows it in the plan.
 */
public abstract class GeoSymbolGisObject extends SymbolGisObject {

    public static final String GEOSYMBOL_TYPE_KEY = "GTL_TYPE";
    /**
     * setHeights looks for these two keys in the custom attributes passed to the constructor, and
     * their values must parse as doubles.
     */
    public static final String OBSERVER_HEIGHT_KEY = "GTL_OBS_H";
    public static final String TARGET_HEIGHT_KEY = "GTL_TGT_H";
    /**
     * setLoadingCancelled adds this key to the symbol with the value "true".
     */
    public static final String LOADING_CANCELLED = "LOADING_CANCELLED";
    public static final String TSKEY_KEY = "TSkey";
    
    protected TerrainAnalysis terrainAnalysis;
    protected double observerHeight;
    protected double targetHeight;
    protected String planName;
    protected String layerName;
    /**
     * Starts empty, so removing before any drawing hides an empty list. drawOnModel replaces this
     * list rather than merging into it.
     */
    protected List<GeotoolsAdaptor> adaptors = new ArrayList<>();
    private GeosymbolType geosymbolType;
    private String symbolTSkey;

    public GeoSymbolGisObject(GeosymbolType geosymbolType, Symbol symbol, 
            List<GisPoint> points, TerrainAnalysis terrainAnalysis, 
            ArrayOfCustomAttributes customAttributes, String planName, String layerName) {

        // The symbol code is built from the symbol's main and subtype code strings, so the symbol
        // and its getSymbolCode result must be non-null here.
        super(symbol.getId(), points, new GisSymbolCode(symbol.getSymbolCode().getSymbolCodeString(), 
        symbol.getSymbolCode().getSubtypeSymbolCodeString()), symbol);
        
        this.terrainAnalysis = terrainAnalysis;
        this.geosymbolType = geosymbolType;

        this.planName = planName;
        this.layerName = layerName;
        // The TSkey comes from the symbol's own custom attributes, while the heights below come
        // from the separate customAttributes argument.
        this.symbolTSkey = extractTSkey(symbol);

        setHeights(customAttributes);
    }
    
    public String getPlanName() {
        return planName;
    }

    public String getLayerName() {
        return layerName;
    }
    
    public String getSymbolTSkey() {
        return symbolTSkey;
    }

    private void setHeights(ArrayOfCustomAttributes customAttributes) {
        for (CustomAttributeEntry entry : customAttributes.getCustomAttributeEntry()) {
            if (OBSERVER_HEIGHT_KEY.equals(entry.getKey())) {
                // Double.valueOf throws NumberFormatException for a non-numeric value. If a key
                // repeats, the last entry wins, and a missing key leaves the height at 0.0.
                observerHeight = Double.valueOf(entry.getValue());
            } else if (TARGET_HEIGHT_KEY.equals(entry.getKey())) {
                targetHeight = Double.valueOf(entry.getValue());
            }
        }
    }
    
    private String extractTSkey(Symbol symbol) {
        ArrayOfCustomAttributes customAttributes = symbol.getCustomAttributes();
        // A null attribute array and a missing key both give an empty string. If there are several
        // TSkey entries, the first one is returned.
        if (customAttributes == null) return "";
        // Try to look for TSkey in symbol custom attributes
        for (CustomAttributeEntry entry : customAttributes.getCustomAttributeEntry()) {
            if (TSKEY_KEY.equals(entry.getKey())) {
                return entry.getValue();
            }
        }
        return "";
    }

    /**
     * Returns geosymbol type
     */
    public GeosymbolType getGeosymbolType() {
        return geosymbolType;
    }

    /**
     * Sets the geotools api handler.
     */
    public void setHandler() {
        terrainAnalysis.setHandler(geosymbolType);
    }

    /**
     * Calculates using the default values using parameters.
     *
     * @return the result.
     */
    public abstract List<GeotoolsAdaptor> calculate();

    /**
     * Calculates using the parameters provided.
     *
     * @param points the line points
     * @param obs_h the observer_h
     * @param trg_h the target_h
     * @return the list
     */
    public abstract List<GeotoolsAdaptor> calculate(List<GisPoint> points, double obs_h, double trg_h);

    public abstract List<GeotoolsAdaptor> calculate(List<GisPoint> points, double obs_h, double trg_h,
            String planName, String layerName);

    public abstract void removeFromModel();

    public void setLoadingCancelled() {
        Symbol symbol = getSymbol();
        List<CustomAttributeEntry> customAttributes = symbol.getCustomAttributes().getCustomAttributeEntry();
        // Each call appends one more LOADING_CANCELLED entry to the list returned by the symbol.
        // The symbol's custom attributes must be non-null.
        customAttributes.add(new CustomAttributeEntry(LOADING_CANCELLED, "true"));
        // The list is wrapped in a new ArrayOfCustomAttributes and set back, so the symbol carries
        // the added entry.
        symbol.setCustomAttributes(new ArrayOfCustomAttributes(customAttributes));
    }
    
    /**
     * Draws on model the calculated objects.
     */
    public void drawOnModel(List<GeotoolsAdaptor> adaptors) {
        // Keeping this reference lets removeFromModel later hide exactly the adaptors drawn here.
        this.adaptors = adaptors;
        terrainAnalysis.drawGeosymbol(this.adaptors);
    }
}
