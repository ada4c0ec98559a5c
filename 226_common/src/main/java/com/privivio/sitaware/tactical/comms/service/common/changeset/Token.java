package com.privivio.sitaware.tactical.comms.service.common.changeset;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Marks a point in a stream of changes. A service hands it out with each change set and data set,
 * and a client passes it back to get the changes made since then. The value is opaque to clients.
 */
@JapiAnnotations.SDKProvidedService
public final class Token {
	private final String value;

	public Token(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		Token that = (Token) o;
		return value != null ? value.equals(that.value) : that.value == null;
	}

	@Override
	public int hashCode() {
		return value != null ? value.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "Token{" + "value='" + value + '\'' + '}';
	}
}
