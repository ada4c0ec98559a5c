/*
 * Maps bridge or gap tactical graphics between a C2Object with multi-point Point geometry and a
 * TacticalGraphicDto. Going forward, the points are converted into a Corridor and sent as a
 * TwoPointCorridorDto location, while the original points always go into updatedLocation as a
 * PolyPointDto. Going in reverse, a PolyPointDto updatedLocation is preferred and turned straight
 * back into points; otherwise the TwoPointCorridorDto location is converted to a Corridor and then
 * back to points. The three helper mappers are static and shared by all instances.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.backwardscompatibility;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Corridor;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.CorridorMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.point.MultiPointMapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.geometry.specialcases.SpecialTwoPointCorridorMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.SymbolGeometryConverter;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PolyPointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TacticalGraphicDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TacticalGraphicsDataDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointCorridorDto;

import static com.privivio.sitaware.symbol.common.c2.SpecialSymbolHelper.isBridgeOrGap;
import static com.privivio.sitaware.symbolmapper.internal.utils.geometry.SymbolGeometryConverter.convertCorridorToMultipoint;

/**
 * Special mapper for backwards compatibility of bridge or gap graphics.
 * The class stores the original multipoint geometry in the updated location for backwards compatibility
 */
public class BridgeOrGapMapper extends Mapper<C2Object, SymbolDto> {

    private static final CorridorMapper corridorMapper = new CorridorMapper();
    private static final MultiPointMapper multiPointMapper = new MultiPointMapper();
    private static final SpecialTwoPointCorridorMapper SPECIAL_TWO_POINT_CORRIDOR_MAPPER = new SpecialTwoPointCorridorMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        TacticalGraphicDto bridgeOrGapSymbol = (TacticalGraphicDto) toSymbol;

        // Created up front because updatedLocation is written on every call, even when no corridor
        // can be built.
        if(bridgeOrGapSymbol.getTacticalGraphicsData() == null) {
            bridgeOrGapSymbol.setTacticalGraphicsData( new TacticalGraphicsDataDto());
        }
        // This Point is the symbol service's type holding several coordinates, not the geo
        // library's point; canMapForward has already confirmed that this cast holds.
        Point multiPoint = (Point) fromSymbol.getGeometry();
        Corridor corridor = SymbolGeometryConverter.convertMultipointToCorridor(multiPoint);

        // When the points cannot be converted into a corridor, the location is left as it was and
        // only updatedLocation is written.
        if(corridor != null) {
            bridgeOrGapSymbol.setLocation(SPECIAL_TWO_POINT_CORRIDOR_MAPPER.getTwoPointCorridorDto(
                    fromSymbol,
                    corridor));
        }

        bridgeOrGapSymbol.getTacticalGraphicsData().setUpdatedLocation(multiPointMapper.getPolyPointDto(multiPoint.getCoordinates()));
    }


    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // Reading updatedLocation first returns the points exactly as mapForward stored them,
        // rather than a set rebuilt from the corridor.
        if(hasUpdatedLocation(fromSymbol)) {
            PolyPointDto polyPointDto = (PolyPointDto)fromSymbol.getTacticalGraphicsData().getUpdatedLocation();

            Point multipoint = multiPointMapper.getMultipoint(polyPointDto.getPoints().getPoint());
            toSymbol.setGeometry(multipoint);
        } else {
            // The cast holds because canMapReverse requires a TwoPointCorridorDto location
            // when no updatedLocation is present.
            Corridor corridor = corridorMapper.getCorridorFromTwoPointCorridorDto(
                    (TwoPointCorridorDto)fromSymbol.getLocation());
            toSymbol.setGeometry(convertCorridorToMultipoint(corridor));
        }
    }

    /**
     * Only a PolyPointDto counts, which keeps the cast in mapReverse valid; an updatedLocation of
     * any other type sends mapReverse to the corridor branch.
     */
    private boolean hasUpdatedLocation(SymbolDto fromSymbol) {
        return fromSymbol.getTacticalGraphicsData() != null &&
                fromSymbol.getTacticalGraphicsData().getUpdatedLocation() != null &&
                fromSymbol.getTacticalGraphicsData().getUpdatedLocation() instanceof PolyPointDto;
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // The Point check is what makes the geometry cast in mapForward hold.
        return super.canMapForward(fromSymbol) &&
                fromSymbol.getGeometry() instanceof Point &&
                isBridgeOrGap(fromSymbol.getSymbolCode());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // A symbol is accepted if it carries a PolyPointDto updatedLocation or its location
        // is a TwoPointCorridorDto.
        return super.canMapReverse(fromSymbol) &&
                (hasUpdatedLocation(fromSymbol) || fromSymbol.getLocation() instanceof TwoPointCorridorDto) &&
                isBridgeOrGap(fromSymbol.getSymbolCode().getSymbolCodeString());
    }
}
