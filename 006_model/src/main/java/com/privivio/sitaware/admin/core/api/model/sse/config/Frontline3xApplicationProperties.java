/*
 * Holds the editable configuration of one deprecated application installation on top of the
 * generic ApplicationProperties base, which receives the id, call sign, map, platform, appearance,
 * capability and blacklist settings. Each annotated field carries a resource key for its label and
 * description, a display order, a value type and optionally bounds or an advanced flag. Module
 * settings are kept in a map keyed by each module's own id, so adding two modules with the same id
 * keeps only the last one. A shared DEFAULT instance is built once, when the class is loaded.
 * getApplicationType chooses the installation type from the base's STC configuration id. equals
 * and hashCode combine the base state with every field declared here.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.Sfa3xModuleProperties;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

/**
 * Configuration of a deprecated application type; the type parameter passed to
 * ApplicationProperties is this class itself, and the base constructor also receives the Class
 * object.
 */
@Deprecated
public class Frontline3xApplicationProperties extends ApplicationProperties<Frontline3xApplicationProperties> {
    /**
     * Built once, at class initialisation, and shared by every reader. The installation path is
     * "C:\" followed by the DEFAULT_FRONTLINE_PATH environment variable, so a value of "Frontline"
     * gives "C:\Frontline"; an unset variable gives null. Following the constructor's parameter
     * order, storage and attachment paths are empty strings, fftTimeout is 5, the maps repository
     * is "C:\Maps" and the attachment size is 20 * 1000d = 20000.0, below the annotated bound of
     * 20480.
     */
    public static final Frontline3xApplicationProperties DEFAULT = new Frontline3xApplicationProperties(null,
        null,
        System.getenv("DEFAULT_FRONTLINE_PATH") != null ? "C:\\" + System.getenv("DEFAULT_FRONTLINE_PATH") : null,
        "", null,
        null,
        null,
        null,
        null,
        "",
        "",
        5,
        "C:\\Maps",
        20 * 1000d,
        null,
        SupportedOS.Windows,
        null,
        Arrays.asList(new CapabilityGroup(CapabilityType.NETWORK), new CapabilityGroup(CapabilityType.MAP_MAKER))
    );

    /**
     * Module properties keyed by the id each module returns from getId. The field is final and
     * only mutated, so views from getAddons stay attached to it. It is a HashMap, so iteration
     * order is unspecified. No constructor fills it.
     */
    private final Map<UUID, Sfa3xModuleProperties> addons = new HashMap<>();
    /**
     * Carries no SitaWareProperty annotation, unlike the settings below, so it has no label, order
     * or type metadata.
     */
    private UUID certificateConfigId;

    /**
     * The constructor assigns this field directly and may store null, while the getter and setter
     * replace null with Windows.
     */
    @SitaWareProperty(
            labelResource = "app.config.supported.operating.system.label",
            descriptionResource = "app.config.supported.operating.system.description",
            displayOrder = 150,
            propertyType = SitaWarePropertyType.Enum
    )
    private SupportedOS supportedOS;

    @SitaWareProperty(
            labelResource = "app.config.installation.path.label",
            descriptionResource = "app.config.installation.path.description",
            displayOrder = 200,
            propertyType = SitaWarePropertyType.Text
    )
    private String installationPath;

    @SitaWareProperty(
            labelResource = "app.config.permanent.maps.repo.label",
            descriptionResource = "app.config.permanent.maps.repo.description",
            displayOrder = 250,
            propertyType = SitaWarePropertyType.Text
    )
    private String permanentMapsRepo;

    @SitaWareProperty(
            labelResource = "app.config.storage.path.label",
            descriptionResource = "app.config.storage.path.description",
            displayOrder = 1000,
            propertyType = SitaWarePropertyType.Text,
            isAdvanced = true
    )
    private String storagePath;

    @SitaWareProperty(
            labelResource = "app.config.additional.attachment.path.1.label",
            descriptionResource = "app.config.additional.attachment.path.1.description",
            displayOrder = 1050,
            propertyType = SitaWarePropertyType.Text,
            isAdvanced = true
    )
    private String addAttachmentPath1;

