/*
 * Adds two preconfigured video feeds, each a name and a URL, and three deprecated fallback flags
 * with a header entry to the application settings in ApplicationProperties. Every field carries
 * SitaWareProperty metadata with resource keys, type, display order and the advanced flag. The
 * full constructor passes all application values to the superclass and then stores the three
 * flags; a shorter one delegates to it with an empty list of blacklisted file types, and a third
 * passes only the type. No constructor takes the feed fields, so they are set only through their
 * setters.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWareProperty;
import com.privivio.sitaware.admin.core.api.model.sdk.annotations.SitaWarePropertyType;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Abstract base class for video application properties.
 *
 */
public abstract class VideoApplicationProperties<T extends VideoApplicationProperties> extends ApplicationProperties<T> {

    // Preconfigured video feeds: a name and a URL for each of two feeds.
    
    @SitaWareProperty(labelResource = "app.config.video.preconfigured.1.feed.name.label", descriptionResource = "app.config.video.preconfigured.1.feed.name.description", displayOrder = 1405, propertyType = SitaWarePropertyType.Text, isAdvanced = true, maxLength = 50)
    protected String videoPreconfiguredFirstFeedName;
    /**
     * Both URL fields share one description resource key while each name field has its own; the
     * name fields are capped by maxLength at 50, the URL fields have no maxLength.
     */
    @SitaWareProperty(labelResource = "app.config.video.preconfigured.1.feed.url.label", descriptionResource = "app.config.video.preconfigured.feed.url.description", displayOrder = 1406, propertyType = SitaWarePropertyType.Text, isAdvanced = true)
    protected String videoPreconfiguredFirstFeedUrl;
    
    @SitaWareProperty(labelResource = "app.config.video.preconfigured.2.feed.name.label", descriptionResource = "app.config.video.preconfigured.2.feed.name.description", displayOrder = 1410, propertyType = SitaWarePropertyType.Text, isAdvanced = true, maxLength = 50)
    protected String videoPreconfiguredSecondFeedName;
    /**
     * Display orders 1405 and 1406 for the first feed and 1410 and 1411 for the second keep each
     * name directly before its URL.
     */
    @SitaWareProperty(labelResource = "app.config.video.preconfigured.2.feed.url.label", descriptionResource = "app.config.video.preconfigured.feed.url.description", displayOrder = 1411, propertyType = SitaWarePropertyType.Text, isAdvanced = true)
    protected String videoPreconfiguredSecondFeedUrl;
    
    /**
     * Header text for the VLC fallback section.
     */
    @Deprecated
    @SitaWareProperty(propertyType = SitaWarePropertyType.Header, displayOrder=1413, isAdvanced = true, labelResource="", descriptionResource = "app.config.video.vlc.fallback.header")
    private String header;
  
    /**
     * Display order 1414 follows the header entry at 1413, so the three fallback flags, at 1414 to
     * 1416, come after it.
     */
    @Deprecated
    @SitaWareProperty(labelResource = "app.config.video.vlc.fallback.udp", descriptionResource = "app.config.video.vlc.fallback.udp.description", displayOrder = 1414, propertyType = SitaWarePropertyType.Boolean, isAdvanced = true)
    protected Boolean udpFallback;  

    @Deprecated
    @SitaWareProperty(labelResource = "app.config.video.vlc.fallback.ds", descriptionResource = "app.config.video.vlc.fallback.ds.description", displayOrder = 1415, propertyType = SitaWarePropertyType.Boolean, isAdvanced = true)
    protected Boolean directShowFallback;
    
    @Deprecated
    @SitaWareProperty(labelResource = "app.config.video.vlc.fallback.rtmp", descriptionResource = "app.config.video.vlc.fallback.rtmp.description", displayOrder = 1416, propertyType = SitaWarePropertyType.Boolean, isAdvanced = true)
    protected Boolean rtmpFallback;
    
    /**
     * Empty constructor
     *
     * @param configType
     */
    public VideoApplicationProperties(Class<T> configType) {
        // Only the configuration type reaches the superclass, so the feed fields, the header and
        // the fallback flags all remain null.
        super(configType);
    }

