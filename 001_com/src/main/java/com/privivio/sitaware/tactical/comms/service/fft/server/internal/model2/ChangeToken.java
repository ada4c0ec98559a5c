package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2;

import java.util.Map;

/**
 * Token class containing the necessary information for retrieving changes.
 */
public class ChangeToken {
    // Token of the track changes.
    private final long trackToken;

    // Tokens used when searching for position. Contains track ID's along with corresponding token.
    private final Map<String, Long> positionTokens;

    /**
     * Creates a new instance of the change token with the given track token, and map of position tokens.
     *
     * @param trackToken The token for the last track change.
     * @param positionTokens A map of track id's and tokens for these tracks on the position search index.
     */
    public ChangeToken(final long trackToken, final Map<String, Long> positionTokens) {
        // A track token of 0 with an empty map is what TokenConverter.fromToken returns for a
        // missing or empty token string.
        this.trackToken = trackToken;
        // The map is stored as given, not copied.
        this.positionTokens = positionTokens;
    }

    public long getTrackToken() {
        return trackToken;
    }

    public Map<String, Long> getPositionTokens() {
        return positionTokens;
    }
}
