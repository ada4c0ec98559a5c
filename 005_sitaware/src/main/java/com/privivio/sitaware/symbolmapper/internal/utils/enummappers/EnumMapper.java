/*
 * Gives a two-way lookup between an enum and codes. A subclass fills the forward map, the
 * constructor derives the reverse map from it, and the two map overloads translate each way,
 * rejecting any value the table lacks.
 */
package com.privivio.sitaware.symbolmapper.internal.utils.enummappers;

import com.privivio.sitaware.symbolmapper.SymbolMapperException;

import java.util.HashMap;
import java.util.Map;

public abstract class EnumMapper<E extends Enum<E>, T> {

    private Map<E, T> forward;
    private Map<T, E> reverse;

    public EnumMapper() {
        forward = new HashMap<>();
        // This runs inside the super constructor, before subclass field initializers, so
        // implementations can rely only on the map argument.
        populateForwardMap(forward);
        reverse = getReverseMap(forward);
    }

    protected abstract void populateForwardMap(Map<E, T> forward);

    public E map(T fromEnum) throws SymbolMapperException {

        // Null decodes to null unless some entry's code is null.
        if (fromEnum == null && !reverse.containsKey(null)) {
            return null;
        }

        if (!reverse.containsKey(fromEnum)) {
            throw new SymbolMapperException("Enum value: " + fromEnum + " is not a valid value");
        }

        return reverse.get(fromEnum);
    }

    public T map(E fromEnum) throws SymbolMapperException {

        if (fromEnum == null && !forward.containsKey(null)) {
            return null;
        }

        if (!forward.containsKey(fromEnum) && fromEnum != null) {
            throw new SymbolMapperException("Enum value: " + fromEnum.toString() + " is not a valid value for: "  + fromEnum.getClass().getName());
        }

        return forward.get(fromEnum);
    }
    
    /**
     * If two constants share a code, only one survives, and HashMap iteration order decides which.
     */
    protected Map<T, E> getReverseMap(Map<E, T> map) {
		Map<T, E> enumMap = new HashMap<>();
		for (Map.Entry<E, T> entry : map.entrySet()) {
			enumMap.put(entry.getValue(), entry.getKey());
		}
		return enumMap;
    }
}
