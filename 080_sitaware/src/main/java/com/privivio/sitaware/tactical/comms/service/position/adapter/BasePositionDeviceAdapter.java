package com.privivio.sitaware.tactical.comms.service.position.adapter;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Base of the position device adapters: a device that is never spoofed, has no crypto key and adds no
 * status page items unless the subclass says otherwise.
 */
public abstract class BasePositionDeviceAdapter implements PositionDeviceAdapter3 {

    @Override
    public boolean isSpoofed() {
        return false;
    }

    @Override
    public boolean canProvideCryptoKey() {
        return false;
    }

    @Override
    public boolean isCryptoKeyLoaded() {
        return false;
    }

    @Override
    public void dismissSpoofing() {
    }

    @Override
    public List<SystemStatusItem> getStatusPageExtension() {
        return getStatusPageExtension(Locale.ENGLISH);
    }

    @Override
    public List<SystemStatusItem> getStatusPageExtension(Locale locale) {
        return Collections.emptyList();
    }
}
