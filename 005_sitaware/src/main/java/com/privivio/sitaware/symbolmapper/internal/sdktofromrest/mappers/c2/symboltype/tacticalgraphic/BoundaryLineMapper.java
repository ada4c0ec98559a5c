/*
 * Maps the organisations on each side of a boundary line, copying left and right organisation
 * names between the C2 attributes and a BoundaryLineDto after the common tactical graphic mapping.
 * Forward mapping skips the names when the source has no C2 attributes. Reverse mapping writes
 * into the C2 attributes already on the target.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.tacticalgraphic;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.BoundaryLineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 * Boundary Line Mapper
 * 
 */
public class BoundaryLineMapper extends TacticalGraphicDataMapper {
    
    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        super.mapForward(fromSymbol, toSymbol);
        
        BoundaryLineDto boundaryLineDto = (BoundaryLineDto) toSymbol;        
        C2Attributes c2Attributes = fromSymbol.getC2Attributes();
        
        // With no C2 attributes, the DTO keeps its organisation names unset.
        if(c2Attributes == null) {
            return;
        }
        
        boundaryLineDto.setLeftOrganisation(c2Attributes.getLeftOrganisationName());        
        boundaryLineDto.setRightOrganisation(c2Attributes.getRightOrganisationName());
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        super.mapReverse(fromSymbol, toSymbol);
        
        // Writes onto the C2 attributes already present on the target object.
        C2Attributes c2Attributes = toSymbol.getC2Attributes();
        
        BoundaryLineDto boundaryLineDto = (BoundaryLineDto) fromSymbol;
        c2Attributes.setLeftOrganisationName(boundaryLineDto.getLeftOrganisation());
        c2Attributes.setRightOrganisationName(boundaryLineDto.getRightOrganisation());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // Reverse mapping is chosen by DTO type alone.
        return fromSymbol instanceof BoundaryLineDto;
    }
}
