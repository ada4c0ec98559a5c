package com.privivio.sitaware.admin.core.api.service.sse.plugins;

/**
 * Object for specification of deployment options.
 */
public class DeploymentOptions {

    /**
     * True if only to deploy the application configurations to disk, and not a complete installation.
     */
    private boolean configOnly;

    /**
     * configOnly and includeMaps default to false, while includeJRE and includeLicense default to
     * true. The no-argument constructor therefore gives a full deployment with the JRE and license
     * but without maps.
     */
    private boolean includeMaps;

    /**
     * There is no setter for this flag, so only the four-argument constructor can turn it off.
     */
    private boolean includeJRE = true;

    private boolean includeLicense = true;

    /**
     * Create a deployment options with default values.
     */
    public DeploymentOptions() {
    }

    /**
     * Create a deployment options and specify the options of copying the JRE and the License file seperately.
     *
     * @param configOnly Whether to deploy only to *.rgy and config, and not create a full deployment
     * @param includeMaps Whether to include maps or not
     * @param includeJRE whether to copy the JRE into the deployment
     * @param includeLicense whether to copy the license file into the deployment
     */
    public DeploymentOptions(boolean configOnly, boolean includeMaps, boolean includeJRE, boolean includeLicense) {
        this.configOnly = configOnly;
        this.includeMaps = includeMaps;
        this.includeJRE = includeJRE;
        this.includeLicense = includeLicense;
    }

    /**
     * Whether to deploy only to *.rgy and config, and not create a full deployment.
     *
     * @return Boolean
     */
    public boolean isConfigOnly() {
        return configOnly;
    }

    public void setConfigOnly(boolean configOnly) {
        this.configOnly = configOnly;
    }

    public boolean isIncludeMaps() {
        return includeMaps;
    }

    public void setIncludeMaps(boolean includeMaps) {
        this.includeMaps = includeMaps;
    }

    public boolean shouldIncludeJRE() {
        return this.includeJRE;
    }

    public boolean shouldIncludeLicense() {
        return this.includeLicense;
    }

    public void setIncludeLicense(boolean includeLicense) {
        this.includeLicense = includeLicense;
    }

}
