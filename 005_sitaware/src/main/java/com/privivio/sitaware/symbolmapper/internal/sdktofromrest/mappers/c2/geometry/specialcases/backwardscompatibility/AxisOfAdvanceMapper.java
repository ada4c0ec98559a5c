/*
 * Maps axis-of-advance tactical graphics between a C2Object whose geometry is an Arrow and a
 * TacticalGraphicDto. mapForward puts the arrow, reduced to three points where it can be, into the
 * location as a TwoPointArrowDto. It also keeps the full arrow as an ArrowDto in the tactical
 * graphics data's updatedLocation. mapReverse reads updatedLocation first, then an ArrowDto
 * location, then a TwoPointArrowDto location. The casts in both map methods depend on
 * canMapForward or canMapReverse having accepted the symbol.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.backwardscompatibility;

import com.privivio.sitaware.hq.services.symbol.Arrow;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.ArrowMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.SymbolGeometryConverter;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrowDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TacticalGraphicDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TacticalGraphicsDataDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointArrowDto;

import dk.geonome.nanomap.geo.DefaultPoint;
import dk.geonome.nanomap.geo.Point;

import static com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper.isAxisOfAdvance;
import static dk.geonome.nanomap.proj.ReferenceEllipsoid.WGS_1984;

/**
 * Special case for mapping forward to or from a Axis of advance graphic.
 * Arrows are sent with a special dto type (TwoPointArrowDto) in the location,
 * while at the same time storing the original arrow in the updatedLocation for backwards compatibility
 */
