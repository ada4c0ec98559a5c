package com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;

import java.util.HashMap;
import java.util.Map;

/**
 * Class method responsible for converting change tokens.
 * Provides static methods for transformation of internal API
 * change tokens to higher-level API change tokens.
 */
public class TokenConverter {
    /**
     * Gson instances are thread-safe, so one static instance serves all calls.
     */
    private static final Gson gson = new Gson();

    private TokenConverter() {
    }

    /**
     * These literals match the keys in InternalChangeToken, and tokens written by one class are
     * read by the other.
     */
    private final static String POS_TOKEN_KEY = "POS";
    private final static String MOUNTING_TOKEN_KEY = "MOU";
    private final static String TRACK_TOKEN_KEY = "TRA";

    /**
     * Adds a value under the given key to the given token
     */
    private static Token addTokenValue(Token targetToken, String tokenKey, long tokenValue) {
        // With a raw HashMap, Gson decodes numbers as Double despite the declared Long type. A
        // null or empty token value makes fromJson return null, and put then throws
        // NullPointerException.
        Map<String, Long> decodedTokens = gson.fromJson(targetToken.getValue(), HashMap.class);
        decodedTokens.put(tokenKey, tokenValue);
        return new Token(gson.toJson(decodedTokens));
    }

    /**
     * Extracts specific token value from the given token
     */
    private static long getTokenValue(Token changeToken, String tokenKey) {
        try {
            // An empty value is read as the zero token, so every key yields 0. A null value is not
            // replaced and is rejected below.
            if (changeToken.getValue() != null && changeToken.getValue().isEmpty()) {
                changeToken = createZeroToken();
            }
        } catch (JsonSyntaxException e) {
            throw e;
        }

        Map<String, Object> decodedTokens;

        try {
            decodedTokens = gson.fromJson(changeToken.getValue(), HashMap.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(InternalChangeToken.INVALID_TOKEN);
        }

        if (decodedTokens == null) {
            throw new IllegalArgumentException(InternalChangeToken.INVALID_TOKEN);
        } else {
            try {
                // The raw map holds numbers as Double, hence the cast; a non-numeric value throws
                // ClassCastException. Values above 2^53 lose precision, for example
                // 9007199254740993 reads back as 9007199254740992.
                Double extractedTokenValue = (Double) decodedTokens.get(tokenKey);
                if (extractedTokenValue == null) {
                    throw new IllegalArgumentException(InternalChangeToken.INVALID_TOKEN);
                } else {
                    // longValue truncates any fraction, so 2.9 becomes 2.
                    return extractedTokenValue.longValue();
                }
            } catch (JsonSyntaxException e) {
                throw e;
            }
        }
    }

    /**
     * Extracts position token value from the given token
     */
    public static long getPositionTokenValue(Token changeToken) {
        return getTokenValue(changeToken, POS_TOKEN_KEY);
    }

    /**
     * Extracts mounting token value from the given token
     */
    public static long getMountingTokenValue(Token changeToken) {
        return getTokenValue(changeToken, MOUNTING_TOKEN_KEY);
    }

    /**
     * Extracts track token value from the given token
     */
    public static long getTrackTokenValue(Token changeToken) {
        return getTokenValue(changeToken, TRACK_TOKEN_KEY);
    }

    /**
     * Creates new change token object, and sets it's track token value.
     *
     * @param trackTokenValue track token value
     * @return newly created track change token
     */
    public static Token createTrackToken(long trackTokenValue) {
        return createToken(trackTokenValue, TRACK_TOKEN_KEY);
    }

    /**
     * Creates new change token object, and sets it's position token value.
     *
     * @param positionTokenValue position token value
     * @return newly created position change token
     */
    public static Token createPositionToken(long positionTokenValue) {
        return createToken(positionTokenValue, POS_TOKEN_KEY);
    }

    /**
     * Adds mounting token value to the given token.
     *
     * @param changeToken change token to add value to
     * @param tokenValue  value to add
     * @return Change with added token value
     */
    public static Token addMountingValueToToken(Token changeToken, long tokenValue) {
        return addTokenValue(changeToken, MOUNTING_TOKEN_KEY, tokenValue);
    }

    /**
     * Adds position token value to the given token.
     *
     * @param interalToken change token to add value to
     * @param tokenValue   value to add
     * @return Change with added token value
     */
    public static Token addPositionValueToToken(Token interalToken, long tokenValue) {
        return addTokenValue(interalToken, POS_TOKEN_KEY, tokenValue);
    }

    /**
     * Create zeroed change token with track, position and mounting sub-tokens set to 0.
     *
     * @return Zeroed 3 sub-token change token can be used as a non null starttoken.
     */
    public static Token createZeroToken() {
        // The result holds TRA, POS and MOU, all set to 0. The last two pass through the raw-map
        // round trip of addTokenValue.
        Token zeroToken = createTrackToken(0);
        zeroToken = addTokenValue(zeroToken, POS_TOKEN_KEY, 0);
        zeroToken = addTokenValue(zeroToken, MOUNTING_TOKEN_KEY, 0);
        return zeroToken;
    }

    /**
     * Creates general purpose change token with single field, from the given token key and value
     *
     * @return newly created change token
     */
    private static Token createToken(long trackTokenValue, String tokenKey) {
        // The new token holds only the given key, so getters for any other key throw
        // IllegalArgumentException.
        Map<String, Long> decodedTokens = new HashMap<>();
        decodedTokens.put(tokenKey, trackTokenValue);
        return new Token(gson.toJson(decodedTokens));
    }
}
