package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

/**
 * A file type that applications can be barred from.
 */
public class BlacklistFileTypeProperties extends PropertiesBase<BlacklistFileTypeProperties> {

    public BlacklistFileTypeProperties() {
        super(BlacklistFileTypeProperties.class);
    }
}
