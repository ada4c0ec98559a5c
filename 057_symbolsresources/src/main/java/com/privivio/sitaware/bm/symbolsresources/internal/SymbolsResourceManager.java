/*
 * Lazily created singleton ResourceManager for this package, built with
 * SymbolsResourceManager.class as its only class; getRM returns the same instance after the first
 * call.
 */
package com.privivio.sitaware.bm.symbolsresources.internal;

import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

public class SymbolsResourceManager extends ResourceManager {
    static SymbolsResourceManager instance = null;

    private SymbolsResourceManager() {
        super(new Class[]{SymbolsResourceManager.class});
    }

    public static SymbolsResourceManager getRM() {
        if (instance == null) {
            instance = new SymbolsResourceManager();
        }

        return instance;
    }
}
