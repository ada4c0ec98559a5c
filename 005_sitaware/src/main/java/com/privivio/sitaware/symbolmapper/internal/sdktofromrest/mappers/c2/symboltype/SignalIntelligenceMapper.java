/*
 * Maps signal intelligence C2 objects to and from UnitDto, treating them as units on the REST
 * side. Forward mapping records the original symbol code in the DTO's custom attributes, copies
 * the unit status and motion properties, and swaps the DTO's symbol code for a signal intelligence
 * unit code. Reverse mapping reads the recorded code back and restores it and the
 * SIGNAL_INTELLIGENCE type only when the modifiers still match. It then copies the properties back
 * and removes the recorded entry. That recorded entry is what sets these DTOs apart from plain
 * units in canMapReverse.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.internal.SymbolCodeMapper612;
import com.privivio.sitaware.symbol.common.c2.C2Type;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeHelper;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.OperationalStatusMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.OperationalStatusQualifierMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfCustomAttributesDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CustomAttributeEntryDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolCodeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.UnitDto;

import java.util.ArrayList;
import java.util.List;

public class SignalIntelligenceMapper extends Mapper<C2Object, SymbolDto> {

    private OperationalStatusMapper operationalStatusMapper = new OperationalStatusMapper();
    private OperationalStatusQualifierMapper operationalStatusQualifierMapper = new OperationalStatusQualifierMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // Creates the custom attributes container and its entry list when they are missing, so the
        // following steps can add the symbol code entry without null checks.
        if(toSymbol.getCustomAttributes() == null){
            toSymbol.setCustomAttributes(new ArrayOfCustomAttributesDto());
        }
        ArrayOfCustomAttributesDto customAttributes = toSymbol.getCustomAttributes();
        if(customAttributes.getCustomAttributeEntry() == null){
            customAttributes.setCustomAttributeEntry(new ArrayList<>());
        }

        // The recorded code is read from the C2Object, not the DTO, so it holds the original code
        // even though mapSymbolCode later overwrites the DTO's code string.
        setSymbolCodeInCustomAttributes(fromSymbol, toSymbol);
        mapPropertiesForward(fromSymbol, toSymbol);
        mapSymbolCode(fromSymbol, toSymbol);
    }

    private void setSymbolCodeInCustomAttributes(C2Object fromSymbol, SymbolDto toSymbol) {
        List<CustomAttributeEntryDto> customAttributes = toSymbol.getCustomAttributes().getCustomAttributeEntry();
        SymbolCodeMapper612.setSymbolCodeInCustomAttributes(customAttributes, fromSymbol.getSymbolCode());
    }

    private void mapPropertiesForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // The cast needs the target to be a UnitDto. Any other SymbolDto throws
        // ClassCastException.
        UnitDto unitDto = (UnitDto) toSymbol;
        C2Attributes c2Attributes = fromSymbol.getC2Attributes();
        unitDto.setOperationalStatus(operationalStatusMapper.map(c2Attributes.getOperationalStatus()));
        unitDto.setStatusQualifierOrganization(operationalStatusQualifierMapper.map(c2Attributes.getOperationalStatusQualifier()));
        unitDto.setSpeed(c2Attributes.getSpeed());
        unitDto.setDirection(c2Attributes.getDirection());
        // The C2 alternate name is carried in the DTO's abbreviated name field.
        unitDto.setAbbreviatedName(c2Attributes.getAlternateName());
    }

    private void mapSymbolCode(C2Object fromSymbol, SymbolDto toSymbol) {
        // Replace the symbol code with its signal intelligence unit counterpart
        String originalSymbolCode = fromSymbol.getSymbolCode();
        String mappedSymbolCode = SymbolCodeMapper612.mapSymbolCodeToSigIntUnit(originalSymbolCode);

        // Only the string inside the DTO's existing SymbolCodeDto is replaced, so that object must
        // already be set on the target.
        SymbolCodeDto symbolCodeDto = toSymbol.getSymbolCode();
        symbolCodeDto.setSymbolCodeString(mappedSymbolCode);
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // Read from the DTO before anything on the target changes. When the DTO has no custom
        // attributes container, getCustomAttributes supplies an empty list to search.
        String signalIntelligenceSymbolCode = getSignalIntelligenceSymbolCode(fromSymbol);
        String originalSymbolCode = fromSymbol.getSymbolCode().getSymbolCodeString();

        // Only restore the signal intelligence symbol code if its modifiers are unchanged.
        if(SymbolCodeHelper.isSignalIntelligenceModifiersEqual(originalSymbolCode, signalIntelligenceSymbolCode)) {
            // Reached only when the DTO's current code and the recorded code have equal signal
            // intelligence modifiers. Otherwise the C2Object's symbol code and type stay as they
            // were before this mapper ran.
            toSymbol.setSymbolCode(signalIntelligenceSymbolCode);
            toSymbol.getC2Attributes().setType(C2Type.SIGNAL_INTELLIGENCE.getOrdinate());
        }

        mapPropertiesReverse(fromSymbol, toSymbol);
        // Runs after the properties are copied. It removes the recorded symbol code entry from the
        // C2Object's custom attributes.
        SymbolCodeMapper612.removeSymbolCodeInCustomAttributes(toSymbol.getCustomAttributes());
    }

    private String getSignalIntelligenceSymbolCode(SymbolDto fromSymbol) {
        List<CustomAttributeEntryDto> customAttributes = getCustomAttributes(fromSymbol);
        return SymbolCodeMapper612.getSymbolCodeInCustomAttributes(customAttributes);
    }

    private List<CustomAttributeEntryDto> getCustomAttributes(SymbolDto symbolDto){
        ArrayOfCustomAttributesDto customAttributes = symbolDto.getCustomAttributes();
        if(customAttributes == null){
            // A DTO without a custom attributes container yields a new empty list, so the lookup
            // in getSignalIntelligenceSymbolCode receives a list rather than null.
            return new ArrayList<>();
        }
        return customAttributes.getCustomAttributeEntry();
    }

    private void mapPropertiesReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        UnitDto unitDto = (UnitDto) fromSymbol;
        C2Attributes c2Attributes = toSymbol.getC2Attributes();
        // Mirrors mapPropertiesForward: the same enum mappers convert the status and qualifier
        // back, and the abbreviated name goes back into the alternate name.
        c2Attributes.setOperationalStatus(operationalStatusMapper.map(unitDto.getOperationalStatus()));
        UnitDto.StatusQualifierOrganizationEnum statusQualifierOrganizationEnum = unitDto.getStatusQualifierOrganization();
        c2Attributes.setOperationalStatusQualifier(operationalStatusQualifierMapper.map(statusQualifierOrganizationEnum));
        c2Attributes.setSpeed(unitDto.getSpeed());
        c2Attributes.setDirection(unitDto.getDirection());
        c2Attributes.setAlternateName(unitDto.getAbbreviatedName());
    }

    /**
     * Check the fromSymbol to see if it can be mapped using this mapper.
     *
     * @param fromSymbol Object to check if mapper can handle.
     * @return True if the mapper can handle mapping this object. Otherwise, return False.
     */
    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // Accepts when the attributes and type are present and the type equals the
        // SIGNAL_INTELLIGENCE ordinate. The null checks run first, so equals is never called on a
        // missing type.
        return fromSymbol.getC2Attributes() != null && fromSymbol.getC2Attributes().getType() != null
                && fromSymbol.getC2Attributes().getType().equals(C2Type.SIGNAL_INTELLIGENCE.getOrdinate());
    }

    /**
     * Check the fromSymbol object, to see if it can be mapped from a given type.
     *
     * @param fromSymbol The fromSymbol to check.
     * @return True if the mapper can handle mapping this object. Otherwise, return False.
     */
    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // Check if able to map from a restful.Unit object, but check if a symbol code is set on the object to make it different from a normal Unit
        return super.canMapReverse(fromSymbol)
                && (fromSymbol instanceof UnitDto)
                && (SymbolCodeMapper612.hasSymbolCodeInCustomAttributes(fromSymbol));
    }
}
