package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.List;

/**
 * Transforms a List<T> of objects to the string representation of the objects.
 * Subclasses must implement the transform(...) method.
 * 
 */
@JapiAnnotations.SDKUsersImplement
public abstract class StringLister<T> extends CollectionTransformer<T, String> {
    /**
     * Constructs the String representation of the supplied objects.
     * @param list objects to list.
     * @param separator the string representation of each element is separated by this character.
     * @return the string.
     */
    public String toString(List<? extends T> list, Character separator) {
        StringBuilder b = new StringBuilder();

        String s;
        // Null results are skipped and add no separator. For example, "a", null and "b" with ','
        // give "a, b".
        for (T e : list) {
            s = transform(e);
            if (s != null) {
                b.append(s).append(separator).append(' ');
            }
        }

        // If the list is empty or every result is null, the result is an empty string.
        if (b.length() == 0) {
            return "";
        }
        // skip trailing separator and space
        return b.substring(0, b.length() - 2);
    }
}
