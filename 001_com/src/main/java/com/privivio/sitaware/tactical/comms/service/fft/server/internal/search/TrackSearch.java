/*
 * Wraps one SearchService over the fftTracks database, which indexes Track2 objects through a
 * TrackSearchMapper. The mapper holds name, symbol code, sub symbol code, users and expire time
 * fields. Updates arrive as a map from each track to the strings it is found by, and removal is
 * guarded by version. The package-private search and getTrack are the lookups;
 * FftSearchServiceImpl calls search by name mask and change token.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.search;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.TrackSearchMapper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.ExpireTimeField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.SubSymbolCodeField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.SymbolCodeField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.TrackNameField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.UsersField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.Track2;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchObject;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchResult;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchService;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchServiceFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * The search index of the tracks, found by their track name and the names of their users.
 */
public class TrackSearch {

    /**
     * Kept apart from PositionSearch's fftPositions, so tracks and positions live in separate
     * indexes.
     */
    static final String DATABASE_NAME = "fftTracks";

    private final SearchService<Track2> searchService;

    public TrackSearch(SearchServiceFactory searchServiceFactory) {
        this.searchService = searchServiceFactory.getSearchService(DATABASE_NAME, new TrackSearchMapper(Arrays.asList(
                new TrackNameField(), new SymbolCodeField(), new SubSymbolCodeField(), new UsersField(),
                new ExpireTimeField<Track2>() {
                    @Override
                    protected Long extractExpireTime(Track2 track) {
                        // The expire time is taken from the track itself, whereas PositionSearch
                        // reads it from the position's DCS object.
                        return track.getExpireTime();
                    }
                })));
    }

    /**
     * @param tracks each track with the names it is found by
     */
    public void addOrUpdateTracks(Map<Track2, Collection<String>> tracks) {
        searchService.addOrUpdateObjects(tracks);
    }

    /**
     * Removes the track unless a newer version of it is indexed.
     */
    public void removeTrackVersion(Track2 track) {
        searchService.removeLessOrEqualVersion(track);
    }

    SearchResult search(String nameMask, long token, int maxResults) {
        // Arguments pass through unchanged. FftSearchServiceImpl calls this with token 0 and limit
        // -1 for all matches, and with the stored track token and maxResults for changed tracks.
        return searchService.search(nameMask, token, maxResults);
    }

    SearchObject getTrack(String trackId) {
        // The track id is wrapped as a StorageStringValue, in the same way
        // PositionSearch.getPosition looks up positions.
        return searchService.getObject(new StorageStringValue(trackId));
    }
}