    @SitaWareProperty(
            labelResource = "app.config.additional.attachment.path.2.label",
            descriptionResource = "app.config.additional.attachment.path.1.description",
            displayOrder = 1100,
            propertyType = SitaWarePropertyType.Text,
            isAdvanced = true
    )
    private String addAttachmentPath2;

    /**
     * Only an upper bound is declared, so negative or zero values are not excluded by this
     * annotation.
     */
    @SitaWareProperty(
            labelResource = "app.config.max.attachment.size.label",
            descriptionResource = "app.config.max.attachment.size.description",
            displayOrder = 1300,
            propertyType = SitaWarePropertyType.Double,
            upperBoundValue = 20480,
            isAdvanced = true
    )
    private Double maxAttachmentSize;

    /**
     * Bounded to the inclusive range 1 to 65536 by the annotation; DEFAULT uses 5.
     */
    @SitaWareProperty(
            labelResource = "app.config.fft.timeout.label",
            descriptionResource = "app.config.fft.timeout.description",
            displayOrder = 1325,
            propertyType = SitaWarePropertyType.Integer,
            lowerBoundValue = 1,
            upperBoundValue = 65536,
            isAdvanced = true
    )
    private Integer fftTimeout;

    /**
     * Set either as text, or through setLegacyAutoConnectToIp, which can only write "localhost".
     */
    @SitaWareProperty(
            labelResource = "app.config.auto.connect.remote.stc.label",
            descriptionResource = "app.config.auto.connect.remote.stc.description",
            displayOrder = 1350,
            propertyType = SitaWarePropertyType.Text,
            isAdvanced = true
    )
    private String autoConnectToIp;

    /**
     * Uses the PathToFile type, unlike the other paths here, which are plain Text.
     */
    @SitaWareProperty(
            labelResource = "app.config.video.vlc.path.label",
            descriptionResource = "app.config.video.vlc.path.description",
            displayOrder = 1400,
            propertyType = SitaWarePropertyType.PathToFile,
            isAdvanced = true
    )
    private String videoVLCExecutable;

    /**
     * None of the four video feed fields is a constructor parameter; they start as null and change
     * only through their setters.
     */
    @SitaWareProperty(
            labelResource = "app.config.video.preconfigured.1.feed.name.label",
            descriptionResource = "app.config.video.preconfigured.1.feed.name.description",
            displayOrder = 1405,
            propertyType = SitaWarePropertyType.Text,
            isAdvanced = true
    )
    private String videoPreconfiguredFirstFeedName;

    @SitaWareProperty(
            labelResource = "app.config.video.preconfigured.1.feed.url.label",
            descriptionResource = "app.config.video.preconfigured.1.feed.url.description",
            displayOrder = 1406,
            propertyType = SitaWarePropertyType.Text,
            isAdvanced = true
    )
    private String videoPreconfiguredFirstFeedUrl;

    @SitaWareProperty(
            labelResource = "app.config.video.preconfigured.2.feed.name.label",
            descriptionResource = "app.config.video.preconfigured.2.feed.name.description",
            displayOrder = 1410,
            propertyType = SitaWarePropertyType.Text,
            isAdvanced = true
    )
    private String videoPreconfiguredSecondFeedName;

    @SitaWareProperty(
            labelResource = "app.config.video.preconfigured.2.feed.url.label",
            descriptionResource = "app.config.video.preconfigured.2.feed.url.description",
            displayOrder = 1411,
            propertyType = SitaWarePropertyType.Text,
            isAdvanced = true
    )
    private String videoPreconfiguredSecondFeedUrl;

    /**
     * Leaves every field declared here null and the addon map empty; getSupportedOS still reports
     * Windows.
     */
    public Frontline3xApplicationProperties() {
        super(Frontline3xApplicationProperties.class);
    }

