/*
 * Evaluates filters in memory against objects of any type, built as trees whose NOT, AND and OR
 * nodes wrap other filters and whose leaves are value filters. A value filter reads a field from
 * the object through the first custom field mapper that knows the field name, then compares it
 * with a fixed filter value by the chosen operator. Nulls are settled before any comparison;
 * otherwise the two field types must match or IllegalArgumentException is thrown, except that
 * CONTAINS_ANY also pairs a scalar with an array of its element type. AND and OR call every child,
 * with no short-circuit.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.CustomFieldMapper;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCompareType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Abstract storage filter.
 *
 */
public abstract class StorageFilterImpl<ObjectType> implements StorageFilter<ObjectType> {
    /**
     * Message thrown for operators and field types that have no in-memory comparison, such as
     * ordering BYTES or array values.
     */
    private static final String NOT_SUPPORTED = "Not supported";
    /**
     * Message thrown when the two values' field types cannot be compared with each other.
     */
    private static final String WRONG_TYPE = "Not matching types";
    /**
     * Returns true to include the object; subclasses below combine other filters or compare one
     * field against a fixed value.
     */
    @Override
    public abstract boolean apply(ObjectType dcsObject);

    /**
     * Implementation of the NOT Filter.
     */
    static public class StorageNotFilterImpl<ObjectType> extends StorageFilterImpl<ObjectType> {
        private final StorageFilterImpl<ObjectType> filter;

        /**
         * The wrapped filter is not checked here; a null one fails only once apply is called.
         */
        public StorageNotFilterImpl(StorageFilterImpl<ObjectType> filter) {
            this.filter = filter;
        }

        @Override
        public boolean apply(ObjectType objectType) {
            // Inverts whatever the wrapped filter returns, including the false a value filter
            // gives on null values, so NOT of EQUAL 5 on an object whose field is missing yields
            // true.
            return !filter.apply(objectType);
        }
    }

    /**
     * Implementation of AND filter
     */
    static public class StorageAndFilterImpl<ObjectType> extends StorageFilterImpl<ObjectType> {
        /**
         * Child filters; an empty collection makes every object pass, because the result starts as
         * true.
         */
        private final Collection<StorageFilterImpl<ObjectType>> filters;

        public StorageAndFilterImpl(Collection<StorageFilterImpl<ObjectType>> filters) {
            this.filters = filters;
        }

        @Override
        public boolean apply(ObjectType objectType) {
            boolean result = true;

            for (StorageFilterImpl<ObjectType> filter: filters) {
                // The non-short-circuit & calls every child even after one has failed, so children
                // giving true, false, true take three calls and produce false; an exception from
                // any child propagates.
                result = result & filter.apply(objectType);
            }

            return result;
        }
    }

    /**
     * Implementation of OR filter
     */
    static public class StorageOrFilterImpl<ObjectType> extends StorageFilterImpl<ObjectType> {

        private final Collection<StorageFilterImpl<ObjectType>> filters;

        public StorageOrFilterImpl(Collection<StorageFilterImpl<ObjectType>> filters) {
            this.filters = filters;
        }


        @Override
        public boolean apply(ObjectType dcsObject) {
            // Starts false, so an OR with no children rejects every object.
            boolean result = false;

            for (StorageFilterImpl<ObjectType> filter: filters) {
                // The | operator likewise keeps calling later children after a match, so their
                // exceptions still surface.
                result = result | filter.apply(dcsObject);
            }

            return result;
        }
    }

    /**
     * Implementation of value filter.
     * Filters on table value
     */
    static public class StorageValueFilterImpl<ObjectType> extends StorageFilterImpl<ObjectType> {
        /**
         * Mappers that resolve the field name to a getter; the list is a new copy, so later
         * changes to the caller's collection have no effect.
         */
        private final List<CustomFieldMapper<ObjectType>> customFieldMapperList;
        private final String fieldName;
        private final StorageValue filterValue;
        private final StorageCompareType operator;

