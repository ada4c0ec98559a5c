package com.privivio.sitaware.tactical.comms.service.systemstatus.radio;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Implemented by RadioStatusProvider SPIs.
 * Creation of this SPI is restricted.
 */
@JapiAnnotations.SDKUsersImplement
public interface RadioStatusProvider {

    /**
     * Gets a RadioStatus object
     * @return RadioStatus object
     */
    RadioStatus getRadioStatus();
}
