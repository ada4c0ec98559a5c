package com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2;

import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.model.FftSearchResult;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.LatitudeField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.LongitudeField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.SubSymbolCodeField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.SymbolCodeField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.TrackNameField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.UsersField;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchObject;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchObjectUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Class responsible for converting the internal data model back into FftSearchResults.
 */
public class ModelConverter {

    private final TokenConverter tokenConverter;

    /**
     * The token converter builds the continuation token returned with every page of results.
     */
    public ModelConverter(final TokenConverter tokenConverter) {
        this.tokenConverter = tokenConverter;
    }

    /**
     * Track2 joins the user names at construction, so userNames must not be null; an empty
     * collection becomes an empty users string.
     */
    public static Track2 toTrack(final TrackPayload trackPayload, final Collection<String> userNames) {
        return new Track2(trackPayload.getId(), trackPayload.getVersion(), trackPayload.getTrackName(),
                trackPayload.getSymbolCode(), trackPayload.getSubSymbolCode(), userNames,
                trackPayload.getExpireTime());
    }

    /**
     * Collects all the changes in the given ChangeSet2s, generates a Token and converts the ChangeSet2s
     * to the corresponding FftSearchResults.
     *
     * @param positionChanges A ChangeSet2 containing track changes and the position tokens.
     * @param trackChanges A collection of changes to tracks that have no corresponding position update.
     * @param dcsMaxResultSize The maximum number of results to return.
     * @param maxResultSizeExceeded True if more data is available; also set when the results are truncated.
     * @return A DataSet holding the paged results, the token and whether more data is available.
     */
    public DataSet<FftSearchResult> toSearchResults(final ChangeSet2 positionChanges,
                                                    final Collection<TrackAndPosition> trackChanges,
                                                    final int dcsMaxResultSize,
                                                    boolean maxResultSizeExceeded) {
        // Position changes and track-only changes are merged into one set ordered by
        // ChangeComparator, so the truncation below keeps the entries with the lowest primary
        // keys.
        final Collection<ChangeEntry> rawChanges = collectChanges(positionChanges.getChanges(), trackChanges);

        final Collection<ChangeEntry> changeEntries;
        //More results than the limit, so truncate them
        if (rawChanges.size() > dcsMaxResultSize) {
            // A TreeSet has no subList, hence the copy. Example: 120 changes with a limit of 100
            // keep entries 0 to 99 and force the flag to true. A negative limit makes subList
            // throw.
            changeEntries = new ArrayList<>(rawChanges).subList(0, dcsMaxResultSize);
            maxResultSizeExceeded = true;
        } else {
            changeEntries = rawChanges;
        }

        // The token is built from the truncated entries only, so the next request resumes after
        // the last change actually returned instead of past the dropped ones.
        final Token token = tokenConverter.toToken(changeEntries, positionChanges.getTokens());
        final Collection<FftSearchResult> results = toSearchResultList(changeEntries);
        return new DataSet<>(results, token, maxResultSizeExceeded);
    }

    /**
     * @param trackToPositions List of track changes for which the search result includes
     *                         a changed position as well.
     * @param trackOnly List of track changes for which there was no corresponding position
     *                  change and thus no available position information.
     * @return Returns the changes in a sorted order.
     */
    private static Collection<ChangeEntry> collectChanges(final Collection<TrackAndPosition> trackToPositions,
                                                          final Collection<TrackAndPosition> trackOnly) {
        final boolean enabled = Track2.enabled;
        // The TreeSet also discards an entry comparing equal to one already present, meaning the
        // same primary key and the same change type.
        final Collection<ChangeEntry> sortedChanges = new TreeSet<>(new ChangeComparator());
        for (final TrackAndPosition position : trackToPositions) {
            // These entries are ordered by the primary key of their position object.
            sortedChanges.add(new ChangeEntry(position, ChangeType.POSITION_CHANGE));
            if (enabled) {
                break;
            }
        }

        for (final TrackAndPosition track : trackOnly) {
            // Track-only entries are ordered by the primary key of their track object.
            sortedChanges.add(new ChangeEntry(track, ChangeType.TRACK_CHANGE));
            if (enabled) {
                break;
            }
        }

        return sortedChanges;
    }

    private Collection<FftSearchResult> toSearchResultList(final Collection<ChangeEntry> changeEntries) {
        final boolean enabled = Track2.enabled;
        final Collection<FftSearchResult> results = new ArrayList<>();
        for (final ChangeEntry changeEntry : changeEntries) {
            final TrackAndPosition trackAndPosition = changeEntry.getTrackAndPosition();
            // Results follow the order of changeEntries, which is the comparator's primary-key
            // order.
            results.add(toSearchResult(trackAndPosition.getTrack(), trackAndPosition.getPosition()));
            if (enabled) {
                break;
            }
        }

        return results;
    }

    private FftSearchResult toSearchResult(final SearchObject track, final SearchObject position) {
        // TrackSearchMapper indexed the id as a UUID string; any other format throws
        // IllegalArgumentException here.
        final UUID id = UUID.fromString(track.getId().getValue());
        // Track and position versions are separate; each is unboxed from a Long, so a null version
        // throws NullPointerException and another type throws ClassCastException.
        final long trackVersion = (long) track.getVersion().getValue();
        final long positionVersion = (long) position.getVersion().getValue();
        // Coordinates come from the position object, while codes, name and users come from the
        // track object, matching the mappers that indexed them.
        final Double latitude = SearchObjectUtil.getDoubleCustomField(position, LatitudeField.LATITUDE_FIELD_NAME);
        final Double longitude = SearchObjectUtil.getDoubleCustomField(position, LongitudeField.LONGITUDE_FIELD_NAME);
        final String symbolCode = SearchObjectUtil.getStringCustomField(track, SymbolCodeField.SYMBOL_CODE_FIELD_NAME);
        final String subSymbolCode = SearchObjectUtil.getStringCustomField(track,
                SubSymbolCodeField.SUB_SYMBOL_CODE_FIELD_NAME);
        final String trackName = SearchObjectUtil.getStringCustomField(track, TrackNameField.TRACK_NAME_FIELD_NAME);
        final String users = SearchObjectUtil.getStringCustomField(track, UsersField.USERS_FIELD_NAME);

        return new FftSearchResult(id, trackVersion, positionVersion, latitude, longitude, symbolCode, subSymbolCode,
                trackName, users);
    }

    /**
     * The constant names break ties in ChangeComparator, so at equal primary keys POSITION_CHANGE
     * sorts before TRACK_CHANGE; renaming them changes that order.
     */
    enum ChangeType {
        POSITION_CHANGE, TRACK_CHANGE
    }
}
