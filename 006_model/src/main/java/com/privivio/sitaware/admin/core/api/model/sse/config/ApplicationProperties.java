package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;
import com.privivio.sitaware.admin.core.api.model.sdk.config.PropertiesBase;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Abstract class for the application properties.
 * It contains the shared application properties.
 * Also has some abstract methods for getting installation type.
 */
public abstract class ApplicationProperties<T extends ApplicationProperties> extends PropertiesBase<T> {
    /**
     * Marked required and read-only, with display order 50.
     */
    @SitaWareProperty(displayOrder = 50, isRequired = true, propertyType = SitaWarePropertyType.Callsign,
        labelResource = "app.config.callsign.label", descriptionResource = "app.config.callsign.description", isReadOnly = true)
    private String callSign;
    /**
     * Backs both the STC configuration accessors and the deprecated StcPlatformId ones.
     */
    private UUID stcConfigurationId;
    private List<UUID> blackListedMissionIds;
    private List<UUID> mapsConfigIds;
    /**
     * Stays null until the first read, when getApplicationClassification creates it.
     */
    private ApplicationClassification applicationClassification;

    @SitaWareProperty(displayOrder = 100, propertyType = SitaWarePropertyType.Text, labelResource = "app.maps.defaultmap.label", descriptionResource = "app.maps.defaultmap.description")
    private String defaultMap;

    private List<CapabilityGroup> capabilities;

    /**
     * Only the longer constructor and the setter assign this. Every other path leaves it null.
     */
    private List<UUID> blacklistFileTypeIds;

    /**
     * Constructs the base SDK Application Properties.
     *
     * @param configType The type of configuration.
     * @param defaultMap The default map aKa Homemap
     * @param stcPlatformId The platform that servers associated STC requests.
     * @param blackListedMissionIds Mission configurations that are not allowed to be configured
     *                              with this server.
     */
    public ApplicationProperties(Class<T> configType, UUID id, String callSign, String defaultMap, UUID stcPlatformId,
                                 List<UUID> blackListedMissionIds, List<UUID> mapsConfigIds, List<CapabilityGroup> capabilities, List<UUID> blacklistFileTypeIds) {
        super(configType, id);
        this.stcConfigurationId = stcPlatformId;
        this.blackListedMissionIds = blackListedMissionIds;
        this.mapsConfigIds = mapsConfigIds;
        this.callSign = callSign;
        this.defaultMap = defaultMap;
        this.blacklistFileTypeIds = blacklistFileTypeIds;
        this.capabilities = capabilities;
    }

    /**
     * Constructs the base SDK Application Properties.
     *
     * @param configType The type of configuration.
     * @param defaultMap The default map aKa Homemap
     * @param stcPlatformId The platform that servers associated STC requests.
     * @param blackListedMissionIds Mission configurations that are not allowed to be configured
     *                              with this server.
     */
    public ApplicationProperties(Class<T> configType, UUID id, String callSign, String defaultMap,
                                 UUID stcPlatformId, List<UUID> blackListedMissionIds, List<UUID> mapsConfigIds, List<CapabilityGroup> capabilities) {
        // Defaults the file type blacklist to Collections.emptyList(), which is immutable. Adding
        // to the returned list throws UnsupportedOperationException until a new list is set.
        this(configType, id, callSign, defaultMap, stcPlatformId, blackListedMissionIds, mapsConfigIds, capabilities, Collections.emptyList());
    }

    /**
     * Default constructor.
     */
    public ApplicationProperties(Class<T> configType) {
        // Every list field stays null here. Only getBlackListedMissionIds and
        // getApplicationClassification substitute a default.
        super(configType);
    }

    /**
     * Used to set the editable Application Type field in the UI.
     *
     * @param type Defines what type of Application
     */
    public void setApplicationType(InstallationType type) {}

    /**
     * Certificate / Callsign that is used for identifying the local server
     * @return The callsign configured for this server.
     */
    public String getCallSign() {
        return callSign;
    }

    /**
     * Setter for the callsign.
     *
     * @param callsign The callsign to set.
     */
    public void setCallSign(String callsign) {
        this.callSign = callsign;
    }

    /**
     * The default map / homemap as per the LE3 Registry key.
     * @return ID for the default map registry key.
     */
    public String getDefaultMap() {
        return defaultMap;
    }

    /**
     * Setter for the default map.
     *
     * @param defaultMap The default map to set.
     */
    public void setDefaultMap(String defaultMap) {
        this.defaultMap = defaultMap;
    }

