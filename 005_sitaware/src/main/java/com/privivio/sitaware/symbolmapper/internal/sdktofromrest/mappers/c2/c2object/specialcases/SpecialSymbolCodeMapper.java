/*
 * Rewrites C2Object symbol codes that match UNKNOWN_UNKNOWN into a fixed default unit code on the
 * REST SymbolDto, and stores the untouched code as a custom attribute entry. On the way back, the
 * stored value is written onto the C2Object and the entry is stripped from both sides. mapForward
 * and mapReverse dereference symbol codes and custom attributes without null checks, so callers
 * are expected to pass only symbols that canMapForward or canMapReverse accepted. The custom
 * attribute key is the only state linking the two directions.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object.specialcases;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeHelper;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfCustomAttributesDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CustomAttributeEntryDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Maps symbol codes with an unknown battle dimension to a default unit symbol code that keeps the
 * hostility, status and order of battle of the original code. The original symbol code is put into
 * custom attributes so it can be restored when mapping reverse.
 */
public class SpecialSymbolCodeMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * Matches exactly 15 characters with 'S' first and 'Z' third; any other length fails, e.g. a
     * 14-character code never matches.
     */
    private static final Pattern UNKNOWN_UNKNOWN = Pattern.compile("^S.Z.{12}$");
    private static final String UNKNOWN_UNKNOWN_CUSTOM_DATA_KEY = "UnknownUnknownSymbolCode";

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) {

        // Dereferencing the custom attributes is only possible here because canMapReverse has
        // already confirmed that the list holds this key.
        CustomAttributeEntryDto unknownEntry = getEntryOfCustomAttribute(fromSymbol
                .getCustomAttributes(), UNKNOWN_UNKNOWN_CUSTOM_DATA_KEY);

        if (unknownEntry != null) {
            toSymbol.setSymbolCode(unknownEntry.getValue());
            // The helper entry is removed after the code is restored. It is taken out of the DTO's
            // own list, which changes the input, and, by key, out of the C2Object's custom
            // attributes if they exist.
            removeCustomAttributesEntry(fromSymbol, toSymbol, unknownEntry);
        }
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return super.canMapReverse(fromSymbol)
                && fromSymbol.getSymbolCode() != null
                && hasUnknownUnknownCustomAttributes(fromSymbol);
    }

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) {
        // Hostility, status and order of battle come from the incoming code and everything else
        // comes from the fixed template. The DTO must already carry a symbol code object to write
        // into.
        String fromSymbolCode = fromSymbol.getSymbolCode();
        String defaultUnitSymbolCode = getDefaultUnitSymbolCode(fromSymbolCode);
        toSymbol.getSymbolCode().setSymbolCodeString(defaultUnitSymbolCode);

        // This repeats canMapForward's check, so the entry is only added for matching codes even
        // when the method is called directly.
        if (isUnknownUnknown(fromSymbolCode)) {
            ArrayOfCustomAttributesDto customAttributes = getCustomAttributes(toSymbol);
            customAttributes.getCustomAttributeEntry().add(getUnknownUnknownCustomAttributeEntry(fromSymbolCode));

            // The set is needed when getCustomAttributes had to build a new wrapper that the DTO
            // does not yet hold.
            toSymbol.setCustomAttributes(customAttributes);
        }
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol)
                && fromSymbol.getSymbolCode() != null
                && isUnknownUnknown(fromSymbol.getSymbolCode());
    }

    /**
     * Returns false for a missing wrapper, a null list or an empty list before searching, so the
     * lookup is never given a null list.
     */
    private boolean hasUnknownUnknownCustomAttributes(SymbolDto fromSymbol) {
        ArrayOfCustomAttributesDto customAttributes = fromSymbol.getCustomAttributes();

        if (customAttributes == null
                || customAttributes.getCustomAttributeEntry() == null
                || customAttributes.getCustomAttributeEntry().isEmpty()) {
            return false;
        }

        return getEntryOfCustomAttribute(customAttributes, UNKNOWN_UNKNOWN_CUSTOM_DATA_KEY) != null;
    }

    private boolean isUnknownUnknown(String symbolCode) {
        return UNKNOWN_UNKNOWN.matcher(symbolCode).matches();
    }

    /**
     * Linear scan that returns the first entry whose key equals the given one, or null if there is
     * none.
     */
    private CustomAttributeEntryDto getEntryOfCustomAttribute(ArrayOfCustomAttributesDto customAttributes, String key) {
        for (CustomAttributeEntryDto entry : customAttributes.getCustomAttributeEntry()) {
            if (entry.getKey().equals(key)) {
                return entry;
            }
        }

        return null;
    }

    private void removeCustomAttributesEntry(SymbolDto fromSymbol, C2Object toSymbol,
            CustomAttributeEntryDto entry) {

        if (entry == null) {
            return;
        }

        fromSymbol.getCustomAttributes().getCustomAttributeEntry().remove(entry);

        if (toSymbol.getCustomAttributes() != null) {
            toSymbol.getCustomAttributes().remove(entry.getKey());
        }
    }

    private String getDefaultUnitSymbolCode(String fromSymbolCode) {

        // The hostility, status and order-of-battle positions of this template are overwritten by
        // the three SymbolCodeHelper calls below, and each result feeds the next call.
        String defaultUnitSymbolCode = "S*G*U-----*****";
        defaultUnitSymbolCode = SymbolCodeHelper.getSymbolCodeWithHostility(defaultUnitSymbolCode,
                SymbolCodeHelper.getHostility(fromSymbolCode));
        defaultUnitSymbolCode = SymbolCodeHelper.getSymbolCodeWithStatus(defaultUnitSymbolCode,
                SymbolCodeHelper.getStatus(fromSymbolCode));
        defaultUnitSymbolCode = SymbolCodeHelper.getSymbolCodeWithOrderOfBattle(defaultUnitSymbolCode,
                SymbolCodeHelper.getOrderOfBattle(fromSymbolCode));
        return defaultUnitSymbolCode;
    }

    private ArrayOfCustomAttributesDto getCustomAttributes(SymbolDto symbol) {
        ArrayOfCustomAttributesDto customAttributes = symbol.getCustomAttributes();
        // An existing wrapper is reused only if its entry list is present; a wrapper with a null
        // list is replaced by a new one.
        if (customAttributes != null && customAttributes.getCustomAttributeEntry() != null) {
            return customAttributes;
        }
        ArrayOfCustomAttributesDto newCustomAttributes = new ArrayOfCustomAttributesDto();
        newCustomAttributes.setCustomAttributeEntry(new ArrayList<>());
        return newCustomAttributes;
    }

    private CustomAttributeEntryDto getUnknownUnknownCustomAttributeEntry(String unknownSymbolCode) {
        CustomAttributeEntryDto entry = new CustomAttributeEntryDto();
        entry.setKey(UNKNOWN_UNKNOWN_CUSTOM_DATA_KEY);
        entry.setValue(unknownSymbolCode);
        return entry;
    }
}
