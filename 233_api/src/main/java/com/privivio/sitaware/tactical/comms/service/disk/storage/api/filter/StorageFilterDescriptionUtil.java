/*
 * Builds filter description trees for storage queries. The and, or and not helpers wrap other
 * descriptions. The comparison and pattern helpers turn a plain Java value into a StorageValue,
 * then wrap it with the field name, operator and optional escape character in a
 * StorageValueFilterDescription. The like, beginsWith and endsWith helpers can first escape
 * pattern characters with '!', which also upper-cases the text, and then add % wildcards.
 * containsAny widens Integer and Float arrays to Long and Double arrays before wrapping them.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFloatArrayValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFloatValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerArrayValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringArrayValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

public class StorageFilterDescriptionUtil {

    /**
     * Escape character that escapeQuery puts before each special character and that escaped LIKE
     * filters carry.
     */
    private static final String ESCAPE_EXPRESSION = "!";

    /**
     * Private so the class is used only through its static factory methods.
     */
    private StorageFilterDescriptionUtil() {
    }

    public static StorageFilterDescription and(StorageFilterDescription... filters) {
        return new StorageAndFilterDescription(filters);
    }

    public static StorageFilterDescription or(StorageFilterDescription... filters) {
        return new StorageOrFilterDescription(filters);
    }

    public static StorageFilterDescription not(StorageFilterDescription filter) {
        return new StorageNotFilterDescription(filter);
    }

    /**
     * A null value gives a filter whose value is null, because getValue maps null to null.
     */
    public static StorageFilterDescription eq(String fieldName, Object value) {
        return createValueFilter(fieldName, StorageCompareType.EQUAL, value);
    }

    public static StorageFilterDescription lt(String fieldName, Object value) {
        return createValueFilter(fieldName, StorageCompareType.LESS_THAN, value);
    }

    public static StorageFilterDescription le(String fieldName, Object value) {
        return createValueFilter(fieldName, StorageCompareType.LESS_THAN_EQUAL, value);
    }

    public static StorageFilterDescription gt(String fieldName, Object value) {
        return createValueFilter(fieldName, StorageCompareType.GREATER_THAN, value);
    }

    public static StorageFilterDescription ge(String fieldName, Object value) {
        return createValueFilter(fieldName, StorageCompareType.GREATER_THAN_EQUAL, value);
    }

    /**
     * The String array goes straight into a StorageStringArrayValue with no conversion.
     */
    public static StorageFilterDescription containsAny(String fieldName, String... values) {
        return createValueFilter(fieldName, StorageCompareType.CONTAINS_ANY, new StorageStringArrayValue(values));
    }

    /**
     * Floats are widened one by one to Doubles, so Float and Double lists share
     * StorageFloatArrayValue.
     */
    public static StorageFilterDescription containsAny(String fieldName, Float... values) {
        return createValueFilter(fieldName, StorageCompareType.CONTAINS_ANY, new StorageFloatArrayValue(convertToDoubleArray(values)));
    }

    public static StorageFilterDescription containsAny(String fieldName, Double... values) {
        return createValueFilter(fieldName, StorageCompareType.CONTAINS_ANY, new StorageFloatArrayValue(values));
    }

    /**
     * Integers are widened to Longs first, so Integer and Long lists share
     * StorageIntegerArrayValue.
     */
    public static StorageFilterDescription containsAny(String fieldName, Integer... values) {
        return createValueFilter(fieldName, StorageCompareType.CONTAINS_ANY, new StorageIntegerArrayValue(convertToLongArray(values)));
    }

    public static StorageFilterDescription containsAny(String fieldName, Long... values) {
        return createValueFilter(fieldName, StorageCompareType.CONTAINS_ANY, new StorageIntegerArrayValue(values));
    }

    public static StorageFilterDescription like(String fieldName, String value) {
        return like(fieldName, value, false);
    }

    /**
     * Example: "a_b" with escape true becomes "A!_B" and then "%A!_B%", with escape character "!".
     * Without escaping it becomes "%a_b%" and the filter has no escape character.
     */
    public static StorageFilterDescription like(String fieldName, String value, boolean escape) {
        value = escape ? escapeQuery(value) : value;
        return createLikeValueFilter(fieldName, addPrePostWildcards(value), escape);
    }

    public static StorageFilterDescription beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, false);
    }

    /**
     * Escaping runs before the wildcard is added, so the trailing % stays a wildcard: "50%"
     * escaped becomes "50!%%".
     */
    public static StorageFilterDescription beginsWith(String fieldName, String value, boolean escape) {
        value = escape ? escapeQuery(value) : value;
        return createLikeValueFilter(fieldName, addPostWildcard(value), escape);
    }

    public static StorageFilterDescription endsWith(String fieldName, String value) {
        return endsWith(fieldName, value, false);
    }

    /**
     * Only a leading % is added, for example "abc" unescaped becomes "%abc".
     */
    public static StorageFilterDescription endsWith(String fieldName, String value, boolean escape) {
        value = escape ? escapeQuery(value) : value;
        return createLikeValueFilter(fieldName, addPreWildcard(value), escape);
    }

    /**
     * The escape character is passed only when the pattern was escaped; otherwise it is null.
     */
    private static StorageFilterDescription createLikeValueFilter(String fieldName, String value, boolean escape) {
        return createValueFilter(fieldName, StorageCompareType.LIKE, value, escape ? ESCAPE_EXPRESSION : null);
    }

    private static StorageValueFilterDescription createValueFilter(String fieldName, StorageCompareType operator, Object value) {
        return createValueFilter(fieldName, operator, value, null);
    }

    private static StorageValueFilterDescription createValueFilter(String fieldName, StorageCompareType operator, Object value, String escapeExpression) {
        StorageValue storageValue = getValue(value);

        return new StorageValueFilterDescription(fieldName, operator, storageValue, escapeExpression);
    }

    /**
     * Existing StorageValues pass through. Strings, Integer or Long, and Float or Double are
     * wrapped in the string, integer and float value types, null stays null, and any other class
     * throws IllegalArgumentException.
     */
    private static StorageValue getValue(Object value) {
        StorageValue sv;

        // Checked first so that the array values built by containsAny pass through unchanged.
        if (value instanceof StorageValue) {
            sv = (StorageValue) value;
        } else if (value instanceof String) {
            sv = new StorageStringValue((String) value);
        } else if (value instanceof Integer) {
            sv = new StorageIntegerValue((Integer) value);
        } else if (value instanceof Long) {
            sv = new StorageIntegerValue((Long) value);
        } else if (value instanceof Float) {
            sv = new StorageFloatValue((Float) value);
        } else if (value instanceof Double) {
            sv = new StorageFloatValue((Double) value);
        } else if (value == null) {
            sv = null;
        } else {
            throw new IllegalArgumentException("Unknown value type: " + value.getClass().getName());
        }

        return sv;
    }

    /**
     * Unboxes and widens each element; a null element throws NullPointerException during unboxing.
     */
    private static Long[] convertToLongArray(Integer[] integers) {
        Long[] longs = new Long[integers.length];
        for (int i = 0; i < integers.length; i++) {
            longs[i] = integers[i].longValue();
        }
        return longs;
    }

    /**
     * Same element-by-element widening as convertToLongArray, here from float to double.
     */
    private static Double[] convertToDoubleArray(Float[] floats) {
        Double[] doubles = new Double[floats.length];
        for (int i = 0; i < floats.length; i++) {
            doubles[i] = (double) floats[i];
        }
        return doubles;
    }

    private static String addPreWildcard(String query) {
        return "%" + query;
    }

    private static String addPostWildcard(String query) {
        return query + "%";
    }

    /**
     * Adds the leading wildcard, then the trailing one: "x" becomes "%x" and then "%x%".
     */
    private static String addPrePostWildcards(String query) {
        query = addPreWildcard(query);
        query = addPostWildcard(query);
        return query;
    }

    private static String escapeQuery(String query) {
        // The escape character is doubled first; if this came later, the escapes just inserted
        // would be doubled too. Example: "a!b?" becomes "a!!b?" and then "a!!b!?".
        query = query.replace(ESCAPE_EXPRESSION, ESCAPE_EXPRESSION + ESCAPE_EXPRESSION)
                .replace("?", ESCAPE_EXPRESSION + "?")
                .replace("%", ESCAPE_EXPRESSION + "%")
                .replace("_", ESCAPE_EXPRESSION + "_")
                .replace("[", ESCAPE_EXPRESSION + "[");

        // Escaped patterns are upper-cased, so "ab%" becomes "AB!%", while unescaped patterns keep
        // their case.
        return query.toUpperCase();
    }

}
