package com.privivio.sitaware.tactical.comms.service.fft.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Class holding additional information for a track.
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class ProvidedTrackInformation implements Cloneable, Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible; changing it stops older serialized forms from deserializing.
     */
    private static final long serialVersionUID = -5160006095538694511L;

    private String trackId;
    private String vehicleId;
    /**
     * callSigns and customAttributes may be null until their getters replace them with empty
     * modifiable collections.
     */
    private Collection<String> callSigns;
    private Map<String, String> customAttributes;
    private long lastUpdatedTime;
    private String symbolCode;
    private String subSymbolCode;
    //false by default
    private boolean ownOrganisation;

    @Deprecated
    public ProvidedTrackInformation() {
    }

    /**
     * Unlike the no-arg constructor, which leaves ownOrganisation false, this one sets it to true
     * and leaves both symbol codes null.
     */
    @Deprecated
    public ProvidedTrackInformation(String trackId, String vehicleId, Collection<String> callSigns, Map<String, String> customAttributes, long lastUpdatedTime) {
        this(trackId, vehicleId, callSigns, customAttributes, lastUpdatedTime, null, null, true);
    }

    @Deprecated
    public ProvidedTrackInformation(String trackId, String vehicleId, Collection<String> callSigns,
                                    Map<String, String> customAttributes, long lastUpdatedTime,
                                    String symbolCode, String subSymbolCode, boolean ownOrganisation) {
        this.trackId = trackId;
        this.vehicleId = vehicleId;
        // The caller's collections are stored without copying, so later changes the caller makes
        // show up here.
        this.callSigns = callSigns;
        this.customAttributes = customAttributes;
        this.lastUpdatedTime = lastUpdatedTime;
        this.symbolCode = symbolCode;
        this.subSymbolCode = subSymbolCode;
        this.ownOrganisation = ownOrganisation;
    }

    /**
     * Return a collection of callSigns related to the Track.
     *
     * @return modifiable collection of callSigns
     */
    @Deprecated
    public Collection<String> getCallSigns() {
        // The new list is stored, so additions to the returned collection are kept on this track.
        if (callSigns == null) {
            this.callSigns = new ArrayList<>();
        }

        return callSigns;
    }

    /**
     * Set callSigns for the track
     *
     * @param callSigns callSigns
     */
    @Deprecated
    public void setCallSigns(Collection<String> callSigns) {
        this.callSigns = callSigns;
    }

    /**
     * Get the vehicleId related to the Track
     *
     * @return vehicleId
     */
    @Deprecated
    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * Set vehicleId for the track
     *
     * @param vehicleId vehicleId
     */
    @Deprecated
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Get the trackId related to the Track.
     *
     * @return trackId
     */
    @Deprecated
    public String getTrackId() {
        return trackId;
    }

    /**
     * Set trackId for the track.
     *
     * @param trackId trackId
     */
    @Deprecated
    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    /**
     * Gets modifiable custom attributes for the track.
     *
     * @return Map of customAttributes for the Track, containing key-value pairs of string attributes
     */
    @Deprecated
    public Map<String, String> getCustomAttributes() {
        // The new map is stored, so entries put into the returned map are kept on this track.
        if (customAttributes == null) {
            this.customAttributes = new HashMap<String, String>();
        }

        return customAttributes;
    }

    /**
     * Set the custom attributes for the track.
     *
     * @param customAttributes customAttributes
     */
    @Deprecated
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * Get the last updated time of the track.
     *
     * @return the time when the track information was last changed in milliseconds
     */
    @Deprecated
    public long getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    /**
     * Set the time when the track information was last changed.
     *
     * @param lastUpdatedTime last updated time in milliseconds
     */
    @Deprecated
    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    /**
     * Gets the subSymbolCode for this Track
     *
     * @return the subSymbolCode
     */
    @Deprecated
    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    /**
     * Gets the symbolCode for this Track
     *
     * @return the symbolCode
     */
    @Deprecated
    public String getSymbolCode() {
        return symbolCode;
    }

    /**
     * Sets the subSymbolCode for this Track
     *
     * @param subSymbolCode the subSymbolCode to set
     */
    @Deprecated
    public void setSubSymbolCode(String subSymbolCode) {
        this.subSymbolCode = subSymbolCode;
    }

    /**
     * Sets the symbolCode for this Track
     *
     * @param symbolCode the symbolCode to set
     */
    @Deprecated
    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    /**
     * Creates a copy with its own call sign collection and custom attribute map.
     *
     * @return the copy
     */
    @Override
    @Deprecated
    public Object clone() {
        // The getters turn null into empty collections, so the copy always has non-null ones. This
        // call also initialises this instance's fields. The String elements are immutable, so
        // copying the containers is enough.
        Collection<String> clonedCallSigns = new ArrayList<String>(getCallSigns());
        Map<String, String> clonedCustomAttributes = new HashMap<String, String>(getCustomAttributes());

        return new ProvidedTrackInformation(getTrackId(),
                                            getVehicleId(),
                                            clonedCallSigns,
                                            clonedCustomAttributes,
                                            getLastUpdatedTime(),
                                            getSymbolCode(),
                                            getSubSymbolCode(),
                                            isOwnOrganisation());
    }

    /**
     * Compares trackId, vehicleId and lastUpdatedTime only.
     *
     * @param o the object to compare with
     * @return true if equal
     */
    @Override
    @Deprecated
    public boolean equals(Object o) {
        // In a hash-based set, instances that differ only in call signs, attributes, symbol codes
        // or ownOrganisation count as duplicates.
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a base instance, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        ProvidedTrackInformation that = (ProvidedTrackInformation) o;

        if (lastUpdatedTime != that.lastUpdatedTime) return false;
        if (trackId != null ? !trackId.equals(that.trackId) : that.trackId != null) return false;
        if (vehicleId != null ? !vehicleId.equals(that.vehicleId) : that.vehicleId != null) return false;

        return true;
    }

    @Override
    @Deprecated
    public int hashCode() {
        // This uses exactly the fields that equals compares, so equal objects hash equally; change
        // both methods together.
        int result = trackId != null ? trackId.hashCode() : 0;
        result = 31 * result + (vehicleId != null ? vehicleId.hashCode() : 0);
        // The 64-bit time is folded into 32 bits by XORing its high and low halves. For example,
        // 0x100000002 gives 1 ^ 2 = 3.
        result = 31 * result + (int) (lastUpdatedTime ^ (lastUpdatedTime >>> 32));
        return result;
    }

    /**
     * Find out if a track is originated from own organisation or external
     *
     * @return true or false depending on if track is from own organisation or not
     */
    @Deprecated
    public boolean isOwnOrganisation() {
        return ownOrganisation;
    }

    /**
     * Set the flag for ownOrganisation.
     *
     * @param ownOrganisation true if track originates from own organisation, false if originates from external source
     */
    @Deprecated
    public void setOwnOrganisation(boolean ownOrganisation) {
        this.ownOrganisation = ownOrganisation;
    }
}
