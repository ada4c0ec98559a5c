/*
 * Dispatches a geometry to the mapper registered for its exact runtime class, and that mapper
 * writes the symbol code into the target C2Object. Eleven geometry classes are registered. Point,
 * Rectangle and RoutePoint share one mapper that decides by type string, Arrow and Corridor share
 * one that decides by instanceof, and each of the rest gets a fixed code. The mapper instances are
 * static and shared by every selector.
 */
package com.privivio.sitaware.symbolmapper.internal.unknown.mappers.c2.symbolcode;

import com.privivio.sitaware.hq.services.symbol.Arc;
import com.privivio.sitaware.hq.services.symbol.ArcBand;
import com.privivio.sitaware.hq.services.symbol.Arrow;
import com.privivio.sitaware.hq.services.symbol.C2Object;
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

import java.text.MessageFormat;

/**
 * Selects mapper for converting to {@link C2Object} symbol code.
 */
public class SymbolCodeMappingSelector extends ForwardMappingSelector<GeometryModel, C2Object> {

    /**
     * These two hold no state, so one instance can serve several keys and every selector instance.
     */
    private static final PointSymbolCodeMapper pointSymbolCodeMapper = new PointSymbolCodeMapper();
    private static final ArrowSymbolCodeMapper arrowSymbolCodeMapper = new ArrowSymbolCodeMapper();

    private static final SimpleSymbolCodeMapper arcBandSymbolCodeConverter    = new SimpleSymbolCodeMapper("X---H----------");
    private static final SimpleSymbolCodeMapper arcSymbolCodeConverter        = new SimpleSymbolCodeMapper("X---F----------");
    private static final SimpleSymbolCodeMapper circleSymbolCodeConverter     = new SimpleSymbolCodeMapper("X---I----------");
    private static final SimpleSymbolCodeMapper ellipseSymbolCodeConverter    = new SimpleSymbolCodeMapper("X---E----------");
    private static final SimpleSymbolCodeMapper multiPolylineSymbolCodeConverter = new SimpleSymbolCodeMapper("X---L----------");
    private static final SimpleSymbolCodeMapper routeSymbolCodeConverter       = new SimpleSymbolCodeMapper("X*-PM-----*****");

    /**
     * Each instance fills the inherited mappers map here. Putting a class a second time would
     * replace its earlier mapper.
     */
    public SymbolCodeMappingSelector() {
        mappers.put(Point.class,         pointSymbolCodeMapper);
        mappers.put(ArcBand.class,       arcBandSymbolCodeConverter);
        mappers.put(Arc.class,           arcSymbolCodeConverter);
        mappers.put(Arrow.class,         arrowSymbolCodeMapper);
        mappers.put(Circle.class,        circleSymbolCodeConverter);
        mappers.put(Corridor.class,      arrowSymbolCodeMapper);
        mappers.put(Ellipse.class,       ellipseSymbolCodeConverter);
        mappers.put(MultiPolyline.class, multiPolylineSymbolCodeConverter);
        mappers.put(Rectangle.class,     pointSymbolCodeMapper);
        mappers.put(RoutePoint.class,    pointSymbolCodeMapper);
        mappers.put(Route.class,         routeSymbolCodeConverter);
    }

    @Override
    public void mapForward(GeometryModel fromSymbolGeometry, C2Object unknownSymbol) throws SymbolMapperException {
        if (fromSymbolGeometry == null) {
            throw new SymbolMapperException("Symbol geometry is null.");
        }
        // This is checked here because the point mapper calls equals on the type string and would
        // otherwise fail with a NullPointerException.
        if (fromSymbolGeometry.getType() == null) {
            throw new SymbolMapperException("Symbol geometry type is null.");
        }

        // The exact class is the key, so a subclass of a registered geometry, for example of
        // Point, finds no entry and is rejected.
        Class<? extends GeometryModel> geometryClass = fromSymbolGeometry.getClass();        

        if (!mappers.containsKey(geometryClass)) {
            // With a Class argument, the message reads like "No mapper found. class ... is not
            // supported.", using the class's toString.
            throw new SymbolMapperException(MessageFormat.format("{0} {1} is not supported.", 
                "No mapper found.", geometryClass));
        }
        // The result is written only into unknownSymbol; nothing is returned.
        mappers.get(geometryClass).mapForward(fromSymbolGeometry, unknownSymbol);
    }
}
