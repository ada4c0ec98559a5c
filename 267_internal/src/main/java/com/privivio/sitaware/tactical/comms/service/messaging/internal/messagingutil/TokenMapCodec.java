package com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class used for string/mission id token mapping. If mission is null "key" is empty string.
 * String is built as following: <br>
 * <code>missionid1@token1&missionid2@tokenm</code>
 */
public class TokenMapCodec {

    /**
     * Create a basic token map containing only one mission token (empty string)
     *
     * @param token the token
     * @return the new map
     */
    public static HashMap<String, Long> createTokenMap(long token) {
        // Copied into a HashMap because singletonMap is immutable, and callers may add further
        // mission entries.
        return new HashMap<>(Collections.singletonMap("", token));
    }

    /**
     * Parser a string token to a token map
     *
     * @param token the string token
     * @return the parsed map
     */
    public static HashMap<String, Long> parseTokenMap(String token) {
        // An empty string yields {"" -> 0}, not an empty map. A null token throws
        // NullPointerException.
        if (token.isEmpty()) {
            return createTokenMap(0);
        } else {
            HashMap<String, Long> idTokenMap = new HashMap<>();

            // For example, "m1@5&@7" parses to {"m1" -> 5, "" -> 7}. An entry without "@" throws
            // ArrayIndexOutOfBoundsException, a non-numeric token throws NumberFormatException,
            // and a repeated key keeps the last value.
            String[] projectIdTokens = token.split("&");

            for (String idToken : projectIdTokens) {
                String[] entry = idToken.split("@");
                idTokenMap.put(entry[0], Long.parseLong(entry[1]));
            }
            return idTokenMap;
        }
    }

    /**
     * Formats a map to a string token.
     *
     * @param missionIdTokenMap the map
     * @return the string token.
     */
    public static String formatTokenMap(Map<String, Long> missionIdTokenMap) {
        // Entries follow the map's iteration order. A null key is written as "" and a null value
        // as 0, so {null -> null} becomes "@0". An empty map gives "", which parses back as {"" ->
        // 0}.
        StringBuilder projectIdToken = new StringBuilder();

        for (String key : missionIdTokenMap.keySet()) {
            if (projectIdToken.length() > 0) {
                projectIdToken.append("&");
            }
            Long value = missionIdTokenMap.get(key);
            projectIdToken
                    .append(key == null ? "" : key).append("@").append(value == null ? 0 : value);
        }
        return projectIdToken.toString();
    }

}
