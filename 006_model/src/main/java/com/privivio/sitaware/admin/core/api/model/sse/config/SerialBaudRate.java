/*
 * Lists the fixed serial-port baud rates from 110 to 256000, each constant pairing a text label
 * with its numeric rate.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

public enum SerialBaudRate {

	/**
	 * The "Baud rate" configuration value specifies the rate at which data is sent over the current COM port.
	 */

	 BAUDRATE_110("BAUDRATE_110", 110),
     BAUDRATE_300("BAUDRATE_300", 300),
     BAUDRATE_600("BAUDRATE_600", 600),
     BAUDRATE_1200("BAUDRATE_1200", 1200),
     BAUDRATE_2400("BAUDRATE_2400", 2400),
     BAUDRATE_4800("BAUDRATE_4800", 4800),
     BAUDRATE_9600("BAUDRATE_9600", 9600),
     BAUDRATE_14400("BAUDRATE_14400", 14400),
     BAUDRATE_19200("BAUDRATE_19200", 19200),
     BAUDRATE_38400("BAUDRATE_38400", 38400),
     BAUDRATE_57600("BAUDRATE_57600", 57600),
     BAUDRATE_115200("BAUDRATE_115200", 115200),
     BAUDRATE_128000("BAUDRATE_128000", 128000),
     BAUDRATE_256000("BAUDRATE_256000", 256000);

	/**
	 * Each label is spelled the same as its constant, so getName returns the same text as name().
	 */
	private String name;

	/**
	 * The numeric rate, e.g. 9600 for BAUDRATE_9600.
	 */
	private int value;

	private SerialBaudRate(String name, int value){
		this.name = name;
		this.value = value;
	}
	
	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}
}
