/*
 * Extends Gun with a client-side lock flag and a timestamp of the last modification. The copying
 * constructor keeps only the source gun's FFT id and status.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.Gun;

import java.io.Serializable;

public class GunItem extends Gun implements Serializable {

    private boolean lockedForUserInput;

    private long lastModified;

    public GunItem() {}

    public GunItem(Gun gun, long lastModified, boolean lockedForUserInput) {
        // Only the id and status come from the source gun. The remaining two superclass arguments
        // are always null, so any data they would carry is lost.
        super(
                gun.getFftId(),
                gun.getStatus(),
                null,
                null);
        this.lockedForUserInput = lockedForUserInput;
        this.lastModified = lastModified;
    }

    public boolean isLockedForUserInput() {
        return lockedForUserInput;
    }
    public void setLockedForUserInput(boolean lockedForUserInput) {
        this.lockedForUserInput = lockedForUserInput;
    }

    public long getLastModified() {
        return lastModified;
    }
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

}
