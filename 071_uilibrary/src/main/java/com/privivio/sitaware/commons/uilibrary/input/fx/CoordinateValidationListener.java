package com.privivio.sitaware.commons.uilibrary.input.fx;

/**
 * Interface for listeners that want to be notified of the validation status of a map coordinate input fields
 */
public interface CoordinateValidationListener
{
	/**
	 * Typically a panel has several input fields that are validated dynamically by the user. This function is called when the
	 * composite validation result (AND of all the individual fields) has changed.
	 * 
	 * @param state
	 *            true if valid
	 */
	void onValidationChanged(boolean state);
}
