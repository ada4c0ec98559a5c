/*
 * Hands out one lazily created string resource manager for this client, bound to this class; getRM
 * creates it on the first call and returns that same instance afterward.
 */
package com.privivio.sitaware.bm.systemstatus.internal;

import com.privivio.sitaware.framework.utility.util.StringResourceManager;

public class SystemStatusClientResourceManager extends StringResourceManager {

    private static SystemStatusClientResourceManager instance;

    private SystemStatusClientResourceManager() {
        super(SystemStatusClientResourceManager.class);
    }

    public static SystemStatusClientResourceManager getRM() {
        if (instance == null) {
            instance = new SystemStatusClientResourceManager();
        }

        return instance;
    }

}