        /**
         * Operator, field name and filter value stay fixed; the object's own value is fetched
         * afresh on every apply.
         */
        public StorageValueFilterImpl(String fieldName, StorageCompareType operator, StorageValue filterValue, Collection<CustomFieldMapper<ObjectType>> customFieldMappers) {
            this.fieldName = fieldName;
            this.operator = operator;
            this.filterValue = filterValue;
            this.customFieldMapperList = new ArrayList<>();
            // A null mapper collection leaves the list empty, so every object's value resolves to
            // null.
            if (customFieldMappers != null) {
                this.customFieldMapperList.addAll(customFieldMappers);
            }

        }

        @Override
        public boolean apply(ObjectType object) {
            StorageValue value = getStorageValue(object);
            // Nulls are settled before the operator switch, so the compare methods never see one:
            // only EQUAL with both sides null matches, and every other operator, or EQUAL with one
            // side null, returns false.
            if (isNullValue(filterValue) || isNullValue(value)) {
                return nullCompare(value);
            }

            switch (operator) {
                case EQUAL:
                    return applyEqualFilter(value);
                case LESS_THAN:
                    return applyLessThanFilter(value);
                case LESS_THAN_EQUAL:
                    return applyLessThanOrEqualFilter(value);
                case GREATER_THAN:
                    return applyGreaterThanFilter(value);
                case GREATER_THAN_EQUAL:
                    return applyGreaterThanOrEqualFilter(value);
                case CONTAINS_ANY:
                    return applyContainsAnyFilter(value);
                // Any operator without a case here has no in-memory implementation.
                default:
                    throw new IllegalArgumentException(NOT_SUPPORTED);
            }
        }

        /**
         * Example: EQUAL with a null filter value matches objects whose field is missing, while
         * GREATER_THAN with either side null never matches.
         */
        private boolean nullCompare(StorageValue value) {
            if (operator == StorageCompareType.EQUAL) {
                return isNullValue(filterValue) && isNullValue(value);
            }
            return false;
        }

        /**
         * A missing StorageValue and one wrapping null are treated alike.
         */
        private boolean isNullValue(StorageValue v) {
            return v == null || v.getValue() == null;
        }

        /**
         * Mappers are tried in list order and the first that returns a custom field for the name
         * wins; if none does, the value is null and the null rules in apply decide.
         */
        private StorageValue getStorageValue(ObjectType objectType) {
            StorageCustomField<ObjectType> storageCustomField = null;
            for (CustomFieldMapper<ObjectType> customFieldMapper : customFieldMapperList) {
                storageCustomField = customFieldMapper.getStorageCustomField(fieldName);
                if (storageCustomField != null) {
                    break;
                }
            }
            return storageCustomField != null ? storageCustomField.getFieldValue(objectType) : null;
        }

        /**
         * Types must match exactly, so an INTEGER value against a FLOAT filter throws rather than
         * converting; array types are equal only with the same length and the same elements in the
         * same order.
         */
        private boolean applyEqualFilter(StorageValue value) {
            if (value.getFieldType() == filterValue.getFieldType()) {
                switch (value.getFieldType()) {
                    case STRING:
                        return StorageValueUtil.getString(value).equals(StorageValueUtil.getString(filterValue));
                    case INTEGER:
                        return StorageValueUtil.getLong(value).equals(StorageValueUtil.getLong(filterValue));
                    case FLOAT:
                        return StorageValueUtil.getDouble(value).equals(StorageValueUtil.getDouble(filterValue));
                    case BYTES:
                        return Arrays.equals(StorageValueUtil.getBytes(value), StorageValueUtil.getBytes(filterValue));
                    case STRING_ARRAY:
                        return Arrays.equals(StorageValueUtil.getStringArray(value), StorageValueUtil.getStringArray(filterValue));
                    case INTEGER_ARRAY:
                        return Arrays.equals(StorageValueUtil.getLongArray(value), StorageValueUtil.getLongArray(filterValue));
                    case FLOAT_ARRAY:
                        return Arrays.equals(StorageValueUtil.getDoubleArray(value), StorageValueUtil.getDoubleArray(filterValue));
                    default:
                        throw new IllegalArgumentException(NOT_SUPPORTED);
                }
            } else {
                throw new IllegalArgumentException(WRONG_TYPE);
            }
        }

