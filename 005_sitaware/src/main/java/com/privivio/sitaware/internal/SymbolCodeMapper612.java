/*
 * Keeps a replacement symbol code under one fixed key in a symbol's custom attributes, held either
 * as a plain string map or as a list of key/value entry objects. A SymbolDto is checked by reading
 * its wrapped entry list. For each shape there are set, has, get and remove methods on the same
 * key, and null maps or lists give a no-op, false or null instead of an error. A separate method
 * passes a symbol code and a fixed template to SymbolCodeHelper.mapSymbolCodeModifiers.
 */
package com.privivio.sitaware.internal;

import com.privivio.sitaware.symbol.common.c2.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfCustomAttributesDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CustomAttributeEntryDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.List;
import java.util.Map;

/**
 * Helper class for mapping and processing symbol codes.
 */
public class SymbolCodeMapper612 {
    private static final String SIGINT_UNIT_SYMBOLCODE = "S*G*UUMS--*****";

    /**
     * The one key used by every accessor below, in both the map and the list forms, so changing it
     * makes codes stored under the old key invisible.
     */
    private static final String NEW_SYMBOL_CODE_612_KEY = "newSymbolCode612";

    private SymbolCodeMapper612() {
        
    }

    /**
     * Map a symbol code to a SIGINT unit symbol code.
     * @param symbolCodeWithModifiers symbol code with modifiers
     * @return a symbol code for a SIGINT unit with modifiers matching the given symbol code.
     */
    public static String mapSymbolCodeToSigIntUnit(String symbolCodeWithModifiers) {
        return SymbolCodeHelper.mapSymbolCodeModifiers(symbolCodeWithModifiers, SIGINT_UNIT_SYMBOLCODE);
    }

    public static void setSymbolCodeInCustomAttributes(Map<String, String> customAttributes, String symbolCode) {
        if (customAttributes == null) {
            return;
        }

        customAttributes.put(NEW_SYMBOL_CODE_612_KEY, symbolCode);
    }

    public static boolean hasSymbolCodeInCustomAttributes(Map<String, String> customAttributes) {
        // containsKey counts a key mapped to null as present, unlike the list form, which also
        // needs a non-null value.
        return customAttributes != null && customAttributes.containsKey(NEW_SYMBOL_CODE_612_KEY);
    }

    public static String getSymbolCodeInCustomAttributes(Map<String, String> customAttributes) {
        if (customAttributes == null) {
            return null;
        }

        return customAttributes.get(NEW_SYMBOL_CODE_612_KEY);
    }

    public static void removeSymbolCodeInCustomAttributes(Map<String, String> customAttributes) {
        if (customAttributes == null) {
            return;
        }

        customAttributes.remove(NEW_SYMBOL_CODE_612_KEY);
    }

    /**
     * Appends a new entry without looking for an existing one, so two calls leave two entries and
     * the get and remove methods act only on the first.
     */
    public static void setSymbolCodeInCustomAttributes(List<CustomAttributeEntryDto> customAttributes, String
            symbolCode) {
        if (customAttributes == null) {
            return;
        }

        CustomAttributeEntryDto customEntry = new CustomAttributeEntryDto();
        customEntry.setKey(NEW_SYMBOL_CODE_612_KEY);
        customEntry.setValue(symbolCode);
        customAttributes.add(customEntry);
    }


    public static boolean hasSymbolCodeInCustomAttributes(List<CustomAttributeEntryDto> customAttributes) {
        if (customAttributes == null) {
            return false;
        }

        // A matching entry with a null value does not count, and the loop goes on to later
        // entries.
        for (CustomAttributeEntryDto customAttributeEntry : customAttributes) {
            if (customAttributeEntry.getKey().equals(NEW_SYMBOL_CODE_612_KEY)
                    && customAttributeEntry.getValue() != null) {
                return true;
            }
        }
        return false;
    }

    public static String getSymbolCodeInCustomAttributes(List<CustomAttributeEntryDto> customAttributes) {
        if (customAttributes == null) {
            return null;
        }

        for (CustomAttributeEntryDto customAttributeEntry : customAttributes) {
            if (customAttributeEntry.getKey().equals(NEW_SYMBOL_CODE_612_KEY)) {
                return customAttributeEntry.getValue();
            }
        }
        return null;
    }

    public static String removeSymbolCodeInCustomAttributes(List<CustomAttributeEntryDto> customAttributes) {
        if (customAttributes == null) {
            return null;
        }

        // Only the first entry with the key is removed and its value returned; null means no entry
        // matched.
        for (CustomAttributeEntryDto customAttributeEntry : customAttributes) {
            if (customAttributeEntry.getKey().equals(NEW_SYMBOL_CODE_612_KEY)) {
                // Returning right after removing means the loop never advances past the change,
                // which would otherwise throw ConcurrentModificationException.
                customAttributes.remove(customAttributeEntry);
                return customAttributeEntry.getValue();
            }
        }
        return null;
    }

    /**
     * fromSymbol must not be null; a missing wrapper or a missing entry list both give false
     * before delegating to the list form.
     */
    public static boolean hasSymbolCodeInCustomAttributes(SymbolDto fromSymbol) {
        ArrayOfCustomAttributesDto customAttributesDto = fromSymbol.getCustomAttributes();
        if (customAttributesDto == null) {
            return false;
        }
        List<CustomAttributeEntryDto> customAttributeEntry = customAttributesDto.getCustomAttributeEntry();
        if (customAttributeEntry == null) {
            return false;
        }
        return hasSymbolCodeInCustomAttributes(customAttributeEntry);
    }
    
}
