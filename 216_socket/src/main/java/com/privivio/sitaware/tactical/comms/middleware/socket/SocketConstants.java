/*
 * Defines the smallest and largest payload sizes, in bytes, as shared public constants.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Constants for use by the socket.
 */
@JapiAnnotations.SDKUsersImplement
public class SocketConstants {

    public static final int MIN_PAYLOAD_SIZE_BYTES = 128;
    /**
     * 65535 is 2^16 - 1, the largest value an unsigned 16-bit number can hold.
     */
    public static final int MAX_PAYLOAD_SIZE_BYTES = 65535;
}
