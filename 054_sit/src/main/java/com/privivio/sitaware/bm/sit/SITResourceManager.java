package com.privivio.sitaware.bm.sit;

import com.privivio.sitaware.bm.symbollibrary.SymbolLibraryResourceManager;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

/**
 * Resource manager for SIT GUI module
 */
public class SITResourceManager extends StringResourceManager {

    /**
     * Package-visible and filled lazily by getRM; it stays null until the first call.
     */
    static SITResourceManager instance;

    private SITResourceManager() {
        // The symbol library's resource class is passed to the base manager together with this
        // one.
        super(SITResourceManager.class, SymbolLibraryResourceManager.class);
    }

    /**
     * Get the RM. Lazy Singleton pattern.
     *
     * @return The resource manager.
     */
    public static SITResourceManager getRM() {
        if (instance == null) {
            instance = new SITResourceManager();
        }
        return instance;
    }
}
