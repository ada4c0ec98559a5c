/*
 * Holds the fixed integer type IDs, 201 through 217, for the kinds of object the messaging
 * serialization writes. A descriptor hands one of them to its superclass constructor, as the
 * message descriptor does with MESSAGE.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

public class SerializationIds {

    /**
     * The private constructor means the class is only a holder for static members and is never
     * instantiated.
     */
    private SerializationIds() {

    }

    public static final int MESSAGE_DCS_OBJECT = 201;

    public static final int MESSAGE = 202;

    public static final int MESSAGE_KEY = 203;

    public static final int RECEIVERS = 204;

    public static final int RECEIVER = 205;

    public static final int ATTACHMENTS = 206;

    public static final int ATTACHMENT = 207;

    public static final int ARRAY_OF_CUSTOM_ATTRIBUTES = 208;

    public static final int CUSTOM_DATA_ENTRY = 209;

    public static final int ATTACHMENT_EXTENSION_POINT = 210;

    public static final int ARRAY_OF_COMPRESSION_TYPE_AND_ATTACHMENT_REFERENCE = 211;

    public static final int COMPRESSION_TYPE_AND_ATTACHMENT_REFERENCE = 212;

    public static final int MESSAGE_EXTENSION_POINT = 213;

    public static final int MESSAGE_EXTENSION_POINT_2 = 214;

    public static final int EXTERNAL_MESSAGE_ID_ENTRY = 215;

    public static final int ARRAY_OF_EXTERNAL_MESSAGE_IDS = 216;

    public static final int MESSAGE_EXTENSION_POINT_3 = 217;

    /**
     * Unlike the constants above, this is a mutable static counter that starts at zero and is
     * shared by every caller in the JVM.
     */
    public static int serializationCount = 0;
}
