package com.privivio.sitaware.framework.utility.externalizer;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.IOException;
import java.io.ObjectOutput;
import java.util.Map;

/**
 * Helper methods for SDK users when implementing an Externalizer to allow for the correct writing of
 * null values and arrays.
 */
@JapiAnnotations.SDKUsersImplement
public class ExternalizerWriteHelper {
    /**
     * Writes the flag that ExternalizerReadHelper.readExistens expects and returns it, so callers
     * write the payload only for non-null values.
     */
    public static boolean markExistens(ObjectOutput objectOutput, Object object) throws IOException {
        objectOutput.writeBoolean(object != null);
        return object != null;
    }

    /**
     * Method for writing an string array to an object output.
     *
     * @throws java.io.IOException
     */
    public static void writeStringArray(ObjectOutput objectOutput, String[] strings) throws IOException {
        if (markExistens(objectOutput, strings)) {
            objectOutput.writeInt(strings.length);
            // Elements carry no existence flag, so every element must be non-null. The reader
            // expects exactly length UTF entries.
            for (String string : strings) {
                objectOutput.writeUTF(string);
            }
        }
    }

    /**
     * Method for writing a string string map to an object output.
     *
     * @throws java.io.IOException
     */
    public static void writeStringStringMap(ObjectOutput objectOutput, Map<String, String> stringStringMap) throws IOException {
        if (markExistens(objectOutput, stringStringMap)) {
            objectOutput.writeInt(stringStringMap.size());
            // Entries are written in the map's iteration order, and the reader builds a HashMap,
            // so order is not kept. Keys and values have no flags and must be non-null.
            for (String key : stringStringMap.keySet()) {
                objectOutput.writeUTF(key);
                objectOutput.writeUTF(stringStringMap.get(key));
            }
        }
    }

    /**
     * Method for writing an byte array to an object output.
     *
     * @throws java.io.IOException
     */
    public static void writeByteArray(ObjectOutput objectOutput, byte[] bytes) throws IOException {
        if (markExistens(objectOutput, bytes)) {
            objectOutput.writeInt(bytes.length);
            // The raw bytes follow the length with no further framing. readByteArray loops until
            // it has read exactly this many.
            objectOutput.write(bytes);
        }
    }

    /**
     * Method for writing a UTF string to an object output.
     *
     * @throws java.io.IOException
     */
    public static void writeUTF(ObjectOutput objectOutput, String string) throws IOException {
        if (markExistens(objectOutput, string)) {
            // writeUTF limits the encoded string to 65535 bytes and throws UTFDataFormatException
            // beyond that.
            objectOutput.writeUTF(string);
        }
    }

    /**
     * Method for writing an integer array to an object output.
     *
     * @throws java.io.IOException
     */
    public static void writeIntegerArray(ObjectOutput objectOutput, Integer[] ints) throws IOException {
        if (markExistens(objectOutput, ints)) {
            objectOutput.writeInt(ints.length);
            for (Integer integer : ints) {
                // The per-element flag matches readIntegerArray, so nulls survive. Without it,
                // writeInt would unbox a null.
                if (markExistens(objectOutput, integer)) {
                    objectOutput.writeInt(integer);
                }
            }
        }
    }

    /**
     * Method for writing an long array to an object output.
     *
     * @throws java.io.IOException
     */
    public static void writeLongArray(ObjectOutput objectOutput, Long[] longs) throws IOException {
        if (markExistens(objectOutput, longs)) {
            objectOutput.writeInt(longs.length);
            for (Long _long : longs) {
                if (markExistens(objectOutput, _long)) {
                    objectOutput.writeLong(_long);
                }
            }
        }
    }

    /**
     * Method for writing a short byte array map to an object output.
     *
     * @throws java.io.IOException
     */
    public static void writeShortByteArrayMap(ObjectOutput objectOutput, Map<Short, byte[]> shortByteArrayMap) throws IOException {
        if (markExistens(objectOutput, shortByteArrayMap)) {
            objectOutput.writeInt(shortByteArrayMap.size());
            for (Map.Entry<Short, byte[]> entry : shortByteArrayMap.entrySet()) {
                // Keys must be non-null. Values may be null because writeByteArray flags them.
                objectOutput.writeShort(entry.getKey().shortValue());
                writeByteArray(objectOutput, entry.getValue());
            }
        }
    }
}
