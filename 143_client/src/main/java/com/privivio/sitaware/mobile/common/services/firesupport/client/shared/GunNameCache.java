package com.privivio.sitaware.mobile.common.services.firesupport.client.shared;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.GunNameItem;

/**
 * Provides access to cached gun names
 */
public interface GunNameCache {
    /**
     * Gets all cached gun names
     * @return all cached gun names
     */
    public GunNameItem[] getGunNameItems();
}
