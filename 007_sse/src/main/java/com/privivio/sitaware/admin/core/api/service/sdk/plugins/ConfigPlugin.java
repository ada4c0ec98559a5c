package com.privivio.sitaware.admin.core.api.service.sdk.plugins;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

/**
 * A plugin of the admin tool that handles one type of configuration.
 *
 * @param <T> The configuration type the plugin handles
 */
public interface ConfigPlugin<T extends PropertiesBase> {
}
