package com.privivio.sitaware.bm.position;

/**
 * Start, stop and control the moving of platform position in GIS.
 *
 */
public interface UpdatePPGisPositionService {

    /**
     *  Starts moving platform position in GIS
     */
    public void startMoving();

    /**
     * Stops moving platform position in GIS
     */
    public void stopMoving();

}
