package com.privivio.sitaware.framework.utilityjse.io.serial;

/**
 * This interface is made to allow abstraction to the serial port configuration.
 * A class implementing the interface should be passed to the SerialPortReceiver constructor.
 * 
 */
public interface SerialPortReceiverConfiguration {

    /**
     * Delay in milliseconds, used both as the reconnect scan period and as the idle limit before
     * disconnecting.
     */
    int getScanReconnectDelay();

    String getPortName();

    void setPortName(String portName);

    int getBaudRate();

    void setBaudRate(int baudRate);

    String getFlowControl();

    int getDataBits();

    String getStopBits();

    String getParity();

    boolean shouldScanAllPorts();

}
