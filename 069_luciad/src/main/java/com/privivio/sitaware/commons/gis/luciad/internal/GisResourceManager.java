package com.privivio.sitaware.commons.gis.luciad.internal;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Resource Manager for the GIS module.
 */
public class GisResourceManager extends ResourceManager {

    static GisResourceManager instance = null;

    private GisResourceManager() {
        super(GisResourceManager.class);
    }

    /**
     * @return gets an instance of the GisResourceManager.
     */
    public static GisResourceManager getRM() {
        if (instance == null) {
            // The instance is created on the first call and reused by every later call.
            instance = new GisResourceManager();
        }
        return instance;
    }
}
