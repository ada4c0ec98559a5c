/*
 * Checked IOException subtype the adapter throws, usually wrapping the JSSC library's own
 * exception as its cause.
 */
package com.privivio.sitaware.service.integration.support.lib.serialport;

import java.io.IOException;

public class SerialPortException extends IOException {

	public SerialPortException(String s) {
		super(s);
	}

	public SerialPortException(String message, Throwable cause) {
		super(message, cause);
	}

}
