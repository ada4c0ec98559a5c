package com.privivio.iris.forms.utils;

/**
 * Protocol is an enumerator for the protocols used to reach the forms server.
 */
public enum Protocol {

	/**
	 * toString returns the lowercase scheme name used in the URI.
	 */
	HTTP("http"), HTTPS("https");

	private String text;

	Protocol(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return this.text;
	}
}
