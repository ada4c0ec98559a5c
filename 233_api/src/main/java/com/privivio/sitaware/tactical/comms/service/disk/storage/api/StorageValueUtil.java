package com.privivio.sitaware.tactical.comms.service.disk.storage.api;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageBytesValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFloatArrayValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFloatValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerArrayValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringArrayValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

/**
 * Util for super classes that getting values from a {@link StorageValue}.
 */
public class StorageValueUtil {

    /**
     * {@link String} value is returned from {@link StorageValue} object.
     *
     * @param value which is a {@link StorageStringValue} and its value will be returned
     *
     * @return string value from {@link StorageStringValue#getValue()}
     *
     * @throws IllegalArgumentException if {@link StorageValue} is not an instance of {@link StorageStringValue}
     */
    static String getString(StorageValue value) {
        // instanceof is false for null, so a null value also ends in IllegalArgumentException
        // rather than NullPointerException.
        if (value instanceof StorageStringValue) {
            return ((StorageStringValue) value).getValue();
        }
        throw new IllegalArgumentException("Not a string value");
    }

    /**
     * {@link Long} value is returned from {@link StorageValue} object.
     *
     * @param value which is a {@link StorageIntegerValue} and its value will be returned
     *
     * @return long value from {@link StorageIntegerValue#getValue()}
     *
     * @throws IllegalArgumentException if {@link StorageValue} is not an instance of {@link StorageIntegerValue}
     */
    static Long getLong(StorageValue value) {
        // Only a StorageIntegerValue qualifies; a StorageFloatValue holding a whole number is
        // still rejected, with no conversion between kinds.
        if (value instanceof StorageIntegerValue) {
            return ((StorageIntegerValue) value).getValue();
        }
        throw new IllegalArgumentException("Not an integer value");
    }

    /**
     * {@link Double} value is returned from {@link StorageValue} object.
     *
     * @param value which is a {@link StorageFloatValue} and its value will be returned
     *
     * @return double value from {@link StorageFloatValue#getValue()}
     *
     * @throws IllegalArgumentException if {@link StorageValue} is not an instance of {@link StorageFloatValue}
     */
    static Double getDouble(StorageValue value) {
        // Only a StorageFloatValue qualifies; a StorageIntegerValue is rejected rather than
        // widened.
        if (value instanceof StorageFloatValue) {
            return ((StorageFloatValue) value).getValue();
        }
        throw new IllegalArgumentException("Not a float value");
    }

    /**
     * Byte array is returned from {@link StorageValue} object.
     *
     * @param value is an instance of {@link StorageBytesValue} and its value will be returned
     *
     * @return byte array from {@link StorageBytesValue#getValue()}
     *
     * @throws IllegalArgumentException if {@link StorageValue} is not an instance of {@link StorageBytesValue}
     */
    static byte[] getBytes(StorageValue value) {
        // The array is passed on as the value object returns it; this method makes no copy.
        if (value instanceof StorageBytesValue) {
            return ((StorageBytesValue) value).getValue();
        }
        throw new IllegalArgumentException("Not a byte array");
    }

    /**
     * String array is returned from {@link StorageValue} object.
     *
     * @param value is an instance of {@link StorageStringArrayValue} and its value will be returned
     *
     * @return string array from {@link StorageStringArrayValue#getValue()}
     *
     * @throws IllegalArgumentException if {@link StorageValue} is not an instance of {@link StorageStringArrayValue}
     */
    static String[] getStringArray(StorageValue value) {
        // A single StorageStringValue is not wrapped into an array; it is rejected like any other
        // kind.
        if (value instanceof StorageStringArrayValue) {
            return ((StorageStringArrayValue) value).getValue();
        }
        throw new IllegalArgumentException("Not a string array");
    }

    /**
     * Long array is returned from {@link StorageValue} object.
     *
     * @param value is an instance of {@link StorageIntegerArrayValue} and its value will be returned
     *
     * @return long array from {@link StorageIntegerArrayValue#getValue()}
     *
     * @throws IllegalArgumentException if {@link StorageValue} is not an instance of {@link StorageIntegerArrayValue}
     */
    static Long[] getLongArray(StorageValue value) {
        // Scalar and array kinds never mix: a StorageIntegerValue passed here is rejected.
        if (value instanceof StorageIntegerArrayValue) {
            return ((StorageIntegerArrayValue) value).getValue();
        }
        throw new IllegalArgumentException("Not an integer array");
    }

    /**
     * Double array is returned from {@link StorageValue} object.
     *
     * @param value is an instance of {@link StorageFloatArrayValue} and its value will be returned
     *
     * @return double array from {@link StorageFloatArrayValue#getValue()}
     *
     * @throws IllegalArgumentException if {@link StorageValue} is not an instance of {@link StorageFloatArrayValue}
     */
    static Double[] getDoubleArray(StorageValue value) {
        // As with the other getters, the subclass check is the only rule, and a null value is
        // rejected too.
        if (value instanceof StorageFloatArrayValue) {
            return ((StorageFloatArrayValue) value).getValue();
        }
        throw new IllegalArgumentException("Not an integer array");
    }

}
