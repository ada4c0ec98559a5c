/*
 * Lazily builds a single resource manager bound to this class on the first getRM call, then
 * returns that same stored instance on every later call.
 */
package com.privivio.sitaware.commons.uilibrary;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

public class UILibraryResourceManager extends ResourceManager {
    private static UILibraryResourceManager instance;

    private UILibraryResourceManager() {
        super(UILibraryResourceManager.class);
    }

    public static UILibraryResourceManager getRM() {
        if (instance == null) {
            instance = new UILibraryResourceManager();
        }
        
        return instance;
    }
}
