/*
 * Supplies one status item for each call. A provider is shown unless it overrides shouldShow to
 * return false.
 */
package com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;

public interface StatusItemProvider<T> {
    SystemStatusItem<T> getItem(String locale);

    default boolean shouldShow() {
        return true;
    }
}
