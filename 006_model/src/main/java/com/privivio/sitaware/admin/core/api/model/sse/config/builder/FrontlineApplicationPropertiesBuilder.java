/*
 * Builds a FrontlineApplicationProperties by subclassing it. The inherited setters hold the
 * caller's values, and build resolves each property through an OrDefault method that keeps a
 * non-null value or falls back to the defaults object, generating a random UUID when the id is
 * null. A second constructor seeds those inherited values from a Frontline3xApplicationProperties,
 * so a legacy configuration carries over while the browser and video settings come from defaults.
 * equals and hashCode add the defaults object to the inherited comparison.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config.builder;

import com.privivio.sitaware.admin.core.api.model.sse.config.CapabilityGroup;
import com.privivio.sitaware.admin.core.api.model.sse.config.Frontline3xApplicationProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.FrontlineApplicationProperties;
import com.privivio.sitaware.admin.core.api.model.sse.config.SupportedOS;
import com.privivio.sitaware.admin.core.api.model.sse.util.CapabilityUtil;

import java.util.List;
import java.util.UUID;

/**
 * Creates FrontlineApplicationProperties with default values
 */
public class FrontlineApplicationPropertiesBuilder extends FrontlineApplicationProperties {

    /**
     * Fallback source for every null property except the id. build reads it for each property left
     * unset.
     */
    FrontlineApplicationProperties defaults;

    public FrontlineApplicationPropertiesBuilder(FrontlineApplicationProperties defaults) {
        this.defaults = defaults;
    }

    /**
     * Sets properties from the legacy configuration
     *
     * @param defaults           the default properties
     * @param legacyProperties   from the legacy Frontline 3x configuration
     */
    public FrontlineApplicationPropertiesBuilder(FrontlineApplicationProperties defaults, Frontline3xApplicationProperties legacyProperties) {
        //Properties not taken from the legacy configuration are set to their default value
        setId(legacyProperties.getId());
        // Each legacy value is copied as is, nulls included. A null leaves the property unset, so
        // build takes it from defaults, and a null legacy id becomes a new random id.
        setCallSign(legacyProperties.getCallSign());
        setInstallationPath(legacyProperties.getInstallationPath());
        setStoragePath(legacyProperties.getStoragePath());
        setBlackListedMissionIds(legacyProperties.getBlackListedMissionIds());
        setDefaultMap(legacyProperties.getDefaultMap());
        setMapsConfigIds(legacyProperties.getMapsConfigIds());
        setBlacklistFileTypeIds(legacyProperties.getBlacklistFileTypeIds());
        setCertificateConfigId(legacyProperties.getCertificateConfigId());
        setAddAttachmentPath1(legacyProperties.getAddAttachmentPath1());
        setAddAttachmentPath2(legacyProperties.getAddAttachmentPath2());
        setFftTimeout(legacyProperties.getFftTimeout());
        setPermanentMapsRepo(legacyProperties.getPermanentMapsRepo());
        setMaxAttachmentSize(legacyProperties.getMaxAttachmentSize());
        // Taken from defaults rather than the legacy object. Because it is now set, build uses
        // this copied value and does not consult defaults for it again.
        setBrowserCacheDisabled(defaults.getBrowserCacheDisabled());
        setStcConfigurationId(legacyProperties.getStcConfigurationId());
        setSupportedOS(legacyProperties.getSupportedOS());
        // The three video fallbacks, the FFmpeg path and direct show auto-detection likewise come
        // from defaults. Auto-connect IP, capabilities and low-latency video are not set in this
        // constructor; while they are null, build resolves them from defaults.
        setUdpFallback(defaults.getUdpFallback());
        setDirectShowFallback(defaults.getDirectShowFallback());
        setRtmpFallback(defaults.getRtmpFallback());
        setVideoFFmpegPath(defaults.getVideoFFmpegPath());
        setAutoDetectDirectShowDevices(defaults.getAutoDetectDirectShowDevices());

        // Stored so that build can resolve every property the constructor left null.
        this.defaults = defaults;
    }

