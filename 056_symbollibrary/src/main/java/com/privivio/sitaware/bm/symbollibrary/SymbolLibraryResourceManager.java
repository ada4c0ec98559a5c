/*
 * Provides one shared resource manager for the symbol library, built from this class together with
 * the UI library and symbol group resource classes, which are passed to the ResourceManager
 * superclass.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.bm.symbolsresources.SymbolGroup;
import com.privivio.sitaware.commons.uilibrary.UILibraryResourceManager;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Symbol library resource manager.
 */
public class SymbolLibraryResourceManager extends ResourceManager {
    private static SymbolLibraryResourceManager instance;

    private SymbolLibraryResourceManager() {
        super(SymbolLibraryResourceManager.class, UILibraryResourceManager.class, SymbolGroup.class);
    }

    /**
     * Get the standard resource manager instance.
     *
     * @return the standard resource manger.
     */
    public static SymbolLibraryResourceManager getRM() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (instance == null) {
            instance = new SymbolLibraryResourceManager();
        }
        return instance;
    }
}
