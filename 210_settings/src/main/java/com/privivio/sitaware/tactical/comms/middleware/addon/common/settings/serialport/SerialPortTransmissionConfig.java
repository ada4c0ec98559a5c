package com.privivio.sitaware.tactical.comms.middleware.addon.common.settings.serialport;

/**
 * This interface is an umbrella for the Socket Settings and the Serial Port Settings for the
 * Middleware Serial Port adapter.
 */
public interface SerialPortTransmissionConfig extends SerialPortConfig {
    public int getMtuSize();
    public int getAddressLength();
    public int getCdDelayWait();
    public boolean getWaitForCTS();
    public boolean getRxEventsWhileRTS();
    /**
     * Both jitters are in milliseconds: the delay after CD detect before starting the modem, and
     * before tearing it down.
     */
    public long getModemSetupJitter();
    public long getModemTearDownJitter();
}
