package com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints;

import com.privivio.sitaware.bm.symbollibrary.internal.PointsConverter;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;

import java.util.List;
import java.util.Map;

/**
 * Factory for creation and update of SymbolExtensionPoint. It only should has static public
 * methods and private constructor to prevent instantiation.
 */
public class SymbolExtensionPointFactory {
    
    private SymbolExtensionPointFactory() {
    }

    /**
     * Creates SymbolExtensionPoint for given symbol code and point list.
     * Method doesn't check that size of points has a correct value for given symbol type.
     * @param symbolCode the symbol code.
     * @param gisPoints the points
     * @return created SymbolExtensionPoint
     */
    public static SymbolExtensionPoint createSymbolExtensionPoint(String symbolCode, List<GisPoint> gisPoints) {
        // Null when the symbol code is not a range fan. populateExtensionPoint then visits nothing
        // and the null is returned.
        SymbolExtensionPoint extensionPoint = SymbolExtensionPointCreator
                .having(symbolCode)
                .createExtensionPoint();
        
        populateExtensionPoint(symbolCode, extensionPoint, gisPoints);
        return extensionPoint;
    }
    
    /**
     * Updates the SymbolExtensionPoint instance with given points and properties.
     * The symbol code should stay the same as for SymbolExtensionPoint instance.
     * Method doesn't check that size of points has a correct value for given symbol type.
     * @param symbolCode the symbol code.
     * @param extensionPoint the extension point
     * @param gisPoints the points
     * @param symbolProperties the properties
     */
    public static void updateSymbolExtensionPoint(String symbolCode, SymbolExtensionPoint extensionPoint, List<GisPoint> gisPoints, Map<SymbolProperty, Object> symbolProperties) {

        // Points are written before properties. Populating can replace the fan with a new one, so
        // the altitudes and direction must be applied afterwards or they would be lost.
        populateExtensionPoint(symbolCode, extensionPoint, gisPoints);
        updateSymbolExtensionPoint(extensionPoint, symbolProperties);
    }
    
    /**
     * Updates the SymbolExtensionPoint instance with given properties.
     * @param extensionPoint the extension point
     * @param symbolProperties the properties
     */
    public static void updateSymbolExtensionPoint(SymbolExtensionPoint extensionPoint, Map<SymbolProperty, Object> symbolProperties) {

        // A null map leaves the extension point unchanged.
        if (symbolProperties != null) {
            PropertiesUpdater propertiesUpdater = new PropertiesUpdater(symbolProperties);
            
            SymbolExtensionPointWrapper wrapper = new SymbolExtensionPointWrapper(extensionPoint);
        
            wrapper.accept(propertiesUpdater);
        }
    }
    
    /**
     * Only extension point 6 is written by the populator. If the chain has no point 6, the points
     * are converted but not stored.
     */
    private static void populateExtensionPoint(String symbolCode, SymbolExtensionPoint extensionPoint, List<GisPoint> gisPoints) {
        List<Point> points = PointsConverter.gisPointsToPoints(gisPoints);

        SymbolExtensionPointPopulator extensionPointPopulator =
                new SymbolExtensionPointPopulator(symbolCode, points);

        SymbolExtensionPointWrapper wrapper = new SymbolExtensionPointWrapper(extensionPoint);
        wrapper.accept(extensionPointPopulator);
    }
}
