/*
 * Copies equipment attributes between a C2Object's C2Attributes and an EquipmentDto in both
 * directions. Forward mapping accepts only C2 objects whose type equals the MATERIEL ordinate, and
 * reverse mapping accepts any EquipmentDto. Hull number, speed and direction are copied as they
 * are. Operational status and its qualifier are converted through the enum mapper fields.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.C2Type;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.OperationalStatusMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.StatusQualifierMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.EquipmentDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 * This class is used to map between an EquipmentDto and C2Object.
 */
public class EquipmentMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * Enum converters held by each instance and used in both directions, so forward and reverse
     * conversions of the status fields go through the same mapper objects.
     */
    private OperationalStatusMapper operationalStatusMapper = new OperationalStatusMapper();
    private StatusQualifierMapper statusQualifierMapper = new StatusQualifierMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // The cast needs the caller to supply an EquipmentDto. canMapForward checks only the
        // source's type, so any other SymbolDto here throws ClassCastException.
        EquipmentDto equipmentDto = (EquipmentDto) toSymbol;
        C2Attributes c2Attributes = fromSymbol.getC2Attributes();
        equipmentDto.setHullNumber(c2Attributes.getHullNumber());
        equipmentDto.setSpeed(c2Attributes.getSpeed());
        equipmentDto.setDirection(c2Attributes.getDirection());
        equipmentDto.setOperationalStatus(operationalStatusMapper.map(c2Attributes.getOperationalStatus()));
        equipmentDto.setStatusQualifier(statusQualifierMapper.map(c2Attributes.getOperationalStatusQualifier()));
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        EquipmentDto equipmentDto = (EquipmentDto) fromSymbol;
        // Values are written into the target's existing C2Attributes object rather than a new one,
        // so the target must already hold one.
        C2Attributes c2Attributes = toSymbol.getC2Attributes();
        c2Attributes.setOperationalStatus(operationalStatusMapper.map(equipmentDto.getOperationalStatus()));
        c2Attributes.setHullNumber(equipmentDto.getHullNumber());
        c2Attributes.setSpeed(equipmentDto.getSpeed());
        c2Attributes.setDirection(equipmentDto.getDirection());
        c2Attributes.setOperationalStatusQualifier(statusQualifierMapper.map(equipmentDto.getStatusQualifier()));
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // Accepts only when the base check passes and both the attributes and the type are
        // present. The null checks run first, so intValue() is never called on a missing type.
        return super.canMapForward(fromSymbol)
                && fromSymbol.getC2Attributes() != null
                && fromSymbol.getC2Attributes().getType() != null
                && fromSymbol.getC2Attributes().getType().intValue() == C2Type.MATERIEL.getOrdinate();
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) && (fromSymbol instanceof EquipmentDto);
    }
}
