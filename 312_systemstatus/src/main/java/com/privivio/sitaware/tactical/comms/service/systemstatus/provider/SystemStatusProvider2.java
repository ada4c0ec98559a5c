package com.privivio.sitaware.tactical.comms.service.systemstatus.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;

import java.util.List;

/**
 * Implemented by SystemStatusProvider2 SPIs.
 * Creation of this SPI is restricted.
 */
@JapiAnnotations.SDKUsersImplement
public interface SystemStatusProvider2 extends SystemStatusProvider {

    /**
     * Returns a status item display name acknowledged by the provider. In case the provider is unable to acknowledge
     * the item, null should be returned
     * @param itemDisplayName required item name
     * @return specified item, or null if unable to locate it
     */
    String getDisplayName(String itemDisplayName);

    /**
     * Gets a list of 0 or more status items
     * @param locale locale of the client
     * @return status items
     */
    List<SystemStatusItem> getStatusItems(String locale);
}
