package com.privivio.sitaware.tactical.comms.service.v2.fft.model;

import com.privivio.sitaware.bm.dataextensions.DataExtensionObjectBase;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class describing an external track from adapters of external systems.
 * The purpose of this class is to give all external tracks a common super track in Friendly Force Tracking.
 * @see ExternalId
 */
@JapiAnnotations.SDKProvidedService
public class ExternalTrack extends DataExtensionObjectBase{
    private static final long serialVersionUID = 1L;
    
    /** An unique identifying the track originating from an external system (e.g. ATAK).*/
    private final ExternalId externalId;
    
    /**
     * Unlike externalId, this field is not final, so setTimeOfLastUpdate can replace the update
     * time while the id stays fixed.
     */
    private long timeOfLastUpdate;

    /**The missions the position should be propagated to*/
    private Set<MissionId> positionMissions;

    /**A string containing the user given name of the track e.g. a call sign*/
    private String trackName;
    
    /**
     * A symbol code defining the type of symbol to be shown on the map
     */
    private String symbolCode;

    /**A secondary level of symbol identification is sometimes necessary to provide 
     * greater intensity of meaning in the identification of a track. The last two digits (9 and 10) of 
     * the identification block of the symbol code specify this secondary level for the generic type.*/
    private String subSymbolCode;

    /**
     * Attributes specific to this track, given as a key, string-value pair.
     */
    private Map<String, String> customAttributes = new HashMap<>();
    
    /**If the external track is able to expire, default is <code>true</code>*/
    private boolean canExpire = true;
    
    /**
     * Construct an external track with the supplied external ID.
     *
     * @param externalId The external ID of the track.
     * @param trackName a name of the track that is displayed in the user interface.
     * @param timeOfLastUpdate the time this update is made in the external system.
     */
    public ExternalTrack(ExternalId externalId, String trackName, long timeOfLastUpdate) {
        // Only the id and the name are checked, and an empty name is accepted. positionMissions
        // and both symbol codes stay null until set.
        assertNotNullEntries(externalId, trackName);
        this.externalId = externalId;
        this.trackName = trackName;
        this.timeOfLastUpdate = timeOfLastUpdate;
    }

    /**
     * The ExternalId is defined when creating the ExternalTrack.
     * @return the externalId
     */
    public ExternalId getExternalId() {
        return externalId;
    }

    /**
     * Gets the missions assigned to the track. Mission will appear as a
     * checkbox in the mission manager.
     *
     * @return missions to which this track should be assigned
     */
    public Set<MissionId> getPositionMissions() {
        // Returns null until setPositionMissions has been called, since the field has no initial
        // value.
        return positionMissions;
    }
    /**
     * Sets the missions to which the position in the track should be
     * propagated to. Mission will appear as a checkbox ticked in the mission
     * manager.
     *
     * @param positionMissions the missions to which the track is streamed.
     */
    public void setPositionMissions(Set<MissionId> positionMissions) {
        // The set is stored as passed, so later changes made by the caller show through this
        // track.
        this.positionMissions = positionMissions;
    }
    
    /**
     * @return the trackName
     */
    public String getTrackName() {
        return trackName;
    }

    /**
     * @param trackName the trackName to set
     */
    public void setTrackName(String trackName) {
        // Unlike the constructor, this setter does not reject null.
        this.trackName = trackName;
    }

    /**
     * @return the symbolCode
     */
    public String getSymbolCode() {
        return symbolCode;
    }

    /**
     * @param symbolCode the symbolCode to set
     */
    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    /**
     * @return the subSymbolCode
     */
    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    /**
     * @param subSymbolCode the subSymbolCode to set
     */
    public void setSubSymbolCode(String subSymbolCode) {
        this.subSymbolCode = subSymbolCode;
    }

    /**
     * @return a key, string-value attribute map
     */
    public Map<String, String> getCustomAttributes() {
        // Returns the live map, so changes made through it change this track. The map starts as an
        // empty HashMap but becomes null if setCustomAttributes(null) is called.
        return customAttributes;
    }

    /**
     * @param customAttributes the customAttributes to set
     */
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * Gets the last time the external track was updated.
     *
     * @return Update time given in milliseconds.
     */
    public long getTimeOfLastUpdate() {
        return timeOfLastUpdate;
    }

    /**
     * Sets the last time the external track was updated.
     *
     * @param timeOfLastUpdate Update time given in milliseconds (e.g. using System.currentTimeMillis()).
     */
    public void setTimeOfLastUpdate(long timeOfLastUpdate) {
        this.timeOfLastUpdate = timeOfLastUpdate;
    }

    /**
     * Method for knowing if the external track can be removed when it has not been updated in the specified time.
     * @return <code>true</code> if the track can expire and <code>false</code> otherwise.
     */
    public boolean isCanExpire() {
        // Returns true unless setCanExpire(false) has been called.
        return canExpire;
    }

    /**
     * Allow the track to expire if it has not been updated in the expire timeout period.
     * @param canExpire <code>true</code> if the track should be able to expire and <code>false</code> otherwise.
     */
    public void setCanExpire(boolean canExpire) {
        this.canExpire = canExpire;
    }

    /**
     * The output ends with super.toString() from DataExtensionObjectBase.
     */
    @Override
    public String toString() {
        return "ExternalTrack{" +
                "externalId=" + externalId +
                ", timeOfLastUpdate=" + timeOfLastUpdate +
                ", positionMissions=" + positionMissions +
                ", trackName='" + trackName + '\'' +
                ", symbolCode='" + symbolCode + '\'' +
                ", subSymbolCode='" + subSymbolCode + '\'' +
                ", customAttributes=" + customAttributes +
                ", canExpire=" + canExpire +
                "} " + super.toString();
    }

    /**
     * Throws IllegalArgumentException when either the id or the name is null.
     */
    private void assertNotNullEntries(ExternalId externalId, String trackName){
        if(externalId == null || trackName == null){
            throw new IllegalArgumentException("One or more entries of the ExternalId has been attempted initialized with value null.");
        }
    }
}
