package com.privivio.iris.forms.utils;

/**
 * AuthenticationType is an enumerator for different types of authentication.
 */
public enum AuthenticationType {

	/**
	 * toString returns this lowercase text, not the constant name.
	 */
	NONE(""), BASIC("basic");

	private String text;

	AuthenticationType(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return this.text;
	}
}
