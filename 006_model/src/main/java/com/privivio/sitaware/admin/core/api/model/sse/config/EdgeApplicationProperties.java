package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.EdgeModuleProperties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Holds the configuration properties used during creation and editing of Edge applications.
 */
public class EdgeApplicationProperties extends VideoApplicationProperties<EdgeApplicationProperties> {
    /**
     * The arguments in order are id, callSign, mission blacklist, default map, map IDs and STC ID,
     * all null. They are followed by the capabilities, an fftTimeout of 5, and three fallbacks and
     * low-latency video, all false. The capability list comes from Arrays.asList and has a fixed
     * size: elements can be replaced, but add or remove throws UnsupportedOperationException.
     */
    public static final EdgeApplicationProperties DEFAULT =
        new EdgeApplicationProperties(
            null,
            null,
            null,
            null,
            null,
            null,
            Arrays.asList(
                new CapabilityGroup(CapabilityType.NETWORK),
                new CapabilityGroup(CapabilityType.ADMINISTRATOR),
                new CapabilityGroup(CapabilityType.PLAN, true),
                new CapabilityGroup(CapabilityType.VIDEO, true)
            ),
            5,
            false, // -- UDP Fallback
            false, // -- DirectShow Fallback
            false, // -- RTMP Fallback
            false  // -- Enable Low-Latency-Video
        );

    /**
     * Keyed by each module's getId(). A second module with the same ID replaces the first.
     */
    private Map<UUID, EdgeModuleProperties> addons = new HashMap<>();
    /**
     * Separate from the inherited STC field. The constructor sets both, but the overrides below
     * read and write only this one. The inherited deprecated accessors reach it through those
     * overrides.
     */
    private UUID stcConfigurationId;

    /**
     * The annotation declares a range of 1 to 65536, but the setter does not check it.
     */
    @SitaWareProperty(labelResource = "app.config.fft.timeout.label", descriptionResource = "app.config.fft.timeout.description", displayOrder = 1325,
        propertyType = SitaWarePropertyType.Integer, lowerBoundValue = 1, upperBoundValue = 65536, isAdvanced = true)
    private Integer fftTimeout;

    @SitaWareProperty(labelResource = "app.config.enable.low.latency.video", descriptionResource = "app.config.enable.low.latency.video.description",
        displayOrder = 1_400, propertyType = SitaWarePropertyType.Boolean, isAdvanced = true)
    private Boolean enableLowLatencyVideo;

    /**
     * Default constructor.
     */
    public EdgeApplicationProperties() {
        super(EdgeApplicationProperties.class);
    }

    /**
     * Constructs Edge application server properties.
     *
     * @param defaultMap The default map to be shown in this application
     * @param stcPlatformId The AIS platform (protocol) to use for STC requests.
     * @param blackListedMissionIds Mission configuration IDs that are currently not supported by this application.
     * @param mapsConfigIds Ids of the maps available from the centralized map server.
     * @param capabilities The capabilities that should be available for this server.
     */
    public EdgeApplicationProperties(UUID id, String callSign, List<UUID> blackListedMissionIds, String defaultMap,
                                     List<UUID> mapsConfigIds, UUID stcPlatformId, List<CapabilityGroup> capabilities,
                                     Integer fftTimeout, Boolean udpFallback,
                                     Boolean directShowFallback, Boolean rtmpFallback, Boolean enableLowLatencyVideo) {
        // The positional order differs from this constructor's: here defaultMap and stcPlatformId
        // come before the mission blacklist.
        super(EdgeApplicationProperties.class, id, callSign, defaultMap, stcPlatformId, blackListedMissionIds,
            mapsConfigIds, capabilities, udpFallback, directShowFallback, rtmpFallback);
        this.stcConfigurationId = stcPlatformId;
        this.fftTimeout = fftTimeout;
        this.enableLowLatencyVideo = enableLowLatencyVideo;
    }

    /**
     * Gets the STC configuration ID.
     *
     * @return The platform DiD for STC
     */
    @Override
    public UUID getStcConfigurationId() {
        return stcConfigurationId;
    }

    /**
     * Sets the STC configuration ID.
     * @param stcPlatformId The platform DiD for STC
     */
    @Override
    public void setStcConfigurationId(UUID stcPlatformId) {
        this.stcConfigurationId = stcPlatformId;
    }

    /**
     * @return Returns the type of installation the configuration is targeted for.
     */
    @Override
    public InstallationType getApplicationType() {
        return InstallationType.EDGE_APPLICATION;
    }

    /**
     * Gets the installed Edge addons which the configuration is targeted for.
     *
     * @return An immutable collection of all the installed Edge addons.
     */
    public Collection<EdgeModuleProperties> getAddons() {
        // This is an unmodifiable view over the map's values. Callers cannot change it, but it
        // reflects later additions and removals.
        return Collections.unmodifiableCollection(addons.values());
    }

