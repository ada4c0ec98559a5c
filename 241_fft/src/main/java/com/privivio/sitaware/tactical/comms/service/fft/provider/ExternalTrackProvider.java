package com.privivio.sitaware.tactical.comms.service.fft.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Provides methods that need to be implemented by all external track providers.
 */
@Deprecated
@JapiAnnotations.SDKUsersImplement
public interface ExternalTrackProvider {
    /**
     * Gets the name of this external track provider. The name must be unique among all registered
     * external track providers
     *
     * @return the name of this external track provider
     */
    @Deprecated
    String getProviderName();

    /**
     * Gets all external tracks for this external track provider.
     *
     * @return contains all tracks and their current change token
     */
    @Deprecated
    ProvidedTrackChanges getAllTracks();

    /**
     * Gets changed tracks for this external track provider.
     *
     * @param changeToken The change token provided from a previous call to either getAllTracks or getTrackChanges
     * @return contains changed tracks and the newest change token
     */
    @Deprecated
    ProvidedTrackChanges getTrackChanges(long changeToken);

    /**
     * Gets all additional information for all tracks available from this track provider.
     *
     * @return contains additional information for the available tracks and their current change token
     */
    @Deprecated
    ProvidedTrackInformationChanges getAllTrackInformation();

    /**
     * Gets changed additional track information for this external track provider.
     *
     * @param changeToken The change token provided from a previous call to either getAllTrackInformation or getTrackInformationChanges
     * @return contains changed track information and the newest change token
     */
    @Deprecated
    ProvidedTrackInformationChanges getTrackInformationChanges(long changeToken);

    /**
     * Gets the tracks deleted since last request.
     *
     * @param changeToken The change token provided from a previous call
     * @return contains the deleted tracks and the newest change token
     */
    @Deprecated
    ProvidedTrackChanges getDeletedTrackChanges(long changeToken);
}
