package com.privivio.iris.forms.utils;

/**
 * Format is an enumerator to use when calling getMessageAsText.
 * BINARY is used on binary templates.
 */
public enum Format {

	/**
	 * toString returns these lowercase strings, which the parameter classes store.
	 */
	XML("xml"), SOURCE("source"), LONG("long"), BINARY("binary");

	private String text;

	Format(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return this.text;
	}
}
