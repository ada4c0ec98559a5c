/*
 * Reads build metadata once, at construction, from build-info.properties in the directory named by
 * the systematic.sitaware.home.etc system property, and combines it with the injected license to
 * answer build and license queries. Each call to getBuildInformation or getLicenseInformation
 * builds a new model object from the loaded properties or the current license. The name and
 * version getters read the same properties for the status items. If the file cannot be read, the
 * error is logged and the properties stay empty, so every property-based value comes back null.
 */
package com.privivio.sitaware.mobile.common.services.hostinformation.internal;

import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.mobile.common.services.api.HostInformation;
import com.privivio.sitaware.mobile.common.services.api.internal.enums.BuildInfoKey;
import com.privivio.sitaware.mobile.common.services.api.models.BuildInfo;
import com.privivio.sitaware.mobile.common.services.api.models.LicenseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default provider of a specific product's build and license information.
 */
public class HostInformationImpl implements HostInformation {

    private static final Logger logger = LoggerFactory.getLogger(HostInformationImpl.class);

    private static final String UNKNOWN_LICENSE_DESCRIPTION = "Unknown";
    private static final String NEVER_LICENSE_EXPIRATION = "Never";

    private final Properties buildProperties = new Properties();

    private final License license;

    /**
     * Formats license expiry dates with the day first, then the month, then a four-digit year.
     */
    private final DateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");

    public HostInformationImpl(License license) {
        this.license = license;
        // If the system property is unset, string concatenation puts the text "null" at the start
        // of the path.
        final String buildInfoFile = System.getProperty("systematic.sitaware.home.etc") + File.separator + "build-info.properties";

        // Loading properties from build-info file
        try (InputStream buildInfoStream = new FileInputStream(buildInfoFile)) {
            buildProperties.load(buildInfoStream);
        } catch (IOException e) {
            // The failure is not rethrown, so the object is still built, and lookups on the empty
            // properties return null.
            logger.error(String.format("Could not load %s file", "build-info.properties"), e);
        }
    }

    @Override
    public BuildInfo getBuildInformation() {
        logger.debug("Sending default host information");
        return getBuildInfoData();
    }

    @Override
    public LicenseInfo getLicenseInformation() {
        logger.debug("Sending license information");
        return getLicenseInfoData();

    }

    /**
     * @return the version of the application
     */
    public String getTechnicalVersion() {
        // Returns null when the key is absent, for example after a failed load.
        return buildProperties.getProperty(BuildInfoKey.APPLICATION_FULL_VERSION.getKey());
    }

    /**
     * @return version that is shown in UI
     */
    public String getDisplayVersion() {
        return buildProperties.getProperty(BuildInfoKey.APPLICATION_DISPLAY_VERSION.getKey());
    }

    /**
     * @return full name of the application
     */
    public String getFullName() {
        return buildProperties.getProperty(BuildInfoKey.APPLICATION_FULL_NAME.getKey());
    }

    private BuildInfo getBuildInfoData() {
        BuildInfo buildInfo = new BuildInfo();
        // Each value is null when its key is missing from the file.
        buildInfo.setBuildNumber(buildProperties.getProperty(BuildInfoKey.BUILD_NUMBER.getKey()));
        buildInfo.setBuildTime(buildProperties.getProperty(BuildInfoKey.BUILD_TIME.getKey()));
        buildInfo.setVcsRevision(buildProperties.getProperty(BuildInfoKey.VCS_REVISION.getKey()));
        return buildInfo;
    }

    private LicenseInfo getLicenseInfoData() {
        LicenseInfo licenseInfo = new LicenseInfo();
        // A license without a description is reported as "Unknown".
        final String licenseDescription = license.getDescription() != null ? license.getDescription() : UNKNOWN_LICENSE_DESCRIPTION;
        licenseInfo.setLicenseDescription(licenseDescription);
        // A null expiration date is taken as a license that never expires and is reported as
        // "Never".
        final String licenseExpirationDate = license.getExpirationDate() != null ?
                dateFormatter.format(license.getExpirationDate()) : NEVER_LICENSE_EXPIRATION;
        licenseInfo.setLicenseExpirationDate(licenseExpirationDate);
        // Checks the presence of the "internal" feature in the license.
        final boolean isLicenseInternal = license.hasFeature("internal|sitaware-frontline@version/internal|sitaware-edge@version/internal");
        licenseInfo.setLicenseInternal(isLicenseInternal);

        return licenseInfo;
    }
}
