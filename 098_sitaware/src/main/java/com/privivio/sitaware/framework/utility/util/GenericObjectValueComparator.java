package com.privivio.sitaware.framework.utility.util;

import com.privivio.sitaware.framework.utility.ReflectionUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Compares two objects field by field through reflection, including inherited fields up to, but
 * not including, Object.
 */
public class GenericObjectValueComparator {

    /**
     * Get list of mismatching field names. If the objects are of different
     * classes an empty list is returned.
     *
     * @param obj1 an object instance to compare
     * @param obj2 another object instance to compare
     * @return List of field names that are not equal between the two objects
     */
    public static List<String> getInequalities(Object obj1, Object obj2) {
        // The private overload marks a comparison of different classes with a single empty name.
        // That marker is turned into an empty list here.
        final List<String> inequalities = getInequalities(obj1, obj2, true);
        if (inequalities.size() == 1 && inequalities.get(0).isEmpty()) {
            return Collections.emptyList();
        }
        return inequalities;
    }

    /**
     * Get list of mismatching field names. If entire comparison fails
     * only one item will be returned, with an empty string name
     *
     * @param obj1 an object instance to compare
     * @param obj2 another object instance to compare
     * @param getAll if false returns after first mismatch is found
     * @return List of field names that are not equal between the two objects
     */
    private static List<String> getInequalities(Object obj1, Object obj2, boolean getAll) {
        // If either side is null, the result is an empty list, the same as for equal objects.
        if (obj1 == null || obj2 == null) {
            return Collections.emptyList();
        }
        
        if (!obj1.getClass().equals(obj2.getClass())) {
            // compareFields counts this marker as one mismatch through size().
            return Collections.singletonList(""); // no breakdown, we are being asked to compare different stuff
        }
        Iterable<Field> fields = getFieldsUpTo(obj1.getClass(), Object.class);
        List<String> inequalities = new ArrayList<>();

        for (Field field : fields) {
            try {
                // to access private/protected fields
                field.setAccessible(true);

                // Field names are reported in getFieldsUpTo order, with the subclass's own fields
                // before inherited ones.
                if (compareFields(field.get(obj1), field.get(obj2)) != 0) {
                    inequalities.add(field.getName());
                    if (!getAll) {
                        return inequalities;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return inequalities;
    }

    /**
     * Get all fields from super classes of an object
     *
     * @param startClass the class to start collecting fields from
     * @param exclusiveParent the parent class at which collecting stops, its fields are not included
     * @return the non-synthetic fields of the class hierarchy
     */
    public static List<Field> getFieldsUpTo(Class<?> startClass, Class<?> exclusiveParent) {
        // The fields are copied into an ArrayList because the list is changed in place and then
        // extended with parent fields, and Arrays.asList alone is fixed-size.
        List<Field> currentClassFields = new ArrayList<>(Arrays.asList(startClass.getDeclaredFields()));
        ReflectionUtil.removeSyntheticFields(currentClassFields);

        Class<?> parentClass = startClass.getSuperclass();

        // A null exclusiveParent collects fields all the way up to, and including, Object.
        if (parentClass != null
                && (exclusiveParent == null || !(parentClass.equals(exclusiveParent)))) {
            List<Field> parentClassFields
                    = getFieldsUpTo(parentClass, exclusiveParent);
            currentClassFields.addAll(parentClassFields);
        }
        return currentClassFields;
    }

    /**
     * Compare fields to check if they are equal
     *
     * @param obj1 an object instance to compare
     * @param obj2 another object instance to compare
     * @param <E>  generic parameter
     * @return an int that specifies if objects are the same. Returns 0 if they are. Normal value
     * is taken from object.compareTo(object) method.
     */
    private static <E> int compareFields(E obj1, E obj2) {
        // The result only signals equal (0) or different (nonzero). It is not an ordering.
        if (obj1 == null) {
            if (obj2 == null) {
                // They are both null - so equal
                return 0;
            } else {
                // One is null
                return 1;
            }
        } else {
            if (obj2 == null) {
                return 1;
            }
        }

        // Arrays are compared element by element through compareFields, so nested arrays recurse.
        if (obj1.getClass().isArray()) { // for array type objects compare every element
            return compareArrays(obj1, obj2);
        } else if (!(obj1 instanceof Comparable)) { // some objects are not comparable
            if (obj1 instanceof List) {  // for list we have to compare each element as it cannot be compared
                // check list length
                if (((List<?>) obj1).size() != ((List<?>) obj2).size()) {
                    return 1;
                }
                for (int i = 0; i < ((List<?>) obj1).size(); i++) {
                    if (compareFields(((List<?>) obj1).get(i), ((List<?>) obj2).get(i)) != 0) {
                        return 1;
                    }
                }
                return 0;
            } else {
                // Objects that are neither Comparable nor List are compared field by field. With
                // getAll false the count is 0 or 1.
                return getInequalities(obj1, obj2, false).size();
            }
        }
        // Only zero versus nonzero matters. For example, BigDecimal 1.0 and 1.00 compare as 0 and
        // so count as equal.
        try {
            return ((Comparable) obj1).compareTo(obj2);
        } catch (ClassCastException e) {
            return 1;
        }
    }

    /**
     * Compare two objects of any type if they are arrays
     *
     * @param obj1 an object instance to compare
     * @param obj2 another object instance to compare
     * @param <E>  generic parameter
     * @return 0 if the arrays are equal, otherwise 1.
     */
    private static <E> int compareArrays(E obj1, E obj2) {
        // Compare arrays
        if (Array.getLength(obj1) != Array.getLength(obj2)) {
            return 1;
        }
        // Array length is the same. Compare elements one by one
        int length = Array.getLength(obj1);
        for (int i = 0; i < length; i++) {
            if (compareFields(Array.get(obj1, i), Array.get(obj2, i)) != 0) {
                return 1;
            }
        }
        return 0;
    }
}
