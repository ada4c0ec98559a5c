/*
 * Converts the six enumerated IED attributes between a C2Object and a SymbolDto. Each value passes
 * through its own enum mapper, whose overloaded map method serves both directions. Both directions
 * reuse the target's existing IED object when there is one and create a new one only when it is
 * missing. Values set on that object by other code therefore survive, while the six fields handled
 * here are always overwritten.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object;

import com.privivio.sitaware.hq.services.symbol.C2AttributesIed;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.EmplacementMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.EmploymentMethodMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.IntendedOutcomeMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.SuicideMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.UseSequenceMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.VehiclePlacementMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.IEDAttributesDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 * This class will map the simple attributes in the C2AttributesIed dto that is sent to Rest
 */

public class IedMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * One converter per field, created with this mapper and reused for every call.
     */
    private EmplacementMapper emplacementMapper = new EmplacementMapper();
    private EmploymentMethodMapper employmentMethodMapper = new EmploymentMethodMapper();
    private IntendedOutcomeMapper intendedOutcomeMapper = new IntendedOutcomeMapper();
    private SuicideMapper suicideMapper = new SuicideMapper();
    private UseSequenceMapper useSequenceMapper = new UseSequenceMapper();
    private VehiclePlacementMapper vehiclePlacementMapper = new VehiclePlacementMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {

        // Creating the DTO only when it is missing lets this mapper add to an IED DTO that may
        // already be filled, instead of discarding it.
        if(toSymbol.getIedAttributes() == null){
            toSymbol.setIedAttributes(new IEDAttributesDto());
        }

        // Non-null because canMapForward requires it before this method is called.
        C2AttributesIed c2AttributesIed = fromSymbol.getC2AttributesIed();
        IEDAttributesDto iedAttributesDto = toSymbol.getIedAttributes();

        // Each result replaces the DTO's value even when the source field is null; what a null
        // becomes is decided by the enum mapper.
        iedAttributesDto.setEmplacement(emplacementMapper.map(c2AttributesIed.getEmplacement()));
        iedAttributesDto.setEmploymentMethod(employmentMethodMapper.map(c2AttributesIed.getEmploymentMethod()));
        iedAttributesDto.setIntendedOutcome(intendedOutcomeMapper.map(c2AttributesIed.getIntendedOutcome()));
        iedAttributesDto.setSuicide(suicideMapper.map(c2AttributesIed.getSuicide()));
        iedAttributesDto.setUseSequence(useSequenceMapper.map(c2AttributesIed.getUseSequence()));
        iedAttributesDto.setVehiclePlacement(vehiclePlacementMapper.map(c2AttributesIed.getVehiclePlacement()));
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // The same create-if-missing rule, applied on the SDK side.
        if(toSymbol.getC2AttributesIed() == null){
            toSymbol.setC2AttributesIed(new C2AttributesIed());
        }

        // Non-null only if canMapReverse was checked first; a null here would throw on the first
        // getter below.
        IEDAttributesDto iedAttributes = fromSymbol.getIedAttributes();
        C2AttributesIed c2AttributesIed = toSymbol.getC2AttributesIed();

        c2AttributesIed.setEmplacement(emplacementMapper.map(iedAttributes.getEmplacement()));
        c2AttributesIed.setEmploymentMethod(employmentMethodMapper.map(iedAttributes.getEmploymentMethod()));
        c2AttributesIed.setIntendedOutcome(intendedOutcomeMapper.map(iedAttributes.getIntendedOutcome()));
        c2AttributesIed.setSuicide(suicideMapper.map(iedAttributes.getSuicide()));
        c2AttributesIed.setUseSequence(useSequenceMapper.map(iedAttributes.getUseSequence()));
        c2AttributesIed.setVehiclePlacement(vehiclePlacementMapper.map(iedAttributes.getVehiclePlacement()));
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // Adds the IED presence test to the inherited check, and both must pass.
        return super.canMapForward(fromSymbol) && fromSymbol.getC2AttributesIed() != null;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol) && fromSymbol.getIedAttributes() != null;
    }
}