        /**
         * Ordering uses each value's compareTo with the object's value on the left, so strings
         * compare lexicographically and case-sensitively; for INTEGER, 5 against filter 7 gives
         * true and 7 against 7 gives false.
         */
        private boolean applyLessThanFilter(StorageValue value) {
            if (value.getFieldType() == filterValue.getFieldType()) {
                switch (value.getFieldType()) {
                    case STRING:
                        return StorageValueUtil.getString(value).compareTo(StorageValueUtil.getString(filterValue)) < 0;
                    case INTEGER:
                        return StorageValueUtil.getLong(value).compareTo(StorageValueUtil.getLong(filterValue)) < 0;
                    case FLOAT:
                        return StorageValueUtil.getDouble(value).compareTo(StorageValueUtil.getDouble(filterValue)) < 0;
                    default:
                        throw new IllegalArgumentException(NOT_SUPPORTED);
                }
            } else {
                throw new IllegalArgumentException(WRONG_TYPE);
            }
        }

        /**
         * Same as less-than but includes equality, so 7 against 7 gives true.
         */
        private boolean applyLessThanOrEqualFilter(StorageValue value) {
            if (value.getFieldType() == filterValue.getFieldType()) {
                switch (value.getFieldType()) {
                    case STRING:
                        return StorageValueUtil.getString(value).compareTo(StorageValueUtil.getString(filterValue)) <= 0;
                    case INTEGER:
                        return StorageValueUtil.getLong(value).compareTo(StorageValueUtil.getLong(filterValue)) <= 0;
                    case FLOAT:
                        return StorageValueUtil.getDouble(value).compareTo(StorageValueUtil.getDouble(filterValue)) <= 0;
                    default:
                        throw new IllegalArgumentException(NOT_SUPPORTED);
                }
            } else {
                throw new IllegalArgumentException(WRONG_TYPE);
            }

        }

        /**
         * With filter 10, an INTEGER value of 11 matches and 10 does not.
         */
        private boolean applyGreaterThanFilter(StorageValue value) {
            if (value.getFieldType() == filterValue.getFieldType()) {
                switch (value.getFieldType()) {
                    case STRING:
                        return StorageValueUtil.getString(value).compareTo(StorageValueUtil.getString(filterValue)) > 0;
                    case INTEGER:
                        return StorageValueUtil.getLong(value).compareTo(StorageValueUtil.getLong(filterValue)) > 0;
                    case FLOAT:
                        return StorageValueUtil.getDouble(value).compareTo(StorageValueUtil.getDouble(filterValue)) > 0;
                    default:
                        throw new IllegalArgumentException(NOT_SUPPORTED);
                }
            } else {
                throw new IllegalArgumentException(WRONG_TYPE);
            }
        }

        /**
         * With filter 10, both 10 and 11 match.
         */
        private boolean applyGreaterThanOrEqualFilter(StorageValue value) {
            if (value.getFieldType() == filterValue.getFieldType()) {
                switch (value.getFieldType()) {
                    case STRING:
                        return StorageValueUtil.getString(value).compareTo(StorageValueUtil.getString(filterValue)) >= 0;
                    case INTEGER:
                        return StorageValueUtil.getLong(value).compareTo(StorageValueUtil.getLong(filterValue)) >= 0;
                    case FLOAT:
                        return StorageValueUtil.getDouble(value).compareTo(StorageValueUtil.getDouble(filterValue)) >= 0;
                    default:
                        throw new IllegalArgumentException(NOT_SUPPORTED);
                }
            } else {
                throw new IllegalArgumentException(WRONG_TYPE);
            }
        }

