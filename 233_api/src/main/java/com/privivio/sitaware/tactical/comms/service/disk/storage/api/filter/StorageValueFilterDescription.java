/*
 * Holds one comparison leaf of a filter tree: the field name, the comparison operator, the value
 * to compare against and an optional escape character. All four are fixed at construction under
 * the COMPARE filter type.
 */
package com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

/**
 * Filter description for a value
 */
public class StorageValueFilterDescription extends StorageFilterDescription {

    private final String fieldName;
    private final StorageCompareType operator;
    /**
     * May be null, for example when eq is called with a null value.
     */
    private final StorageValue value;

    /**
     * The utility's escaped like, beginsWith and endsWith helpers set this to "!"; its other
     * factories leave it null.
     */
    private final String escapeExpression;

    public StorageValueFilterDescription(String fieldName, StorageCompareType operator, StorageValue value, String escapeExpression) {
        super(StorageFilterType.COMPARE);
        this.fieldName = fieldName;
        this.operator = operator;
        this.value = value;
        this.escapeExpression = escapeExpression;
    }

    public String getFieldName() {
        return fieldName;
    }

    public StorageCompareType getOperator() {
        return operator;
    }

    public StorageValue getValue() {
        return value;
    }

    public String getEscapeExpression() {
        return escapeExpression;
    }
}
