package com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Internal change token, stores tokens for specific sub-types the internal API resolves.
 * The token values are stored as a JSON map from sub-type key to value.
 */
public class InternalChangeToken {

    /**
     * These keys are the JSON property names inside issued tokens. TokenConverter uses the same
     * literals, so the two classes must stay in step.
     */
    static final String POSITION_TOKEN_KEY = "POS";
    static final String MOUNTING_TOKEN_KEY = "MOU";
    static final String TRACK_TOKEN_KEY = "TRA";
    static final String EXPIRED_POS_KEY = "EXP";
    static final String UNKNOWN_POSITION_KEY = "UPO";

    public static final String INVALID_TOKEN = "Invalid Token";

    private final Map<String, Long> typeTokenMap = new HashMap<>();
    private final Gson gson = new Gson();
    /**
     * The anonymous TypeToken keeps the generic type, so Gson decodes values as Long rather than
     * as the Double it produces for a raw map.
     */
    private final Type mapType = new TypeToken<Map<String, Long>>() {
    }.getType();

    public static int guardCounter;

    /**
     * Used only by the factories and the String constructor, so a new instance starts with an
     * empty map.
     */
    private InternalChangeToken() {
    }

    /**
     * Factory method for a default (Value = 0), Position changetoken.
     *
     * @return New change token with all types set to 0.
     */
    public static InternalChangeToken createEmptyPositionToken() {
        // A position token carries only the POS, EXP and UPO keys, so the track and mounting
        // getters on it throw.
        InternalChangeToken changeToken = new InternalChangeToken();
        changeToken.setExpiredPosToken(0);
        changeToken.setPositionToken(0);
        changeToken.setUnknownPositionToken(0);
        return changeToken;
    }

    /**
     * Factory method for a default Track changetoken.
     *
     * @return New Empty token, all values set to 0.
     */
    public static InternalChangeToken createEmptyTrackToken() {
        // A track token carries only the TRA and MOU keys, so the position getters on it throw.
        InternalChangeToken changeToken = new InternalChangeToken();
        changeToken.setTrackToken(0);
        changeToken.setMountingToken(0);
        return changeToken;
    }

    /**
     * Factory method for a Track Changetoken
     *
     * @param trackToken    trackToken value.
     * @param mountingToken mountingToken value.
     * @return new changeToken with track values and mounting values set.
     */
    public static Token createTrackToken(long trackToken, long mountingToken) {
        InternalChangeToken changeToken = new InternalChangeToken();
        changeToken.setTrackToken(trackToken);
        changeToken.setMountingToken(mountingToken);
        return changeToken.toToken();
    }

    /**
     * Factory method for a Position Changetoken
     *
     * @param positionToken position token value
     * @param expPosToken   expired position token value
     * @param unknownToken  unknown position token value
     * @return new changeToken with position tokens
     */
    public static Token createPositionToken(long positionToken, long expPosToken, long unknownToken) {
        InternalChangeToken changeToken = new InternalChangeToken();
        changeToken.setPositionToken(positionToken);
        changeToken.setExpiredPosToken(expPosToken);
        changeToken.setUnknownPositionToken(unknownToken);
        return changeToken.toToken();
    }


    /**
     * Internal Change token
     *
     * @param token token object to be read.
     */
    public InternalChangeToken(Token token) {
        this(token.getValue());
    }

    /**
     * Internal ChangeToken
     *
     * @param tokenProperty Json String.
     * @throws IllegalArgumentException if typeTokenMap is null or Invalid json
     */
    public InternalChangeToken(String tokenProperty) {
        this();
        Map<String, Long> decodedTokens;
        try {
            // Malformed JSON, or values that are not numbers, surface as IllegalArgumentException
            // with INVALID_TOKEN, so callers handle a single exception type.
            decodedTokens = gson.fromJson(tokenProperty, mapType);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(INVALID_TOKEN);
        }

        // Gson returns null for a null or empty input string, so such tokens are rejected here
        // too.
        if (decodedTokens == null) {
            throw new IllegalArgumentException(INVALID_TOKEN);
        }

        // Keys other than the five constants are kept and written out again by toToken.
        typeTokenMap.putAll(decodedTokens);
    }

