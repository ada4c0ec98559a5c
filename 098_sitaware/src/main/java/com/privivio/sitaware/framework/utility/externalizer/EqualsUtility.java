package com.privivio.sitaware.framework.utility.externalizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Class containing utility methods for comparing and nullchecking collections and arrays.
 */
public class EqualsUtility {
    private EqualsUtility() {
    }

    /**
     * Checks that all elements in two collections are equal, disregarding the order. The elements are required to obey the
     * general contract of {@link Comparable#compareTo(Object) compareTo}
     * <p>
     * Nullchecks are made on both collections
     */
    public static <T extends Comparable<? super T>> boolean equalsSorted(Collection<T> o1, Collection<T> o2) {
        // Two null collections are equal; a null and a non-null collection are not.
        if (o1 == null) {
            return o2 == null;
        }
        if( o2 == null){
            return false;
        }
        // Sorting keeps duplicates, so element counts matter: [a, a, b] does not equal [a, b, b].
        // Null elements make the sort throw NullPointerException.
        return wrapSorted(o1).equals(wrapSorted(o2));
    }

    /**
     * Copies the elements of a Comparable collection into a sorted list, so that the order of the elements does not
     * matter when comparing with equals.
     * The elements are required to obey the general contract of {@link Comparable#compareTo(Object) compareTo}
     */
    public static <T extends Comparable<? super T>> List<T> wrapSorted(Collection<T> comparables) {
        // Copies first so the caller's collection is never reordered. A null argument is not
        // accepted.
        List<T> thisUsers = new ArrayList<>(comparables);
        //Need to sort it to compare the two lists
        Collections.sort(thisUsers);
        return thisUsers;
    }

    /**
     * Utility method for comparing two Comparable arrays. Null checks are done on the arrays and all elements in the arrays.
     * @return 0 if the arrays are equal, otherwise a negative or positive comparison result
     */
    public static <T extends Comparable<T>> int compareArray(T[] array1, T[] array2) {
        // A null array sorts before any array. Length is compared before content, so a shorter
        // array always sorts first: {9} comes before {1, 2}.
        if (array1 == array2) {
            return 0;
        } else if (array1 == null) {
            return -1;
        } else if (array2 == null) {
            return 1;
        } else if (array1.length < array2.length) {
            return -1;
        } else if (array1.length > array2.length) {
            return 1;
        } else {
            for (int i = 0; i < array1.length; i++) {
                T array1i = array1[i];
                T array2i = array2[i];
                // Two nulls at the same index count as equal; a single null sorts before any
                // value.
                if (array1i != null || array2i != null) {
                    if (array1i == null) {
                        return -1;
                    } else if (array2i == null) {
                        return 1;
                    } else {
                        int compare = array1i.compareTo(array2i);
                        if (compare != 0) {
                            return compare;
                        }
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Utility method for comparing two primitive byte arrays.
     * @return 0 if the arrays are equal, otherwise a negative or positive comparison result
     */
    public static int compareArray(byte[] array1, byte[] array2) {
        if (array1 == array2) {
            return 0;
        } else if (array1 == null) {
            return -1;
        } else if (array2 == null) {
            return 1;
        } else if (array1.length < array2.length) {
            return -1;
        } else if (array1.length > array2.length) {
            return 1;
        } else {
            for (int i = 0; i < array1.length; i++) {
                byte array1i = array1[i];
                byte array2i = array2[i];
                // Subtracting two bytes cannot overflow, since the result lies in -255..255 (for
                // example -128 - 127 = -255). Bytes compare as signed, so 0x80 sorts before 0x00.
                int compare = array1i - array2i;
                if (compare != 0) {
                    return compare;
                }
            }
            return 0;
        }
    }
}
