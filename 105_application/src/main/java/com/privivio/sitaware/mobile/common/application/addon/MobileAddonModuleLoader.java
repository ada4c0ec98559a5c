package com.privivio.sitaware.mobile.common.application.addon;

import com.privivio.sitaware.mobile.common.framework.addon.Addon;
import com.privivio.sitaware.mobile.common.framework.addon.AddonLoader;
import com.privivio.sitaware.mobile.framework.application.addon.AddonModule;
import com.privivio.sitaware.mobile.framework.application.addon.AddonModuleLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loader responsible of loading modules from addon directory.
 */
public class MobileAddonModuleLoader implements AddonModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(MobileAddonModuleLoader.class);
    private final ClassLoaderFactory classloaderFactory;

    public MobileAddonModuleLoader(ClassLoaderFactory classLoaderFactory) {
        this.classloaderFactory = classLoaderFactory;
    }

    /**
     * Loads all addon modules from the system addon folder. The .jar file must
     * name a loader class in its manifest in order to be loaded.
     *
     * @return List with addon modules.
     */
    @Override
    public List<AddonModule> loadAddonModules(File addonFolder) {
        List<AddonModule> modules = new ArrayList<>();
        
        File[] addonFiles = AddonParser.getAddonFiles(addonFolder);
        // The classloader is built from every listed .jar, including files that findAddons later
        // rejects, so their classes are still visible to addons. addonFiles may be null here.
        ClassLoader sharedAddonClassLoader = classloaderFactory.create(addonFiles);

        for (ClientAddonModule addon : AddonParser.findAddons(addonFiles)) {
            // A failing addon is logged and dropped without stopping the remaining ones.
            try {
                modules.add(loadAddon(addon, sharedAddonClassLoader));
            } catch (Exception e) {
                logger.error("Unable to load addon: " + e.getMessage(), e);
            }
        }

        return modules;
    }

    /**
     * Load an addon from the specified addon module descriptor. The method will
     * contact methods in the addon to load it.
     *
     * @param addonModule The addon to load.
     * @param classLoader Shared classloader for all addons
     *
     * @return Addon module with the loaded modules.
     */
    private AddonModule loadAddon(ClientAddonModule addonModule, ClassLoader classLoader) throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Passing true runs the loader class's static initializers now, inside the shared
        // classloader. The cast is unchecked: a class that is not an AddonLoader fails with
        // ClassCastException when the new instance is assigned below.
        Class<AddonLoader> clazz = (Class<AddonLoader>) Class.forName(addonModule.getLoader(), true, classLoader);

        // The loader class needs a public no-argument constructor, otherwise NoSuchMethodException
        // is thrown. An exception inside the constructor arrives as InvocationTargetException.
        Constructor<? extends AddonLoader> constructor = clazz.getConstructor();
        AddonLoader addonLoader = constructor.newInstance();
        addonLoader.setAddon(new Addon(addonModule.getName(), addonModule.getDescription(), addonModule.getJsFileName()));
        return new AddonModule(addonModule.getName(), addonLoader);
    }
}