    /**
     * Set Track Token value.
     *
     * @param trackToken token value
     * @return self
     */
    public InternalChangeToken setTrackToken(long trackToken) {
        // Overwrites any earlier value and returns this, so calls can be chained.
        typeTokenMap.put(TRACK_TOKEN_KEY, trackToken);
        return this;
    }

    /**
     * Set Mounting Token value.
     *
     * @param tokenVal token value
     * @return self
     */
    public InternalChangeToken setMountingToken(long tokenVal) {
        typeTokenMap.put(MOUNTING_TOKEN_KEY, tokenVal);
        return this;
    }

    /**
     * Set position token value.
     *
     * @param tokenVal token value.
     * @return self
     */
    public InternalChangeToken setPositionToken(long tokenVal) {
        typeTokenMap.put(POSITION_TOKEN_KEY, tokenVal);
        return this;
    }

    /**
     * Set positionExpire token value.
     *
     * @param tokenVal token value
     * @return self
     */
    public InternalChangeToken setExpiredPosToken(long tokenVal) {
        typeTokenMap.put(EXPIRED_POS_KEY, tokenVal);
        return this;
    }

    /**
     * Set position unknown token value.
     *
     * @param tokenVal token value
     * @return self
     */
    public InternalChangeToken setUnknownPositionToken(long tokenVal) {
        typeTokenMap.put(UNKNOWN_POSITION_KEY, tokenVal);
        return this;
    }

    /**
     * Get track token. Throws IllegalArgumentException if not set before.
     *
     * @return trackToken value
     */
    public long getTrackToken() {
        // A key missing from the map makes this getter throw, rather than defaulting to 0.
        Long trackToken = typeTokenMap.get(TRACK_TOKEN_KEY);
        try {
            if (trackToken == null) {
                throw new IllegalArgumentException(INVALID_TOKEN);
            }
        } catch (JsonSyntaxException e) {
            throw e;
        }
        return trackToken;
    }

    /**
     * Get Mounting token. Throws IllegalArgumentException if not set before.
     *
     * @return mounting token.
     */
    public long getMountingToken() {
        Long trackToken = typeTokenMap.get(MOUNTING_TOKEN_KEY);
        try {
            if (trackToken == null) {
                throw new IllegalArgumentException(INVALID_TOKEN);
            }
        } catch (JsonSyntaxException e) {
            throw e;
        }
        return trackToken;
    }

    /**
     * Get Positon token. Throws IllegalArgumentException if token has not been set before.
     *
     * @return position token value.
     */
    public long getPositionToken() {
        Long trackToken = typeTokenMap.get(POSITION_TOKEN_KEY);
        try {
            if (trackToken == null) {
                throw new IllegalArgumentException(INVALID_TOKEN);
            }
        } catch (JsonSyntaxException e) {
            throw e;
        }
        return trackToken;
    }

    /**
     * Get Position expire token. Throws IllegalArgumentException if token has not been set before.
     *
     * @return position expire token value.
     */
    public long getExpiredPosToken() {
        Long trackToken = typeTokenMap.get(EXPIRED_POS_KEY);
        try {
            if (trackToken == null) {
                throw new IllegalArgumentException(INVALID_TOKEN);
            }
        } catch (JsonSyntaxException e) {
            throw e;
        }
        return trackToken;
    }

    /**
     * Get Unknown Positon token. Throws IllegalArgumentException if token has not been set before.
     *
     * @return Unknown position token value.
     */
    public long getUnknownPositionToken() {
        Long trackToken = typeTokenMap.get(UNKNOWN_POSITION_KEY);
        try {
            if (trackToken == null) {
                throw new IllegalArgumentException(INVALID_TOKEN);
            }
        } catch (JsonSyntaxException e) {
            throw e;
        }
        return trackToken;
    }

    public Token toToken() {
        // Writes every entry in the map, including unknown keys taken from parsed input. The
        // String constructor reads the result back.
        return new Token(gson.toJson(typeTokenMap, mapType));
    }
}
