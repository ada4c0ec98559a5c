package com.privivio.sitaware.admin.core.api.model.sdk.config;

import java.util.Collection;

/**
 * Options for if/how this function should be shown to the user
 */
public class ShortCutFunction {

	/**
	 * The display values of the shortcut function
	 */
	private Collection<DisplayValue> displayValues;

	/**
	 * The name of the function
	 */
	private String functionName;

	/**
	 * Default constructor needed for json de-serialization
	 */
	public ShortCutFunction() {

	}

	/**
	 * Constructor
	 *
	 * @param displayValues the display values of this function
	 * @param functionName the name of this function
	 */
	public ShortCutFunction(Collection<DisplayValue> displayValues, String functionName) {
		// check for display value (en-GB), if there is none, throw an exception
		boolean foundDisplayValue = false;
		// displayValues must not be null: a null collection throws NullPointerException here. An
		// empty one fails the en-GB check below.
		for (DisplayValue displayValue : displayValues) {
			// The match is exact and case-sensitive, so "en-gb" or "en" do not count. A null
			// language never matches.
			if("en-GB".equals(displayValue.getLanguage())) {
				foundDisplayValue = true;
			}
		}
		if(!foundDisplayValue) {
			throw new IllegalArgumentException("No displayvalue with language set to 'en-GB' found");
		}
		// The collection is stored as given, not copied.
		this.displayValues = displayValues;
		this.functionName = functionName;
	}

	/**
	 * Gets the display value of this functions
	 *
	 * @return The display values
	 */
	public Collection<DisplayValue> getDisplayValues() {
		return displayValues;
	}

	/**
	 * Sets the display values for this functions
	 *
	 * @param displayValues The display values
	 */
	public void setDisplayValues(Collection<DisplayValue> displayValues) {
		// Unlike the constructor, this setter does no en-GB check and accepts any collection,
		// including null.
		this.displayValues = displayValues;
	}

	/**
	 * Gets the name of this function
	 *
	 * @return The function name
	 */
	public String getFunctionName() {
		return functionName;
	}

	/**
	 * Sets the name of this function
	 *
	 * @param functionName The function name
	 */
	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}
}
