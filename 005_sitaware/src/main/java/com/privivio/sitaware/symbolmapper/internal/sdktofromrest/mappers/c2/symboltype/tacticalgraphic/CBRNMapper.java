/*
 * Moves CBRN data (quantity, weapon type and direction) between fields of a C2 object and a CBRN
 * block inside the DTO's tactical graphics data. Forward, a CBRN block is created only if at least
 * one of the three values is set. Reverse, the block is read only when it is present, and each of
 * its values is then written onto the target.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.tacticalgraphic;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CBRNDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 * Mapper for CBRN.
 *
 */
public class CBRNMapper extends TacticalGraphicDataMapper {
    
    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        super.mapForward(fromSymbol, toSymbol);
        
        Double quantity = fromSymbol.getQuantity();
        String weaponType = fromSymbol.getWeaponType();
        // Direction is stored in the C2 attributes, which may be absent, so it falls back to null.
        Double direction = fromSymbol.getC2Attributes() != null ? fromSymbol.getC2Attributes().getDirection() : null;
        
        // Example: a null quantity, a null weapon type and no C2 attributes give three nulls, so
        // no CBRN block is attached.
        if(quantity == null && weaponType == null && direction == null) {
            // None is set. No CBRN should be added
            return; 
        }
        
        CBRNDto cbrnDto = new CBRNDto();
        
        if(fromSymbol.getC2Attributes() != null) {
            cbrnDto.setDirection(direction);
        }
        
        cbrnDto.setQuantity(quantity);
        cbrnDto.setWeaponType(weaponType);
        // Attaches the block to the tactical graphics data taken from the target DTO, after the
        // parent mapping has run.
        toSymbol.getTacticalGraphicsData().setCbrn(cbrnDto);
    }


    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        super.mapReverse(fromSymbol, toSymbol);
        
        // A DTO without a CBRN block leaves the target's weapon type, quantity and direction
        // untouched.
        if(fromSymbol.getTacticalGraphicsData().getCbrn() == null) {
            return;
        }
        
        CBRNDto cbrnDto = fromSymbol.getTacticalGraphicsData().getCbrn();
        
        toSymbol.setWeaponType(cbrnDto.getWeaponType());
        toSymbol.setQuantity(cbrnDto.getQuantity());
        toSymbol.getC2Attributes().setDirection(cbrnDto.getDirection());
        
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // Adds a requirement for tactical graphics data to the parent's check, so mapReverse can
        // read that data without a null test.
        return super.canMapReverse(fromSymbol) && fromSymbol.getTacticalGraphicsData() != null;
    }
}
