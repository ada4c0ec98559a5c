/*
 * Maps aviation tactical graphics, adding an effective time window and minimum and maximum
 * altitudes on top of the common tactical graphic mapping. Forward, the C2 effective-from and
 * effective-to timestamps become offset date-times, and the altitudes are built only when an
 * altitude type is present. Reverse, the times are converted back to Unix timestamps. Each height
 * that is given writes its value and, if it has one, its altitude type.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.tacticalgraphic;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.utils.SymbolMapperUtil;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.AltitudeFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AltitudeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AviationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 * Aviation mapper. 
 *
 */
public class AviationMapper extends TacticalGraphicDataMapper {

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        super.mapForward(fromSymbol, toSymbol);
        
        C2Attributes c2Attributes = fromSymbol.getC2Attributes();
        // With no C2 attributes there are no times or altitudes to read, so mapping stops after
        // the common part.
        if(c2Attributes == null) {
            return;
        }
        
        AviationDto aviationDto = (AviationDto) toSymbol;        
        aviationDto.setStartTime(SymbolMapperUtil.toOffsetDateTime(c2Attributes.getEffectiveFrom()));
        aviationDto.setEndTime(SymbolMapperUtil.toOffsetDateTime(c2Attributes.getEffectiveTo()));
        
        // Without an altitude type, neither height is built and both stay unset on the DTO.
        if(c2Attributes.getAltitudeType() == null) {
            return;
        }
        
        aviationDto.setMaxHeight(AltitudeFactory.createAltitudeFromMax(fromSymbol));
        aviationDto.setMinHeight(AltitudeFactory.createAltitudeFromMin(fromSymbol));
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {        
        super.mapReverse(fromSymbol, toSymbol);
        
        AviationDto aviationDto = (AviationDto) fromSymbol;
        C2Attributes c2Attributes = toSymbol.getC2Attributes();
                
        c2Attributes.setEffectiveFrom(SymbolMapperUtil.toUnixTimestamp(aviationDto.getStartTime()));
        c2Attributes.setEffectiveTo(SymbolMapperUtil.toUnixTimestamp(aviationDto.getEndTime()));
        
        if (aviationDto.getMinHeight() != null) {            
            c2Attributes.setMinAltitude(aviationDto.getMinHeight().getValue());
            // Both heights share the single altitude type field; when both carry a type, the max
            // height's call runs last and its type is the one kept.
            setAltitudeType(aviationDto.getMinHeight().getAltitudeType(), c2Attributes);
        }

        if (aviationDto.getMaxHeight() != null) {
            c2Attributes.setMaxAltitude(aviationDto.getMaxHeight().getValue());
            setAltitudeType(aviationDto.getMaxHeight().getAltitudeType(), c2Attributes);
        }
    }

    /**
     * Null types are skipped so that a type already written is not replaced by nothing;
     * altitudeTypeMapper is inherited from the parent.
     */
    private void setAltitudeType(AltitudeDto.AltitudeTypeEnum restSymbolType, C2Attributes c2Attributes) throws SymbolMapperException {
        if (restSymbolType != null) {
            Integer altitudeType = altitudeTypeMapper.map(restSymbolType);
            c2Attributes.setAltitudeType(altitudeType);
        }
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // Adds a requirement for C2 attributes to the parent's checks.
        return super.canMapForward(fromSymbol) && fromSymbol.getC2Attributes() != null;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return fromSymbol instanceof AviationDto;
    }
}