    /**
     * Parameters mix base-class settings with this class's own settings in a different order than
     * the base constructor expects. Video settings, the VLC path and addons cannot be passed here.
     */
    public Frontline3xApplicationProperties(UUID id,
                                            String callSign,
                                            String installationPath,
                                            String storagePath,
                                            List<UUID> undefinedByRulesAppearanceIds,
                                            String defaultMapName,
                                            List<UUID> mapsConfigurationIds,
                                            List<UUID> blacklistedFileTypeIds,
                                            UUID certificateConfigId,
                                            String addAttachmentPath1,
                                            String addAttachmentPath2,
                                            Integer fftTimeout,
                                            String permanentMapsRepo,
                                            Double maxAttachmentSize,
                                            UUID stcPlatformId,
                                            SupportedOS supportedOS,
                                            String autoConnectToIp,
                                            List<CapabilityGroup> capabilityGroups) {
        // Reorders the arguments into the base constructor's order; callSign, defaultMapName,
        // stcPlatformId and the three id lists never reach this class's own fields.
        super(Frontline3xApplicationProperties.class, id, callSign, defaultMapName,
            stcPlatformId, undefinedByRulesAppearanceIds, mapsConfigurationIds, capabilityGroups, blacklistedFileTypeIds);

        this.certificateConfigId = certificateConfigId;
        this.installationPath = installationPath;
        this.storagePath = storagePath;
        this.addAttachmentPath1 = addAttachmentPath1;
        this.addAttachmentPath2 = addAttachmentPath2;
        this.fftTimeout = fftTimeout;
        this.permanentMapsRepo = permanentMapsRepo;
        this.maxAttachmentSize = maxAttachmentSize;
        this.supportedOS = supportedOS;
        this.autoConnectToIp = autoConnectToIp;
    }

    /**
     * Returns Windows when the field is null, which happens after the no-argument constructor or a
     * constructor call with null.
     */
    public SupportedOS getSupportedOS() {
        // Windows is default if null
        return supportedOS != null ? supportedOS : SupportedOS.Windows;
    }

