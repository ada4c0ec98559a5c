package com.privivio.sitaware.tactical.comms.service.systemstatus.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;

import java.util.List;

/**
 * Implemented by SystemStatusProvider SPIs.
 * Creation of this SPI is restricted.
 */
@JapiAnnotations.SDKUsersImplement
public interface SystemStatusProvider {

    /**
     * Gets a display name for the status provider
     * @return display name of the status provider
     */
    String getDisplayName();

    /**
     * Gets a list of 0 or more status items
     * @return status items
     */
    List<SystemStatusItem> getStatusItems();
}
