/*
 * Extends the remote fire support contract with operations that only a local caller can use:
 * registering observers for fire missions, global fields and guns, clearing the track id on a gun
 * and reporting the own gun's status.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport;

import com.privivio.sitaware.tactical.comms.service.firesupport.observer.FireMissionsObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.GlobalFieldsObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.observer.GunObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;

/**
 * None of these methods carry web-service annotations, so they sit beside the inherited remote
 * operations and are not declared as web methods here.
 */
public interface LocalFireSupportService extends FireSupportService {

    void addFireMissionsObserver(FireMissionsObserver fireMissionObserver);

    void addGlobalFieldsObserver(GlobalFieldsObserver globalFieldsObserver);

    void addGunsObserver(GunObserver gunObserver);

    /**
     * Identifies the gun by a primitive long id and may fail with FireSupportServiceException.
     */
    void clearTrackIdOnGun(long gunFftId ) throws FireSupportServiceException;

    /**
     * Takes no argument, so the status it reports has to come from state the implementation
     * already holds.
     */
    void reportOwnGunStatus() throws FireSupportServiceException;
}
