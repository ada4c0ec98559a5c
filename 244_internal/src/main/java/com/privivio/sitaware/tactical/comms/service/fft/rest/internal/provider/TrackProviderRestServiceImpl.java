/*
 * Adapts REST track-provider calls to a WSTrackProvider. Each put method first turns the REST
 * model sets into provider-model objects with the converter, then hands them to the manager under
 * the given provider name. Delete and expiry calls pass their arguments straight through. The
 * manager's TrackProviderException and NoAvailableIdException are rethrown as the REST
 * TrackProviderException with status BAD_REQUEST. The manager and converter are fixed at
 * construction and shared by every call.
 */
package com.privivio.sitaware.tactical.comms.service.fft.rest.internal.provider;

import com.privivio.sitaware.tactical.comms.fft.rest.provider.TrackProviderModelConverter;
import com.privivio.sitaware.tactical.comms.service.fft.provider.NoAvailableIdException;
import com.privivio.sitaware.tactical.comms.service.fft.provider.WSTrackProvider;
import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.ProvidedTrack;
import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.ProvidedTrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.ProvidedTrackSet;
import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.TrackProviderException;
import com.privivio.sitaware.tactical.comms.service.fft.rest.provider.TrackProviderRestService;

import java.util.Set;

import javax.ws.rs.core.Response;

/**
 * Implementation of the {@link TrackProviderRestService}. Mostly converts the local REST api objects to the objects
 * used by the WSTrackProvider interface.
 *
 */
public class TrackProviderRestServiceImpl implements TrackProviderRestService {

    /**
     * Receives every call. Neither constructor checks it for null, so a null manager only shows up
     * as a NullPointerException on the first call.
     */
    private WSTrackProvider trackProviderManager;
    /**
     * Used only by the three put methods; delete and expiry need no model conversion.
     */
    private TrackProviderModelConverter converter;

    /**
     * Instantiates a new track provider rest service impl.
     *
     * @param trackProviderManager    the track provider manager
     */
    public TrackProviderRestServiceImpl(WSTrackProvider trackProviderManager) {
        // Each instance built this way gets its own default converter.
        this(trackProviderManager, new TrackProviderModelConverter());
    }
    
    /**
     * Allows supplying the TrackProviderModelConverter to use.
     * @param trackProviderManager the track provider manager
     * @param converter the converter between REST and provider model objects
     */
    public TrackProviderRestServiceImpl(WSTrackProvider trackProviderManager, TrackProviderModelConverter converter) {
        this.trackProviderManager = trackProviderManager;
        this.converter = converter;
    }

    @Override
    public void putProvidedTrack(String trackProviderName,
                                 Set<ProvidedTrack> tracks) throws TrackProviderException {
        try {
            // The conversion runs before the manager is called, so the manager only ever sees
            // provider-model objects.
            trackProviderManager.putProvidedTrack(trackProviderName, converter.convertTracks(tracks));
        } catch (com.privivio.sitaware.tactical.comms.service.fft.provider.TrackProviderException e) {
            // The original exception is kept as the cause, but both failure kinds give the same
            // status, so a client cannot tell them apart by status alone.
            throw new TrackProviderException(Response.Status.BAD_REQUEST, e);
        } catch (NoAvailableIdException e) {
            throw new TrackProviderException(Response.Status.BAD_REQUEST, e);
        }
    }

    @Override
    public void putProvidedTrackInformation(String trackProviderName,
                                            Set<ProvidedTrackInformation> trackInformations) throws TrackProviderException {
        try {
            // Same pattern as putProvidedTrack, applied to track information instead of tracks.
            trackProviderManager.putProvidedTrackInformation(trackProviderName,
                    converter.convertTrackInformations(trackInformations));
        } catch (com.privivio.sitaware.tactical.comms.service.fft.provider.TrackProviderException e) {
            throw new TrackProviderException(Response.Status.BAD_REQUEST, e);
        } catch (NoAvailableIdException e) {
            throw new TrackProviderException(Response.Status.BAD_REQUEST, e);
        }
    }

    @Override
    public void putCompleteProvidedTrackSet(String trackProviderName,
                                            ProvidedTrackSet trackSet) throws TrackProviderException {
        try {
            // Java evaluates arguments left to right, so the information set is converted before
            // the tracks. Both sets go to the manager in a single call. A null trackSet throws a
            // NullPointerException, which is not one of the caught types and so escapes unwrapped.
            trackProviderManager.putCompleteProvidedTrackSet(trackProviderName,
                    converter.convertTrackInformations(trackSet.getTrackInformation()), converter.convertTracks(trackSet.getTracks()));

        } catch (com.privivio.sitaware.tactical.comms.service.fft.provider.TrackProviderException e) {
            throw new TrackProviderException(Response.Status.BAD_REQUEST, e);
        } catch (NoAvailableIdException e) {
            throw new TrackProviderException(Response.Status.BAD_REQUEST, e);
        }
    }

    @Override
    public void deleteProvidedTrack(String trackProviderName, Set<String> trackIds) throws TrackProviderException {
        try {
            // Track ids are plain strings, so nothing is converted here, and only the provider
            // exception is caught.
            trackProviderManager.deleteProvidedTrack(trackProviderName, trackIds);
        } catch (com.privivio.sitaware.tactical.comms.service.fft.provider.TrackProviderException e) {
            throw new TrackProviderException(Response.Status.BAD_REQUEST, e);
        }
    }

    @Override
    public void setTrackExpiryEnabled(String trackProviderName, Boolean enableExpiry) throws TrackProviderException {
        try {
            // The boxed Boolean is passed unchanged, so a null flag reaches the manager as null.
            trackProviderManager.setTrackExpiryEnabled(trackProviderName, enableExpiry);
        } catch (com.privivio.sitaware.tactical.comms.service.fft.provider.TrackProviderException e) {
            throw new TrackProviderException(Response.Status.BAD_REQUEST, e);
        }
    }

}
