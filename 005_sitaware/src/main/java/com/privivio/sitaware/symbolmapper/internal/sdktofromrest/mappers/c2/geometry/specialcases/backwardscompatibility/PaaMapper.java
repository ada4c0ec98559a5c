/*
 * Maps rectangular PAA tactical graphics between a C2Object with Corridor geometry and a
 * TacticalGraphicDto. Going forward, the corridor is reduced to a two-point line for the location
 * and kept whole as a TwoPointCorridorDto in updatedLocation. Going in reverse, a
 * TwoPointCorridorDto updatedLocation is preferred. Otherwise the location is read as a
 * RectangleDto or a TwoPointLineDto and rebuilt into a Corridor. canMapReverse admits only these
 * location types, and the casts in mapReverse rely on that.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.backwardscompatibility;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.CorridorMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.point.PolyLineMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.SpecialPolyLineMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.SpecialTwoPointCorridorMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.PointFactory;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.SymbolGeometryConverter;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RectangleDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TacticalGraphicDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TacticalGraphicsDataDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointCorridorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointLineDto;

import java.util.ArrayList;
import java.util.List;

import static com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper.isRectangularPaa;

/**
 * Special mapper for backwards compatibility of rectangular PAA graphics.
 * The class stores the original corridor in the updated location for backwards compatibility
 */
public class PaaMapper extends Mapper<C2Object, SymbolDto> {

    private static final SpecialTwoPointCorridorMapper SPECIAL_TWO_POINT_CORRIDOR_MAPPER = new SpecialTwoPointCorridorMapper();
    private static final PolyLineMapper polyLineMapper = new PolyLineMapper();
    private static final CorridorMapper corridorMapper = new CorridorMapper();
    private static final SpecialPolyLineMapper SpecialPolyLineMapper = new SpecialPolyLineMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        Corridor corridor = (Corridor) fromSymbol.getGeometry();
        // convertTwoPointCorridorToTwoPointLine can return null; the check below then leaves the
        // location unset while updatedLocation is still written.
        Point supportedGeometry = SymbolGeometryConverter.convertTwoPointCorridorToTwoPointLine(corridor);
        TacticalGraphicDto paaSymbolDto = (TacticalGraphicDto) toSymbol;

        // Made before any write, so the updatedLocation assignment at the end never meets a null
        // data object.
        if(paaSymbolDto.getTacticalGraphicsData() == null) {
            paaSymbolDto.setTacticalGraphicsData(new TacticalGraphicsDataDto());
        }

        if(supportedGeometry != null) {
            paaSymbolDto.setLocation(SpecialPolyLineMapper.getTwoPointLineDto(supportedGeometry, fromSymbol));
        }

        // The corridor goes into updatedLocation whether or not a line was produced, so mapReverse
        // can always rebuild it from there.
        paaSymbolDto.getTacticalGraphicsData().setUpdatedLocation(
                SPECIAL_TWO_POINT_CORRIDOR_MAPPER.getTwoPointCorridorDto(
                        fromSymbol, corridor));
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // updatedLocation is read first because it holds the corridor exactly as mapForward wrote
        // it.
        if(hasUpdatedLocation(fromSymbol)) {
            Corridor corridor = corridorMapper.getCorridorFromTwoPointCorridorDto(
                    (TwoPointCorridorDto)fromSymbol.getTacticalGraphicsData().getUpdatedLocation());
            toSymbol.setGeometry(corridor);
        } else {
            // A RectangleDto location goes through getCorridorFromRectangleDto. Anything that
            // reaches the else branch is a TwoPointLineDto, because canMapReverse allows only
            // those two location types when updatedLocation is missing.
            if(fromSymbol.getLocation() instanceof RectangleDto) {
                Corridor corridor = getCorridorFromRectangleDto((RectangleDto) fromSymbol.getLocation());
                toSymbol.setGeometry(corridor);
            } else {
                Point twoPointLine = polyLineMapper.getTwoPointLine(
                        (TwoPointLineDto) fromSymbol.getLocation());
                Corridor corridor = SymbolGeometryConverter.convertTwoPointLineToTwoPointCorridor(twoPointLine);
                toSymbol.setGeometry(corridor);
            }
        }
    }

    /**
     * Builds the coordinates from the start point and then the end point, in that order, and sets
     * the Corridor width to half the rectangle's corridorWidth; for example, a corridorWidth of
     * 800 gives a width of 400.0. Dividing by 2.0 keeps the result fractional, so 5 becomes 2.5.
     */
    private Corridor getCorridorFromRectangleDto(RectangleDto rectangleDto) {
        List<PointDto> pointDtoList = new ArrayList<>();
        pointDtoList.add(rectangleDto.getStartPoint());
        pointDtoList.add(rectangleDto.getEndpoint());
        double[] coordinates = PointFactory.createCoordinates(pointDtoList);
        Corridor corridor = new Corridor();
        corridor.setWidth(rectangleDto.getCorridorWidth()/2.0);
        corridor.setCoordinates(coordinates);

        return corridor;
    }

    /**
     * Only a TwoPointCorridorDto counts, matching the cast that mapReverse makes on
     * updatedLocation.
     */
    private boolean hasUpdatedLocation(SymbolDto fromSymbol) {
        return fromSymbol.getTacticalGraphicsData() != null &&
                fromSymbol.getTacticalGraphicsData().getUpdatedLocation() != null &&
                fromSymbol.getTacticalGraphicsData().getUpdatedLocation() instanceof TwoPointCorridorDto;
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // Corridor geometry is required because mapForward casts the geometry to Corridor.
        return super.canMapForward(fromSymbol) &&
                fromSymbol.getGeometry() instanceof Corridor &&
                isRectangularPaa(fromSymbol.getSymbolCode());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) &&
                (fromSymbol.getLocation() instanceof TwoPointLineDto ||
                 fromSymbol.getLocation() instanceof RectangleDto || hasUpdatedLocation(fromSymbol)) &&
                isRectangularPaa(fromSymbol.getSymbolCode().getSymbolCodeString());
    }
}
