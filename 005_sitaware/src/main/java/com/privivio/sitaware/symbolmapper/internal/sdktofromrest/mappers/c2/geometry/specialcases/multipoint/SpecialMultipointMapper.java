package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.multipoint;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.ArrowMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.point.MultiPointMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.point.PolyLineMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.point.PolygonMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.SpecialArrowMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.SpecialPolyLineMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.SpecialReverseHelper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.SpecialTwoPointCorridorMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.SymbolGeometryConverter;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AreaDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrowDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PolyPointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointLineDto;

import dk.geonome.nanomap.geo.GeodesicLine;
import dk.geonome.nanomap.math.MoreMath;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Class used for mapping between symbols with a few cases for special handling of multipoints
 */
public class SpecialMultipointMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * These mappers are static, so a single instance of each is shared by all
     * SpecialMultipointMapper instances.
     */
    private static final ArrowMapper arrowMapper = new ArrowMapper();
    private static final PolygonMapper polygonMapper = new PolygonMapper();
    private static final MultiPointMapper multiPointMapper = new MultiPointMapper();
    private static final PolyLineMapper polyLineMapper = new PolyLineMapper();
    private static final SpecialPolyLineMapper specialPolyline = new SpecialPolyLineMapper();
    private static final SpecialTwoPointCorridorMapper specialTwoPointCorridorMapper = new SpecialTwoPointCorridorMapper();
    private static final SpecialArrowMapper specialArrowMapper = new SpecialArrowMapper();

    /**
     * Handles forward mapping for special multipoint symbols, among others:
     * - Axis of Advance
     * - Two point lines
     * - Relief in place
     * - Turns
     *
     * @param geometryObject object to forward map
     * @param targetDto destination symbol for mapping
     * @throws SymbolMapperException
     */
    @Override
    public void mapForward(C2Object geometryObject, SymbolDto targetDto) throws SymbolMapperException {
        // The cast holds because canMapForward accepts only Point geometries of type "multipoint".
        Point multipoint = (Point) geometryObject.getGeometry();
        String symbolCode = geometryObject.getSymbolCode();
        double[] coordinates = multipoint.getCoordinates();

        // The checks run in this order and only the first match is mapped. A symbol code that
        // matches none of them leaves the target location unset.
        if (SpecialSymbolHelper.isAxisOfAdvance(symbolCode)) {
            targetDto.setLocation(arrowMapper.getArrowDto(geometryObject, coordinates));
        } else if (SpecialSymbolHelper.isTwoPointLines(symbolCode)) {
            // The reverse flag from the symbol code decides the order of the two line points.
            targetDto.setLocation(specialPolyline.getTwoPointLineDto(multipoint, geometryObject, SpecialSymbolHelper.shouldReverse(symbolCode)));
        } else if (SpecialSymbolHelper.isTwoPointLineToTwoPointCorridors(symbolCode)) {
            // The line is built without the reverse flag, turned back into a Point, and then
            // converted to a corridor geometry.
            TwoPointLineDto twoPointLineDto = specialPolyline.getTwoPointLineDto(multipoint, geometryObject);
            Point twoPointLine = polyLineMapper.getTwoPointLine(twoPointLineDto);

            Corridor twoPointCorridor =
                    SymbolGeometryConverter.convertTwoPointLineToTwoPointCorridor(twoPointLine);

            targetDto.setLocation(specialTwoPointCorridorMapper.getTwoPointCorridorDto(geometryObject, twoPointCorridor));
        } else if (SpecialSymbolHelper.isDirectionOfAttack(symbolCode)) {
            // Direction of attack and counter attack by fire build the same arrow. Each honours
            // the reverse flag of its symbol code.
            targetDto.setLocation(specialArrowMapper.createArrowForDirectionOfAttack(multipoint.getCoordinates(), SpecialSymbolHelper.shouldReverse(symbolCode)));
        } else if (SpecialSymbolHelper.isLineLocation(symbolCode) || SpecialSymbolHelper.isPrincipalDirectionOfFire(symbolCode)) {
            targetDto.setLocation(polyLineMapper.getLineDto(multipoint));
        } else if (SpecialSymbolHelper.isMultipointToArea(symbolCode)) {
            targetDto.setLocation(polygonMapper.getAreaDto(multipoint));
        } else if (SpecialSymbolHelper.isReliefInPlace(symbolCode)) {
            targetDto.setLocation(getReliefInPlaceLineDto(multipoint));
        } else if (SpecialSymbolHelper.isTurn(symbolCode)) {
            // The second and third pairs are swapped before the poly point is built; mapReverse
            // swaps them back.
            targetDto.setLocation(multiPointMapper.getPolyPointDto(flipSecondAndThirdCoordinate(coordinates)));
        } else if (SpecialSymbolHelper.isCounterAttackByFire(symbolCode)) {
            targetDto.setLocation(specialArrowMapper.createArrowForDirectionOfAttack(multipoint.getCoordinates(),
                    SpecialSymbolHelper.shouldReverse(symbolCode))
            );
        }
    }

    /**
     * Special case for turn: swap the second and third coordinate pair
     *
     * @param coordinates original coordinates
     * @return coordinates with second and third coordination pair flipped
     */
    private double[] flipSecondAndThirdCoordinate(double[] coordinates) {
        // Fewer than three pairs (six values) come back as the same array, unflipped. With more
        // than three pairs, only the first three are kept.
        if ((coordinates.length < 6))
            return coordinates;

        // Example: [x0,y0,x1,y1,x2,y2] becomes [x0,y0,x2,y2,x1,y1]. Applying the swap twice
        // restores the order, so forward and reverse mapping use the same method.
        return new double[]{
                coordinates[0], coordinates[1],
                coordinates[4], coordinates[5],
                coordinates[2], coordinates[3]
        };
    }

    private PolyPointDto getReliefInPlaceLineDto(Point multipoint) {
        List<dk.geonome.nanomap.geo.Point> points = PointFactory.createNanoMapPoints(multipoint.getCoordinates());
        // With four or more points only the first three are sent. The reverse mapping rebuilds the
        // fourth corner from them. With fewer than four points all coordinates are passed on as
        // they are.
        if (points.size() >= 4) {
            return multiPointMapper.getPolyPointDto(
                    new double[]{
                            points.get(0).getX(),
                            points.get(0).getY(),
                            points.get(1).getX(),
                            points.get(1).getY(),
                            points.get(2).getX(),
                            points.get(2).getY(),
                    }
            );
        }

        return multiPointMapper.getPolyPointDto(multipoint.getCoordinates());
    }

    /**
     * Handles reverse mapping for special multipoint symbols, among others:
     * - Two point lines
     * - Relief in place
     * - Turns
     *
     * @param geometryObject object to map
     * @param targetDto destination symbol for mapping
     * @throws SymbolMapperException
     */
    @Override
    public void mapReverse(SymbolDto geometryObject, C2Object targetDto) throws SymbolMapperException {
        LocationDto geometry = geometryObject.getLocation();
        String symbolCode = geometryObject.getSymbolCode().getSymbolCodeString();

        Point multiPoint = getMultipoint(geometryObject, geometry, symbolCode);
        // This overrides any type set inside getMultipoint, so the final type depends only on
        // whether the location is an ArrowDto.
        multiPoint.setType(getPointType(geometry));
        targetDto.setGeometry(multiPoint);
    }

    /**
     * Get the proper multipoint with type and correct coordinates
     *
     * @param geometryObject source object
     * @param geometry geometry for source objects
     * @param symbolCode symbol code for the object
     * @return Point to set as geometry for multipoint
     */
    private Point  getMultipoint(SymbolDto geometryObject, LocationDto geometry, String symbolCode) {
        // Relief in place and turn are checked before the generic path. Their locations are cast
        // to PolyPointDto, as canMapReverse requires for these symbols.
        if (SpecialSymbolHelper.isReliefInPlace(symbolCode)) {
            return getMultipointFromReliefInPlacePolyPointLocation(geometryObject);
        }

        if (SpecialSymbolHelper.isTurn(symbolCode)) {
            return getMultipointWithFlippedSecondAndThirdCoordinate(geometryObject);
        }

        Point multiPoint = new Point();
        multiPoint.setType(getPointType(geometry));
        multiPoint.setCoordinates(getCoordinates(geometry, symbolCode));

        return multiPoint;
    }

    /**
     * Get the type of the point to set on the multipoint
     *
     * @param geometry geometry for source objects
     * @return point type
     */
    private String getPointType(LocationDto geometry) {
        if (geometry instanceof ArrowDto) {
            // Arrow locations map back to a polyline; every other location becomes a multipoint.
            return "polyline";
        }

        return "multipoint";
    }

    /**
     * Get the coordinates for the multipoint from the source geometry.
     *
     * @param geometry geometry for source objects
     * @param symbolCode symbol code for the object
     * @return array of coordinates for the point
     */
    private double[] getCoordinates(LocationDto geometry, String symbolCode) {
        if (geometry instanceof AreaDto) {
            return PointFactory.createCoordinates(((AreaDto) geometry).getPoints().getPoint());
        } else if (geometry instanceof LineDto) {
            // For reversed symbols the first two points swap places: p1, p0, p2. At least three
            // points are required, and any point after the third is dropped.
            if (SpecialSymbolHelper.shouldReverse(symbolCode)) {
                List<PointDto> pointDtos = ((LineDto) geometry).getPoints().getPoint();

                double[] coordinates = ArrayUtils.addAll(PointFactory.createCoordinates(pointDtos.get(1)), PointFactory.createCoordinates(pointDtos.get(0)));
                return ArrayUtils.addAll(coordinates, PointFactory.createCoordinates(pointDtos.get(2)));
            } else if (SpecialSymbolHelper.isPrincipalDirectionOfFire(symbolCode)) {
                List<PointDto> pointDtos = ((LineDto) geometry).getPoints().getPoint();

                return PointFactory.createCoordinates(pointDtos);
            }

            // A LineDto whose symbol is neither reversed nor principal direction of fire yields an
            // empty coordinate array.
            return new double[0];
        }

        // Any location that is not an AreaDto or LineDto is handled by the shared reverse helper.
        return SpecialReverseHelper.getReverseCoordinates(geometry);
    }

    /**
     * Special case for turn: swap the second and third coordinate pair
     *
     * @param geometryObject source object for mapping
     * @return point as multipoint with correctly mirrored coordinates for turn
     */
    private Point getMultipointWithFlippedSecondAndThirdCoordinate(SymbolDto geometryObject) {
        PolyPointDto polyPointDto = (PolyPointDto) geometryObject.getLocation();

        double[] coordinates = PointFactory.createCoordinates(polyPointDto.getPoints().getPoint());

        Point multiPoint = new Point();
        multiPoint.setType("multipoint");
        multiPoint.setCoordinates(flipSecondAndThirdCoordinate(coordinates));

        return multiPoint;
    }

    /**
     * Special case for relief in place: with four or more points the points are used as they are,
     * otherwise the fourth corner is computed from the first three points
     *
     * @param geometryObject source object for mapping
     * @return multipoint with coordinates for the relief in place line
     */
    private Point getMultipointFromReliefInPlacePolyPointLocation(SymbolDto geometryObject) {
        PolyPointDto polyPointDto = (PolyPointDto) geometryObject.getLocation();

        List<dk.geonome.nanomap.geo.Point> points = PointFactory.createNanoMapPoints(polyPointDto.getPoints().getPoint());
        // Four or more points are passed through unchanged; only a three-point location gets a
        // computed fourth corner.
        if (points.size() >= 4) {
            return multiPointMapper.getMultipoint(polyPointDto.getPoints().getPoint());
        }

        // The fourth corner completes a parallelogram. Index 0 of each result is the distance and
        // index 1 the azimuth in radians, as the toDegrees call below implies. Both measurements
        // are taken at the middle point 1: towards point 0 and towards point 2.
        double[] core12 = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(points.get(1), points.get(0), new double[2]);
        double[] core32 = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(points.get(1), points.get(2), new double[2]);

        // This is the turn angle at point 1, from the direction of point 2 to the direction of
        // point 0, normalized to 0..360. Flat example: point 0 lies north of point 1 (0°) and
        // point 2 lies east (90°), so the offset is -90, normalized to 270.
        double angleOffset = MoreMath.normalize360(Math.toDegrees(core12[1] - core32[1]));

        double dist = core32[0];
        // The new point starts from point 0 and heads along the direction towards point 1, turned
        // by the same offset. Its length is the distance from point 1 to point 2. In the example
        // this gives 180 + 270 = 450, which is 90 (east), so point 3 = point 0 + (point 2 - point
        // 1).
        double azimuth = GeodesicLine.getTangentAzimuthDeg(points.get(0), points.get(1), 0.0);
        dk.geonome.nanomap.geo.Point fourthPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(points.get(0), dist, (azimuth + angleOffset));

        Point multiPoint = new Point();
        multiPoint.setType("multipoint");
        multiPoint.setCoordinates(new double[]{
                points.get(0).getX(), points.get(0).getY(),
                points.get(1).getX(), points.get(1).getY(),
                points.get(2).getX(), points.get(2).getY(),
                fourthPoint.getX(), fourthPoint.getY()
        });

        return multiPoint;
    }

    /**
     * The special multipoint mapper can map forward multipoints that are supposed to be lines, relief in place and turn.
     *
     * @param geometryObject the object to map from
     * @return true if mapper can map, false otherwise
     */
    @Override
    public boolean canMapForward(C2Object geometryObject) {
        return super.canMapForward(geometryObject)
                && geometryObject.getGeometry() instanceof Point
                && geometryObject.getGeometry().getType().equals("multipoint")
                && SpecialSymbolHelper.shouldMapSpecialMultipoint(geometryObject.getSymbolCode());
    }

    /**
     * The special multipoint mapper can map reverse from AreaDto objects and various specials described in the class.
     *
     * @param geometryObject the object to be mapped from
     * @return true if mapper can map, false otherwise
     */
    @Override
    public boolean canMapReverse(SymbolDto geometryObject) {
        LocationDto geometry = geometryObject.getLocation();
        String symbolCode = geometryObject.getSymbolCode().getSymbolCodeString();

        return super.canMapReverse(geometryObject)
                && (isMultipointToArea(geometry, symbolCode)
                || (SpecialReverseHelper.shouldMapReverse(geometryObject))
                || (geometry instanceof PolyPointDto && SpecialSymbolHelper.isReliefInPlace(symbolCode))
                || (geometry instanceof PolyPointDto && SpecialSymbolHelper.isTurn(symbolCode)))
                || isPricipalDirectionOfFire(geometry, symbolCode);
    }

    /**
     * Check whether the geometry is an AreaDto and is supposed to be mapped to multipoint
     *
     * @param geometry geometry for source object
     * @param symbolCode symbol code for source object
     * @return true if the source object is an AreaDto that should be mapped to Multipoint instead of area
     */
    private boolean isMultipointToArea(LocationDto geometry, String symbolCode) {
        return geometry instanceof AreaDto && SpecialSymbolHelper.isMultipointToArea(symbolCode);
    }

    private boolean isPricipalDirectionOfFire(LocationDto geometry, String symbolCode) {
        // Three or more points are required, so the principal direction of fire case in
        // getCoordinates receives a full line.
        return geometry instanceof LineDto
                && ((LineDto) geometry).getPoints().getPoint().size() >= 3
                && SpecialSymbolHelper.isPrincipalDirectionOfFire(symbolCode);
    }
}
