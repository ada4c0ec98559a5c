package com.privivio.sitaware.admin.core.api.service.sse.plugins;

import com.privivio.sitaware.admin.core.api.model.sdk.config.SharedAssetProperties;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SitaWareConfig;
import com.privivio.sitaware.admin.core.api.service.sdk.plugins.ConfigPlugin;

import java.util.UUID;

/**
 * Extension inteface for exposing additional functionality for SitaWare shared assets.
 *
 * @param <T> The type of shared assets this class can create config
 */
public interface SharedAssetPlugin<T extends SharedAssetProperties<T>> extends ConfigPlugin<T> {

    /**
     * This method creates a concrete shared asset properties instance out of the input parameters.
     *
     * @param sitaWareConfig the sitaware config holding the shared asset resides in
     * @param uuid           the uuid to provide for the shared asset
     * @return a concrete shared asset configuration
     */
    T createSharedAsset(SitaWareConfig sitaWareConfig, UUID uuid);
}
