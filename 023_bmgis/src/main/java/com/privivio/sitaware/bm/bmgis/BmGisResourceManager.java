package com.privivio.sitaware.bm.bmgis;

import com.privivio.sitaware.commons.uilibrary.UILibraryResourceManager;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Resource manager for Battle Manager application. This gives the possibility to localize strings from this bundle and
 * from common UILibrary bundles.
 *
 */
public class BmGisResourceManager extends ResourceManager {

    /**
     * Static resource manager instance.
     */
    private static BmGisResourceManager instance;

    private BmGisResourceManager() {
        // Call super with resource package for this and all cmp bundles
        super(BmGisResourceManager.class, UILibraryResourceManager.class);
    }

    /**
     * @return resource manager instance.
     */
    public static BmGisResourceManager getRM() {
        // Created lazily on the first call, and that same instance is returned on every later
        // call. Lookups cover this bundle's strings and the UILibrary bundles.
        if (instance == null) {
            instance = new BmGisResourceManager();
        }
        return instance;
    }
}
