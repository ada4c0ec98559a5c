/*
 * Lazily builds and hands out one shared string resource manager, built from this class and the
 * BmGis resource manager class.
 */
package com.privivio.sitaware.bm.application;

import com.privivio.sitaware.bm.bmgis.BmGisResourceManager;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

public class ApplicationResourceManager extends StringResourceManager {

    static StringResourceManager instance;

    private ApplicationResourceManager() {
        super(true, ApplicationResourceManager.class, BmGisResourceManager.class);
    }

    public static StringResourceManager getRM() {
        if (instance == null) {
            // Created on the first call only; later calls return the same instance.
            instance = new ApplicationResourceManager();
        }

        return instance;
    }
}
