package com.privivio.sitaware.bm.symbollibrary.internal;

import com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints.PointsExtractor;
import com.privivio.sitaware.bm.symbollibrary.internal.extensionpoints.SymbolExtensionPointWrapper;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeFansHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.TranslateLocationVisitor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.LocationWrapper;

import java.util.List;

/**
 * Helper class that extracts the points related to {@code Symbol}.
 */
public class SymbolPointsFactory {

    /**
     * Gets the symbols as list of strokes.
     *
     * @param symbol the symbol from model.
     *
     * @return the list of strokes.
     */
    public static List<List<Point>> getStrokes(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol symbol) {
        // Each call runs a new visitor over the symbol's location.
        return translateLocation(symbol.getLocation()).getStrokes();
    }

    /**
     * Gets the symbols as list of route points.
     *
     * @param symbol the symbol from model.
     *
     * @return the list of route points.
     */
    public static List<RoutePoint> getRoutePoints(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol symbol) {
        return translateLocation(symbol.getLocation()).getRoutePoints();
    }

    /**
     * Gets the symbols as list of points.
     *
     * @param symbol the symbol from model.
     *
     * @return the list of points.
     */
    public static List<Point> getPoints(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol symbol) {
        // Range-fan sector and circular symbols take their points from the extension point, not
        // the location. SymbolTypeFactory.getType reports the same symbols as POLY_POINT, so the
        // two checks must stay in step.
        if (RangeFansHelper.isRangeFanSectorOrCircular(symbol)) {
            return getPointsFromExtensionPoint(symbol);
        }
        return translateLocation(symbol.getLocation()).getPoints();
    }

    /**
     * A fresh visitor is used per call, so collected points, strokes or route points never leak
     * between symbols.
     */
    private static TranslateLocationVisitor translateLocation(Location location) {
        TranslateLocationVisitor visitor = new TranslateLocationVisitor();
        LocationWrapper locationWrapper = new LocationWrapper(location);
        locationWrapper.accept(visitor);

        return visitor;
    }

    private static List<Point> getPointsFromExtensionPoint(com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol symbol) {
        // The extractor starts from the symbol's location. Visiting the extension point then
        // supplies the points it returns.
        PointsExtractor pointPointsExtractor = new PointsExtractor(symbol.getLocation());

        SymbolExtensionPointWrapper wrapper = new SymbolExtensionPointWrapper(symbol.getSymbolExtensionPoint());
        wrapper.accept(pointPointsExtractor);

        return pointPointsExtractor.getPoints();
    }

}
