/*
 * Holds a set of change tokens as a JSON object of string keys to string values. The track token
 * is stored under "TRACK", and each mission's position token under that MissionId's name(). A
 * getter for a key that is absent returns a freshly created empty token from InternalChangeToken.
 * toJson produces text that the String constructor reads back into the same map.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.InternalChangeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class SoapToken {

    private static final String TRACK_TOKEN_NAME = "TRACK";

    private final Gson gson = new Gson();
    private final Map<String, String> tokenMap = new HashMap<>();
    private final Type mapType = new TypeToken<Map<String, String>>() {
    }.getType();

    private SoapToken() {}

    static SoapToken createEmptySoapToken() {
        return new SoapToken();
    }

    /**
     * Rejects JSON that does not parse as a string map, and input that parses to null. Both cases
     * throw IllegalArgumentException with the same message.
     */
    @SuppressWarnings("unchecked")
    SoapToken(String jsonValue) {
        this();
        Map<String, String> tokenValuesMap;

        try {
            tokenValuesMap = gson.fromJson(jsonValue, mapType);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException("Invalid Token");
        }

        if (tokenValuesMap == null) {
            throw new IllegalArgumentException("Invalid Token");
        }

        tokenMap.putAll(tokenValuesMap);
    }

    String getTrackToken() {
        if (tokenMap.containsKey(TRACK_TOKEN_NAME)) {
            return tokenMap.get(TRACK_TOKEN_NAME);
        }

        return InternalChangeToken.createEmptyTrackToken().toToken().getValue();
    }

    /**
     * The key is the mission's name(), so the mission passed here must match the one given to
     * setPositionToken.
     */
    String getPositionToken(MissionId missionId) {
        if (tokenMap.containsKey(missionId.name())) {
            return tokenMap.get(missionId.name());
        }

        return InternalChangeToken.createEmptyPositionToken().toToken().getValue();
    }

    void setTrackToken(String token) {
        tokenMap.put(TRACK_TOKEN_NAME, token);
    }

    void setPositionToken(String token, MissionId missionId) {
        tokenMap.put(missionId.name(), token);
    }

    String toJson() {
        return gson.toJson(tokenMap, mapType);
    }
}
