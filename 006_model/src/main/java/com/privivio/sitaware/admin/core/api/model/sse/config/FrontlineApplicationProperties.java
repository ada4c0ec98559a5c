/*
 * Holds the settings of one frontline application installation: form-editable fields marked with
 * @SitaWareProperty (OS, paths, attachment limits, video options, auto-connect address), an
 * unannotated certificate configuration id, and a map of add-on module settings. These sit on top
 * of the id, call sign, map, mission, capability and video fallback settings that the full
 * constructor forwards to VideoApplicationProperties. DEFAULT is the factory-default instance,
 * built once through that constructor. All add-on methods key the map by each
 * SfaModuleProperties.getId(), so a later entry with the same ID replaces an earlier one.
 * getApplicationType picks standalone or dismounted from the inherited STC configuration id, and
 * equals and hashCode cover the same set of own and inherited fields.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SfaModuleProperties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Names itself as the type argument of VideoApplicationProperties, and both constructors also pass
 * FrontlineApplicationProperties.class up to the superclass.
 */
public class FrontlineApplicationProperties extends VideoApplicationProperties<FrontlineApplicationProperties> {

    /**
     * Built once at class initialization, so DEFAULT_FRONTLINE_PATH is read from the environment
     * only then. When it is unset, Objects.toString yields "" and the installation path is just
     * "C:\", while a value of Frontline would give "C:\Frontline". Arguments follow the full
     * constructor's order: fftTimeout 5, maps repository "C:\Maps", max attachment size 20000
     * (under the 20 * 1024 = 20480 bound), OS Windows, and five capability groups with PLAN and
     * VIDEO given the extra true flag. All three fallbacks are off, the FFmpeg path is empty,
     * device auto-detect is off and low-latency video is on.
     */
    public static final FrontlineApplicationProperties DEFAULT =
            new FrontlineApplicationProperties(
                    null,
                    null,
                    "C:\\" + Objects.toString(System.getenv("DEFAULT_FRONTLINE_PATH"), ""),
                    "",
                    null,
                    null,
                    null,
                    null,
                    null,
                    "",
                    "",
                    5,
                    "C:\\Maps",
                    20000D,
                    false,
                    null,
                    SupportedOS.Windows,
                    null,
                    Arrays.asList(new CapabilityGroup(CapabilityType.NETWORK),
                                    new CapabilityGroup(CapabilityType.MAP_MAKER),
                                    new CapabilityGroup(CapabilityType.ADMINISTRATOR),
                                    new CapabilityGroup(CapabilityType.PLAN, true),
                                    new CapabilityGroup(CapabilityType.VIDEO, true)),
                    false,
                    false,
                    false,
                    "",
                    false,
                    true);

    /**
     * Add-on module settings keyed by SfaModuleProperties.getId(). The map is final and never
     * reassigned, so every add-on method below edits this one HashMap in place, and the order seen
     * through getAddons is not defined.
     */
    private final Map<UUID, SfaModuleProperties> addons = new HashMap<>();

    private UUID certificateConfigId;

    /**
     * Can hold null when set through either constructor, but getSupportedOS and setSupportedOS
     * substitute Windows for null.
     */
    @SitaWareProperty(
            labelResource = "app.config.supported.operating.system.label",
            descriptionResource = "app.config.supported.operating.system.description",
            displayOrder = 150,
            propertyType = SitaWarePropertyType.Enum)
    private SupportedOS supportedOS;

    @SitaWareProperty(
            labelResource = "app.config.installation.path.label",
            descriptionResource = "app.config.installation.path.description",
            displayOrder = 200,
            propertyType = SitaWarePropertyType.Text)
    private String installationPath;

    //A shared repository for multiple devices to save refreshed permanent maps
    @SitaWareProperty(
            labelResource = "app.config.permanent.maps.repo.label",
            descriptionResource = "app.config.permanent.maps.repo.description",
            displayOrder = 250,
            propertyType = SitaWarePropertyType.Text)
    private String permanentMapsRepo;

    //Folder that will be the "root" of any file browsing
    @SitaWareProperty(
            labelResource = "app.config.storage.path.label",
            descriptionResource = "app.config.storage.path.description",
            displayOrder = 1000,
            propertyType = SitaWarePropertyType.Text,
            isAdvanced = true)
    private String storagePath;

