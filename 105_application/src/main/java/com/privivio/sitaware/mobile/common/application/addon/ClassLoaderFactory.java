package com.privivio.sitaware.mobile.common.application.addon;

import java.io.File;

/**
 * Factory for creating addon classloaders
 */
public interface ClassLoaderFactory {
    
    /**
     * Create the classloader which will be used to load addon modules
     * @param addonFiles list of addon jar files
     * @return an addon classloader
     */
    public ClassLoader create(File[] addonFiles);
}
