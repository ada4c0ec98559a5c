package com.privivio.sitaware.bm.networkconfiguration.internal;

import com.privivio.sitaware.commons.uilibrary.UILibraryResourceManager;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Singleton for managing resources fetched from
 * the .properties file corresponding to the current
 * language set.
 */
public class DNSResourceManager extends ResourceManager {

    static DNSResourceManager instance;

    private DNSResourceManager() {
        super(DNSResourceManager.class, UILibraryResourceManager.class);
    }

    /**
     * Created on the first call; every later call returns that same instance, so all callers share
     * one resource lookup.
     */
    public static DNSResourceManager getRM() {
        if (instance == null) {
            instance = new DNSResourceManager();
        }
        return instance;
    }
}
