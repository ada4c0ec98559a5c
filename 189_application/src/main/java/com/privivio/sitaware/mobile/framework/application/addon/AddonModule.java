package com.privivio.sitaware.mobile.framework.application.addon;

import com.privivio.sitaware.framework.ModuleLoader;

/**
 * Single module object that contains the module name and the module loader object.
 */
public final class AddonModule {

    private final String name;
    private final ModuleLoader loader;
    private final boolean isInternal;

    /**
     * isInternal is stored as given; this class does not derive it from the name or the loader.
     */
    public AddonModule(String name, ModuleLoader loader, boolean isInternal) {
        this.name = name;
        this.loader = loader;
        this.isInternal = isInternal;
    }

    /**
     * Modules built without a flag are treated as not internal.
     */
    public AddonModule(String name, ModuleLoader loader) {
        this(name, loader, false);
    }

    /**
     * Returns the name belonging to this Module.
     *
     * @return the name belonging to this Module.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the ModuleLoader belonging to this Module.
     *
     * @return the ModuleLoader belonging to this Module.
     */
    public ModuleLoader getLoader() {
        return loader;
    }

    public boolean isInternal() {
        return isInternal;
    }
}
