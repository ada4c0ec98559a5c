package com.privivio.sitaware.admin.core.api.service.sse.plugins;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;
import com.privivio.sitaware.admin.core.api.service.sdk.plugins.ConfigPlugin;
import com.privivio.sitaware.admin.core.api.service.sse.metainformation.ConfigMetaInformation;

/**
 * Interface for configuration types installed on the platform which has support for exporting their configuration to packages.
 *
 * @param <T> The configuration type that the plugin is responsible for
 */
public interface PackagePlugin<T extends PropertiesBase> extends ConfigPlugin<T> {

    /**
     * Called when configuration is exported from the installation to a configuration package.
     * This method should return meta information about the exported configuration.
     *
     * @param parameters Parameters to configure deployment
     * @return A meta information object
     */
    default ConfigMetaInformation getConfigMetaInformation(DeployPlugin.DeployParameters<T> parameters) {
        // The default returns the empty instance, whose id, display name, type and format version
        // are all empty strings. Plugins that export real meta information override this.
        return new ConfigMetaInformation();
    }

    /**
     * Called when the plugin should do modification on the configuration immediately prior to it being packaged.
     *
     * @param parameters Parameters to configure deployment
     */
    default void prepareForPackaging(DeployPlugin.DeployParameters<T> parameters) {
        // default does nothing
    }

    /**
     * Name of the folder where to store all meta data and configuration files in the package.
     *
     * @return name of the folder in the package where the meta data and configuration files will be stored
     */
    default String getPackageFolderName() {
        // The default gives an empty folder name; plugins choose their own by overriding this.
        return "";
    }

}
