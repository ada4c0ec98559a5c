/*
 * Copies unit attributes between a C2Object's C2Attributes and a UnitDto in both directions.
 * Operational status, its qualifier, reinforcement and service code pass through enum mapper
 * fields, and speed and direction are copied as they are. The C2 alternate name is carried in the
 * DTO's abbreviated name. Forward mapping accepts only C2 objects typed with the UNIT ordinate.
 * Reverse mapping accepts only UnitDto instances with no recorded symbol code in their custom
 * attributes and leaves those with one to the signal intelligence mapper, so the two never both
 * claim the same DTO.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.internal.SymbolCodeMapper612;
import com.privivio.sitaware.symbol.common.c2.C2Type;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.OperationalStatusMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.OperationalStatusQualifierMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.ReinforcementMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.ServiceCodeMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.UnitDto;

/**
 * This class is used to map between an UnitDto and C2Object.
 */
public class UnitMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * Enum converters used by both mapForward and mapReverse. Each converts between a C2 attribute
     * value and the matching UnitDto enum.
     */
    private OperationalStatusMapper operationalStatusMapper = new OperationalStatusMapper();
    private OperationalStatusQualifierMapper operationalStatusQualifierMapper = new OperationalStatusQualifierMapper();
    private ReinforcementMapper reinforcementMapper = new ReinforcementMapper();
    private ServiceCodeMapper serviceCodeMapper = new ServiceCodeMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // The cast needs the caller to supply a UnitDto. canMapForward checks only the source's
        // type, so a different SymbolDto throws ClassCastException.
        UnitDto unit = (UnitDto) toSymbol;
        C2Attributes c2Attributes = fromSymbol.getC2Attributes();
        unit.setOperationalStatus(operationalStatusMapper.map(c2Attributes.getOperationalStatus()));
        unit.setStatusQualifierOrganization(operationalStatusQualifierMapper.map(c2Attributes.getOperationalStatusQualifier()));
        unit.setReinforcement(reinforcementMapper.map(c2Attributes.getReinforcement()));
        unit.setServiceCode(serviceCodeMapper.map(c2Attributes.getServiceCode()));
        unit.setSpeed(c2Attributes.getSpeed());
        unit.setDirection(c2Attributes.getDirection());
        unit.setAbbreviatedName(c2Attributes.getAlternateName());
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        UnitDto unitDto = (UnitDto) fromSymbol;
        // Fields are written into the target's existing C2Attributes object, which must already be
        // present.
        C2Attributes c2Attributes = toSymbol.getC2Attributes();
        c2Attributes.setOperationalStatus(operationalStatusMapper.map(unitDto.getOperationalStatus()));
        // Each DTO enum is read into a local and then converted back to its C2 value by the same
        // mapper used in mapForward.
        UnitDto.StatusQualifierOrganizationEnum statusQualifierOrganizationEnum = unitDto.getStatusQualifierOrganization();
        c2Attributes.setOperationalStatusQualifier(operationalStatusQualifierMapper.map(statusQualifierOrganizationEnum));
        UnitDto.ReinforcementEnum reinforcementEnum = unitDto.getReinforcement();
        c2Attributes.setReinforcement(reinforcementMapper.map(reinforcementEnum));
        UnitDto.ServiceCodeEnum serviceCodeEnum = unitDto.getServiceCode();
        c2Attributes.setServiceCode(serviceCodeMapper.map(serviceCodeEnum));
        c2Attributes.setSpeed(unitDto.getSpeed());
        c2Attributes.setDirection(unitDto.getDirection());
        c2Attributes.setAlternateName(unitDto.getAbbreviatedName());
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // The null checks run before equals, so an object without attributes or without a type is
        // rejected rather than failing.
        return fromSymbol.getC2Attributes() != null && fromSymbol.getC2Attributes().getType() != null
                && fromSymbol.getC2Attributes().getType().equals(C2Type.UNIT.getOrdinate());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // Check if able to map from a restful.Unit object, but check if no symbol code is set on the object, to make it different from Signal Intelligence Units
        return super.canMapReverse(fromSymbol)
                && (fromSymbol instanceof UnitDto)
                && (!SymbolCodeMapper612.hasSymbolCodeInCustomAttributes(fromSymbol));
    }
}
