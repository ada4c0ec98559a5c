package com.privivio.sitaware.framework.utility.registration;

/**
 * Each entry is unregistered once by unregisterAll, which then clears the list.
 */
public interface Unregisterable {

    /**
     * Other names to this method includes close()
     * and dispose().
     * <p>
     * This method must only be called once and
     * afterwards should no longer be used!
     */
    public void unregister();

}
