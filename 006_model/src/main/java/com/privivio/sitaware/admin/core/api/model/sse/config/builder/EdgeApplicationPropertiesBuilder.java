/*
 * Collects edge-application settings through chained setters, and build turns them into an
 * EdgeApplicationProperties in which each value left null is taken from the defaults object given
 * at construction. The three video fallback flags are inherited fields from
 * VideoApplicationPropertiesBuilder, set through the overrides here, and build reads them
 * alongside the fields declared in this class. A missing id is never defaulted; it is freshly
 * generated on each build.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config.builder;

import com.privivio.sitaware.admin.core.api.model.sse.config.CapabilityGroup;
import com.privivio.sitaware.admin.core.api.model.sse.config.EdgeApplicationProperties;
import com.privivio.sitaware.admin.core.api.model.sse.util.CapabilityUtil;

import java.util.List;
import java.util.UUID;

/**
 * Creates EdgeApplicationProperties with default values
 */
public class EdgeApplicationPropertiesBuilder extends VideoApplicationPropertiesBuilder {

    private UUID id;
    private String name;
    private String callSign;
    private List<UUID> missionConfigIds;
    private String defaultMap;
    private List<UUID> mapsConfigIds;
    private UUID stcPlatformId;
    private List<CapabilityGroup> capabilities;
    private Integer fftTimeout;
    private Boolean enableLowLatencyVideo;

    /**
     * Supplies each value the caller leaves null. build reads it only for those values, so it may
     * be null only when every one of them has been set.
     */
    EdgeApplicationProperties defaults;

    public EdgeApplicationPropertiesBuilder(EdgeApplicationProperties defaults) {
        this.defaults = defaults;
    }

    public EdgeApplicationPropertiesBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public EdgeApplicationPropertiesBuilder setCallSign(String callSign) {
        this.callSign = callSign;
        return this;
    }

    public EdgeApplicationPropertiesBuilder setMissionConfigIds(List<UUID> missionConfigIds) {
        this.missionConfigIds = missionConfigIds;
        return this;
    }

    /**
     * Unlike the other setters this one returns nothing, so a setter chain has to end before it or
     * call it on its own.
     */
    public void setDefaultMap(String defaultMap) {
        this.defaultMap = defaultMap;
    }

    public EdgeApplicationPropertiesBuilder setMapsConfigIds(List<UUID> mapsConfigIds) {
        this.mapsConfigIds = mapsConfigIds;
        return this;
    }

    public EdgeApplicationPropertiesBuilder setStcPlatformId(UUID stcPlatformId) {
        this.stcPlatformId = stcPlatformId;
        return this;
    }

    public EdgeApplicationPropertiesBuilder setId(UUID id) {
        this.id = id;
        return this;
    }

    public EdgeApplicationPropertiesBuilder setCapabilities(List<CapabilityGroup> capabilities) {
        this.capabilities = capabilities;
        return this;
    }

    public EdgeApplicationPropertiesBuilder setFftTimeout(Integer fftTimeout) {
        this.fftTimeout = fftTimeout;
        return this;
    }

    public EdgeApplicationPropertiesBuilder setEnableLowLatencyVideo(Boolean enableLowLatencyVideo) {
        this.enableLowLatencyVideo = enableLowLatencyVideo;
        return this;
    }

    /**
     * Returns the parent builder type, so a chain that continues after this call only sees the
     * methods VideoApplicationPropertiesBuilder declares. The same holds for the two overrides
     * below.
     */
    @Override
    public VideoApplicationPropertiesBuilder setUDPFallback(Boolean udpFallback) {
        this.udpFallback = udpFallback;
        return this;
    }

    @Override
    public VideoApplicationPropertiesBuilder setDirectShowFallback(Boolean directShowFallback) {
        this.directShowFallback = directShowFallback;
        return this;
    }

    @Override
    public VideoApplicationPropertiesBuilder setRTMPFallback(Boolean rtmpFallback) {
        this.rtmpFallback = rtmpFallback;
        return this;
    }

    /**
     * Resolves each argument as "set value, else default". For example, with only setCallSign("A")
     * called, the result has call sign A, a new random id and every other value from defaults. The
     * mission ids fall back to the defaults' blacklisted mission ids and the platform id to their
     * STC configuration id. Default capabilities go through CapabilityUtil.copyCapabilities, while
     * the other defaults are passed on as their getters return them.
     */
    public EdgeApplicationProperties build() {
        return new EdgeApplicationProperties(
                id != null ? id : UUID.randomUUID(),
                callSign != null ? callSign : defaults.getCallSign(),
                missionConfigIds != null ? missionConfigIds : defaults.getBlackListedMissionIds(),
                defaultMap != null ? defaultMap : defaults.getDefaultMap(),
                mapsConfigIds != null ? mapsConfigIds : defaults.getMapsConfigIds(),
                stcPlatformId != null ? stcPlatformId : defaults.getStcConfigurationId(),
                capabilities != null ? capabilities : CapabilityUtil.copyCapabilities(defaults.getCapabilities()),
                fftTimeout != null ? fftTimeout : defaults.getFftTimeout(),
                udpFallback != null ? udpFallback : defaults.getUdpFallback(),
                directShowFallback != null ? directShowFallback : defaults.getDirectShowFallback(),
                rtmpFallback != null ? rtmpFallback : defaults.getRtmpFallback(),
                enableLowLatencyVideo != null ? enableLowLatencyVideo : defaults.getEnableLowLatencyVideo()
        );
    }

}
