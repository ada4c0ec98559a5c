package com.privivio.sitaware.framework.utility.concurrent;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * The meaning of the boolean returned by cancel is left to each implementation.
 */
@JapiAnnotations.SDKUsersImplement
public interface Cancellable {

    /**
     * Cancels the calling process
     */
    boolean cancel();
    
    /**
     * Checks if calling process is cancelled
     */
    boolean isCancelled();
}