    public void setSupportedOS(SupportedOS supportedOS) {
        // Windows is default if null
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

    public String getAddAttachmentPath1() { return addAttachmentPath1; }

    public void setAddAttachmentPath1(String addAttachmentPath1) { this.addAttachmentPath1 = addAttachmentPath1; }

    public String getAddAttachmentPath2() { return addAttachmentPath2; }

    public void setAddAttachmentPath2(String addAttachmentPath2) { this.addAttachmentPath2 = addAttachmentPath2; }

    public Integer getFftTimeout() { return fftTimeout; }

    public void setFftTimeout(Integer fftTimeout) { this.fftTimeout = fftTimeout; }

    public String getPermanentMapsRepo() {
        return permanentMapsRepo;
    }

    public void setPermanentMapsRepo(String permanentMapsRepo) {
        this.permanentMapsRepo = permanentMapsRepo;
    }

    public Double getMaxAttachmentSize() { return maxAttachmentSize; }

    public void setMaxAttachmentSize(Double maxAttachmentSize) { this.maxAttachmentSize = maxAttachmentSize; }

    /**
     * @return {@code null}, "localhost" or an IP address
     */
    public String getAutoConnectToIp() { return autoConnectToIp; }

    /**
     * Maps the older boolean form onto the address field. True stores "localhost". False does
     * nothing, so an address that is already set stays in place rather than being cleared.
     */
    public void setLegacyAutoConnectToIp(boolean autoConnectToStc) {
        if (autoConnectToStc) {
            this.autoConnectToIp = "localhost";
        }
    }

    public void setAutoConnectToIp(String autoConnectToIp) { this.autoConnectToIp = autoConnectToIp; }

    public String getVideoVLCExecutable() {
        return videoVLCExecutable;
    }

    public void setVideoVLCExecutable(String videoVLCExecutable) {
        this.videoVLCExecutable = videoVLCExecutable;
    }

    public String getVideoPreconfiguredFirstFeedName() { return videoPreconfiguredFirstFeedName; }

    public void setVideoPreconfiguredFirstFeedName(String videoPreconfiguredFirstFeedName) {
        this.videoPreconfiguredFirstFeedName = videoPreconfiguredFirstFeedName;
    }

    public String getVideoPreconfiguredFirstFeedUrl() { return videoPreconfiguredFirstFeedUrl; }

    public void setVideoPreconfiguredFirstFeedUrl(String videoPreconfiguredFirstFeedUrl) {
        this.videoPreconfiguredFirstFeedUrl = videoPreconfiguredFirstFeedUrl;
    }

    public String getVideoPreconfiguredSecondFeedName() { return videoPreconfiguredSecondFeedName; }

    public void setVideoPreconfiguredSecondFeedName(String videoPreconfiguredSecondFeedName) {
        this.videoPreconfiguredSecondFeedName = videoPreconfiguredSecondFeedName;
    }

    public String getVideoPreconfiguredSecondFeedUrl() { return videoPreconfiguredSecondFeedUrl; }

    public void setVideoPreconfiguredSecondFeedUrl(String videoPreconfiguredSecondFeedUrl) {
        this.videoPreconfiguredSecondFeedUrl = videoPreconfiguredSecondFeedUrl;
    }

    /**
     * Returns a read-only view of the live map values, not a copy. Later add, remove or clear
     * calls show up in it, and its order is unspecified.
     */
    public Collection<Sfa3xModuleProperties> getAddons() {
        return Collections.unmodifiableCollection(addons.values());
    }

    /**
     * Returns null when no module with that id is stored.
     */
    public Sfa3xModuleProperties getAddonConfig(UUID id) {
        return addons.get(id);
    }

    /**
     * Replaces the whole addon set: the map is emptied before the loop runs, and a repeated id
     * keeps the later element. A null argument throws only after the clear, leaving no addons.
     * Passing this object's own getAddons() view also leaves the map empty, because the view is
     * cleared before it is iterated.
     */
    public void setAddons(Collection<Sfa3xModuleProperties> addonPlatformProperties) {
        addons.clear();
        for(Sfa3xModuleProperties properties : addonPlatformProperties) {
            addons.put(properties.getId(), properties);
        }
    }

    /**
     * Adds a multiple of module properties.
     *
     * @param sfaAddonProperties List of module properties.
     */
    public void addAddons(Collection<Sfa3xModuleProperties> sfaAddonProperties) {
        // Merges into the existing set instead of replacing it. Modules with new ids are added, a
        // module whose id is already present overwrites the stored one, and all other entries
        // stay.
        for (Sfa3xModuleProperties properties : sfaAddonProperties) {
            addAddon(properties);
        }
    }

    /**
     * Adds a single module properties to this object.
     *
     * @param addonPlatformProperties The module properties.
     */
    private void addAddon(Sfa3xModuleProperties addonPlatformProperties) {
        // Keyed by getId(), so two different module objects that report the same id cannot both be
        // stored.
        addons.put(addonPlatformProperties.getId(), addonPlatformProperties);
    }

    /**
     * Removing an id that is not present leaves the map unchanged.
     */
    public void removeAddon(UUID id) {
        addons.remove(id);
    }

    /**
     * Ids that are absent are skipped silently; a null collection throws before anything is
     * removed.
     */
    public void removeAddonPropertiesById(Collection<UUID> ids) {
        for(UUID id : ids) {
            addons.remove(id);
        }
    }

    public void clearAddons() {
        addons.clear();
    }

    /**
     * Decides the type from the base class's STC configuration id rather than from any field
     * declared here.
     */
    @Override
    public InstallationType getApplicationType() {
        // A null id gives the standalone type, and any non-null id gives the dismounted type.
        if (getStcConfigurationId() == null) {
            return InstallationType.FRONTLINE_APPLICATION_STANDALONE;
        }
        return InstallationType.FRONTLINE_APPLICATION_DISMOUNTED;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact runtime classes, so an instance of a subclass never equals an instance of
        // this class, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        // The base class's state is checked first, and a mismatch there returns false without
        // examining the fields below.
        if (!super.equals(o)) return false;
        Frontline3xApplicationProperties that = (Frontline3xApplicationProperties) o;
        // Map equality compares the stored entries by key and by each module's equals, so
        // insertion order does not matter. supportedOS uses ==, which suffices for enum constants;
        // the rest are null-tolerant Objects.equals.
        return Objects.equals(addons, that.addons) &&
                Objects.equals(certificateConfigId, that.certificateConfigId) &&
                supportedOS == that.supportedOS &&
                Objects.equals(installationPath, that.installationPath) &&
                Objects.equals(permanentMapsRepo, that.permanentMapsRepo) &&
                Objects.equals(storagePath, that.storagePath) &&
                Objects.equals(addAttachmentPath1, that.addAttachmentPath1) &&
                Objects.equals(addAttachmentPath2, that.addAttachmentPath2) &&
                Objects.equals(maxAttachmentSize, that.maxAttachmentSize) &&
                Objects.equals(fftTimeout, that.fftTimeout) &&
                Objects.equals(videoVLCExecutable, that.videoVLCExecutable) &&
                Objects.equals(videoPreconfiguredFirstFeedName, that.videoPreconfiguredFirstFeedName) &&
                Objects.equals(videoPreconfiguredFirstFeedUrl, that.videoPreconfiguredFirstFeedUrl) &&
                Objects.equals(videoPreconfiguredSecondFeedName, that.videoPreconfiguredSecondFeedName) &&
                Objects.equals(videoPreconfiguredSecondFeedUrl, that.videoPreconfiguredSecondFeedUrl) &&
                Objects.equals(autoConnectToIp, that.autoConnectToIp);
    }

    @Override
    public int hashCode() {
        // Starts from the base hash and folds in every field that equals compares, each multiplied
        // by 31. For example, a base hash of 1 and an addons hash of 0 give 31 * 1 + 0 = 31 before
        // the next field. The field order differs from equals, which does not matter for
        // consistency between the two.
        int result = super.hashCode();
        // The map is final and created at construction, so it is never null here and the zero
        // branch is not taken.
        result = 31 * result + (addons != null ? addons.hashCode() : 0);
        result = 31 * result + (certificateConfigId != null ? certificateConfigId.hashCode() : 0);
        // An enum's hashCode comes from Object and is identity-based, so this value can differ
        // between JVM runs. Hashes should not be persisted or compared across processes.
        result = 31 * result + (supportedOS != null ? supportedOS.hashCode() : 0);
        result = 31 * result + (installationPath != null ? installationPath.hashCode() : 0);
        result = 31 * result + (permanentMapsRepo != null ? permanentMapsRepo.hashCode() : 0);
        result = 31 * result + (storagePath != null ? storagePath.hashCode() : 0);
        result = 31 * result + (addAttachmentPath1 != null ? addAttachmentPath1.hashCode() : 0);
        result = 31 * result + (addAttachmentPath2 != null ? addAttachmentPath2.hashCode() : 0);
        result = 31 * result + (maxAttachmentSize != null ? maxAttachmentSize.hashCode() : 0);
        result = 31 * result + (fftTimeout != null ? fftTimeout.hashCode() : 0);
        result = 31 * result + (autoConnectToIp != null ? autoConnectToIp.hashCode() : 0);
        result = 31 * result + (videoVLCExecutable != null ? videoVLCExecutable.hashCode() : 0);
        result = 31 * result + (videoPreconfiguredFirstFeedName != null ? videoPreconfiguredFirstFeedName.hashCode() : 0);
        result = 31 * result + (videoPreconfiguredFirstFeedUrl != null ? videoPreconfiguredFirstFeedUrl.hashCode() : 0);
        result = 31 * result + (videoPreconfiguredSecondFeedName != null ? videoPreconfiguredSecondFeedName.hashCode() : 0);
        result = 31 * result + (videoPreconfiguredSecondFeedUrl != null ? videoPreconfiguredSecondFeedUrl.hashCode() : 0);
        return result;
    }
}