        /**
         * Called only from CONTAINS_ANY for scalar field values: a filter of the same scalar type
         * means plain equality, and an array filter of the matching element type means membership,
         * so INTEGER 3 against INTEGER_ARRAY [1, 3] matches. Other pairings, such as STRING
         * against INTEGER_ARRAY, throw.
         */
        private boolean applyInFilter(StorageValue value) {

            switch (value.getFieldType()) {
                case STRING:
                    switch (filterValue.getFieldType()) {
                        case STRING:
                            return StorageValueUtil.getString(value).equals(StorageValueUtil.getString(filterValue));
                        case STRING_ARRAY:
                            return  ArrayUtils.contains(StorageValueUtil.getStringArray(filterValue), StorageValueUtil.getString(value));
                        default:
                            throw new IllegalArgumentException(WRONG_TYPE);
                    }
                case INTEGER:
                    switch (filterValue.getFieldType()) {
                        case INTEGER:
                            return StorageValueUtil.getLong(value).equals(StorageValueUtil.getLong(filterValue));
                        case INTEGER_ARRAY:
                            return  ArrayUtils.contains(StorageValueUtil.getLongArray(filterValue), StorageValueUtil.getLong(value));
                        default:
                            throw new IllegalArgumentException(WRONG_TYPE);
                    }
                case FLOAT:
                    switch (filterValue.getFieldType()) {
                        case FLOAT:
                            return StorageValueUtil.getDouble(value).equals(StorageValueUtil.getDouble(filterValue));
                        case FLOAT_ARRAY:
                            return  ArrayUtils.contains(StorageValueUtil.getDoubleArray(filterValue), StorageValueUtil.getDouble(value));
                        default:
                            throw new IllegalArgumentException(WRONG_TYPE);
                    }
                default:
                    throw new IllegalArgumentException(NOT_SUPPORTED);
            }
        }

        /**
         * Works in both directions: a scalar field is sought in the filter value, while an array
         * field is checked for a scalar filter value or for any element shared with an array
         * filter. BYTES fields reach the default and throw.
         */
        private boolean applyContainsAnyFilter(StorageValue value)
        {
            switch (value.getFieldType())
            {
                case STRING:
                case INTEGER:
                case FLOAT:
                    return applyInFilter(value);
                case STRING_ARRAY:
                    switch (filterValue.getFieldType())
                    {
                        case STRING:
                            // A field of ["a", "b"] with a filter of "b" matches.
                            return ArrayUtils.contains(StorageValueUtil.getStringArray(value), StorageValueUtil.getString(filterValue));
                        case STRING_ARRAY:
                            // Matches when the arrays share any element: field ["a", "b"] against
                            // filter ["c", "b"] matches on "b", and an empty array on either side
                            // gives false.
                            return containsAny(StorageValueUtil.getStringArray(filterValue), StorageValueUtil.getStringArray(value));
                        default:
                            throw new IllegalArgumentException(WRONG_TYPE);
                    }
                case INTEGER_ARRAY:
                    switch (filterValue.getFieldType())
                    {
                        case INTEGER:
                            return ArrayUtils.contains(StorageValueUtil.getLongArray(value), StorageValueUtil.getLong(filterValue));
                        case INTEGER_ARRAY:
                            return containsAny(StorageValueUtil.getLongArray(filterValue), StorageValueUtil.getLongArray(value));
                        default:
                            throw new IllegalArgumentException(WRONG_TYPE);
                    }
                case FLOAT_ARRAY:
                    switch (filterValue.getFieldType())
                    {
                        case FLOAT:
                            return ArrayUtils.contains(StorageValueUtil.getDoubleArray(value), StorageValueUtil.getDouble(filterValue));
                        case FLOAT_ARRAY:
                            return containsAny(StorageValueUtil.getDoubleArray(filterValue), StorageValueUtil.getDoubleArray(value));
                        default:
                            throw new IllegalArgumentException(WRONG_TYPE);
                    }
                default:
                    throw new IllegalArgumentException(NOT_SUPPORTED);
            }
        }

        /**
         * Stops at the first element of array2 found in array1, so the worst case checks every
         * pair; ArrayUtils.contains matches elements by equals and also finds null entries.
         */
        private <T> boolean containsAny(T[] array1, T[] array2) {
            for (T v : array2) {
                if (ArrayUtils.contains(array1, v)) {
                    return true;
                }
            }
            return false;
        }
    }
}
