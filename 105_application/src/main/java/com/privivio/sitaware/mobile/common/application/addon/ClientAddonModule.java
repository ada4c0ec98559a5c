/*
 * Describes one add-on jar with six fields: module name, script file name, version, loader,
 * description and the jar file. Identity rests on the name alone, so sets and maps of modules keep
 * one entry per module name.
 */
package com.privivio.sitaware.mobile.common.application.addon;

import java.io.File;
import java.util.Objects;

/**
 * Descriptor of an add-on jar, read from its manifest. Two descriptors are equal when their module names are.
 */
public class ClientAddonModule {

    private final String name;
    private final String jsFileName;
    private final String version;
    private final String loader;
    private final String description;
    private final File file;

    public ClientAddonModule(String name, String jsFileName, String version, String loader, String description, File file) {
        this.name = name;
        this.jsFileName = jsFileName;
        this.version = version;
        this.loader = loader;
        this.description = description;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public String getJsFileName() {
        return jsFileName;
    }

    public String getLoader() {
        return loader;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        // Compares names only, so two jars declaring the same module name count as equal even when
        // their versions or files differ.
        return o instanceof ClientAddonModule && name.equals(((ClientAddonModule) o).name);
    }

    @Override
    public int hashCode() {
        // Hashes the name only, which keeps hashCode consistent with equals.
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        // Shows the name, the version and the jar file in parentheses, which is enough to tell two
        // copies of one module apart in a log.
        return name + " " + version + " (" + file + ")";
    }
}