    /**
     * Gets the STC configuration ID.
     *
     * @return The platform DiD for STC
     */
    @Deprecated
    public UUID getStcPlatformId() {
        // Goes through the overridable getter rather than the field. A subclass that keeps its own
        // STC ID is therefore still read through this name.
        return getStcConfigurationId();
    }

    /**
     * Sets the STC configuration ID.
     * @param stcPlatformId The platform DiD for STC
     */
    @Deprecated
    public void setStcPlatformId(UUID stcPlatformId) {
        // Writes are routed the same way, so an override of setStcConfigurationId receives the
        // value.
        setStcConfigurationId(stcPlatformId);
    }

    /**
     * Gets the protocol that this server is capable of processing STC requests on.
     *
     * @return The protocol id for STC requests.
     */
    public UUID getStcConfigurationId() {
        return stcConfigurationId;
    }

    /**
     * Sets the protocol used for STC requests on this application
     * @param stcConfigurationId The protocol id for STC requests.
     */
    public void setStcConfigurationId(UUID stcConfigurationId) {
        this.stcConfigurationId = stcConfigurationId;
    }

    /**
     * Gets a list of mission configuration IDs that are currently not supported by this application.
     * Any configurations on this list will remain within the DB but will not be loaded by this application.
     * @return The list of Dcs configuration IDs that this application does not support.
     */
    public List<UUID> getBlackListedMissionIds() {
        // A null list reads as empty, so callers can iterate without a null check.
        if (blackListedMissionIds == null) {
            return Collections.emptyList();
        }

        return blackListedMissionIds;
    }

    /**
     * Sets a list of mission configuration IDs that are currently not supported by this application.
     * Any configurations on this list will remain within the DB but will not be loaded by this application.
     * @param blackListedMissionIds The list of Dcs configuration IDs that this application does not support.
     */
    public void setBlackListedMissionIds(List<UUID> blackListedMissionIds) {
        this.blackListedMissionIds = blackListedMissionIds;
    }

    /**
     * Returns the list of capabilities/groups supported by this server
     * @return the list of capabilities/groups supported by this server
     */
    public List<CapabilityGroup> getCapabilities() {
        // Returns null when unset, unlike getBlackListedMissionIds.
        return capabilities;
    }

    /**
     * Sets capabilities/groups supported by this server.
     * @param capabilities The list of capabilities/groups supported by this server.
     */
    public void setCapabilities(List<CapabilityGroup> capabilities) {
        this.capabilities = capabilities;
    }

    /**
     * Returns Ids of the maps currently available on the Centralized map server.
     * @return Ids of the maps currently available on the maps server.
     */
    public List<UUID> getMapsConfigIds() {
        // May return null when never set. Per the setter, a map whose ID is missing from this list
        // is not offered to the application.
        return mapsConfigIds;
    }

    /**
     * Sets the Ids representing the maps available on the Centralized maps server.
     * @param mapsConfigIds Ids of maps from the map server. Individual maps can be blacklisted from an application if these IDs are not included.
     */
    public void setMapsConfigIds(List<UUID> mapsConfigIds) {
        this.mapsConfigIds = mapsConfigIds;
    }

    /**
     * Gets a list of file type IDs which are currently not supported by this application.
     * Any configurations on this list will remain within the DB but will not be loaded by this application.
     * @return A {@code List} of backlisted file type IDs.
     */
    public List<UUID> getBlacklistFileTypeIds() {
        // Returns null when built with the default constructor and never set. There is no
        // empty-list substitute here.
        return blacklistFileTypeIds;
    }

    /**
     * Sets a list of file type IDs which are currently not be supported by this application.
     * Any file types on this list will not be available to the systems users.
     * @param blacklistFileTypeIds A {@code List} of backlisted file type IDs.
     */
    public void setBlacklistFileTypeIds(List<UUID> blacklistFileTypeIds) {
        this.blacklistFileTypeIds = blacklistFileTypeIds;
    }

    /**
     * Contains the application's classification, allowed classifications and, if configured, the underlying service
     * system classification.
     */
    public ApplicationClassification getApplicationClassification(){
        // Because of lazy creation this never returns null. After
        // setApplicationClassification(null), the next read yields a fresh, empty instance.
        if(applicationClassification == null){
            applicationClassification = new ApplicationClassification();
        }
        return applicationClassification;
    }

    /**
     * Set the application's classification, allowed classifications and, if configured, the underlying service
     * system classification.
     */
    public void setApplicationClassification(ApplicationClassification applicationClassification){
        this.applicationClassification = applicationClassification;
    }

    /**
     * Gets the type of application deployed with this configuration.
     */
    public abstract InstallationType getApplicationType();
}
