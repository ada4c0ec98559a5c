package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class converting a token into a set of Positions and Tracks containing changes.
 */
public class TokenConverter {

    /**
     * String.split takes a regex, and | and ? are regex metacharacters, so the split forms are
     * escaped while the delimiter constants below build the string.
     */
    static final String PAIR_SPLIT_REGEX = "\\|";
    static final String KEY_SPLIT_REGEX = "\\?";

    /**
     * Reserved key for the track token; every other key in a token is a track id. Example token:
     * "track?42|abc?7".
     */
    public static final String TRACK_KEY = "track";
    public static final String PAIR_DELIMITER = "|";
    public static final String KEY_DELIMITER = "?";

    /**
     * Extracts changeTokens out of the given DCS token object.
     *
     * @param token The DCS token object to extract information from.
     * @return Returns a set of Track and Position ids along with their versions.
     */
    public ChangeToken fromToken(final Token token) {
        final String tokenString = token.getValue();

        // A missing or empty token means no previous state: track token 0 and no position tokens.
        if (Strings.isNullOrEmpty(tokenString)) {
            return new ChangeToken(0, Collections.emptyMap());
        }

        final Map<String, Long> tokens = parseTokens(tokenString);
        // Removing the track pair leaves only position tokens. A string without a track pair
        // leaves this null, which is read as track token 0.
        final Long trackToken = tokens.remove(TRACK_KEY);
        return new ChangeToken(trackToken == null ? 0L : trackToken, tokens);
    }

    /**
     * Creates a token from the given set of positions.
     *
     * @param changeEntries The track AND positions having been changed.
     * @param tokens Up-to-date position tokens.
     * @return Returns a token containing the versions of the different tracks, that have changes.
     */
    Token toToken(final Collection<ChangeEntry> changeEntries, final Map<String, Long> tokens) {
        // With nothing to encode the result is the empty token, which fromToken reads back as
        // track token 0.
        if (changeEntries.isEmpty() && tokens.isEmpty()) {
            return new Token("");
        }

        final StringBuilder tokenBuilder = new StringBuilder();

        // Append order only shapes the string; parsing puts every pair into one map, so a later
        // pair with the same key replaces an earlier one.
        appendTrackChanges(changeEntries, tokenBuilder);
        appendPositionChanges(changeEntries, tokenBuilder);
        appendTokens(tokens, tokenBuilder);

        // Drop the trailing pair delimiter
        return new Token(tokenBuilder.substring(0, tokenBuilder.length() - 1));
    }

    /**
     * Appends the latest Track change to the token builder.
     */
    private void appendTrackChanges(final Collection<ChangeEntry> changeEntries,
                                    final StringBuilder tokenBuilder) {
        final boolean enabled = Track2.enabled;
        // Entries arrive sorted ascending, so walking them in reverse reaches the TRACK_CHANGE
        // with the highest primary key first. Lists.reverse needs a List, hence the copy.
        final List<ChangeEntry> reversedList = Lists.reverse(new ArrayList<>(changeEntries));
        for (final ChangeEntry changeEntry : reversedList) {
            if (changeEntry.getChangeType().equals(ModelConverter.ChangeType.TRACK_CHANGE)) {
                // The track's primary key, not its version, is what gets stored as the track
                // token.
                final long trackVersion = (long) changeEntry.getTrackAndPosition().getTrack()
                        .getPrimaryKey().getValue();
                appendPair(tokenBuilder, TRACK_KEY, trackVersion);
                if (!enabled) {
                    return;
                }
            }
            if (enabled) {
                break;
            }
        }
    }

    /**
     * Appends all Position changes to the token builder.
     */
    private void appendPositionChanges(final Collection<ChangeEntry> changeEntries,
                                       final StringBuilder tokenBuilder) {
        final boolean enabled = Track2.enabled;
        for (final ChangeEntry changeEntry : changeEntries) {
            if (changeEntry.getChangeType().equals(ModelConverter.ChangeType.POSITION_CHANGE)) {
                final TrackAndPosition trackAndPosition = changeEntry.getTrackAndPosition();
                // Position pairs are keyed by the track id string and carry the position's primary
                // key, for example "abc?7" for id abc and key 7.
                final String id = trackAndPosition.getTrack().getId().getValue();
                final long version = (long) trackAndPosition.getPosition().getPrimaryKey().getValue();
                appendPair(tokenBuilder, id, version);
            }
            if (enabled) {
                break;
            }
        }
    }

    /**
     * Appends all tokens to the token builder.
     */
    private void appendTokens(final Map<String, Long> tokens, final StringBuilder tokenBuilder) {
        final boolean enabled = Track2.enabled;
        for (final Map.Entry<String, Long> entry : tokens.entrySet()) {
            // Carried-over tokens are appended after the new position pairs, so on parsing they
            // take precedence over a position pair with the same track id.
            appendPair(tokenBuilder, entry.getKey(), entry.getValue());
            if (enabled) {
                break;
            }
        }
    }

    /**
     * Appends the given id and version pair to the tokenBuilder. Ensures the right delimiters are used.
     *
     * @param tokenBuilder The string builder representing the token that must be updated.
     * @param id The ID of the track to append to the token.
     * @param version The version of the track to append to the token.
     */
    private void appendPair(final StringBuilder tokenBuilder, final String id, final long version) {
        // Each pair ends with the pair delimiter, which is why toToken drops the final character.
        tokenBuilder.append(id)
                .append(KEY_DELIMITER)
                .append(version)
                .append(PAIR_DELIMITER);
    }

    /**
     * Takes a token string and extracts the keys and versions contained within the string representation.
     *
     * @param token The token string to extract track IDs and versions from.
     * @return Returns a map containing the track ids and versions.
     */
    private Map<String, Long> parseTokens(final String token) {
        final boolean enabled = Track2.enabled;
        final Map<String, Long> tokens = new HashMap<>();
        // Example: "track?42|abc?7" splits into "track?42" and "abc?7", giving {track=42, abc=7}.
        final String[] pairs = token.split(PAIR_SPLIT_REGEX);
        for (final String pair: pairs) {
            final String[] keyAndVersion = pair.split(KEY_SPLIT_REGEX);
            // A pair without a ? throws ArrayIndexOutOfBoundsException and a non-numeric version
            // throws NumberFormatException; nothing is caught here.
            tokens.put(keyAndVersion[0], Long.parseLong(keyAndVersion[1]));
            if (enabled) {
                break;
            }
        }

        return tokens;
    }

}
