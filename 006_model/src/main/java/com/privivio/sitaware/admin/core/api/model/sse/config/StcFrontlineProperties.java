/*
 * Holds the configuration of a frontline platform and adds web server, NTP, path, certificate,
 * dismounted-app and OS settings to the position, mission and symbol settings kept in
 * StcPlatformProperties. Fields marked with SitaWareProperty carry a label key, a display order
 * and, for some, bounds, so they can be listed and checked by type; the fields without the
 * annotation are set only through code. A shared DEFAULT instance supplies starting values, and
 * the full constructor passes the common values to the base class before setting its own. Boolean
 * and Integer fields are boxed, so any of them may be null.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;

import java.util.UUID;

/**
 * Passes its own type as the type parameter, so base methods typed on T work with
 * StcFrontlineProperties, and the no-arg constructor hands the matching class token to the base
 * class.
 */
public class StcFrontlineProperties extends StcPlatformProperties<StcFrontlineProperties> {

    /**
     * Starting values: no id, network, label or short installation id; position updates at 5, 30
     * and 50; every web socket flag and the NTP server off, NTP port 123; web server port 9092;
     * type FrontlineVehicle; trace interval 60; system time not reliable; OS Both. Certificate and
     * primary mission both get new UUID(0, 1). The installation path is read once, when the class
     * loads: with STC set to "Frontline" it becomes "C:\Frontline", and with STC unset it is null.
     * The instance is public and mutable, so any setter call on it changes it for every caller.
     */
    public static final StcFrontlineProperties DEFAULT = new StcFrontlineProperties(null, null, null, null, 5, 30, 50, false, false, false, false, 123, System.getenv("STC") != null ? "C:\\" + System.getenv("STC") : null, null,
            new UUID(0, 1), new UUID(0,1) ,null, null, 9092, null, StcPlatformType.FrontlineVehicle, new ExternalTrackIdInfo(), 60, false, SupportedOS.Both);

    /**
     * Display order 1300 places it between the short installation id (1310) and other base fields,
     * because both classes share one display order range.
     */
    @SitaWareProperty(labelResource = "stc.config.installation.path.label", descriptionResource = "stc.config.installation.path.description", displayOrder = 1300,
            isRequired = false, propertyType = SitaWarePropertyType.Text, isAdvanced = true)
    private String installationPath;

    @SitaWareProperty(labelResource = "stc.config.storage.path.label", descriptionResource = "stc.config.storage.path.description", displayOrder = 1350,
            isRequired = false, propertyType = SitaWarePropertyType.Text, isAdvanced = true)
    private String storagePath;


    /**
     * The only setting in this class that is required and bounded; 1 to 65535 is the full range of
     * TCP port numbers, and the default 9092 lies within it.
     */
    @SitaWareProperty(labelResource = "stc.config.web.server.port.label", descriptionResource = "stc.config.web.server.port.description",
        isRequired = true, displayOrder = 1500, 
        propertyType = SitaWarePropertyType.Integer, lowerBoundValue = 1, upperBoundValue = 65535, 
        isAdvanced = true)
    private Integer webServerPort;

    /**
     * Typed as Password, not Text, so it can be shown masked; DEFAULT leaves it null.
     */
    @SitaWareProperty(labelResource = "stc.config.web.server.password", descriptionResource = "stc.config.web.server.password.description",
        displayOrder = 1510,
        propertyType = SitaWarePropertyType.Password, isAdvanced = true)
    private String webServerPassword;

    @SitaWareProperty(labelResource = "stc.ws.for.own.position.enabled", descriptionResource = "stc.ws.for.own.position.enabled.description",
            isAdvanced=true, displayOrder = 1520, propertyType = SitaWarePropertyType.Boolean )
    private Boolean wsForOwnPosition;

    @SitaWareProperty(labelResource = "stc.ws.for.direction.enabled", descriptionResource = "stc.ws.for.direction.enabled.description",
            isAdvanced=true, displayOrder = 1650, propertyType = SitaWarePropertyType.Boolean )
    private Boolean wsForDirection;


