/*
 * Holds a batch of ProvidedTrackInformation entries plus the change token for the state they
 * describe, the same shape ProvidedTrackChanges uses for tracks. The collection getter creates an
 * empty list on first access when none was set. clone copies the batch entry by entry, so each
 * copy gets its own call sign list and attribute map.
 */
package com.privivio.sitaware.tactical.comms.service.fft.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collection of changed {@link ProvidedTrackInformation}s.
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class ProvidedTrackInformationChanges implements Cloneable {
    private Collection<ProvidedTrackInformation> trackInformation;
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private long changeToken;

    @Deprecated
    public ProvidedTrackInformationChanges() {
    }

    @Deprecated
    public ProvidedTrackInformationChanges(long changeToken, Collection<ProvidedTrackInformation> trackInformation) {
        this.changeToken = changeToken;
        this.trackInformation = trackInformation;
    }

    @Deprecated
    public Collection<ProvidedTrackInformation> getTrackInformation() {
        // A null collection, whether from the no-argument constructor or from
        // setTrackInformation(null), becomes a stored empty ArrayList, so additions made through
        // the returned reference are kept.
        if (trackInformation == null) {
            this.trackInformation = new ArrayList<ProvidedTrackInformation>();
        }

        return trackInformation;
    }

    @Deprecated
    public void setTrackInformation(Collection<ProvidedTrackInformation> trackInformation) {
        this.trackInformation = trackInformation;
    }

    @Deprecated
    public long getChangeToken() {
        return changeToken;
    }

    @Deprecated
    public void setChangeToken(long changeToken) {
        this.changeToken = changeToken;
    }

    /**
     * Creates a copy holding clones of all contained track information.
     *
     * @return the copy
     */
    @Override
    @Deprecated
    public Object clone() {
        Collection<ProvidedTrackInformation> clonedTrackInformationCollection = new ArrayList<ProvidedTrackInformation>(getTrackInformation().size());

        for (ProvidedTrackInformation providedTrackInformation : getTrackInformation()) {
            // Each entry's clone copies its call signs and custom attributes into new collections,
            // so changing the copy's lists or maps leaves the original unchanged.
            clonedTrackInformationCollection.add((ProvidedTrackInformation) providedTrackInformation.clone());
        }

        return new ProvidedTrackInformationChanges(getChangeToken(), clonedTrackInformationCollection);
    }
}
