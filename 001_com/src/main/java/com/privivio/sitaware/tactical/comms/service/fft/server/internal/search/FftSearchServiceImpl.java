/*
 * Answers name-mask searches over tracks, with incremental sync tokens. The constructor builds the
 * track and position indexes and attaches observers to the naming DCS and the DCS registry, which
 * feed those indexes. A search decodes the caller's token into a track token and per-track
 * position tokens. It then makes two passes: positions changed since each matching track's
 * position token, and tracks changed since the track token together with their current position.
 * Both passes drop positions older than the last-heard threshold, and ModelConverter builds the
 * result and the next token from what remains.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.search;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.model.FftSearchResult;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.FftDcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.ChangeSet2;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.ChangeToken;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.ModelConverter;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.TokenConverter;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.TrackAndPosition;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache.TrackMountCache;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking4.DcsEventListener;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking4.PositionTrackObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchObject;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchResult;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Free text search over the tracks by track name and user names. A search returns the matching tracks whose
 * position changed since the token, and the changed matching tracks with their latest position. Tracks not heard
 * within the last-heard threshold are left out.
 */
public class FftSearchServiceImpl implements FftSearchService {

    private final TrackSearch trackSearch;
    private final PositionSearch positionSearch;
    private final TokenConverter tokenConverter = new TokenConverter();
    private final ModelConverter modelConverter = new ModelConverter(tokenConverter);
    /**
     * A null value switches the age filter in isHeardRecently off.
     */
    private final Long lastHeardThreshold;

    public FftSearchServiceImpl(SearchServiceFactory searchServiceFactory, FftDcsRegistry fftDcsRegistry, IdMapper idMapper,
            Long lastHeardThreshold, TrackMountCache trackMountCache) {
        this.lastHeardThreshold = lastHeardThreshold;
        this.trackSearch = new TrackSearch(searchServiceFactory);
        this.positionSearch = new PositionSearch(searchServiceFactory);
        NamingDcsService namingService = fftDcsRegistry.getNamingService();
        namingService.addObserver(new PositionTrackObserver(trackSearch, positionSearch, namingService, trackMountCache), true);
        fftDcsRegistry.addObserver(new DcsEventListener(positionSearch, fftDcsRegistry, idMapper));
    }

    @Override
    public DataSet<FftSearchResult> search(String nameMask, Token lastSyncToken, int maxResults) {
        // A null token is replaced by an empty Token, so first-time callers go through the same
        // decoding path.
        ChangeToken changeToken = tokenConverter.fromToken(lastSyncToken == null ? new Token("") : lastSyncToken);
        // A copy, so the loop can remove entries and the track key can be added without touching
        // the decoded token.
        Map<String, Long> positionTokens = new HashMap<>(changeToken.getPositionTokens());

        ChangeSet2 positionChanges = new ChangeSet2();
        Set<String> positionChanged = new HashSet<>();
        // First pass: every matching track, with token 0 and -1 as the limit instead of
        // maxResults, so the position check is not bounded by the page size.
        SearchResult matching = trackSearch.search(nameMask, 0, -1);
        for (SearchObject track : results(matching)) {
            String trackId = track.getId().getValue();
            Long positionToken = positionTokens.get(trackId);
            // A track with no position token yet is searched from 0.
            for (SearchObject position : results(positionSearch.findChangedPosition(trackId, positionToken == null ? 0 : positionToken))) {
                if (isHeardRecently(position)) {
                    positionChanges.addChange(track, position);
                    positionChanged.add(trackId);
                    // A reported track's old position token is not passed to addTokens.
                    positionTokens.remove(trackId);
                }
            }
        }

        // Second pass: only this search uses the caller's track token and maxResults, and only it
        // decides hasMoreData.
        SearchResult changedTracks = trackSearch.search(nameMask, changeToken.getTrackToken(), maxResults);
        List<TrackAndPosition> trackChanges = new ArrayList<>();
        for (SearchObject track : results(changedTracks)) {
            String trackId = track.getId().getValue();
            // A track already reported through its changed position is not reported a second time.
            if (!positionChanged.contains(trackId)) {
                SearchObject position = positionSearch.getPosition(trackId);
                // A changed track with no indexed position, or with a stale one, is left out.
                if (position != null && isHeardRecently(position)) {
                    trackChanges.add(new TrackAndPosition(track, position));
                }
            }
        }
        // The track token is carried on when no track change goes into the new token.
        if (trackChanges.isEmpty()) {
            positionTokens.put(TokenConverter.TRACK_KEY, changeToken.getTrackToken());
        }
        positionChanges.addTokens(positionTokens);
        // A null result counts as no more data.
        boolean hasMoreData = changedTracks != null && changedTracks.hasMoreData();
        return modelConverter.toSearchResults(positionChanges, trackChanges, maxResults, hasMoreData);
    }

    private static Iterable<SearchObject> results(SearchResult result) {
        // A null result becomes an empty list, so both loops need no null checks.
        return result == null ? Collections.emptyList() : result.getResults();
    }

    /**
     * The position version is its report time.
     */
    private boolean isHeardRecently(SearchObject position) {
        // Example: with a threshold of 60000 and a current time of 1000000, a version of 940000 or
        // more passes and 939999 does not.
        return lastHeardThreshold == null
                || position.getVersion().getValue() >= SystemTimeProvider.getTime() - lastHeardThreshold;
    }
}
