/*
 * Copies the battle position's occupant between a BattlePositionDto and the occupation field of a
 * C2 object's extended attributes, after the common tactical graphic mapping. Forward, the
 * occupant is set only when extended attributes exist. Reverse, extended attributes are created on
 * the target if missing, so the occupation can always be written.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.tacticalgraphic;

import com.privivio.sitaware.hq.services.symbol.C2AttributesExt;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.BattlePositionDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 * Mapper for Battle Position Situation.
 *
 */
public class BattlePositionMapper extends TacticalGraphicDataMapper {
               
    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        super.mapForward(fromSymbol, toSymbol);
        
        BattlePositionDto battlePositionDto = (BattlePositionDto) toSymbol;
        C2AttributesExt c2AttributesExt = fromSymbol.getC2AttributesExt();
        
        // With no extended attributes, the occupant stays unset on the DTO.
        if(c2AttributesExt != null) {
            battlePositionDto.setOccupant(c2AttributesExt.getOccupation());
        }
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        super.mapReverse(fromSymbol, toSymbol);
        
        C2AttributesExt c2AttributesExt = toSymbol.getC2AttributesExt();
        // A target without extended attributes gets a new object attached before the write, so
        // even a null occupant leaves an attached extension object on the target.
        if(c2AttributesExt == null) {
            c2AttributesExt = new C2AttributesExt();
            toSymbol.setC2AttributesExt(c2AttributesExt);
        }
        
        BattlePositionDto battlePositionDto = (BattlePositionDto) fromSymbol;
        c2AttributesExt.setOccupation(battlePositionDto.getOccupant());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return fromSymbol instanceof BattlePositionDto;
    }
}
