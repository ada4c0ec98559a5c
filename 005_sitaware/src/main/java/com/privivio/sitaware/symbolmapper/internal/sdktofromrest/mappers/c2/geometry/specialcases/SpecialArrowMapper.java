/*
 * Maps arrow symbols whose code SpecialSymbolHelper classifies as direction of attack or counter
 * attack by fire between an Arrow geometry and an ArrowDto. For direction of attack, the points
 * are reversed in both directions when the code asks for it, and the forward pass adds a computed
 * arrowhead point. For counter attack by fire, the last point is pulled back along the head base
 * azimuth going forward and pushed ahead by the same rule going in reverse, with ArrowMapper
 * converting between Arrow and ArrowDto around the shift.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases;

import com.privivio.sitaware.hq.services.symbol.Arrow;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.ArrowMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrowDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import dk.geonome.nanomap.geo.GeodesicLine;
import dk.geonome.nanomap.geo.Point;
import dk.geonome.nanomap.geo.PointList;
import dk.geonome.nanomap.proj.ReferenceEllipsoid;

import java.util.Arrays;
import java.util.List;

/**
 * Maps direction of attack and counter attack by fire arrows.
 */
public class SpecialArrowMapper extends Mapper<C2Object, SymbolDto> {
    /**
     * Fraction of the first segment's length; half of it is the shift applied to the last point,
     * so a 1000 m first segment gives a 75 m shift.
     */
    private static final double COUNTER_ATTACK_BY_FIRE_HEAD_OFFSET = 0.15;
    private ArrowMapper arrowMapper = new ArrowMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        Arrow arrow = (Arrow) fromSymbol.getGeometry();
        String symbolCode = fromSymbol.getSymbolCode();
        // Direction of attack is tested first, so a code matching both kinds is treated as
        // direction of attack; a code matching neither leaves the location unset.
        if(SpecialSymbolHelper.isDirectionOfAttack(symbolCode)) {
            toSymbol.setLocation(createArrowForDirectionOfAttack(arrow.getCoordinates(), SpecialSymbolHelper.shouldReverse(symbolCode)));
        } else if(SpecialSymbolHelper.isCounterAttackByFire(symbolCode)) {
            toSymbol.setLocation(getReversedArrowForCounterAttackByFire(arrow, true));
        }
    }

    /**
     * Moves the last point of a counter attack by fire arrow along the head base azimuth.
     * @param arrow the arrow to adjust
     * @param reverse whether the last point is moved backwards
     * @return the adjusted arrow
     */
    private ArrowDto getReversedArrowForCounterAttackByFire(Arrow arrow, boolean reverse) {
        // One nanomap point per x, y pair, so the array is sized to half the coordinate count; at
        // least two pairs are needed because points[1] is read below.
        dk.geonome.nanomap.geo.Point[] points = PointFactory.createNanoMapPoints(arrow.getCoordinates()).toArray(new dk.geonome.nanomap.geo.Point[arrow.getCoordinates().length / 2]);
        dk.geonome.nanomap.geo.Point[] newPoints = new dk.geonome.nanomap.geo.Point[points.length];
        // The copy leaves points untouched, so the shift is measured from the unmoved last point.
        System.arraycopy(points, 0, newPoints, 0, points.length);
        // Element 0 of the returned array is taken as the first segment's length.
        double distance = ReferenceEllipsoid.WGS_1984.geodesicDistanceAndAzimuth(points[0], points[1], new double[2])[0];
        double headBaseAzimuth = GeodesicLine.getTangentAzimuthDeg(points[0], points[1], 0.3);
        if(reverse) {
            // A negative distance steps opposite to headBaseAzimuth; with a 1000 m first segment,
            // the last point moves 75 m back.
            newPoints[newPoints.length - 1] = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(points[points.length - 1], (-distance * COUNTER_ATTACK_BY_FIRE_HEAD_OFFSET) / 2, headBaseAzimuth);
        } else {
            newPoints[newPoints.length - 1] = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(points[points.length - 1], (distance * COUNTER_ATTACK_BY_FIRE_HEAD_OFFSET) / 2, headBaseAzimuth);
        }

        List<PointDto> pointDtos = PointFactory.createPointsFromNanoMapPoints(Arrays.asList(newPoints));

        return arrowMapper.getArrowDto(PointFactory.createCoordinates(pointDtos));
    }

    /**
     * Also called by SpecialPolyLineMapper for polyline direction of attack symbols; needs at
     * least two points, since the arrowhead is derived from the last segment.
     */
    public ArrowDto createArrowForDirectionOfAttack(double[] coordinates, boolean reverseCoordinates) {
        ArrowDto arrow = new ArrowDto();
        List<dk.geonome.nanomap.geo.Point> points = PointFactory.createNanoMapPoints(coordinates);
        if (reverseCoordinates) {
            points = PointFactory.reverseList(points);
        }
        arrow.setPoints(PointFactory.createPointsFromNanoMapPoints(new PointList(points)));

        // Create arrowhead
        Point startPoint = points.get(points.size() - 2);
        Point endPoint = points.get(points.size() - 1);
        double width = ReferenceEllipsoid.WGS_1984.getGeodesicDistanceM(startPoint, endPoint);
        double angleDegree = ReferenceEllipsoid.WGS_1984.getGeodesicAzimuthDegree(startPoint, endPoint);

        // The arrowhead point sits a quarter of the last segment's length from its end, at the
        // segment azimuth minus 205 degrees; for a 400 m segment heading 0 degrees, it lands 100 m
        // from the end at a bearing of 155 degrees.
        Point arrowHeadEndPoint = ReferenceEllipsoid.WGS_1984.getGeodesicPoint(endPoint, width / 4.0, angleDegree - 205);
        arrow.setArrowhead(PointFactory.createPointDto(arrowHeadEndPoint));

        return arrow;
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        ArrowDto arrowDto = (ArrowDto) fromSymbol.getLocation();
        Arrow arrow = new Arrow();

        String symbolCode = fromSymbol.getSymbolCode().getSymbolCodeString();
        if (SpecialSymbolHelper.isCounterAttackByFire(symbolCode)) {
            // Round trip through Arrow and back again: reverse false shifts the last point forward
            // by the same rule, which cancels the forward shift when the arrow has more than two
            // points, since with two the moved point also defines the first segment.
            Arrow newArrow = arrowMapper.getArrow(arrowDto);
            ArrowDto newArrowDto = getReversedArrowForCounterAttackByFire(newArrow, false);
            arrow = arrowMapper.getArrow(newArrowDto);
        } else if (SpecialSymbolHelper.isDirectionOfAttack(symbolCode)) {
            // Reversing again when shouldReverse is true restores the order the forward pass
            // flipped; the arrowhead is not read back.
            List<PointDto> points = SpecialSymbolHelper.shouldReverse(symbolCode)? PointFactory.reverseList(arrowDto.getPoints().getPoint()) : arrowDto.getPoints().getPoint();
            arrow.setCoordinates(PointFactory.createCoordinates(points));
        }

        toSymbol.setGeometry(arrow);
    }


    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) &&
                fromSymbol.getGeometry() instanceof Arrow &&
                    (SpecialSymbolHelper.isDirectionOfAttack(fromSymbol.getSymbolCode()) ||
                        SpecialSymbolHelper.isCounterAttackByFire(fromSymbol.getSymbolCode()));
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        String symbolCode = fromSymbol.getSymbolCode().getSymbolCodeString();
        return super.canMapReverse(fromSymbol) && fromSymbol.getLocation() instanceof ArrowDto &&
                (SpecialSymbolHelper.isDirectionOfAttack(symbolCode) ||
                        SpecialSymbolHelper.isCounterAttackByFire(symbolCode));
    }
}
