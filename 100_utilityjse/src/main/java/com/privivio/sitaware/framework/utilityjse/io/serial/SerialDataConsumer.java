package com.privivio.sitaware.framework.utilityjse.io.serial;

/**
 * Consumes data received by SerialPortReceiver.
 *
 */
public interface SerialDataConsumer {
    
    /**
     * Consume data when received by SerialPortReceiver.
     * @param data Data received
     * @param bytesRead number of relevant bytes in buffer
     */
    public void consumeData(byte[] data, int bytesRead);
    
    /**
     * SerialPortReceiver has connected to a serial port
     * @param connectedPort The serial port SerialPortReceiver has connected to
     */
    public void connected(SerialComPort connectedPort);
    
    /**
     * SerialPortReceiver has disconnected from a serial port.
     */
    public void disconnected();
    
}
