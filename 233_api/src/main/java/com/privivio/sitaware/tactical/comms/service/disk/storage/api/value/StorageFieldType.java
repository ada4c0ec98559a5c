package com.privivio.sitaware.tactical.comms.service.disk.storage.api.value;

/**
 * This type defines the different field types a storage value can have.
 *
 */
public enum StorageFieldType
{
    /**
     * INTEGER and FLOAT values are held as Long and Double, not int and float.
     */
    STRING,
    INTEGER,
    FLOAT,
    BYTES,
    STRING_ARRAY,
    INTEGER_ARRAY,
    FLOAT_ARRAY,
    ;
}
