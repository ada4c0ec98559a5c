package com.privivio.sitaware.admin.core.api.service.sse.metainformation;

/**
 * Bean used to hold metainformation about configurations packages that
 * are exported from the Admin Tool for later import.
 */
public class PackageMetaInformation implements MetaInformation {

    private final String origin;
    private final long version;
    private final String name;
    private final String configurationFormatVersion;

    /**
     * Constructs a {@code PackageMetaInformation}, setting the <b>origin</b> and <b>name</b> of
     * the package as well as the <b>configuration format version</b>, and use this instantiation time as <b>version</b>.
     *
     * @param origin               a string describing the origin of the package.
     * @param name                 the package name.
     * @param configurationVersion the package configuration format version.
     */
    public PackageMetaInformation(String origin, String name, String configurationVersion) {
        this.origin = origin;
        // The version is the wall-clock time in milliseconds at construction, not a counter. Two
        // instances built in the same millisecond get equal versions, and a clock change can give
        // a later package a smaller version.
        this.version = System.currentTimeMillis();

        this.name = name;
        // The constructor parameter is named configurationVersion, but the value is exposed, and
        // so serialized, as configurationFormatVersion.
        this.configurationFormatVersion = configurationVersion;
    }

    /**
     * Get the origin of the deployment package.
     *
     * @return the deployment package origin
     */
    public String getOrigin() {
        return origin;
    }

    /**
     * Get the version (time of instantiation) of this deployment package.
     *
     * @return the currentTimeMillis corresponding to the construction time of this instance.
     */
    public long getVersion() {
        return version;
    }

    /**
     * Get the name of this deployment package.
     *
     * @return the package name
     */
    public String getName() {
        return name;
    }

    /**
     * Version of the configuration format of the configuration serialized in the package.
     *
     * @return Configuration format version string
     */
    public String getConfigurationFormatVersion() {
        return configurationFormatVersion;
    }
}
