package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases;

import com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrowDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointLineDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for reversing points for two point symbols
 */
public class SpecialReverseHelper {

    /**
     * Static helper only, so no instances are created.
     */
    private SpecialReverseHelper() {
    }

    /**
     * Returns coordinates of the reversed points
     *
     * @param geometry geometry holding points
     *
     * @return Array with coordinates of reversed points from geometry or empty array
     */
    public static double [] getReverseCoordinates(LocationDto geometry) {
        // Start then end are listed before reversing, so the returned coordinates begin with the
        // end point.
        if (geometry instanceof TwoPointLineDto) {
            TwoPointLineDto twoPointLineDto = (TwoPointLineDto) geometry;
            List<PointDto> points = new ArrayList<>();
            points.add(twoPointLineDto.getStartPoint());
            points.add(twoPointLineDto.getEndpoint());
            return PointFactory.createCoordinates(PointFactory.reverseList(points));

        } else if (geometry instanceof ArrowDto) {
            // All arrow points are reversed, so the last point comes first.
            List<PointDto> reversedPoints = PointFactory.reverseList(((ArrowDto) geometry).getPoints().getPoint());
            return PointFactory.createCoordinates(reversedPoints);
        }
        // Any other location type returns an empty array rather than null, so callers must allow a
        // length of zero.
        return new double[]{};
    }


    /**
     * Tells whether a mapper should map the symbol and reverse the points
     *
     * @param fromSymbol the from symbol
     *
     * @return whether a mapper should map the symbol and reverse the points
     */
    public static boolean shouldMapReverse(SymbolDto fromSymbol) {
        // The location type is tested first, so the symbol code is read only for two-point lines
        // and arrows.
        return (fromSymbol.getLocation() instanceof TwoPointLineDto || fromSymbol.getLocation() instanceof ArrowDto) &&
                SpecialSymbolHelper.shouldReverse(fromSymbol.getSymbolCode().getSymbolCodeString());
    }
}
