package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

/**
 * A map package that applications can be given.
 */
public class MapPackageProperties extends PropertiesBase<MapPackageProperties> {

    public MapPackageProperties() {
        super(MapPackageProperties.class);
    }
}
