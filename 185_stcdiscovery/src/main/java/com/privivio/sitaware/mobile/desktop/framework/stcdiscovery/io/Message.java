package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.io;

/**
 * A text datagram and the address of the host it comes from (or is sent from).
 */
public class Message {

	private final String data;
	private final String address;

	public Message(String data, String address) {
		this.data = data;
		this.address = address;
	}

	public String getData() {
		return data;
	}

	public String getAddress() {
		return address;
	}
}
