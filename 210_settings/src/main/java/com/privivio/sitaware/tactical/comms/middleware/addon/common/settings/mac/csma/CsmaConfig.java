package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.mac.csma;

/*
 * Interface for accessing configuration values for the CSMA MAC address type tailored for each add-on
 */
public interface CsmaConfig {

    /**
     * Get MTU Size
     *
     * @return mtu size
     */
    public int getMtuSize();

    /**
     * Get estimated bandwidth in bytes/sec
     *
     * @return bandwidth in bytes/sec
     */
    public double getBandwidth();

    /**
     * Get back off factor (used as weight when calculating back off in ms)
     *
     * @return back off factor
     */
    public int getBackOffFactor();

    /**
     * Get after send factor (used as weight when calculating after send time in ms)
     *
     * @return After send factor
     */
    public int getAfterSendFactor();
}
