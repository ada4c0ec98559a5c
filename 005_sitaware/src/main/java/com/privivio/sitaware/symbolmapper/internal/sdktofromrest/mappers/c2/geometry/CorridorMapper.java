/*
 * Converts corridor geometry between an SDK C2Object and a REST SymbolDto in both directions.
 * Going forward, it reads the Corridor geometry and, if the coordinates pass validation, builds a
 * CorridorDto from the width and the coordinate list. Going in reverse, it accepts either a full
 * CorridorDto or a TwoPointCorridorDto, collects its points and builds the Corridor coordinates
 * through PointFactory. The width is doubled on the way out and halved on the way back, so a round
 * trip keeps the SDK value unchanged.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.SymbolMapperUtil;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CorridorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointCorridorDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper that maps from {@link com.privivio.sitaware.hq.services.symbol.Corridor}
 */
public class CorridorMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * Coordinate arrays shorter than this are skipped by mapForward, so no location is produced
     * for them.
     */
    private static final int MINIMUM_NUMBER_OF_COORDINATES = 4; //corridor has two points, and 2 reversed points

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // The cast depends on canMapForward having confirmed that the geometry is a Corridor; any
        // other geometry type throws ClassCastException here.
        Corridor corridor = (Corridor) fromSymbol.getGeometry();
        // When the coordinates are invalid or fewer than four, toSymbol's location is left as it
        // was and no error is raised.
        if (SymbolMapperUtil.isValidCoordinates(corridor.getCoordinates()) && corridor.getCoordinates().length >= MINIMUM_NUMBER_OF_COORDINATES) {
            CorridorDto corridorDto = getCorridorDto(corridor);
            toSymbol.setLocation(corridorDto);
        }
    }

    /**
     * Get corridor dto matching corridor
     * @param corridor corridor to create dto from
     * @return new corridor dto
     */
    public CorridorDto getCorridorDto(Corridor corridor) {
        CorridorDto corridorDto = new CorridorDto();
        // The REST width is twice the SDK width. For example, an SDK width of 150 is sent as 300.
        corridorDto.setCorridorWidth(getStcRestCorridorWidth(corridor));
        corridorDto.setPoints(PointFactory.createPointsFromCoordinates(corridor.getCoordinates()));

        return corridorDto;
    }

    /**
     * Get sdk-stc-rest corridor width
     */
    private double getStcRestCorridorWidth(Corridor corridor) {
        // The result is halved again in getCorridor, so 150 becomes 300 and then 150 after a round
        // trip.
        return corridor.getWidth() * 2;
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // A location of any other type leaves toSymbol's geometry untouched.
        if(fromSymbol.getLocation() instanceof CorridorDto){
            CorridorDto corridorDto = (CorridorDto) fromSymbol.getLocation();
            // This can set a null geometry, because getCorridorFromCorridorDto returns null when
            // the points or the width are missing.
            toSymbol.setGeometry(getCorridorFromCorridorDto(corridorDto));
        }
        else if(fromSymbol.getLocation() instanceof TwoPointCorridorDto){
            TwoPointCorridorDto twoPointCorridorDto = (TwoPointCorridorDto) fromSymbol.getLocation();
            toSymbol.setGeometry(getCorridorFromTwoPointCorridorDto(twoPointCorridorDto));
        }
    }

    /**
     * Gets sdk corridor from a corridorDto
     */
    public Corridor getCorridorFromCorridorDto(CorridorDto corridorDto) {
        // Both the points and the width must be present. Otherwise the method returns null and no
        // partial corridor is built.
        if (corridorDto.getPoints() != null && corridorDto.getCorridorWidth() != null) {
            return getCorridor(corridorDto.getCorridorWidth(), corridorDto.getPoints().getPoint());
        }

        return null;
    }

    /**
     * Gets sdk corridor from a twoPointcorridorDto
     */
    public Corridor getCorridorFromTwoPointCorridorDto(TwoPointCorridorDto corridorDto) {
        // The two endpoints are put in start-then-end order, so the reversed half that follows in
        // the coordinates mirrors this order.
        List<PointDto> points = new ArrayList<>();
        points.add(corridorDto.getStartPoint());
        points.add(corridorDto.getEndpoint());

        return getCorridor(corridorDto.getCorridorWidth(), points);
    }

    /**
     * Get the corridor from the width and points
     */
    private Corridor getCorridor(Double width, List<PointDto> points) {
        Corridor corridor = new Corridor();

        // A null width leaves the Corridor's width unset rather than failing. Only the two-point
        // path can reach this case.
        if (width != null) {
            // For example, a REST width of 300 gives an SDK width of 150.
            double sdkWidth = width / 2;
            corridor.setWidth(sdkWidth);
        }
        corridor.setCoordinates(PointFactory.createCoordinatesFromPointsAndReverse(points));
        return corridor;
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) && fromSymbol.getGeometry() instanceof Corridor;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // Both DTO shapes are accepted, matching the two branches in mapReverse.
        return super.canMapReverse(fromSymbol) && (fromSymbol.getLocation() instanceof CorridorDto || fromSymbol.getLocation() instanceof TwoPointCorridorDto);
    }

}
