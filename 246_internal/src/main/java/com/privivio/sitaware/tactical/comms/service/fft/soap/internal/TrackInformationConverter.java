package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Applies a client-supplied TrackInformation to the own installation. It updates the call sign
 * user, then routes each custom attribute to the service that owns it, then updates the symbol
 * code. Each step calls the given services directly, and nothing is kept between calls.
 */
public class TrackInformationConverter {

    private TrackInformationConverter() {}

    public static void updateOwnTrackInformation(
            TrackInformation trackInformation,
            UserService userService,
            TrackService trackService,
            TrackTacticalService trackTacticalService,
            UUID ownInstallationId) {

        //The own track call sign is only updated when exactly one call sign is given
        if (hasExactlyOneCallSign(trackInformation)) {
            // An existing user with that call sign is reused when found; otherwise a new one is
            // made. setUser is called in either case.
            CallSignUser user = getOrCreateCallSignUser(trackInformation.getCallSigns()[0], userService);
            userService.setUser(user);
        }

        // inContact and captured go to the tactical service and are true only for an exact "T".
        // STC_VERSION is ignored, since it is reported from the track rather than set by clients.
        // Every other key is stored as a generic custom attribute.
        for (Map.Entry<String, String> entry : trackInformation.getCustomAttributes().entrySet()) {
            if (entry.getKey().equals("inContact")) {
                trackTacticalService.setInContact(ownInstallationId, entry.getValue().equals("T"));
            } else if (entry.getKey().equals("captured")) {
                trackTacticalService.setCaptured(ownInstallationId, entry.getValue().equals("T"));
            } else if (entry.getKey().equals("STC_VERSION")) {
                continue;
            } else {
                trackService.setCustomAttribute(entry.getKey(), entry.getValue());
            }
        }

        // Nothing is changed without a symbol code. A sub symbol code is applied only together
        // with a symbol code.
        if (trackInformation.getSymbolCode() != null) {
            if (trackInformation.getSubSymbolCode() != null) {
                trackService.setSymbolCode(trackInformation.getSymbolCode(), trackInformation.getSubSymbolCode());
            } else
            {
                trackService.setSymbolCode(trackInformation.getSymbolCode());
            }
        }
    }

    private static boolean hasExactlyOneCallSign(TrackInformation information) {
        return information.getCallSigns() != null && information.getCallSigns().length == 1;
    }

    /**
     * Searches the created and updated users of the change set returned for the argument 1024,
     * matching on exact call sign equality. Because the merge uses a HashSet, which user wins
     * among several with the same call sign is unspecified. A new user is stamped with the current
     * system time.
     */
    private static CallSignUser getOrCreateCallSignUser(String callSign, UserService userService) {
        ChangeSet<CallSignUser, UUID> callSignUserChanges = userService.getCallSignUsers(1024);

        CallSignUser user = null;
        Set<CallSignUser> merged = new HashSet<>();

        merged.addAll(callSignUserChanges.getCreated());
        merged.addAll(callSignUserChanges.getUpdated());

        for (CallSignUser csu : merged) {
            if (csu.getCallSign().equals(callSign)) {
                user = csu;
                break;
            }
        }

        return user == null ? new CallSignUser(callSign, SystemTimeProvider.getTime()) : user;
    }
}