    /**
     * Constructor setting all values.
     * 
     *
     * @param configType
     * @param id the id to assign
     * @param callSign the application instance name
     * @param defaultMapLayerId property with default map id
     * @param stcConfigurationId the STC Configuration id connected to the
     * application
     * @param blackListedMissionIds property with blacklisted mission ID's
     * @param mapsConfigIds the map ids configured in the map configuration file
     * @param capabilities
     * @param blacklistFileTypeIds
     * @param udpFallback
     * @param directShowFallback
     * @param rtmpFallback
     */
    public VideoApplicationProperties(Class<T> configType, UUID id, String callSign,
    String defaultMapLayerId, UUID stcConfigurationId, List<UUID> blackListedMissionIds,
            List<UUID> mapsConfigIds, List<CapabilityGroup> capabilities, List<UUID> blacklistFileTypeIds,  Boolean udpFallback, Boolean directShowFallback, Boolean rtmpFallback) {

        // Application-wide values go to ApplicationProperties unchanged; only the three fallback
        // flags are stored here, and the feed fields stay null.
        super(configType, id, callSign, defaultMapLayerId, stcConfigurationId, blackListedMissionIds,
                mapsConfigIds, capabilities, blacklistFileTypeIds);
        this.udpFallback = udpFallback;
        this.directShowFallback = directShowFallback;
        this.rtmpFallback = rtmpFallback;
    }

    /**
     * Constructor with an empty list of blacklisted file types.
     * 
     * @param configType
     * @param id 
     * @param callSign the application instance name
     * @param defaultMapLayerId
     * @param stcConfigurationId
     * @param blackListedMissionsIds
     * @param mapsConfigIds
     * @param capabilities Capabilities to apply
     * @param udpFallback
     * @param directShowFallback
     * @param rtmpFallback
     */
    public VideoApplicationProperties(Class<T> configType, UUID id, String callSign, 
            String defaultMapLayerId, UUID stcConfigurationId, 
            List<UUID> blackListedMissionsIds, List<UUID> mapsConfigIds, 
            List<CapabilityGroup> capabilities, Boolean udpFallback, Boolean directShowFallback, Boolean rtmpFallback){
        
        // Collections.emptyList() is immutable, so if the superclass keeps that list as given,
        // adding to it later throws UnsupportedOperationException.
        this(configType, id, callSign, defaultMapLayerId, stcConfigurationId, 
                blackListedMissionsIds, mapsConfigIds, capabilities, Collections.emptyList(), udpFallback, directShowFallback, rtmpFallback);       
    }

    /**
     * Returns the boxed value, which is null unless a constructor or setter supplied one.
     */
    @Deprecated
    public Boolean getUdpFallback() {
        return udpFallback;
    }

    @Deprecated
    public Boolean getDirectShowFallback() {
        return directShowFallback;
    }

    @Deprecated
    public Boolean getRtmpFallback() {
        return rtmpFallback;
    }

    @Deprecated
    public void setUdpFallback(Boolean udpFallback) {
        this.udpFallback = udpFallback;
    }

    @Deprecated
    public void setDirectShowFallback(Boolean directShowFallback) {
        this.directShowFallback = directShowFallback;
    }

    @Deprecated
    public void setRtmpFallback(Boolean rtmpFallback) {
        this.rtmpFallback = rtmpFallback;
    }
    
    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * The feed fields are protected, so subclasses can read and write them directly as well as
     * through these accessors.
     */
    public String getVideoPreconfiguredFirstFeedName() {
        return videoPreconfiguredFirstFeedName;
    }

    public String getVideoPreconfiguredFirstFeedUrl() {
        return videoPreconfiguredFirstFeedUrl;
    }

    public String getVideoPreconfiguredSecondFeedName() {
        return videoPreconfiguredSecondFeedName;
    }

    public String getVideoPreconfiguredSecondFeedUrl() {
        return videoPreconfiguredSecondFeedUrl;
    }

    /**
     * No trimming or length check happens here; the 50-character maxLength on the name fields is
     * annotation metadata only, so a longer name is stored as given.
     */
    public void setVideoPreconfiguredFirstFeedName(String videoPreconfiguredFirstFeedName) {
        this.videoPreconfiguredFirstFeedName = videoPreconfiguredFirstFeedName;
    }

    public void setVideoPreconfiguredFirstFeedUrl(String videoPreconfiguredFirstFeedUrl) {
        this.videoPreconfiguredFirstFeedUrl = videoPreconfiguredFirstFeedUrl;
    }

    public void setVideoPreconfiguredSecondFeedName(String videoPreconfiguredSecondFeedName) {
        this.videoPreconfiguredSecondFeedName = videoPreconfiguredSecondFeedName;
    }

    public void setVideoPreconfiguredSecondFeedUrl(String videoPreconfiguredSecondFeedUrl) {
        this.videoPreconfiguredSecondFeedUrl = videoPreconfiguredSecondFeedUrl;
    }
    
}
