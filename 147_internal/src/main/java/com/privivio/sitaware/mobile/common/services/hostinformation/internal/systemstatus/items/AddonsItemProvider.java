/*
 * Reports the names of the installed add-ons as one string item, and hides the item whenever the
 * add-on service lists none. The add-on collection is fetched again on every call.
 */
package com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.items;

import com.privivio.sitaware.mobile.common.framework.addon.Addon;
import com.privivio.sitaware.mobile.common.framework.addon.AddonService;
import com.privivio.sitaware.mobile.common.services.hostinformation.internal.systemstatus.StatusItemProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;

import java.util.Collection;

public class AddonsItemProvider implements StatusItemProvider<String> {
    private final AddonService addonService;

    public AddonsItemProvider(AddonService addonService) {
        this.addonService = addonService;
    }

    @Override
    public SystemStatusItem<String> getItem(String locale) {
        final Collection<Addon> addons = addonService.getAddons();
        final SystemStatusItem<String> versionItem = new SystemStatusItem<>();
        versionItem.setDisplayName(" Addons:");
        versionItem.setType(SystemStatusItemType.STRING);

        // Because shouldShow hides the item when the list is empty, the "None" branch runs only if
        // getItem is called directly or the list changes between the two calls.
        if (!addons.isEmpty()) {
            StringBuilder addonName = new StringBuilder();
            for (Addon addon : addons) {
                // Each name is followed by a comma, so add-ons A and B give "A,B,", with a comma
                // after the last name as well.
                addonName.append(addon.getName()).append(",");
            }
            versionItem.setDisplayValue(addonName.toString());
            versionItem.setValue(addonName.toString());
        } else {
            versionItem.setDisplayValue("None");
            versionItem.setValue("None");
        }

        versionItem.setErrorFlagged(false);
        return versionItem;
    }

    @Override
    public boolean shouldShow() {
        // Asks the service again instead of reusing the collection from getItem, so the two calls
        // can see different lists.
        return !addonService.getAddons().isEmpty();
    }
}
