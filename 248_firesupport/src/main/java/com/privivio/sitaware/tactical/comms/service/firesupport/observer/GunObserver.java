package com.privivio.sitaware.tactical.comms.service.firesupport.observer;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.Gun;

/**
 * Told of the guns that are added, updated and deleted.
 */
public interface GunObserver {

    void gunAdded(Gun gun);

    void gunUpdated(Gun gun);

    /**
     * @param gunFftId the FFT id of the deleted gun
     */
    void gunDeleted(long gunFftId);
}
