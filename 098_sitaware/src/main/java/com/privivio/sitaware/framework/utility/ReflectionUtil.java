package com.privivio.sitaware.framework.utility;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * Helpers for working with classes through reflection.
 */
public final class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * Removes the fields that the compiler added (such as this$0 or $jacocoData) from the collection.
     */
    public static void removeSyntheticFields(Collection<Field> fields) {
        fields.removeIf(Field::isSynthetic);
    }
}
