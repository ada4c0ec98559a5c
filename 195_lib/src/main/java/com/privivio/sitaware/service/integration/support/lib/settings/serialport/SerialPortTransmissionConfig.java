package com.privivio.sitaware.service.integration.support.lib.settings.serialport;

/**
 * Configuration interface that combines serial port and transport service config.
 */
public interface SerialPortTransmissionConfig extends SerialPortConfig {
    /**
     * Adds transport settings to SerialPortConfig. SerialPortSocketConfiguration gets getMtuSize
     * from its base class.
     */
    public int getMtuSize();

    public int getAddressLength();

    public int getCdDelayWait();

    public boolean getWaitForCTS();

    public boolean getRxEventsWhileRTS();

    public long getModemSetupJitter();

    public long getModemTearDownJitter();
}
