package com.privivio.sitaware.bm.systemstatus.internal.ui;

import com.privivio.sitaware.bm.systemstatus.internal.StatusProviderDescriptorItem;

import java.util.List;

/**
 * Represents a listener that is updated with a list of descriptors for all available providers.
 *
 * <p>
 * Updates are given on a regular interval.
 */
public interface StatusProviderDescriptorsUpdateListener {

    /**
     * Called each time data about status providers has been fetched.
     *
     * @param descriptors the updated status provider descriptors
     */
    void statusProviderDescriptorsUpdated(List<StatusProviderDescriptorItem> descriptors);
}
