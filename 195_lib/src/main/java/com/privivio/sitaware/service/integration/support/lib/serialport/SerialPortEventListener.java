package com.privivio.sitaware.service.integration.support.lib.serialport;

/**
 * Called on the library's event thread with the raw event value; exceptions are logged by the
 * adapter and not propagated.
 */
public interface SerialPortEventListener {
	/**
	 * Handles the serial port event value
	 * 
	 * @param value serial port event value
	 */
	void handleEvent(int value);
}
