/*
 * Dispatches C2 geometry mapping between SDK C2Object and REST SymbolDto to a per-shape mapper
 * chosen by class. Each mapper is registered under its SDK geometry class and its REST location
 * classes, so a single instance serves both directions. In both directions the special-cases
 * selector is asked first, and when it accepts, it does the whole mapping instead of the table.
 * After a table mapper finishes a reverse mapping, GeometryTypeMapper writes a type name onto the
 * geometry that was just created. The canMap methods accept a symbol when either a registered
 * mapper or the special-cases selector accepts it.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry;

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
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.MappingSelector;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.point.PointMappingSelector;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.SpecialCasesMappingSelector;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArcEllipseDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AreaDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrowDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CircleDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CorridorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.EllipseDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.EllipticShapeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FreehandDrawingDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointListLocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PolyPointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RectangularTargetDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RouteLineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SectorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointArrowDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointCorridorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointLineDto;

import java.util.HashMap;
import java.util.Map;

/**
 * A MappingSelector that maps c2 geometry from sdk to from rest object
 */
public class GeometryMappingSelector extends MappingSelector<C2Object, SymbolDto> {

    /**
     * This is used only after reverse mappings, to stamp the geometry type string onto the result.
     */
    private final GeometryTypeMapper geometryTypeMapper = new GeometryTypeMapper();

    /**
     * It takes precedence over the table below in every map and canMap call.
     */
    private final SpecialCasesMappingSelector specialCasesMappingSelector = new SpecialCasesMappingSelector();

    /**
     * Keys are matched against the exact runtime class through getClass, so a subclass of a
     * registered type finds no entry. The map is filled only in the constructor.
     */
    private Map<Class<?>, Mapper<C2Object, SymbolDto>> geometryMappers = new HashMap<>();

    /**
     * One mapper instance per shape is shared among all of its keys. For example, the same
     * CorridorMapper serves Corridor, CorridorDto and TwoPointCorridorDto.
     */
    public GeometryMappingSelector() {
        // Point and Points dtos
        PointMappingSelector pointMappingSelector = new PointMappingSelector();
        // A single point selector covers the SDK Point and every point-list style DTO: multipoint,
        // area, line and two-point line.
        geometryMappers.put(Point.class, pointMappingSelector);
        geometryMappers.put(PointDto.class, pointMappingSelector);
        geometryMappers.put(PolyPointDto.class, pointMappingSelector);
        geometryMappers.put(PointListLocationDto.class, pointMappingSelector);
        geometryMappers.put(AreaDto.class, pointMappingSelector);
        geometryMappers.put(LineDto.class, pointMappingSelector);
        geometryMappers.put(TwoPointLineDto.class, pointMappingSelector);

        ArcBandMapper arcBandMapper = new ArcBandMapper();
        geometryMappers.put(ArcBand.class, arcBandMapper);
        geometryMappers.put(SectorDto.class, arcBandMapper);

        EllipseMapper ellipseMapper = new EllipseMapper();
        geometryMappers.put(Ellipse.class, ellipseMapper);
        geometryMappers.put(EllipseDto.class, ellipseMapper);
        geometryMappers.put(EllipticShapeDto.class, ellipseMapper);

        CircleMapper circleMapper = new CircleMapper();
        geometryMappers.put(Circle.class, circleMapper);
        geometryMappers.put(CircleDto.class, circleMapper);

        ArcMapper arcMapper = new ArcMapper();
        geometryMappers.put(Arc.class, arcMapper);
        geometryMappers.put(ArcEllipseDto.class, arcMapper);

        ArrowMapper arrowMapper = new ArrowMapper();
        geometryMappers.put(Arrow.class, arrowMapper);
        geometryMappers.put(ArrowDto.class, arrowMapper);
        // The two-point DTO variants are registered with the same mapper as their full forms, and
        // that mapper's mapReverse tells them apart.
        geometryMappers.put(TwoPointArrowDto.class, arrowMapper);

        CorridorMapper corridorMapper = new CorridorMapper();
        geometryMappers.put(Corridor.class, corridorMapper);
        geometryMappers.put(CorridorDto.class, corridorMapper);
        geometryMappers.put(TwoPointCorridorDto.class, corridorMapper);

        MultiPolyLineMapper multiPolyLineMapper = new MultiPolyLineMapper();
        geometryMappers.put(MultiPolyline.class, multiPolyLineMapper);
        geometryMappers.put(FreehandDrawingDto.class, multiPolyLineMapper);

        RectangleMapper rectangleMapper = new RectangleMapper();
        geometryMappers.put(Rectangle.class, rectangleMapper);
        geometryMappers.put(RectangularTargetDto.class, rectangleMapper);

        RouteGeometryMapper routeGeometryMapper = new RouteGeometryMapper();
        geometryMappers.put(Route.class, routeGeometryMapper);
        geometryMappers.put(RouteLineDto.class, routeGeometryMapper);
    }

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // A geometry that the special cases accept never reaches the table, even when its class is
        // registered there.
        if (specialCasesMappingSelector.canMapForward(fromSymbol)) {
            specialCasesMappingSelector.mapForward(fromSymbol, toSymbol);
        } else {
            GeometryModel geometry = fromSymbol.getGeometry();

            // Callers are expected to call this only after canMapForward returned true. When the
            // special cases decline, that check guarantees a table entry exists for this exact
            // class.
            Mapper<C2Object, SymbolDto> mapper = geometryMappers.get(geometry.getClass());
            // The chosen mapper applies its own test as well, for example CorridorMapper's check
            // on the geometry type. When it declines, toSymbol is left unchanged.
            if (mapper.canMapForward(fromSymbol)) {
                mapper.mapForward(fromSymbol, toSymbol);
            }
        }
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        if (specialCasesMappingSelector.canMapReverse(fromSymbol)) {
            specialCasesMappingSelector.mapReverse(fromSymbol, toSymbol);
        } else {
            LocationDto location = fromSymbol.getLocation();
            // The lookup uses the location's exact class, the same way as the forward direction.
            Mapper<C2Object, SymbolDto> mapper = geometryMappers.get(location.getClass());
            if (mapper.canMapReverse(fromSymbol)) {
                mapper.mapReverse(fromSymbol, toSymbol);
                // This must run after the shape mapper, because it writes the type onto the
                // geometry that the mapper has just set on toSymbol. Special-case reverse mappings
                // skip this step.
                geometryTypeMapper.mapReverse(fromSymbol, toSymbol);
            }
        }
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        GeometryModel geometry = fromSymbol.getGeometry();
        // A null geometry falls through to the special-cases check instead of failing the table
        // lookup.
        return (geometry != null && geometryMappers.containsKey(geometry.getClass()) && geometryMappers.get(geometry.getClass()).canMapForward(fromSymbol)) || specialCasesMappingSelector.canMapForward(fromSymbol);
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        LocationDto location = fromSymbol.getLocation();
        // Both the table lookup and the mapper's own test must pass, with the special cases as the
        // fallback.
        return (geometryMappers.containsKey(location.getClass()) && geometryMappers.get(location.getClass()).canMapReverse(fromSymbol)) || specialCasesMappingSelector.canMapReverse(fromSymbol);
    }

}
