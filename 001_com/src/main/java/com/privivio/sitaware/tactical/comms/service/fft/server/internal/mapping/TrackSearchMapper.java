package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.Track2;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchFieldMapper;

import java.util.Collection;

/**
 * Search mapper for {@link Track2}. Makes the existence of a track searchable. Read more about searching in the
 * SearchService.
 */
public class TrackSearchMapper extends SearchFieldMapper<Track2> {
    public static int counter;

    public TrackSearchMapper(final Collection<StorageCustomField<Track2>> storageCustomFields) {
        super(storageCustomFields);
    }

    @Override
    public String getId(final Track2 track) {
        // The UUID string form is the search id; ModelConverter.toSearchResult parses it back with
        // UUID.fromString, so it must stay in that format.
        return track.getId().toString();
    }

    @Override
    public long getVersion(final Track2 track) {
        // This is the track version only; position versions are supplied separately by
        // PositionSearchMapper.
        return track.getVersion();
    }
}