    /**
     * DEFAULT leaves both additional attachment paths as empty strings rather than null.
     */
    @SitaWareProperty(
            labelResource = "app.config.additional.attachment.path.1.label",
            descriptionResource = "app.config.additional.attachment.path.1.description",
            displayOrder = 1050,
            propertyType = SitaWarePropertyType.Text,
            isAdvanced = true)
    private String addAttachmentPath1;

    @SitaWareProperty(
            labelResource = "app.config.additional.attachment.path.2.label",
            descriptionResource = "app.config.additional.attachment.path.1.description",
            displayOrder = 1100,
            propertyType = SitaWarePropertyType.Text,
            isAdvanced = true)
    private String addAttachmentPath2;

    /**
     * The annotation caps this at 20 * 1024 = 20480; the constructor and setter shown here store
     * any value without checking that bound.
     */
    @SitaWareProperty(
            labelResource = "app.config.max.attachment.size.label",
            descriptionResource = "app.config.max.attachment.size.description",
            displayOrder = 1300,
            propertyType = SitaWarePropertyType.Double,
            upperBoundValue = 20 * 1024,
            isAdvanced = true)
    private Double maxAttachmentSize;

    @SitaWareProperty(
            labelResource = "app.config.application.browser.cache.disabled",
            descriptionResource = "app.config.application.browser.cache.disabled.description",
            displayOrder = 1325,
            propertyType = SitaWarePropertyType.Boolean,
            isAdvanced = true)
    private Boolean browserCacheDisabled;

    // File Download Timeout is the length of time after which the active file transfer is assumed to have failed.
    @SitaWareProperty(
        labelResource = "app.config.fft.timeout.label",
        descriptionResource = "app.config.fft.timeout.description",
        displayOrder = 1325,
        propertyType = SitaWarePropertyType.Integer,
        lowerBoundValue = 1,
        upperBoundValue = 0x10000,
        isAdvanced = true)
    private Integer fftTimeout;

    /**
     * Free text rather than a typed address. setLegacyAutoConnectToIp writes "localhost" into it,
     * and DEFAULT leaves it null.
     */
    @SitaWareProperty(
            labelResource = "app.config.auto.connect.remote.stc.label",
            descriptionResource = "app.config.auto.connect.remote.stc.description",
            displayOrder = 1350,
            propertyType = SitaWarePropertyType.Text,
            isAdvanced = true)
    private String autoConnectToIp;

    /**
     * Not a constructor parameter and absent from DEFAULT, so it is filled only through
     * setVideoVLCExecutable, yet equals and hashCode still compare it.
     */
    @SitaWareProperty(
            labelResource = "app.config.video.vlc.path.label",
            descriptionResource = "app.config.video.vlc.path.description",
            displayOrder = 1412,
            propertyType = SitaWarePropertyType.PathToFile,
            isAdvanced = true)
    @Deprecated
    private String videoVLCExecutable;

    /**
     * Declared as PathToDir, a directory, whereas the VLC field above is PathToFile.
     */
    @SitaWareProperty(
            labelResource = "app.config.video.ffmpeg.path.label",
            descriptionResource = "app.config.video.ffmpeg.path.description",
            displayOrder = 1404,
            propertyType = SitaWarePropertyType.PathToDir,
            isAdvanced = true)
    private String videoFFmpegPath;

    @SitaWareProperty(
            labelResource = "app.config.video.auto.detect.ds.devices",
            descriptionResource = "app.config.video.auto.detect.ds.devices.description",
            displayOrder = 1403,
            propertyType = SitaWarePropertyType.Boolean,
            isAdvanced = true)
    private Boolean autoDetectDirectShowDevices;

    /**
     * The only Boolean constructor argument that DEFAULT sets to true.
     */
    @SitaWareProperty(
            labelResource = "app.config.enable.low.latency.video",
            descriptionResource = "app.config.enable.low.latency.video.description",
            displayOrder = 1402,
            propertyType = SitaWarePropertyType.Boolean,
            isAdvanced = true)
    private Boolean enableLowLatencyVideo;

    /**
     * Leaves every field null and the add-on map empty; getSupportedOS still reports Windows
     * because of its null fallback.
     */
    public FrontlineApplicationProperties() {
        super(FrontlineApplicationProperties.class);
    }