    @SitaWareProperty(labelResource = "stc.ws.for.lrf.enabled", descriptionResource = "stc.ws.for.lrf.enabled.description",
            isAdvanced=true, displayOrder = 1700, propertyType = SitaWarePropertyType.Boolean )
    private Boolean wsForLRF;

    @SitaWareProperty(labelResource = "stc.ntp.server.enabled", descriptionResource ="stc.ntp.server.description",
            isAdvanced=true, displayOrder = 1750, propertyType = SitaWarePropertyType.Boolean )
    private Boolean ntpServer;

    /**
     * Unlike webServerPort it has no lower or upper bound, and its label and description use the
     * same key.
     */
    @SitaWareProperty(labelResource = "stc.ntp.server.port", descriptionResource ="stc.ntp.server.port",
            isAdvanced=true, displayOrder = 1755, propertyType = SitaWarePropertyType.Integer )
    private Integer ntpServerPort;


    /**
     * Defaults to 60 seconds in DEFAULT; nothing in this class reads or limits the value.
     */
    @SitaWareProperty(labelResource = "stc.honesty.trace.write.interval.in.secs", descriptionResource = "stc.honesty.trace.write.interval.in.secs.description", displayOrder = 1800,
            propertyType = SitaWarePropertyType.Integer, isAdvanced = true)
    private Integer honestyTraceWriteIntervalInSecs;

    @SitaWareProperty(labelResource = "stc.supported.operating.system.label", descriptionResource = "stc.supported.operating.system.description",
            displayOrder = 1900, propertyType = SitaWarePropertyType.Enum, isAdvanced = true)
    private SupportedOS supportedOS;

    // Certificate config
    private UUID certificateConfigId;

    // Dismounted settings
    private UUID dismountedAppId;
    /**
     * Neither this field nor the next is set by any constructor or marked with SitaWareProperty,
     * so they stay null until their setters are called.
     */
    private String dismountedOriginalFFTLabel;
    private String dismountedOriginalInstallationPath;

    /**
     * Holds the type for this subclass; the base setter does nothing, which is why both the getter
     * and the setter below are overridden.
     */
    private StcPlatformType stcPlatformType;

    /**
     * Leaves every field of this class null and the base maps empty; callers fill it through
     * setters.
     */
    public StcFrontlineProperties() {
        super(StcFrontlineProperties.class);
    }

    /**
     * The fourth parameter, unitName, is what reaches the base class as the short installation id.
     * The externalTrackIdInfo value is accepted for its position in the list, and the two
     * dismounted "original" fields stay null.
     */
    public StcFrontlineProperties(UUID id, UUID stcNetworkId, String fftLabel, Integer unitName, Integer minIntervalBeforeUpdatingOwnPosition, Integer maxTimeBeforeUpdatingOwnPosition,
                                  Integer maxDistanceBeforeUpdatingOwnPosition, Boolean wsForOwnPosition, Boolean wsForDirection, Boolean wsForLRF,
                                  Boolean ntpServer, Integer ntpServerPort, String installationPath, String storagePath, UUID certificateConfigId, UUID primaryMissionId,
                                  UUID dismountedAppId, SymbolCodeProperties symbolCodeProperties, Integer webServerPort, String webServerPassword,
                                  StcPlatformType stcPlatformType, ExternalTrackIdInfo externalTrackIdInfo, Integer honestyTraceWriteIntervalInSecs, Boolean systemTimeReliable, SupportedOS supportedOS) {

        // The argument order must match the base constructor exactly, since several neighbouring
        // parameters share the type Integer or UUID and a swap would still compile.
        super(StcFrontlineProperties.class, id, stcNetworkId, fftLabel, unitName, minIntervalBeforeUpdatingOwnPosition, maxTimeBeforeUpdatingOwnPosition,
                maxDistanceBeforeUpdatingOwnPosition, primaryMissionId, symbolCodeProperties, systemTimeReliable);
        this.wsForOwnPosition = wsForOwnPosition;
        this.wsForDirection = wsForDirection;
        this.wsForLRF = wsForLRF;
        this.ntpServer = ntpServer;
        this.ntpServerPort = ntpServerPort;
        this.installationPath = installationPath;
        this.storagePath = storagePath;
        this.certificateConfigId = certificateConfigId;
        this.dismountedAppId = dismountedAppId;
        this.webServerPort = webServerPort;
        this.webServerPassword = webServerPassword;
        this.stcPlatformType = stcPlatformType;
        this.honestyTraceWriteIntervalInSecs = honestyTraceWriteIntervalInSecs;
        this.supportedOS = supportedOS;
    }

