/*
 * Routes a geometry to a single-point mapper chosen by its exact runtime class and hands that
 * mapper the target BeaconObject. Nine mapper instances serve eleven registered classes. Corridor
 * reuses the Arrow mapper and RoutePoint reuses the Point mapper, while every other class has its
 * own. The instances are static, so every selector shares them, and dispatch follows the same
 * lookup-then-delegate path as the other geometry selector.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry;

import com.privivio.sitaware.hq.services.symbol.Arc;
import com.privivio.sitaware.hq.services.symbol.ArcBand;
import com.privivio.sitaware.hq.services.symbol.Arrow;
import com.privivio.sitaware.hq.services.symbol.BeaconObject;
import com.privivio.sitaware.hq.services.symbol.Circle;
import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.hq.services.symbol.Ellipse;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.MultiPolyline;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Rectangle;
import com.privivio.sitaware.hq.services.symbol.Route;
import com.privivio.sitaware.hq.services.symbol.RoutePoint;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.ForwardMappingSelector;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint.ArcBandSinglePointMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint.ArcSinglePointMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint.ArrowSinglePointMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint.CircleSinglePointMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint.EllipseSinglePointMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint.MultiPolylineSinglePointMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint.PointSinglePointMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint.RectangleSinglePointMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.singlepoint.RouteSinglePointMapper;

import java.text.MessageFormat;

/**
 * SinglePoint geometry mapping selector.
 */
public class UnknownGeometrySinglePointMappingSelector extends ForwardMappingSelector<GeometryModel, BeaconObject> {

    /**
     * These are created once when the class loads and reused by every selector and every call.
     */
    private static final PointSinglePointMapper pointMapper               = new PointSinglePointMapper();
    private static final ArcBandSinglePointMapper arcBandMapper           = new ArcBandSinglePointMapper();
    private static final ArcSinglePointMapper arcMapper                   = new ArcSinglePointMapper();
    private static final ArrowSinglePointMapper arrowMapper               = new ArrowSinglePointMapper();
    private static final CircleSinglePointMapper circleMapper             = new CircleSinglePointMapper();
    private static final EllipseSinglePointMapper ellipseMapper           = new EllipseSinglePointMapper();
    private static final MultiPolylineSinglePointMapper multiPolylineMapper = new MultiPolylineSinglePointMapper();
    private static final RectangleSinglePointMapper rectangleMapper       = new RectangleSinglePointMapper();
    private static final RouteSinglePointMapper routeMapper               = new RouteSinglePointMapper();

    /**
     * Each constructor call refills this instance's inherited map. A class put twice would keep
     * only its last mapper.
     */
    public UnknownGeometrySinglePointMappingSelector() {
        mappers.put(Point.class,         pointMapper);
        mappers.put(ArcBand.class,       arcBandMapper);
        mappers.put(Arc.class,           arcMapper);
        mappers.put(Arrow.class,         arrowMapper);
        mappers.put(Circle.class,        circleMapper);
        // Corridor has no mapper of its own here and goes through the Arrow mapper, as in the
        // symbol code selector.
        mappers.put(Corridor.class,      arrowMapper);
        mappers.put(Ellipse.class,       ellipseMapper);
        mappers.put(MultiPolyline.class, multiPolylineMapper);
        mappers.put(Rectangle.class,     rectangleMapper);
        // RoutePoint reuses the Point mapper, as it does in the other geometry selector.
        mappers.put(RoutePoint.class,    pointMapper);
        // Only these eleven classes are accepted. A geometry of any other class, including a
        // subclass of one of them, is rejected in mapForward.
        mappers.put(Route.class,         routeMapper);
    }

    @Override
    public void mapForward(GeometryModel fromGeometry, BeaconObject unknownProperties) throws SymbolMapperException {
        // A null geometry is refused here because getClass would otherwise throw a
        // NullPointerException. The type string is not checked.
        if (fromGeometry == null) {
            throw new SymbolMapperException("Symbol geometry is null.");
        }

        // getClass gives the runtime class, so a geometry passed as a GeometryModel still finds
        // its own entry, for example the one for Circle.
        Class<? extends GeometryModel> geometryClass = fromGeometry.getClass();

        if (!mappers.containsKey(geometryClass)) {
            // The message joins both parameters, for example "No mapper found. class ... is not
            // supported.".
            throw new SymbolMapperException(MessageFormat.format("{0} {1} is not supported.",
                    "No mapper found.", geometryClass));
        }
        // The check above guarantees that get returns one of the registered non-null mappers.
        mappers.get(geometryClass).mapForward(fromGeometry, unknownProperties);
    }
}