public class AxisOfAdvanceMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * Static and shared by every instance of this mapper; it builds the arrow DTOs and reads them
     * back.
     */
    private static final ArrowMapper arrowMapper = new ArrowMapper();

    // AXIS OF ADVANCE is given as an arrow with a number of coordinates, while it needs to be given as a TwoPointArrow, converting to a TwoPointArrow
    private static Arrow convertArrowToTwoPointArrow(Arrow arrow) {
        // Coordinates are a flat x,y array, so length 6 means three points and a length under 4
        // means fewer than two; in both cases the same Arrow object is returned. For length 10
        // (five points) the result keeps the first point (indexes 0,1), the point before the
        // arrowhead (indexes 6,7) and a recomputed arrowhead.
        double[] coordinates = arrow.getCoordinates();
        // Arrow was already a 2 point arrow, or too few coordinates supplied
        if(coordinates.length == 6 || coordinates.length < 4) {
            return arrow;
        }
        // Create a new two point arrow from the first point and the last point before the arrowhead,
        // while the arrowhead point will be calculated based on arrowhead angle
        Arrow twoPointArrow = new Arrow();
        double[] arrowhead = calculateArrowhead(coordinates);
        double[] newCoordinates = new double[] {
                coordinates[0],
                coordinates[1],
                coordinates[coordinates.length - 4],
                coordinates[coordinates.length - 3],
                arrowhead[0],
                arrowhead[1]};
        // Only the coordinates are set on the new Arrow, and the input arrow is not modified, so
        // mapForward can still send it whole in updatedLocation.
        twoPointArrow.setCoordinates(newCoordinates);
        return twoPointArrow;
    }

    /**
     * Takes the azimuths from the first point (endPoint) to the second point and to the old
     * arrowhead, and reapplies their difference in degrees to the azimuth toward the point before
     * the arrowhead (startPoint) through getValidCorrectedBearing. The new head lies on that
     * bearing, at the old head's distance from the first point. For example, azimuths of 90 and
     * 100 degrees give a difference of 10, which is passed together with the azimuth to
     * startPoint.
     */
    private static double[] calculateArrowhead(double[] coordinates) {
        DefaultPoint startPoint = new DefaultPoint(coordinates[coordinates.length - 4], coordinates[coordinates.length - 3]);
        DefaultPoint secondLastPoint = new DefaultPoint(coordinates[2], coordinates[3]);
        DefaultPoint endPoint = new DefaultPoint(coordinates[0], coordinates[1]);
        DefaultPoint arrowheadPoint = new DefaultPoint(coordinates[coordinates.length - 2], coordinates[coordinates.length - 1]);

        // Index 0 of each result serves as a distance and index 1 as an azimuth in radians; each
        // call gets its own two-element array, so no result overwrites another.
        double[] secondLastDistanceAndAzimuth = WGS_1984.geodesicDistanceAndAzimuth(endPoint, secondLastPoint, new double[2]);
        double[] arrowheadDistanceAndAzimuth = WGS_1984.geodesicDistanceAndAzimuth(endPoint, arrowheadPoint, new double[2]);
        double azimuthDifference = Math.toDegrees(arrowheadDistanceAndAzimuth[1]) - Math.toDegrees(secondLastDistanceAndAzimuth[1]);
        double[] startEndDistanceAndAzimuth = WGS_1984.geodesicDistanceAndAzimuth(endPoint, startPoint, new double[2]);
        double bearingToNewArrowhead = SymbolGeometryConverter.getValidCorrectedBearing(Math.toDegrees(startEndDistanceAndAzimuth[1]), azimuthDifference);
        Point newPoint = WGS_1984.getGeodesicPoint(endPoint, arrowheadDistanceAndAzimuth[0], bearingToNewArrowhead);
        return new double[] {newPoint.getX(), newPoint.getY() };
    }

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        Arrow arrow = (Arrow) fromSymbol.getGeometry();
        TacticalGraphicDto axisOfAdvanceSymbol = (TacticalGraphicDto) toSymbol;

        // Created first so that setUpdatedLocation below has an object to write to.
        if(axisOfAdvanceSymbol.getTacticalGraphicsData() == null) {
            axisOfAdvanceSymbol.setTacticalGraphicsData(new TacticalGraphicsDataDto());
        }
        Arrow twoPointArrow = convertArrowToTwoPointArrow(arrow);
        axisOfAdvanceSymbol.setLocation(arrowMapper.getTwoPointArrowDto(fromSymbol, twoPointArrow.getCoordinates()));
        axisOfAdvanceSymbol.getTacticalGraphicsData().setUpdatedLocation(
                arrowMapper.getArrowDto(fromSymbol, arrow.getCoordinates()));
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // The full arrow in updatedLocation comes first because location may hold only the
        // three-point form.
        if(hasUpdatedLocation(fromSymbol)) {
            setArrow(toSymbol, (ArrowDto)fromSymbol.getTacticalGraphicsData().getUpdatedLocation());
        } else {
            // Without a usable updatedLocation, canMapReverse accepts only an ArrowDto or a
            // TwoPointArrowDto location, so the TwoPointArrowDto cast in the inner else holds.
            if (isArrowWhereItShouldBeTwoPointArrow(fromSymbol.getLocation())) {
                setArrow(toSymbol, (ArrowDto)fromSymbol.getLocation());
            } else {
                Arrow twoPointArrow = arrowMapper.getArrow((TwoPointArrowDto) fromSymbol.getLocation());
                toSymbol.setGeometry(twoPointArrow);
            }
        }
    }

    // The location may be given as an ArrowDto where it should have been a Two Point Arrow
    private boolean isArrowWhereItShouldBeTwoPointArrow(LocationDto location) {
        return location instanceof ArrowDto;
    }

    private void setArrow(C2Object toSymbol, ArrowDto location) {
        Arrow arrow = arrowMapper.getArrow(location);
        toSymbol.setGeometry(arrow);
    }

    /**
     * Only an ArrowDto counts; an updatedLocation of any other type is treated as absent, so
     * mapReverse falls back to the location.
     */
    private boolean hasUpdatedLocation(SymbolDto fromSymbol) {
        return fromSymbol.getTacticalGraphicsData() != null &&
                fromSymbol.getTacticalGraphicsData().getUpdatedLocation() != null &&
                fromSymbol.getTacticalGraphicsData().getUpdatedLocation() instanceof ArrowDto;
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) &&
                fromSymbol.getGeometry() instanceof Arrow &&
                isAxisOfAdvance(fromSymbol.getSymbolCode());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) &&
                (fromSymbol.getLocation() instanceof TwoPointArrowDto ||
                 fromSymbol.getLocation() instanceof ArrowDto || hasUpdatedLocation(fromSymbol)) &&
                isAxisOfAdvance(fromSymbol.getSymbolCode().getSymbolCodeString());
    }
}
