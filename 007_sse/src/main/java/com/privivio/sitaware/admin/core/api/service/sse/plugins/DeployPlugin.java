package com.privivio.sitaware.admin.core.api.service.sse.plugins;

import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SitaWareConfig;
import com.privivio.sitaware.admin.core.api.model.sse.config.InstallationType;
import com.privivio.sitaware.admin.core.api.service.sdk.plugins.PluginProvider;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utilityjse.io.CachingFileTools;

import java.io.IOException;

/**
 * Interface for configuration types installed on the platform which has support for deployment to end user machines.
 *
 * @param <T> The configuration type which the plugin provides deployment support for
 */
public interface DeployPlugin<T extends PropertiesBase> extends PackagePlugin<T> {

    /**
     * Get the type of application this installation contains.
     *
     * @return An InstallationType instance
     */
    InstallationType getApplicationType();


    /**
     * Copy sources.
     *
     * @param parameters Parameter to configure deployment
     * @throws IOException on IOException
     */
    void copyExternalSources(DeployParameters<T> parameters) throws IOException;

    /**
     * Copy configuration files for deployment.
     *
     * @param parameters Parameters to configure deployment
     * @throws IOException on IOException
     */
    default void copyConfigurationSources(DeployParameters<T> parameters) throws IOException {
        // default is to do nothing
    }

    /**
     * Called when sources are copied to the deployment directory.
     *
     * @param parameters Parameter to configure deployment
     */
    default void modifyCopiedSources(DeployParameters<T> parameters) {
        // default is to do nothing
    }

    /**
     * Copy dependencies for the deployment.
     *
     * @param parameters       Parameters to configure deployment
     * @param cachingFileTools File tools used to copy files to the deployment folder
     * @throws IOException on IOException
     */
    default void copySoftwareDependencies(DeployParameters<T> parameters, CachingFileTools cachingFileTools) throws IOException {
        // default is not to do anything
    }


    /**
     * Called at the end of a deployment.
     *
     * @param parameters Parameter to configure deployment
     * @throws IOException on IOException
     */
    default void finishDeployment(DeployParameters<T> parameters) throws IOException {
        // default is to do nothing
    }

    /**
     * This method should write the settings for the applications
     *
     * @param parameters Parameter to configure deployment
     * @throws IOException on IOException
     */
    void writeSettings(DeployParameters<T> parameters) throws IOException;


    /**
     * Parameters passed between the deploy system and deploy plugins.
     *
     * @param <T> The type of the installation to be deployed
     */
    class DeployParameters<T> {

        /**
         * This T belongs to the nested class itself. A class nested in an interface is implicitly
         * static, so it does not see the interface's T and has no PropertiesBase bound.
         */
        private final T installation;
        private final String destinationPath;
        /**
         * False whenever the seven-argument constructor is used.
         */
        private final boolean packageDeployment;

        private final DeploymentOptions deploymentOptions;
        /**
         * The provider returns a ConfigurationService for a given subnetwork UUID. The
         * configurationService field below is a single service handed in directly.
         */
        private final ConfigurationServiceProvider configurationServiceProvider;

        private final SitaWareConfig sitaWareConfig;

        private final PluginProvider pluginProvider;

        /**
         * All fields are final, so the parameters cannot be reassigned during a deployment,
         * although the referenced objects may still change.
         */
        private final ConfigurationService configurationService;

        /**
         * DeployParameters is the data object to communicate settings to DeployPlugins.
         *
         * @param installation                 the installation to be deployed
         * @param destinationPath              the path to deploy to
         * @param deploymentOptions            the deploymentoptions
         * @param configurationServiceProvider provides access to all subnetworkes configurationservice
         * @param sitaWareConfig               the sitaware config which holds the installation to-be-deployed
         * @param pluginProvider               plugin provider to help find plugins of correct type
         * @param configurationService         access to the config service of the subnetworks
         */
        public DeployParameters(T installation, String destinationPath, DeploymentOptions deploymentOptions,
                                ConfigurationServiceProvider configurationServiceProvider, SitaWareConfig sitaWareConfig,
                                PluginProvider pluginProvider, ConfigurationService configurationService) {
            // Delegates with packageDeployment set to false, so non-package callers need not pass
            // the flag.
            this(installation, destinationPath, deploymentOptions, configurationServiceProvider, sitaWareConfig,
                    pluginProvider, configurationService, false);
        }

        /**
         * DeployParameters is the data object to communicate settings to DeployPlugins.
         *
         * @param installation                 the installation to be deployed
         * @param destinationPath              the path to deploy to
         * @param deploymentOptions            the deploymentoptions
         * @param configurationServiceProvider provides access to all subnetworkes configurationservice
         * @param sitaWareConfig               the sitaware config which holds the installation to-be-deployed
         * @param pluginProvider               plugin provider to help find plugins of correct type
         * @param configurationService         access to the config service of the subnetworks
         * @param packageDeployment            set to true if it is a deployment of a package
         */
        public DeployParameters(T installation, String destinationPath, DeploymentOptions deploymentOptions,
                                ConfigurationServiceProvider configurationServiceProvider, SitaWareConfig sitaWareConfig,
                                PluginProvider pluginProvider, ConfigurationService configurationService,
                                boolean packageDeployment) {
            // No argument is checked. Each getter returns exactly the reference given here, null
            // included.
            this.installation = installation;
            this.destinationPath = destinationPath;
            this.deploymentOptions = deploymentOptions;
            this.configurationServiceProvider = configurationServiceProvider;
            this.sitaWareConfig = sitaWareConfig;
            this.pluginProvider = pluginProvider;
            this.configurationService = configurationService;
            this.packageDeployment = packageDeployment;
        }

        public T getInstallation() {
            return installation;
        }

        public String getDestinationPath() {
            return destinationPath;
        }

        public DeploymentOptions getDeploymentOptions() {
            return deploymentOptions;
        }

        public ConfigurationServiceProvider getConfigurationServiceProvider() {
            return configurationServiceProvider;
        }

        public SitaWareConfig getSitaWareConfig() {
            return sitaWareConfig;
        }

        public PluginProvider getPluginProvider() {
            return pluginProvider;
        }

        public ConfigurationService getConfigurationService() {
            return configurationService;
        }

        /**
         * Whether this is a deployment of a package.
         *
         * @return <code>true</code> if this is a package deployment
         */
        public boolean isPackageDeployment() {
            // Only the eight-argument constructor can make this true.
            return packageDeployment;
        }
    }
}