    /**
     * Passes 25 arguments in the FrontlineApplicationProperties constructor's order. Neighbours of
     * the same type, such as the two attachment paths or the Boolean fallbacks, would still
     * compile if swapped, so any edit must keep the order exactly.
     */
    public FrontlineApplicationProperties build() {
        return new FrontlineApplicationProperties(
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
                getBrowserCacheDisabledOrDefault(),
                getStcPlatformIdOrDefault(),
                getSupportedOSOrDefault(),
                getAutoConnectToIpOrDefault(),
                getCapabilitiesOrDefaults(),
                getUDPFallbackOrDefaults(),
                getDirectShowFallbackOrDefaults(),
                getRTMPFallbackOrDefaults(),
                getFFmpegPathOrDefault(),
                getAutoDetectDirectShowDevicesOrDefault(),
                getEnableLowLatencyVideoOrDefault()
        );
    }

    /**
     * Only the capabilities pass through CapabilityUtil.copyCapabilities when taken from defaults.
     * A list set on the builder itself is passed on unchanged.
     */
    private List<CapabilityGroup> getCapabilitiesOrDefaults() {
        return getCapabilities() != null ? getCapabilities() : CapabilityUtil.copyCapabilities(defaults.getCapabilities());
    }

    /**
     * A builder made by the legacy constructor already holds the defaults' fallback flags, so for
     * it this branch only matters if a flag is reset to null afterwards.
     */
    private Boolean getUDPFallbackOrDefaults() {
        return getUdpFallback() != null ? getUdpFallback() : defaults.getUdpFallback();
    }

    private Boolean getDirectShowFallbackOrDefaults() {
        return getDirectShowFallback() != null ? getDirectShowFallback() : defaults.getDirectShowFallback();
    }

    private Boolean getRTMPFallbackOrDefaults() {
        return getRtmpFallback() != null ? getRtmpFallback() : defaults.getRtmpFallback();
    }

    public SupportedOS getSupportedOSOrDefault() {
        return getSupportedOS() != null ? getSupportedOS() : defaults.getSupportedOS();
    }

    public String getAutoConnectToIpOrDefault() {
        return getAutoConnectToIp() != null ? getAutoConnectToIp() : defaults.getAutoConnectToIp();
    }

    public Boolean getAutoDetectDirectShowDevicesOrDefault() {
        return getAutoDetectDirectShowDevices() != null ? getAutoDetectDirectShowDevices() : defaults.getAutoDetectDirectShowDevices();
    }

    public Boolean getEnableLowLatencyVideoOrDefault() {
        return getEnableLowLatencyVideo() != null ? getEnableLowLatencyVideo() : defaults.getEnableLowLatencyVideo();
    }

    /**
     * Resolves the inherited video FFmpeg path.
     */
    public String getFFmpegPathOrDefault() {
        return getVideoFFmpegPath() != null ? getVideoFFmpegPath() : defaults.getVideoFFmpegPath();
    }

    /**
     * The platform id is the inherited STC configuration id.
     */
    public UUID getStcPlatformIdOrDefault() {
        return getStcConfigurationId() != null ? getStcConfigurationId() : defaults.getStcConfigurationId();
    }

    public Double getMaxAttachmentSizeOrDefault() {
        return getMaxAttachmentSize() != null ? getMaxAttachmentSize() : defaults.getMaxAttachmentSize();
    }

    public Boolean getBrowserCacheDisabledOrDefault() {
        return getBrowserCacheDisabled() != null ? getBrowserCacheDisabled() : defaults.getBrowserCacheDisabled();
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
     * Mission config ids are stored in the inherited blacklisted-mission-ids property.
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
     * A null id yields a new random UUID on every call, so repeated builds without an id differ.
     */
    public UUID getIdOrDefault() {
        return getId() != null ? getId() : UUID.randomUUID();
    }

    /**
     * The getClass check keeps a builder from ever equalling a plain
     * FrontlineApplicationProperties. Once the inherited properties match, the defaults objects
     * must also be equal or both null.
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

        FrontlineApplicationPropertiesBuilder that = (FrontlineApplicationPropertiesBuilder) o;

        return defaults != null ? defaults.equals(that.defaults) : that.defaults == null;

    }

    /**
     * Combines the inherited hash with the defaults hash using the usual 31 multiplier, consistent
     * with equals. A null defaults counts as 0.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (defaults != null ? defaults.hashCode() : 0);
        return result;
    }
}
