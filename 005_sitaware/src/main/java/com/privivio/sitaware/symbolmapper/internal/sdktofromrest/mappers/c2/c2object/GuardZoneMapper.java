/*
 * Converts guard zone state between the C2Object's C2AttributesGuardZone and the SymbolDto's
 * GuardZoneDto. The active flag is copied directly. The start and end times go through
 * SymbolMapperUtil, becoming OffsetDateTime on the DTO side and Unix timestamps on the SDK side.
 * Each direction creates a new target object that replaces the previous one.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object;

import com.privivio.sitaware.hq.services.symbol.C2AttributesGuardZone;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.SymbolMapperUtil;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.GuardZoneDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 * Maps the GuardZone attributes
 */

public class GuardZoneMapper extends Mapper<C2Object, SymbolDto> {

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) {
        GuardZoneDto guardZone = new GuardZoneDto();
        // Non-null here only because canMapForward is expected to have passed first.
        C2AttributesGuardZone c2AttributesGuardZone = fromSymbol.getC2AttributesGuardZone();

        guardZone.setGuardZoneActive(c2AttributesGuardZone.isGuardZoneActive());
        guardZone.setGuardZoneEffectiveFrom(SymbolMapperUtil.toOffsetDateTime(c2AttributesGuardZone.getGuardZoneActiveFrom()));
        guardZone.setGuardZoneEffectiveTo(SymbolMapperUtil.toOffsetDateTime(c2AttributesGuardZone.getGuardZoneActiveTo()));
        toSymbol.setGuardZone(guardZone);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        GuardZoneDto guardZoneDto = fromSymbol.getGuardZone();

        // A new object replaces any guard zone already on the target, so no earlier field values
        // are kept.
        C2AttributesGuardZone c2AttributesGuardZone = new C2AttributesGuardZone();

        c2AttributesGuardZone.setGuardZoneActive(guardZoneDto.getGuardZoneActive());
        c2AttributesGuardZone.setGuardZoneActiveFrom(SymbolMapperUtil.toUnixTimestamp(guardZoneDto.getGuardZoneEffectiveFrom()));
        c2AttributesGuardZone.setGuardZoneActiveTo(SymbolMapperUtil.toUnixTimestamp(guardZoneDto.getGuardZoneEffectiveTo()));
        toSymbol.setC2AttributesGuardZone(c2AttributesGuardZone);
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        if(!super.canMapForward(fromSymbol)){
            return false;
        }

        C2AttributesGuardZone c2AttributesGuardZone = fromSymbol.getC2AttributesGuardZone();

        // Mapping goes ahead when any one of the three fields is set. A zone with a null active
        // flag and only an end time still maps, while a zone with all three null is skipped.
        return c2AttributesGuardZone != null && (c2AttributesGuardZone.getGuardZoneActiveFrom() != null || c2AttributesGuardZone.getGuardZoneActiveTo() != null || c2AttributesGuardZone.isGuardZoneActive() != null);
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        if(!super.canMapReverse(fromSymbol)){
            return false;
        }

        GuardZoneDto guardZone = fromSymbol.getGuardZone();

        // Mirrors the forward rule on the DTO side, so an empty GuardZoneDto is not turned into an
        // SDK guard zone.
        return guardZone != null && (guardZone.getGuardZoneEffectiveFrom() != null || guardZone.getGuardZoneEffectiveTo() != null || guardZone.getGuardZoneActive() != null);
    }

}
