package com.privivio.sitaware.mobile.framework.application.addon;

import java.io.File;
import java.util.List;

/**
 * Loader used when loading Addon bundles(jar's).
 */
public interface AddonModuleLoader {

    /**
     * Loads the addon bundles found in the given directory.
     *
     * @param addonsDir the directory containing zero or more addon bundles.
     * @return the loaded addon modules.
     */
    List<AddonModule> loadAddonModules(File addonsDir);
}
