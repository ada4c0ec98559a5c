package com.privivio.sitaware.tactical.comms.service.fft.server.internal.search;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.PositionSearchMapper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.ExpireTimeField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.LatitudeField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping.fields.LongitudeField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.TrackRecord;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchObject;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchResult;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchService;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchServiceFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The search index of the latest position of each track, found by the track id. A position whose volatile id
 * belongs to no known track yet is held back until that track's payload arrives.
 */
public class PositionSearch {

    static final String DATABASE_NAME = "fftPositions";

    private final SearchService<TrackRecord> searchService;
    final Map<Long, FftDcsObject> positionsWithoutTrack = new HashMap<>();

    public PositionSearch(SearchServiceFactory searchServiceFactory) {
        this.searchService = searchServiceFactory.getSearchService(DATABASE_NAME, new PositionSearchMapper(Arrays.asList(
                new LatitudeField(), new LongitudeField(),
                new ExpireTimeField<TrackRecord>() {
                    @Override
                    protected Long extractExpireTime(TrackRecord position) {
                        return position.getDcsObject().getExpireTime();
                    }
                })));
    }

    /**
     * @param positions each position with the names it is found by, its track id
     */
    public void addOrUpdatePositions(Map<TrackRecord, Collection<String>> positions) {
        searchService.addOrUpdateObjects(positions);
    }

    /**
     * Keeps the newest position of each volatile id.
     */
    public void addPositionsWithoutTrack(Map<Long, FftDcsObject> positions) {
        synchronized (positionsWithoutTrack) {
            positions.forEach((volatileId, position) -> positionsWithoutTrack.merge(volatileId, position,
                    (held, added) -> added.getVersion() >= held.getVersion() ? added : held));
        }
    }

    public void removePosition(String trackId) {
        searchService.removeObject(trackId);
    }

    /**
     * Indexes the held back position of the track's volatile id, now that the track is known.
     */
    public void updatePosition(TrackPayload payload) {
        FftDcsObject position;
        synchronized (positionsWithoutTrack) {
            position = positionsWithoutTrack.remove(payload.getVolatileId());
        }
        if (position != null && !payload.isDeleted() && !payload.isHidden()) {
            String trackId = payload.getId().toString();
            searchService.addOrUpdateObject(new TrackRecord(payload.getId(), position), Collections.singletonList(trackId));
        }
    }

    SearchResult findChangedPosition(String trackId, long token) {
        return searchService.search(trackId, token, 1, true);
    }

    SearchObject getPosition(String trackId) {
        return searchService.getObject(new StorageStringValue(trackId));
    }
}
