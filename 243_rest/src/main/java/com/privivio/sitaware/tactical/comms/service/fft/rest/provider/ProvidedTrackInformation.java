package com.privivio.sitaware.tactical.comms.service.fft.rest.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Class for keeping information corresponding to a Track that has been provided
 * internally by a TrackProvider.
 *
 * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
 */
@Deprecated
@JapiAnnotations.SDKUsersImplement
public class ProvidedTrackInformation implements Cloneable, Serializable {
    /* Stored version of this class, this should be updated if the structure changes. */
    private static final long serialVersionUID = -5160006095538694511L;

    private String trackId;
    private String vehicleId;
    private Collection<String> callSigns;
    private Map<String, String> customAttributes;
    private Long lastUpdatedTime;
    private String symbolCode;
    private String subSymbolCode;
    private Boolean ownOrganisation;

    /**
     * Constructor intended for json deserialization.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public ProvidedTrackInformation() {
    }

    /**
     * Create a ProvidedTrackInformation with the given track id, vehicle id, call signs, custom attributes and last updated time.
     * @param trackId the track id
     * @param vehicleId the vehicle id
     * @param callSigns the call signs
     * @param customAttributes the custom attributes
     * @param lastUpdatedTime the last updated time of the track indicated by the clock of the provider
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public ProvidedTrackInformation(String trackId, String vehicleId, Collection<String> callSigns, Map<String, String> customAttributes, long lastUpdatedTime) {
        // The short form leaves both symbol codes null and marks the track as belonging to the
        // organisation of this platform installation.
        this(trackId, vehicleId, callSigns, customAttributes, lastUpdatedTime, null, null, true);
    }

    /**
     * Create a ProvidedTrackInformation with the given track id, vehicle id, call signs, custom attributes, last updated time 
     * and symbol codes.
     *
     * @param trackId the track id
     * @param vehicleId the vehicle id
     * @param callSigns the call signs
     * @param customAttributes the custom attributes
     * @param lastUpdatedTime the last updated time of the track indicated by the clock of the provider
     * @param symbolCode the maplink 2525c symbol code
     * @param subSymbolCode the maplink 2525c sub symbol code
     * @param ownOrganisation whether the track belongs to the organisation of this platform installation
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public ProvidedTrackInformation(String trackId, String vehicleId, Collection<String> callSigns, Map<String, String> customAttributes, long lastUpdatedTime, String symbolCode, String subSymbolCode, boolean ownOrganisation) {
        this.trackId = trackId;
        this.vehicleId = vehicleId;
        // The collections are kept by reference, not copied, so the caller's later changes to them
        // show here; clone gives independent copies.
        this.callSigns = callSigns;
        this.customAttributes = customAttributes;
        this.lastUpdatedTime = lastUpdatedTime;

        this.symbolCode = symbolCode;
        this.subSymbolCode = subSymbolCode;
        this.ownOrganisation = ownOrganisation;
    }

    /**
     * Gets the track's call signs.
     *
     * @return The call signs
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public Collection<String> getCallSigns() {
        // A null collection is replaced by a stored empty ArrayList, so callers never see null and
        // elements they add are kept on this object.
        if (callSigns == null) {
            callSigns = new ArrayList<>();
        }
        return callSigns;
    }

    /**
     * Sets the track's call signs.
     * @param callSigns The call signs to set.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public void setCallSigns(Collection<String> callSigns) {
        // Null is accepted; getCallSigns later turns it into an empty list.
        this.callSigns = callSigns;
    }

    /**
     * Gets the track's vehicle id. Can be null.
     *
     * @return Vehicle id
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * Sets the vehicle id.
     *
     * @param vehicleId id of the vehicle this entity is present on
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    /**
     * Gets the track's id.
     * @return The id
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public String getTrackId() {
        return trackId;
    }

    /**
     * Sets the track's id.
     * @param trackId The id to set.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    /**
     * Gets the track's custom attributes.
     * @return The custom attributes.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public Map<String, String> getCustomAttributes() {
        // Same as getCallSigns, using a HashMap; entries put into the returned map stay on this
        // object.
        if (customAttributes == null) {
            customAttributes = new HashMap<>();
        }
        return customAttributes;
    }

    /**
     * Sets the track's custom attributes.
     * @param customAttributes The custom attributes to set.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public void setCustomAttributes(Map<String, String> customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * Gets the last updated time indicated by the provider's clock when track information was received from the provider.
     * @return The last updated time.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public long getLastUpdatedTime() {
        return lastUpdatedTime != null ? lastUpdatedTime : 0L;
    }

    /**
     * Sets the last updated time indicated by the provider's clock when track information was received from the provider.
     * @param lastUpdatedTime The time to set.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    public void setLastUpdatedTime(long lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    /**
     * Get the maplink 2525c sub symbol code
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @return the maplink 2525c sub symbol code
     */
    @Deprecated
    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    /**
     * Get the maplink 2525c symbol code
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @return the maplink 2525c symbol code
     */
    @Deprecated
    public String getSymbolCode() {
        return symbolCode;
    }

