package com.privivio.sitaware.mobile.common.application.addon;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for finding addons in a folder. Used by
 * {@link MobileAddonModuleLoader} to find the addons in the addons folder that
 * will later be bootstrapped.
 */
public class AddonParser {

    /**
     * Shared by the static helpers; there are no instances of this class.
     */
    private static final Logger logger = LoggerFactory.getLogger(AddonParser.class);

    private AddonParser() {
        // Static class do not instantiate
    }

    /**
     * Get all addons in the addon modules for loading. If one of the addons cannot
     * be loaded the error will be logged and the module will not be loaded. If
     * addon descriptors in such a file cannot be found, a warning will be logged
     * and the file will not be considered an addon.
     *
     * @param addonFiles Files to parse.
     *
     * @return Set of bootstrap descriptors from the given files.
     */
    public static Set<ClientAddonModule> findAddons(File[] addonFiles) {

        // A null array, as getAddonFiles returns when the folder cannot be listed, gives an empty
        // set rather than an exception.
        if (addonFiles == null) {
            return Collections.emptySet();
        }

        Set<ClientAddonModule> jarFiles = new HashSet<>();

        // Each file is handled on its own. Any exception, including a jar without a manifest or
        // without the required attributes, is logged and only that file is skipped. Among equal
        // descriptors, the first one in array order is kept.
        for (File f : addonFiles) {
            try {
                ClientAddonModule addonModule = getAddonFromJar(f);
                if (jarFiles.contains(addonModule)) {
                    logger.warn("Unable to load addon: {} another addon with the same name already exists!", addonModule);
                } else {
                    jarFiles.add(addonModule);
                }

            } catch (Exception e) {
                logger.warn("Failed to load addon from file: " + f, e);
            }
        }

        return jarFiles;
    }

    /**
     * Get list addons that can be found in the given folder.
     *
     * @param folder Folder to get files from.
     *
     * @return Array containing the .jar files in the given folder, or null if the folder cannot be listed.
     */
    public static File[] getAddonFiles(File folder) {
        // Locale.ENGLISH keeps the lower-casing independent of the default locale, so "ADDON.JAR"
        // matches on every system. A null folder throws NullPointerException.
        return folder.listFiles((File dir, String name) -> name.toLowerCase(Locale.ENGLISH).endsWith(".jar"));
    }

    /**
     * Method to get manifest information for a .jar file and generate an addon
     * descriptor that can be used by the system.
     *
     * @param jarFile Jar file to parse.
     *
     * @return Descriptor for the jar file.
     */
    private static ClientAddonModule getAddonFromJar(File jarFile) throws IOException {

        try (JarFile jar = new JarFile(jarFile)) {
            // getManifest returns null for a jar with no manifest. The resulting
            // NullPointerException is caught per file in findAddons.
            Attributes attributes = jar.getManifest().getMainAttributes();

            String moduleLoader = attributes.getValue("Mobile-ModuleLoader");
            String moduleName = attributes.getValue("Mobile-ModuleName");
            String moduleVersion = attributes.getValue("Mobile-ModuleVersion");
            String jsFileName = attributes.getValue("Mobile-LoaderJs");
            String description = attributes.getValue("Mobile-Description");

            // Only loader and name are required. Version, JS file name and description may be null
            // in the descriptor.
            if (moduleLoader == null || moduleName == null) {
                throw new IllegalArgumentException("Invalid addon manifest. Likely not an addon.");
            }

            return new ClientAddonModule(moduleName, jsFileName, moduleVersion, moduleLoader,
                    description, jarFile);
        }
    }

}
