package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.Set;

/**
 * Receives object events grouped by origin DCS. Each call carries one DCS id and the objects from
 * one notification of that DCS.
 */
public interface FftObjectListener {

    /**
     * Used to tell a listener about one or more created objects.
     *
     * @param networkServiceId The origin DCS id
     * @param changedObjects The set of changed objects
     */
    void objectsCreated(NetworkServiceId networkServiceId, Set<FftDcsObject> changedObjects);

    /**
     * Used to tell a listener about one or more updated objects.
     *
     * @param networkServiceId The origin DCS id
     * @param changedObjects The set of changed objects
     */
    void objectsUpdated(NetworkServiceId networkServiceId, Set<FftDcsObject> changedObjects);

    /**
     * Used to tell a listener about one or more expired objects.
     *
     * @param networkServiceId The origin DCS id
     * @param changedObjects The set of changed objects
     */
    void objectsExpired(NetworkServiceId networkServiceId, Set<FftDcsObject> changedObjects);

}
