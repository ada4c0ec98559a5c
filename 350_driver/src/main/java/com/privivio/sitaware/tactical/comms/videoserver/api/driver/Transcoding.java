package com.privivio.sitaware.tactical.comms.videoserver.api.driver;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * An enumeration that specifies the instructions for when a stream of a Feed should be transcoded or not.
 */
@JapiAnnotations.SDKUsersImplement
public enum Transcoding {
    
    /**
     * The stream should be transcoded.
     */
    ENABLE,

    /**
     * The stream should not be transcoded.
     */
    DISABLE,

    /**
     * Whether the stream should be transcoded is decided elsewhere.
     */
    AUTO
}
