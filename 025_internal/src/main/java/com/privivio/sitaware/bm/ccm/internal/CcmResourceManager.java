package com.privivio.sitaware.bm.ccm.internal;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Resource manager for the messaging package (used for resources).
 */
public class CcmResourceManager extends ResourceManager {

    private static CcmResourceManager instance;

    /**
     * Creates new instance of this class, the class needs to be a singleton.
     */
    private CcmResourceManager() {
        super(CcmResourceManager.class);
    }

    /**
     * Get the resource manager.
     *
     * @return the resource manager
     */
    public static CcmResourceManager getRM() {

        // Created on the first call. Every later call returns that same instance.
        if (instance == null) {
            instance = new CcmResourceManager();
        }

        return instance;
    }
}
