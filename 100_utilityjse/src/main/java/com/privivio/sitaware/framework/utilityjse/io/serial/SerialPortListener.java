/*
 * Abstract jSSC event listener bound to one SerialComPort. On a received-characters event whose
 * port name matches its port, ignoring case, while that port is open, it reads all available bytes
 * and passes them to handleSerialData. A read failure calls the handleDisconnect hook, which does
 * nothing by default, and then logs the error.
 */
package com.privivio.sitaware.framework.utilityjse.io.serial;

import jssc.SerialPortEvent;
import jssc.SerialPortEventListener;
import jssc.SerialPortException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SerialPortListener implements SerialPortEventListener {

    private static final Logger logger = LoggerFactory.getLogger(SerialPortListener.class);

    private SerialComPort listenPort;

    public SerialPortListener(SerialComPort listenPort) {
        this.listenPort = listenPort;
    }

    @Override
    public void serialEvent(SerialPortEvent event) {
        byte[] receivedData;
        if (isEventForListener(event) && event.isRXCHAR() && listenPort.isOpened()) {
            try {
                // A null result means nothing was read, and the subclass is not called.
                receivedData = listenPort.readBytes();
                if (receivedData != null) {
                    handleSerialData(receivedData);
                }
            } catch (SerialPortException ex) {
                handleDisconnect();
                logger.error("Error on serial connection.", ex);
            }
        }
    }

    /**
     * Subclasses may override this to widen or narrow which port events are handled.
     */
    protected boolean isEventForListener(SerialPortEvent event) {
        return (event.getPortName().equalsIgnoreCase(listenPort.getPortName()));
    }

    protected void handleDisconnect() {
    }

    protected abstract void handleSerialData(byte[] data);
}