    /**
     * Gets specific addon configuration targeted for.
     *
     * @param addonId The addon ID
     * @return Addon configuration with specified addon ID.
     */
    public EdgeModuleProperties getAddonConfig(UUID addonId) {
        // Returns null when no module has this ID.
        return addons.get(addonId);
    }

    public Integer getFftTimeout() {
        return fftTimeout;
    }

    public void setFftTimeout(Integer fftTimeout) {
        this.fftTimeout = fftTimeout;
    }


    /**
     * Gets whether low latency video is enabled
     */
    public Boolean getEnableLowLatencyVideo() {
        return enableLowLatencyVideo;
    }

    public void setEnableLowLatencyVideo(Boolean enableLowLatencyVideo) {
        this.enableLowLatencyVideo = enableLowLatencyVideo;
    }

    /**
     * Sets all Edge modules which should be controlled by the Edge configuration.
     * Note, this method will remove any Edge modules currently added to the configuration so use with care.
     * @param addons The Edge modules to set.
     */
    public void setAddons(Collection<EdgeModuleProperties> addons) {
        // The map is cleared first, so a null argument throws NullPointerException after the
        // existing modules are already gone.
        this.addons.clear();

        for (EdgeModuleProperties properties : addons) {
            this.addons.put(properties.getId(), properties);
        }
    }

    /**
     * Adds Edge configuration for all the Edge modules provided.
     *
     * @param edgeAddonProperties The Edge modules to add to the configuration.
     */
    public void addAddons(Collection<EdgeModuleProperties> edgeAddonProperties) {
        for (EdgeModuleProperties properties : edgeAddonProperties) {
            addAddon(properties);
        }
    }

    /**
     * Adds Edge configuration for the provided Edge module to the Edge application configuration.
     *
     * @param addonPlatformProperties The Edge module to add.
     */
    private void addAddon(EdgeModuleProperties addonPlatformProperties) {
        addons.put(addonPlatformProperties.getId(), addonPlatformProperties);
    }

    /**
     * Removes the Edge module from the Edge application configuration with the specified ID.
     *
     * @param addonId The Edge module ID to remove.
     */
    public void removeAddon(UUID addonId) {
        // Removing an unknown ID does nothing.
        addons.remove(addonId);
    }

    /**
     * Removes the Edge modules from the Edge application configuration with the provided IDs.
     *
     * @param addonIds The Edge modules IDs to remove.
     */
    public void removeAddonPropertiesById(Collection<UUID> addonIds) {
        for (UUID addonId : addonIds) {
            addons.remove(addonId);
        }
    }

    /**
     * Removes all Edge module from the Edge application configuration
     */
    public void clearAddons() {
        addons.clear();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Beyond superclass state, only the addons and the inherited video feed and fallback
        // fields count. fftTimeout, enableLowLatencyVideo and this class's STC ID are not
        // compared.
        if (!super.equals(o)) return false;
        EdgeApplicationProperties that = (EdgeApplicationProperties) o;
        return Objects.equals(addons, that.addons) &&
            Objects.equals(videoPreconfiguredFirstFeedName, that.videoPreconfiguredFirstFeedName) &&
            Objects.equals(videoPreconfiguredFirstFeedUrl, that.videoPreconfiguredFirstFeedUrl) &&
            Objects.equals(videoPreconfiguredSecondFeedName, that.videoPreconfiguredSecondFeedName) &&
            Objects.equals(videoPreconfiguredSecondFeedUrl, that.videoPreconfiguredSecondFeedUrl) &&
            Objects.equals(udpFallback, that.udpFallback) &&
            Objects.equals(directShowFallback, that.directShowFallback) &&
            Objects.equals(rtmpFallback, that.rtmpFallback);
    }

    @Override
    public int hashCode() {
        // Must hash exactly the fields that equals compares. Add or remove a field in both methods
        // together.
        int result = super.hashCode();
        result = 31 * result + (addons != null ? addons.hashCode() : 0);
        result = 31 * result + (videoPreconfiguredFirstFeedName != null ? videoPreconfiguredFirstFeedName.hashCode() : 0);
        result = 31 * result + (videoPreconfiguredFirstFeedUrl != null ? videoPreconfiguredFirstFeedUrl.hashCode() : 0);
        result = 31 * result + (videoPreconfiguredSecondFeedName != null ? videoPreconfiguredSecondFeedName.hashCode() : 0);
        result = 31 * result + (videoPreconfiguredSecondFeedUrl != null ? videoPreconfiguredSecondFeedUrl.hashCode() : 0);
        result = 31 * result + (udpFallback != null ? udpFallback.hashCode() : 0);
        result = 31 * result + (directShowFallback != null ? directShowFallback.hashCode() : 0);
        result = 31 * result + (rtmpFallback != null ? rtmpFallback.hashCode() : 0);
        return result;
    }
}