    /**
     * Set the maplink 2525c sub symbol code
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @param subSymbolCode the maplink 2525c sub symbol code
     */
    @Deprecated
    public void setSubSymbolCode(String subSymbolCode) {
        this.subSymbolCode = subSymbolCode;
    }

    /**
     * Set the maplink 2525c symbol code
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @param symbolCode the maplink 2525c symbol code
     */
    @Deprecated
    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    /**
     * Clone this ProvidedTrackInformation.
     * @return A cloned ProvidedTrackInformation.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    @Override
    public Object clone() {
        // Call signs and attributes are copied into new collections so changes to the clone's
        // collections do not reach this object; the strings themselves are shared. The getters
        // first fill any null collection here with an empty one.
        Collection<String> clonedCallSigns = new ArrayList<>(getCallSigns());
        Map<String, String> clonedCustomAttributes = new HashMap<>(getCustomAttributes());
        return new ProvidedTrackInformation(getTrackId(), getVehicleId(), clonedCallSigns,
                clonedCustomAttributes, getLastUpdatedTime(), getSymbolCode(), getSubSymbolCode(), isOwnOrganisation());

    }

    /**
     * Compare this object to another. If other is a ProvidedTrackInformation, compare
     * the trackId, vehicleId and lastUpdated values, but not call signs and
     * custom attributes.
     * @param o Object to compare with.
     * @return True if considered equal, false otherwise.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof keeps equals symmetric: a subclass
        // instance never equals a plain ProvidedTrackInformation.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProvidedTrackInformation that = (ProvidedTrackInformation) o;

        // Objects.equals compares the boxed Long values by value; comparing them with == would
        // test object identity and could report equal times as different.
        if (!Objects.equals(lastUpdatedTime, that.lastUpdatedTime)) {
            return false;
        }
        if (trackId != null ? !trackId.equals(that.trackId) : that.trackId != null) {
            return false;
        }
        if (vehicleId != null ? !vehicleId.equals(that.vehicleId) : that.vehicleId != null) {
            return false;
        }

        // Only time, track id and vehicle id count. Two objects that differ only in call signs,
        // attributes, symbol codes or ownOrganisation are equal, so a Set such as the one passed
        // to putProvidedTrackInformation keeps just one of them.
        return true;
    }

    /**
     * Create a hash code based on the track's id, vehicle id and last updated time.
     * @return The hash code.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     */
    @Deprecated
    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares; a field added to one must be added to the
        // other, or equal objects could get different hash codes.
        int result = trackId != null ? trackId.hashCode() : 0;
        result = 31 * result + (vehicleId != null ? vehicleId.hashCode() : 0);
        // Folds the 64-bit time into 32 bits the way Long.hashCode does: for a time of (1L << 32)
        // + 5 the high word 1 XOR the low word 5 gives 4.
        result = 31 * result + Objects.hashCode(lastUpdatedTime);
        return result;
    }

    /**
     * Gets if the track information corresponds to a platform of the organisation of this platform installation.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @return True if it is the organisation of this platform installation, false otherwise.
     */
    @Deprecated
    public boolean isOwnOrganisation() {
        // A missing value is treated like the short constructor's default: own organisation.
        return ownOrganisation == null || ownOrganisation;
    }

    /**
     * Sets if the track information corresponds to a platform of the organisation of this platform installation.
     * @deprecated Please migrate to the <code>fft/v3</code> endpoints instead.
     * @param ownOrganisation True if it is the organisation of this platform installation, false otherwise.
     */
    @Deprecated
    public void setOwnOrganisation(boolean ownOrganisation) {
        this.ownOrganisation = ownOrganisation;
    }
}
