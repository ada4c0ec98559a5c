package com.privivio.sitaware.mobile.common.services.fftclient.internal.model;

/**
 * Enumeration used to understand track data state and actions
 */
public enum TrackUpdateAction {
    CREATE,  // Create the track if no track exist for this symbol
    UPDATE,  // Update the track values for this symbol
    DELETE,  // The track is removed
    IGNORE,  // The data is probably out of order or duplicated
    /**
     * Produced only for a position whose track is unknown. The id then appears in
     * getUnknownTracks.
     */
    REFRESH, // The track should be refreshed so the client gets all the track data
    FILTERED // Filtered for the local client.
}
