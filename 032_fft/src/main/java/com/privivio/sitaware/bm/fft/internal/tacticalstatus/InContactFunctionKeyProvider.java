/*
 * Offers one function key, IN_CONTACT, that toggles the in-contact tactical status of the own
 * track through TacticalStatusManager. The new value is the opposite of the track's current flag.
 * A track without track information counts as not in contact, so it is set to true. Other action
 * names are only logged.
 */
package com.privivio.sitaware.bm.fft.internal.tacticalstatus;

import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides a function key command for tactical status "IN_CONTACT", along
 * with function for executing this action on the own track.
 *
 */
public class InContactFunctionKeyProvider implements FunctionKeyProvider {

    private Logger logger = LoggerFactory.getLogger(InContactFunctionKeyProvider.class);

    private TacticalStatusManager tacticalStatusManager;
    private final FftService fftService;

    private final String IN_CONTACT = "IN_CONTACT";

    public InContactFunctionKeyProvider(TacticalStatusManager tacticalStatusManager, FftService fftService) {
        this.tacticalStatusManager = tacticalStatusManager;
        this.fftService = fftService;
    }

    @Override
    public List<String> getFunctionNames() {
        // This name must match the string that executeAction compares against.
        return Collections.singletonList(IN_CONTACT);
    }

    @Override
    public void executeAction(String actionName) {
        if(actionName.equals(IN_CONTACT)) {
            // Example: an own track with isInContact true sends false. With no own track the value
            // is false, and setInContact skips the null track only after asserting the service is
            // connected, so it throws if the service is disconnected.
            tacticalStatusManager.setInContact(fftService.getOwnTrack(),
                    fftService.getOwnTrack() != null && (fftService.getOwnTrack().getTrackInformation() == null
                            || !fftService.getOwnTrack().getTrackInformation().isInContact()));
        } else {
            logger.error("Unknown action; " + actionName);
        }
    }
}
