/*
 * Holds an error state and its message, both set once in the constructor and never changed
 * afterwards. Neither argument is checked, so a null state or message is stored as given.
 */
package com.privivio.sitaware.tactical.comms.service.fft.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Represents an error status together with its error message.
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class ErrorStatus {
	@Deprecated
    public enum ERROR_STATE { ERROR, NO_ERROR };
	
	private final ERROR_STATE status;
	private final String errorMessage;
	
	@Deprecated
	public ErrorStatus(String errorMessage, ERROR_STATE status) {
		this.errorMessage = errorMessage;
		this.status = status;
	}

	@Deprecated
	public String getErrorMessage() {
		return errorMessage;
	}

	@Deprecated
	public ERROR_STATE getStatus() {
		return status;
	}
	

}
