package com.privivio.sitaware.bm.messaging.providerplugin;

import com.privivio.sitaware.bm.messaging.internal.R;

import java.awt.Image;

/**
 * This class implements the ProviderAddress interface and is used by
 * SettingsContactsProvider when acting as the provider of individual SettingsProviderAddress
 */
public class SettingsProviderAddress extends ChatProviderAddress {

    private String callSign;

    public SettingsProviderAddress(String callSign) {
        super(callSign);
        this.callSign = callSign;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Image getIcon() {
        // The image is fetched on every call, and the icon stored by the base class is not used.
        return R.R.getImage("contact");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        // Same as the full name, since this address is built without a prefix.
        return this.callSign;
    }
}