    /**
     * Returns a Boolean that may be null, as after the no-arg constructor, so unboxing it into a
     * boolean throws a NullPointerException.
     */
    public Boolean isWsForOwnPosition() {
        return wsForOwnPosition;
    }

    public void setWsForOwnPosition(Boolean wsForOwnPosition) {
        this.wsForOwnPosition = wsForOwnPosition;
    }

    public Boolean isWsForDirection() {
        return wsForDirection;
    }

    public void setWsForDirection(Boolean wsForDirection) {
        this.wsForDirection = wsForDirection;
    }

    public Boolean isWsForLRF() {
        return wsForLRF;
    }

    public void setWsForLRF(Boolean wsForLRF) {
        this.wsForLRF = wsForLRF;
    }

    /**
     * Named get rather than is, unlike the three web socket flags above, so tools that go by
     * accessor names treat the two kinds differently.
     */
    public Boolean getNtpServer() {
        return ntpServer;
    }

    public void setNtpServer(Boolean ntpServer) {
        this.ntpServer = ntpServer;
    }

    public Integer getNtpServerPort() {
        return ntpServerPort;
    }

    public void setNtpServerPort(Integer ntpServerPort) {
        this.ntpServerPort = ntpServerPort;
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

    public UUID getCertificateConfigId() {
        return certificateConfigId;
    }

    public void setCertificateConfigId(UUID certificateConfigId) {
        this.certificateConfigId = certificateConfigId;
    }

    /**
     * Returns the stored field rather than a fixed value, so an instance can report
     * FrontlineDismounted, FrontlineCommandPost or Edge as well as FrontlineVehicle.
     */
    @Override
    public StcPlatformType getStcPlatformType() {
        return stcPlatformType;
    }

    /**
     * Overrides the empty base method so the value is actually kept.
     */
    @Override
    public void setStcPlatformType(StcPlatformType platformType) {
        this.stcPlatformType = platformType;
    }

    public UUID getDismountedAppId() {
        return dismountedAppId;
    }

    public void setDismountedAppId(UUID dismountedAppId) {
        this.dismountedAppId = dismountedAppId;
    }

    public String getDismountedOriginalFFTLabel() {
        return dismountedOriginalFFTLabel;
    }

    public void setDismountedOriginalFFTLabel(String dismountedOriginalFFTLabel) {
        this.dismountedOriginalFFTLabel = dismountedOriginalFFTLabel;
    }

    public String getDismountedOriginalInstallationPath() {
        return dismountedOriginalInstallationPath;
    }

    public void setDismountedOriginalInstallationPath(String dismountedOriginalInstallationPath) {
        this.dismountedOriginalInstallationPath = dismountedOriginalInstallationPath;
    }

    public Integer getWebServerPort() {
        return webServerPort;
    }

    public void setWebServerPort(Integer webServerPort) {
        this.webServerPort = webServerPort;
    }

    public String getWebServerPassword() {
        return webServerPassword;
    }

    public void setWebServerPassword(String webServerPassword) {
        this.webServerPassword = webServerPassword;
    }

    public Integer getHonestyTraceWriteIntervalInSecs() {
        return honestyTraceWriteIntervalInSecs;
    }

    public void setHonestyTraceWriteIntervalInSecs(Integer honestyTraceWriteIntervalInSecs) {
        this.honestyTraceWriteIntervalInSecs = honestyTraceWriteIntervalInSecs;
    }

    public SupportedOS getSupportedOS() {
        return supportedOS;
    }

    public void setSupportedOS(SupportedOS supportedOS) {
        this.supportedOS = supportedOS;
    }
}
