package com.privivio.sitaware.tactical.comms.service.fft.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Exception thrown when an external Id is provided for a track but no Ids are available.
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class NoAvailableIdException extends RuntimeException {

	/**
	 * Main constructor.
	 *
	 * @param message error message
         */
	@Deprecated
        public NoAvailableIdException(String message) {
		// This exception is unchecked, so a throws clause that names it does not force callers to
		// catch it.
		super(message);
	}

    /**
     * Main constructor.
     *
     * @param  message error message
     * @param  throwable root error thrown
     */
    @Deprecated
    public NoAvailableIdException(String message, Throwable throwable) {
	// The throwable is kept as the cause, so its stack trace is reported with this one.
	super(message, throwable);
    }
}
