package com.privivio.sitaware.tactical.comms.service.position;

import javax.jws.WebService;

/**
 * Position Service: the own position of the platform, taken from the best position device adapter or
 * set by hand.
 */
@WebService(name = "Position", targetNamespace = "http://position.server.frontline.sitaware.privivio.com")
public interface PositionService {

    /**
     * @return the current position, or null when none is known
     */
    Position getPosition();

    /**
     * Sets the position by hand. It is used until a position device reports a fix.
     *
     * @param position the manual position
     */
    void setPosition(Position position);

    /**
     * @return true while a manually set position is in use
     */
    boolean isPositionManuallyUpdated();

    /**
     * @return the status of the position
     */
    PositionStatus getStatus();

    /**
     * Returns the position quality indicator of a spoofed device to its normal state.
     */
    void dismissSpoofing();
}
