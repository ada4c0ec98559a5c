/*
 * Configuration object with no settings of its own. Its constructor passes its own class as config
 * type, and that class becomes its symbolic name in stored JSON.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

/**
 * Settings for custom classifications.
 */
public class CustomClassificationsProperties extends PropertiesBase<CustomClassificationsProperties> {

    public CustomClassificationsProperties() {
        super(CustomClassificationsProperties.class);
    }
}
