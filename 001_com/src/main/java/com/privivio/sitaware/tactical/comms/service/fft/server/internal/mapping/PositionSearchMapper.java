/*
 * Indexes TrackRecord objects for search, keying each by its track id and versioning it by its DCS
 * object's version, while the given custom fields supply the searchable values.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.mapping;

import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.TrackRecord;
import com.privivio.sitaware.tactical.comms.service.search.internalapi.SearchFieldMapper;

import java.util.Collection;

/**
 * A mapper that makes the position held by a TrackRecord searchable using a SearchService.
 */
public class PositionSearchMapper extends SearchFieldMapper<TrackRecord> {
    public PositionSearchMapper(Collection<StorageCustomField<TrackRecord>> storageCustomFields) {
        super(storageCustomFields);
    }

    @Override
    public String getId(TrackRecord positionObject) {
        // The track id string is also the search id, which ModelConverter parses back with
        // UUID.fromString.
        return positionObject.getTrackId().toString();
    }

    @Override
    public long getVersion(TrackRecord positionObject) {
        return positionObject.getDcsObject().getVersion();
    }
}
