package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.fft.extension.AdditionalTrackInformationListener;
import com.privivio.sitaware.tactical.comms.service.fft.extension.AdditionalTrackInformationProvider;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manages third party providers of additional track information.
 */
public class AdditionalTrackInformationProviderHandler {

    /** List of providers of additional track information. */
    private final List<AdditionalTrackInformationProvider> additionalTrackInformationProviders = new CopyOnWriteArrayList<>();

    /** Access to users. */
    private final UserService userService;

    /** Access to tracks. */
    private final TrackService trackService;

    /** Access to local track. */
    private final TrackTacticalService trackTacticalService;

    /** Id for the local installation. */
    private final UUID ownInstallationId;

    /**
     * One listener instance serves every provider, so the object passed to removeListener is the
     * same one that was passed to addListener.
     */
    private final MyAdditionalTrackInformationListener additionalTrackInformationListener;

    /**
     * Constructor.
     *
     * @param userService           Access to users.
     * @param trackService          Access to tracks.
     * @param trackTacticalService  Access to local track.
     * @param ownInstallationId     Id of the local installation.
     */
    public AdditionalTrackInformationProviderHandler(UserService userService, TrackService trackService,
                                                     TrackTacticalService trackTacticalService, UUID ownInstallationId) {

        this.userService = userService;
        this.trackService = trackService;
        this.trackTacticalService = trackTacticalService;
        this.ownInstallationId = ownInstallationId;

        additionalTrackInformationListener = new MyAdditionalTrackInformationListener();
    }

    /**
     * Adds an additional track information provider and immediately updates the local track for any new information.
     *
     * @param provider  the provider of additional information.
     */
    public void addAdditionalTrackInformationProvider(AdditionalTrackInformationProvider provider) {
        additionalTrackInformationProviders.add(provider);
        // Pushes the provider's current information to the local track at once, without waiting
        // for its first change event.
        TrackInformationConverter.updateOwnTrackInformation(provider.getAdditionalInformation(), userService, trackService, trackTacticalService, ownInstallationId);

        // Subscribed after the initial push. From here on, each change is applied through the
        // shared listener.
        provider.addListener(additionalTrackInformationListener);
    }

    /**
     * Removes an additional track information provider.
     *
     * @param provider  the provider of additional information.
     */
    public void removeAdditionalTrackInformationProvider(AdditionalTrackInformationProvider provider) {
        additionalTrackInformationProviders.remove(provider);

        // Removal only stops further updates. Information already written to the local track is
        // left as it is.
        provider.removeListener(additionalTrackInformationListener);
    }

    /**
     * Every change from any provider is written to the own track, using the same services and
     * installation id as the initial push.
     */
    class MyAdditionalTrackInformationListener implements AdditionalTrackInformationListener {

        @Override
        public void additionalTackInfoChanged(TrackInformation information) {
            TrackInformationConverter.updateOwnTrackInformation(information, userService, trackService, trackTacticalService, ownInstallationId);
        }
    }
}
