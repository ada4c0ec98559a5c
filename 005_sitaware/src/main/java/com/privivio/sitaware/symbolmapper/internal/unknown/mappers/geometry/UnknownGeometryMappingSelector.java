/*
 * Routes a geometry to the mapper registered for its exact runtime class and passes the target
 * BeaconObject along unchanged. Point and RoutePoint share pointMapper, Rectangle has
 * rectangleMapper, and the other eight registered classes share the single noMapping instance. All
 * three mapper instances are static, so every selector uses the same objects.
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
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.same.PointMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.same.RectangleMapper;
import com.privivio.sitaware.symbolmapper.internal.unknown.mappers.geometry.same.SameGeometryMapper;

import java.text.MessageFormat;

/**
 * Geometry mapping selector for {@link BeaconObject} objects.
 */
public class UnknownGeometryMappingSelector extends ForwardMappingSelector<GeometryModel, BeaconObject> {

    private static final SameGeometryMapper noMapping = new SameGeometryMapper();
    private static final PointMapper pointMapper = new PointMapper();
    private static final RectangleMapper rectangleMapper = new RectangleMapper();

    /**
     * Registration happens in the constructor, so each new selector refills its own inherited map
     * with these same shared instances.
     */
    public UnknownGeometryMappingSelector() {
        mappers.put(Point.class,         pointMapper);
        mappers.put(ArcBand.class,       noMapping);
        mappers.put(Arc.class,           noMapping);
        mappers.put(Arrow.class,         noMapping);
        mappers.put(Circle.class,        noMapping);
        mappers.put(Corridor.class,      noMapping);
        mappers.put(Ellipse.class,       noMapping);
        mappers.put(MultiPolyline.class, noMapping);
        mappers.put(Rectangle.class,     rectangleMapper);
        mappers.put(RoutePoint.class,    pointMapper);
        mappers.put(Route.class,         noMapping);
    }

    @Override
    public void mapForward(GeometryModel fromGeometry, BeaconObject unknownProperties) throws SymbolMapperException {
        // Unlike the symbol code selector, this one does not check the type string, so a geometry
        // with a null type still reaches its mapper.
        if (fromGeometry == null) {
            throw new SymbolMapperException("Symbol geometry is null.");
        }

        // The map is keyed by exact class, so a subclass of Point or Rectangle is not matched by
        // its parent's entry and throws below.
        Class<? extends GeometryModel> geometryClass = fromGeometry.getClass();

        if (!mappers.containsKey(geometryClass)) {
            throw new SymbolMapperException(MessageFormat.format("{0} {1} is not supported.",
                    "No mapper found.", geometryClass));
        }
        // The chosen mapper receives both arguments. This method returns nothing and does no
        // further work after the call.
        mappers.get(geometryClass).mapForward(fromGeometry, unknownProperties);
    }
}