    /**
     * The parameter order differs from both the field order and the superclass call below, so
     * positional callers such as DEFAULT must follow this signature exactly. videoVLCExecutable is
     * not a parameter and stays null, and the add-on map starts empty.
     */
    public FrontlineApplicationProperties(
            UUID id,
            String callSign,
            String installationPath,
            String storagePath,
            List<UUID> missionConfigId,
            String defaultMap,
            List<UUID> mapsConfigIds,
            List<UUID> blacklistFileTypeIds,
            UUID certificateConfigId,
            String addAttachmentPath1,
            String addAttachmentPath2,
            Integer fftTimeout,
            String permanentMapsRepo,
            Double maxAttachmentSize,
            Boolean browserCacheDisabled,
            UUID stcPlatformId,
            SupportedOS supportedOS,
            String autoConnectToIp,
            List<CapabilityGroup> capabilities,
            Boolean udpFallback,
            Boolean directShowFallback,
            Boolean rtmpFallback,
            String videoFFmpegPath,
            Boolean autoDetectDirectShowDevices,
            Boolean enableLowLatencyVideo) {
        // Forwards the shared settings in the superclass's order: defaultMap and stcPlatformId
        // come ahead of the ID lists, and capabilities comes ahead of blacklistFileTypeIds.
        // Reordering either signature needs this call changed along with it.
        super(FrontlineApplicationProperties.class, id, callSign, defaultMap, stcPlatformId, missionConfigId, mapsConfigIds, capabilities, blacklistFileTypeIds, udpFallback, directShowFallback, rtmpFallback);
        this.certificateConfigId = certificateConfigId;
        this.installationPath = installationPath;
        this.storagePath = storagePath;
        this.addAttachmentPath1 = addAttachmentPath1;
        this.addAttachmentPath2 = addAttachmentPath2;
        this.fftTimeout = fftTimeout;
        this.permanentMapsRepo = permanentMapsRepo;
        this.maxAttachmentSize = maxAttachmentSize;
        this.browserCacheDisabled = browserCacheDisabled;
        this.supportedOS = supportedOS;
        this.autoConnectToIp = autoConnectToIp;
        this.videoFFmpegPath = videoFFmpegPath;
        this.autoDetectDirectShowDevices = autoDetectDirectShowDevices;
        this.enableLowLatencyVideo = enableLowLatencyVideo;
    }

    /**
     * Null maps to Windows, so an object built with a null OS reports Windows. equals and hashCode
     * read the field instead, so such an object is not equal to one that holds Windows explicitly.
     */
    public SupportedOS getSupportedOS() {
        return supportedOS != null ? supportedOS : SupportedOS.Windows;
    }

    /**
     * Normalizes null to Windows on write as well, so after this call the field is not null.
     */
    public void setSupportedOS(SupportedOS supportedOS) {
        this.supportedOS = supportedOS != null ? supportedOS : SupportedOS.Windows;
    }

    public UUID getCertificateConfigId() {
        return certificateConfigId;
    }

    public void setCertificateConfigId(UUID certificateConfigId) {
        this.certificateConfigId = certificateConfigId;
    }

    public String getInstallationPath() {
        return installationPath;
    }

