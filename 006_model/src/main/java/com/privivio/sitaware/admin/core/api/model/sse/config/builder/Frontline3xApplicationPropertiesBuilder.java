/*
 * Builds a Frontline3xApplicationProperties by subclassing it. Callers fill the inherited
 * properties through the inherited setters, and build resolves each one through a matching
 * OrDefault method that returns the set value or, when it is null, the value from the defaults
 * object. The id instead falls back to a fresh random UUID. equals and hashCode extend the
 * inherited versions with the defaults object, so two builders match only when both their own
 * values and their defaults match.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config.builder;

import com.privivio.sitaware.admin.core.api.model.sse.config.CapabilityGroup;
import com.privivio.sitaware.admin.core.api.model.sse.config.Frontline3xApplicationProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.SupportedOS;

import java.util.List;
import java.util.UUID;

/**
 * Creates Frontline3xApplicationProperties with default values
 */
public class Frontline3xApplicationPropertiesBuilder extends Frontline3xApplicationProperties {

    /**
     * Fallback source for every null property except the id. build reads it for each property left
     * unset.
     */
    Frontline3xApplicationProperties defaults;

    public Frontline3xApplicationPropertiesBuilder(Frontline3xApplicationProperties defaults) {
        this.defaults = defaults;
    }

    /**
     * The argument order must follow the Frontline3xApplicationProperties constructor exactly.
     * Several neighbouring arguments share a type (Strings, UUIDs, UUID lists), so a swapped pair
     * would still compile.
     */
    public Frontline3xApplicationProperties build() {
        return new Frontline3xApplicationProperties(
                getIdOrDefault(),
                getCallSignOrDefault(),
                getInstallationPathOrDefault(),
                getStoragePathOrDefault(),
                getMissionConfigIdOrDefault(),
                getDefaultMapOrDefault(),
                getMapsConfigIdsOrDefault(),
                getBlacklistFileTypeIdsOrDefault(),
                getCertificateConfigIdOrDefault(),
                getAddAttachmentPath1OrDefault(),
                getAddAttachmentPath2OrDefault(),
                getFftTimeoutOrDefault(),
                getPermanentMapsRepoOrDefault(),
                getMaxAttachmentSizeOrDefault(),
                getStcPlatformIdOrDefault(),
                getSupportedOSOrDefault(),
                getAutoConnectToIpOrDefault(),
                getCapabilitiesOrDefaults()
        );
    }

    /**
     * Passes on the defaults' capability list as its getter returns it, with no copy made here.
     */
    private List<CapabilityGroup> getCapabilitiesOrDefaults() {
        return getCapabilities() != null ? getCapabilities() : defaults.getCapabilities();
    }

    public SupportedOS getSupportedOSOrDefault() {
        return getSupportedOS() != null ? getSupportedOS() : defaults.getSupportedOS();
    }

    public String   getAutoConnectToIpOrDefault() {
        return getAutoConnectToIp() != null ? getAutoConnectToIp() : defaults.getAutoConnectToIp();
    }


    /**
     * The platform id resolved here is the inherited STC configuration id.
     */
    public UUID getStcPlatformIdOrDefault() {
        return getStcConfigurationId() != null ? getStcConfigurationId() : defaults.getStcConfigurationId();
    }

    public Double getMaxAttachmentSizeOrDefault() {
        return getMaxAttachmentSize() != null ? getMaxAttachmentSize() : defaults.getMaxAttachmentSize();
    }

    public String getPermanentMapsRepoOrDefault() {
        return getPermanentMapsRepo() != null ? getPermanentMapsRepo() : defaults.getPermanentMapsRepo();
    }

    public Integer getFftTimeoutOrDefault() {
        return getFftTimeout() != null ? getFftTimeout() : defaults.getFftTimeout();
    }

    public String getAddAttachmentPath2OrDefault() {
        return getAddAttachmentPath2() != null ? getAddAttachmentPath2() : defaults.getAddAttachmentPath2();
    }

    public String getAddAttachmentPath1OrDefault() {
        return getAddAttachmentPath1() != null ? getAddAttachmentPath1() : defaults.getAddAttachmentPath1();
    }

    public UUID getCertificateConfigIdOrDefault() {
        return getCertificateConfigId() != null ? getCertificateConfigId() : defaults.getCertificateConfigId();
    }

    public List<UUID> getBlacklistFileTypeIdsOrDefault() {
        return getBlacklistFileTypeIds() != null ? getBlacklistFileTypeIds() : defaults.getBlacklistFileTypeIds();
    }

    public List<UUID> getMapsConfigIdsOrDefault() {
        return getMapsConfigIds() != null ? getMapsConfigIds() : defaults.getMapsConfigIds();
    }

    public String getDefaultMapOrDefault() {
        return getDefaultMap() != null ? getDefaultMap() : defaults.getDefaultMap();
    }

    /**
     * Mission config ids are held in the inherited blacklisted-mission-ids property, so that
     * property is what gets resolved here.
     */
    public List<UUID> getMissionConfigIdOrDefault() {
        return getBlackListedMissionIds() != null ? getBlackListedMissionIds() : defaults.getBlackListedMissionIds();
    }

    public String getStoragePathOrDefault() {
        return getStoragePath() != null ? getStoragePath() : defaults.getStoragePath();
    }

    public String getInstallationPathOrDefault() {
        return getInstallationPath() != null ? getInstallationPath() : defaults.getInstallationPath();
    }

    public String getCallSignOrDefault() {
        return getCallSign() != null ? getCallSign() : defaults.getCallSign();
    }

    /**
     * Generates a new UUID on every call while the id is null, so two builds of a builder without
     * an id give different ids.
     */
    public UUID getIdOrDefault() {
        return getId() != null ? getId() : UUID.randomUUID();
    }

    /**
     * The getClass check means a builder never equals a plain Frontline3xApplicationProperties,
     * even with identical values. super.equals compares the inherited properties before the
     * defaults are compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        Frontline3xApplicationPropertiesBuilder that = (Frontline3xApplicationPropertiesBuilder) o;

        return defaults != null ? defaults.equals(that.defaults) : that.defaults == null;

    }

    /**
     * Folds the defaults hash into the inherited one with the usual 31 multiplier, which keeps it
     * consistent with equals. A null defaults contributes 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (defaults != null ? defaults.hashCode() : 0);
        return result;
    }
}
