package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking;

import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;

/**
 * The Track Cache service is a superset of the {@link ExternalTrackService external track API}
 * with additional methods allowing code belonging to the same service to interact with the internal cache instance
 */
public interface TrackCacheService extends StoppableService, ExternalTrackService {
   /**
    * This interface should ONLY be used for components which are nested inside the track cache service
    * (the module the tracking/TrackCacheService class exists in). Other components should use the
    * external track API for most cases.
    */
   TrackCache getTrackCache();

   /**
    * Allows us to configure whether or not an external Id should resolve to an actual track
    *
    * @param isActive If false the external id will no longer be monitored as an active track
    */
   boolean setExternalIdActive( ExternalId externalId, boolean isActive );
}
