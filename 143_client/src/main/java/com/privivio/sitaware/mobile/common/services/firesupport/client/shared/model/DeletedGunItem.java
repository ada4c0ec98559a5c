/*
 * Pairs a gun's FFT id with its deletion time as a Serializable value with getters only.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model;

import java.io.Serializable;

/**
 * A deleted gun: its FFT id and deletion time.
 */
public class DeletedGunItem implements Serializable {

    /**
     * The no-argument constructor leaves both fftId and lastModified at 0.
     */
    private long fftId;
    private long lastModified;

    public DeletedGunItem() {
    }

    public DeletedGunItem(long fftId, long lastModified) {
        this.fftId = fftId;
        this.lastModified = lastModified;
    }

    public long getFftId() {
        return fftId;
    }

    public long getLastModified() {
        return lastModified;
    }
}
