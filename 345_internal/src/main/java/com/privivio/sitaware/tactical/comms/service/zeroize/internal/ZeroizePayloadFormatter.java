/*
 * Builds one readable string from a collection of zeroize payloads: a count line, then one
 * brace-wrapped entry per payload with its data type, missions and timestamp.
 */
package com.privivio.sitaware.tactical.comms.service.zeroize.internal;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.zeroize.internal.a.ZeroizePayload;

import java.util.Arrays;
import java.util.Collection;

/**
 * Formatter for zeroize payloads.
 */
public class ZeroizePayloadFormatter {

    /**
     * Only the static format method is meant to be used.
     */
    private ZeroizePayloadFormatter() {
    }

    /**
     * Format the zeroize payloads.
     *
     * @param zeroizePayloads to format
     * @return formatted string
     */
    public static String format(Collection<ZeroizePayload> zeroizePayloads) {
        StringBuilder stringBuilder = new StringBuilder();
        // An empty collection yields just "Number of payloads: 0" and a newline.
        stringBuilder.append("Number of payloads: ").append(zeroizePayloads.size());
        stringBuilder.append("\n");
        for (ZeroizePayload zeroizePayload : zeroizePayloads) {
            stringBuilder.append("{");
            // The fields are appended with no separator, for example "{Data Type: FFTMissions:
            // [A]Zeroize Timestamp: 1000} ".
            stringBuilder.append("Data Type: ").append(zeroizePayload.getDataType());
            // getMissions creates an empty list when none is set, so such a payload prints [].
            stringBuilder.append("Missions: ").append(Arrays.toString(zeroizePayload.getMissions().toArray(new MissionId[] {})));
            stringBuilder.append("Zeroize Timestamp: ").append(zeroizePayload.getZeroizeTimestamp());
            stringBuilder.append("} ");
        }

        return stringBuilder.toString();
    }
}
