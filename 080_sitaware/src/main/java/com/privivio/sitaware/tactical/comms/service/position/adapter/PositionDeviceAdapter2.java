package com.privivio.sitaware.tactical.comms.service.position.adapter;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;

import java.util.List;

/**
 * A {@link PositionDeviceAdapter} that also reports spoofing and crypto key state and adds items to the
 * position status page.
 */
public interface PositionDeviceAdapter2 extends PositionDeviceAdapter {

    boolean isSpoofed();

    boolean canProvideCryptoKey();

    boolean isCryptoKeyLoaded();

    /**
     * Returns the position quality indicator back to normal state after spoofing.
     */
    void dismissSpoofing();

    /**
     * @return items added to the position status page, in English
     */
    List<SystemStatusItem> getStatusPageExtension();
}
