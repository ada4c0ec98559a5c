/*
 * Reports the application version as a string item, taking its label from the full name and its
 * display value from the display version in the build properties.
 */
package com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.items;

import com.privivio.sitaware.mobile.common.services.hostinformation.internal.HostInformationImpl;
import com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.StatusItemProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;

public class VersionItemProvider implements StatusItemProvider<String> {
    private final HostInformationImpl hostInformationProvider;

    public VersionItemProvider(HostInformationImpl hostInformationProvider) {
        this.hostInformationProvider = hostInformationProvider;
    }

    @Override
    public SystemStatusItem<String> getItem(String locale) {
        SystemStatusItem<String> versionItem = new SystemStatusItem<>();
        // If the build properties failed to load, concatenation makes the label "null Version:".
        versionItem.setDisplayName(hostInformationProvider.getFullName() + " Version:");
        versionItem.setType(SystemStatusItemType.NUMBER);
        versionItem.setDisplayValue(hostInformationProvider.getDisplayVersion());
        // Only the display value is filled in. The item's value is left unset.
        versionItem.setErrorFlagged(false);
        return versionItem;
    }
}
