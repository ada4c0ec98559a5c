package com.privivio.sitaware.framework.utility.externalizer;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.IOException;
import java.io.ObjectInput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper methods for SDK users when implementing an Externalizer to allow for the correct reading of
 * null values and arrays.
 */
@JapiAnnotations.SDKUsersImplement
public class  ExternalizerReadHelper {

    private static final int INITIAL_BUFFER_SIZE = 8192;

    /**
     * Reads the flag written by ExternalizerWriteHelper.markExistens. False means the value was
     * written as null and nothing else follows for it.
     */
    public static boolean readExistens(ObjectInput objectInput) throws IOException {
        return objectInput.readBoolean();
    }

    private static int readLength(ObjectInput objectInput) throws IOException {
        int length = objectInput.readInt();
        // Negative lengths are rejected here, rather than producing an empty result or a
        // NegativeArraySizeException later.
        if (length < 0) {
            throw new IOException("Invalid negative length: " + length);
        }
        return length;
    }

    /**
     * Method for reading a string string map from the object input.
     *
     * @return a string string map or null
     * @throws java.io.IOException
     */
    public static Map<String, String> readStringStringMap(ObjectInput objectInput) throws IOException {
        if (readExistens(objectInput)) {
            Map<String, String> customAttributeMap = new HashMap<>();
            // Read with readInt, not readLength, so a negative size yields an empty map. A
            // repeated key keeps the last value read.
            int mapSize = objectInput.readInt();
            for (int i = 0; i < mapSize; i++) {
                customAttributeMap.put(objectInput.readUTF(), objectInput.readUTF());
            }
            return customAttributeMap;
        } else {
            return null;
        }
    }

    /**
     * Method for reading an string array from the object input.
     *
     * @return a string array or null
     * @throws java.io.IOException
     */
    public static String[] readStringArray(ObjectInput objectInput) throws IOException {
        if (readExistens(objectInput)) {
            int length = readLength(objectInput);
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                strings.add(objectInput.readUTF());
            }
            return strings.toArray(new String[0]);
        } else {
            return null;
        }
    }

    /**
     * Method for reading an byte array from the object input. The method reads a byte array
     * length long from the object input, reading repeatedly until all bytes are read.
     *
     * @return a byte array or null
     * @throws java.io.IOException
     */
    public static byte[] readByteArray(ObjectInput objectInput) throws IOException {
        if (readExistens(objectInput)) {
            int length = readLength(objectInput);
            // The buffer starts at no more than INITIAL_BUFFER_SIZE and doubles only as data
            // arrives, so a huge length from corrupt input is not allocated up front. Growth is
            // capped at length, so the returned array holds exactly length bytes: for 20000 the
            // sizes are 8192, 16384, 20000.
            byte[] bytes = new byte[Math.min(length, INITIAL_BUFFER_SIZE)];

            int numberOfBytesReadTotal = 0;
            int numberOfBytesRead;
            // read may return fewer bytes than requested, so this loops until length bytes are in.
            // A length of 0 skips the loop and returns an empty array.
            while(numberOfBytesReadTotal < length) {
                if (numberOfBytesReadTotal == bytes.length) {
                    bytes = Arrays.copyOf(bytes, (int) Math.min((long) length, 2L * bytes.length));
                }
                numberOfBytesRead = objectInput.read(bytes, numberOfBytesReadTotal, bytes.length - numberOfBytesReadTotal);
                //Check if EOF is reached
                if(numberOfBytesRead == -1) {
                    throw new IOException("EOF reached premature");
                }
                numberOfBytesReadTotal += numberOfBytesRead;
            }
            return bytes;

        } else {
            return null;
        }
    }

    /**
     * Method for reading a UTF string from the object input.
     *
     * @return a UTF string or null
     * @throws java.io.IOException
     */
    public static String readUTF(ObjectInput objectInput) throws IOException {
        if (readExistens(objectInput)) {
            return objectInput.readUTF();
        } else {
            return null;
        }
    }

    /**
     * Method for reading an integer array from the object input.
     *
     * @return a Integer array or null
     * @throws java.io.IOException
     */
    public static Integer[] readIntegerArray(ObjectInput objectInput) throws IOException {
        if (readExistens(objectInput)) {
            int size = readLength(objectInput);
            List<Integer> ints = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Each element carries its own existence flag, so null elements round-trip.
                if(readExistens(objectInput)) {
                    ints.add(objectInput.readInt());
                } else {
                    ints.add(null);
                }
            }
            return ints.toArray(new Integer[0]);
        } else {
            return null;
        }
    }

    /**
     * Method for reading an long array from the object input.
     *
     * @return a Long array or null
     * @throws java.io.IOException
     */
    public static Long[] readLongArray(ObjectInput objectInput) throws IOException {
        if (readExistens(objectInput)) {
            int size = readLength(objectInput);
            List<Long> longs = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                if(readExistens(objectInput)) {
                    longs.add(objectInput.readLong());
                } else {
                    longs.add(null);
                }
            }
            return longs.toArray(new Long[0]);
        } else {
            return null;
        }
    }

    /**
     * Method for reading a short byte array map from the object input.
     *
     * @return a short byte array map or null
     * @throws java.io.IOException
     */
    public static Map<Short, byte[]> readShortByteArrayMap(ObjectInput objectInput) throws IOException {
        if (readExistens(objectInput)) {
            Map<Short, byte[]> map = new HashMap<>();
            // As in readStringStringMap, a negative size gives an empty map. Values may be null
            // because readByteArray reads its own flag.
            int size = objectInput.readInt();
            for (int i = 0; i < size; i++) {
                short key = objectInput.readShort();
                byte[] value = readByteArray(objectInput);
                map.put(key, value);
            }
            return map;
        } else {
            return null;
        }
    }
}