    public void setInstallationPath(String installationPath) {
        this.installationPath = installationPath;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getAddAttachmentPath1() {
        return this.addAttachmentPath1;
    }

    public void setAddAttachmentPath1(String addAttachmentPath1) {
        this.addAttachmentPath1 = addAttachmentPath1;
    }

    public String getAddAttachmentPath2() {
        return this.addAttachmentPath2;
    }

    public void setAddAttachmentPath2(String addAttachmentPath2) {
        this.addAttachmentPath2 = addAttachmentPath2;
    }

    public Integer getFftTimeout() {
        return this.fftTimeout;
    }

    public void setFftTimeout(Integer fftTimeout) {
        this.fftTimeout = fftTimeout;
    }

    public String getPermanentMapsRepo() {
        return permanentMapsRepo;
    }

    public void setPermanentMapsRepo(String permanentMapsRepo) {
        this.permanentMapsRepo = permanentMapsRepo;
    }

    public Double getMaxAttachmentSize() {
        return maxAttachmentSize;
    }

    public void setMaxAttachmentSize(Double maxAttachmentSize) {
        this.maxAttachmentSize = maxAttachmentSize;
    }

    public String getAutoConnectToIp() {
        return autoConnectToIp;
    }

    /**
     * Maps the legacy boolean form onto the address: true stores "localhost", while false keeps
     * whatever address is already set rather than clearing it.
     */
    public void setLegacyAutoConnectToIp(boolean autoConnectToIp) {
        if (autoConnectToIp) {
            this.autoConnectToIp = "localhost";
        }
    }

    public Boolean getEnableLowLatencyVideo() {
        return enableLowLatencyVideo;
    }

    public void setEnableLowLatencyVideo(Boolean enableLowLatencyVideo) {
        this.enableLowLatencyVideo = enableLowLatencyVideo;
    }

    public Boolean getAutoDetectDirectShowDevices() {
        return autoDetectDirectShowDevices;
    }

    public void setAutoDetectDirectShowDevices(Boolean autoDetectDirectShowDevices) {
        this.autoDetectDirectShowDevices = autoDetectDirectShowDevices;
    }

    public String getVideoFFmpegPath() {
        return videoFFmpegPath;
    }

    public void setVideoFFmpegPath(String ffmpegPath) {
        this.videoFFmpegPath = ffmpegPath;
    }

    /**
     * Stores the text as given, null included, unlike the legacy boolean setter.
     */
    public void setAutoConnectToIp(String autoConnectToIp) {
        this.autoConnectToIp = autoConnectToIp;
    }

    @Deprecated
    public String getVideoVLCExecutable() {
        return videoVLCExecutable;
    }

    @Deprecated
    public void setVideoVLCExecutable(String videoVLCExecutable) {
        this.videoVLCExecutable = videoVLCExecutable;
    }

    public Boolean getBrowserCacheDisabled() {
        return browserCacheDisabled;
    }

    public void setBrowserCacheDisabled(Boolean browserCacheDisabled) {
        this.browserCacheDisabled = browserCacheDisabled;
    }

    /**
     * Wraps the map's live values view, so callers cannot change it but do see later add and
     * remove calls; the order follows the HashMap, not insertion.
     */
    public Collection<SfaModuleProperties> getAddons() {
        return Collections.unmodifiableCollection(addons.values());
    }

    /**
     * Returns null when no add-on with that ID has been stored.
     */
    public SfaModuleProperties getAddonConfig(UUID addonId) {
        return addons.get(addonId);
    }

    /**
     * Clears before copying, so this replaces the whole set, and when two entries share an ID the
     * later one wins. A null collection still empties the map before the loop throws
     * NullPointerException.
     */
    public void setAddons(Collection<SfaModuleProperties> addons) {
        this.addons.clear();
        for (SfaModuleProperties properties : addons) {
            this.addons.put(properties.getId(), properties);
        }
    }

    /**
     * Merges without clearing: entries with new IDs are added, and an entry whose ID is already
     * present replaces the stored one. For example, adding A with id1 to {id1: B, id2: C} yields
     * {id1: A, id2: C}.
     */
    public void addAddons(Collection<SfaModuleProperties> sfaAddonProperties) {
        for (SfaModuleProperties properties : sfaAddonProperties) {
            addAddon(properties);
        }
    }

    /**
     * The single place that keys an add-on by its getId(); HashMap accepts a null ID as a key.
     */
    private void addAddon(SfaModuleProperties addonPlatformProperties) {
        addons.put(addonPlatformProperties.getId(), addonPlatformProperties);
    }

    /**
     * Removing an ID that is not present leaves the map unchanged.
     */
    public void removeAddon(UUID addonId) {
        addons.remove(addonId);
    }

    /**
     * Applies removeAddon's rule to each ID in turn; unknown IDs are skipped.
     */
    public void removeAddonPropertiesById(Collection<UUID> addonIds) {
        for (UUID addonId : addonIds) {
            addons.remove(addonId);
        }
    }

    public void clearAddons() {
        addons.clear();
    }

    /**
     * With no STC configuration id from the superclass this is a standalone install; any non-null
     * id makes it dismounted.
     */
    @Override
    public InstallationType getApplicationType() {
        if (getStcConfigurationId() == null) {
            return InstallationType.FRONTLINE_APPLICATION_STANDALONE;
        } else {
            return InstallationType.FRONTLINE_APPLICATION_DISMOUNTED;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // FrontlineApplicationProperties even when all fields match.
        if (o == null || getClass() != o.getClass()) return false;
        // Inherited state is compared by the superclass before any of the fields below.
        if (!super.equals(o)) return false;
        FrontlineApplicationProperties that = (FrontlineApplicationProperties) o;
        // The add-on maps compare by key and value, so insertion order does not matter. The video
        // preconfigured feed fields and the three fallback flags are inherited but read directly
        // here, and supportedOS is an enum, so == suffices.
        return Objects.equals(addons, that.addons) && Objects.equals(certificateConfigId, that.certificateConfigId)
                && supportedOS == that.supportedOS && Objects.equals(installationPath, that.installationPath) && Objects
                .equals(permanentMapsRepo, that.permanentMapsRepo) && Objects.equals(storagePath, that.storagePath)
                && Objects.equals(addAttachmentPath1, that.addAttachmentPath1) && Objects
                .equals(addAttachmentPath2, that.addAttachmentPath2) && Objects
                .equals(maxAttachmentSize, that.maxAttachmentSize) && Objects
                .equals(browserCacheDisabled, that.browserCacheDisabled) && Objects
                .equals(fftTimeout, that.fftTimeout) && Objects.equals(videoVLCExecutable, that.videoVLCExecutable)
                && Objects.equals(videoPreconfiguredFirstFeedName, that.videoPreconfiguredFirstFeedName) && Objects
                .equals(videoPreconfiguredFirstFeedUrl, that.videoPreconfiguredFirstFeedUrl) && Objects
                .equals(videoPreconfiguredSecondFeedName, that.videoPreconfiguredSecondFeedName) && Objects
                .equals(videoPreconfiguredSecondFeedUrl, that.videoPreconfiguredSecondFeedUrl) && Objects
                .equals(autoConnectToIp, that.autoConnectToIp) && Objects
                .equals(udpFallback, that.udpFallback) && Objects
                .equals(directShowFallback, that.directShowFallback) && Objects
                .equals(rtmpFallback, that.rtmpFallback) && Objects
                .equals(videoFFmpegPath, that.videoFFmpegPath) && Objects
                .equals(autoDetectDirectShowDevices, that.autoDetectDirectShowDevices)
                && Objects.equals(enableLowLatencyVideo, that.enableLowLatencyVideo);
    }

    @Override
    public int hashCode() {
        // Seeds from the superclass hash and folds in each field with a multiplier of 31. It
        // covers exactly the fields that equals compares, so equal objects hash alike.
        int result = super.hashCode();
        result = 31 * result + (addons != null ? addons.hashCode() : 0);
        result = 31 * result + (certificateConfigId != null ? certificateConfigId.hashCode() : 0);
        // Enum hash codes come from Object identity, so this value, and with it the whole result,
        // can differ between JVM runs and should not be persisted.
        result = 31 * result + (supportedOS != null ? supportedOS.hashCode() : 0);
        result = 31 * result + (installationPath != null ? installationPath.hashCode() : 0);
        result = 31 * result + (permanentMapsRepo != null ? permanentMapsRepo.hashCode() : 0);
        result = 31 * result + (storagePath != null ? storagePath.hashCode() : 0);
        result = 31 * result + (addAttachmentPath1 != null ? addAttachmentPath1.hashCode() : 0);
        result = 31 * result + (addAttachmentPath2 != null ? addAttachmentPath2.hashCode() : 0);
        result = 31 * result + (maxAttachmentSize != null ? maxAttachmentSize.hashCode() : 0);
        result = 31 * result + (browserCacheDisabled != null ? browserCacheDisabled.hashCode() : 0);
        result = 31 * result + (fftTimeout != null ? fftTimeout.hashCode() : 0);
        result = 31 * result + (autoConnectToIp != null ? autoConnectToIp.hashCode() : 0);
        result = 31 * result + (videoVLCExecutable != null ? videoVLCExecutable.hashCode() : 0);
        result = 31 * result + (videoPreconfiguredFirstFeedName != null ? videoPreconfiguredFirstFeedName.hashCode() : 0);
        result = 31 * result + (videoPreconfiguredFirstFeedUrl != null ? videoPreconfiguredFirstFeedUrl.hashCode() : 0);
        result = 31 * result + (videoPreconfiguredSecondFeedName != null ? videoPreconfiguredSecondFeedName.hashCode() : 0);
        result = 31 * result + (videoPreconfiguredSecondFeedUrl != null ? videoPreconfiguredSecondFeedUrl.hashCode() : 0);
        result = 31 * result  + (udpFallback != null ? udpFallback.hashCode() : 0);
        result = 31 * result  + (directShowFallback != null ? directShowFallback.hashCode() : 0);
        result = 31 * result  + (rtmpFallback != null ? rtmpFallback.hashCode() : 0);
        result = 31 * result  + (videoFFmpegPath != null ? videoFFmpegPath.hashCode() : 0);
        result = 31 * result  + (autoDetectDirectShowDevices != null ? autoDetectDirectShowDevices.hashCode() : 0);
        result = 31 * result  + (enableLowLatencyVideo != null ? enableLowLatencyVideo.hashCode() : 0);
        return result;
    }
}
