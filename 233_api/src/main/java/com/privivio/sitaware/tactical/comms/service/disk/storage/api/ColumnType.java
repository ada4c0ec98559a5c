package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;

/**
 * Column field value types
 */
public enum ColumnType
{
    STRING, INTEGER, FLOAT, BYTES;

    /**
     * Convert storage value field type to column type.
     * @param fieldType storage value field type
     * @return matching column type
     */
    public static ColumnType convert(StorageFieldType fieldType) {
        // Only the scalar types map. Array field types reach the default and throw. A null
        // fieldType throws NullPointerException at the switch.
        switch (fieldType) {
            case STRING:
                return STRING;
            case INTEGER:
                return INTEGER;
            case FLOAT:
                return FLOAT;
            case BYTES:
               return BYTES;

            default: throw new IllegalStateException("Unexpected value: " + fieldType);
        }
    }
}
