package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.util;

import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingGfmState;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingMessageToObserver;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingRejectedFireOrder;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.List;

/**
 * Static helpers that read a gun fire mission's pending state from a list of pending commands.
 * Entries are checked in list order, so the earliest matching entry wins.
 */
public class GunFireMissionExecutionStateUtil {

    private GunFireMissionExecutionStateUtil() {
    }

    /**
     * Gets a pending MessageToObserver.
     * 
     * @param pendingChangesList list of all pending changes
     * @param fmId id of {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission} related
     * to the pending MessageToObserver
     * @return the related messageToObserver, or null if no pending message exists.
     */
    public static MessageToObserver getPendingMessageToObserver(List<PendingCommand> pendingChangesList, Id fmId) {
        // A null list means nothing is pending and gives null, the same as a list with no match.
        if (pendingChangesList != null) {
            for (PendingCommand pendingCommand : pendingChangesList) {
                // Entries for this mission of any other pending type are skipped, and the search
                // goes on. A null fmId never matches, so it gives null.
                if (pendingCommand.getFireMissionId().equals(fmId) && pendingCommand instanceof PendingMessageToObserver) {
                    PendingMessageToObserver pendingMessageToObserver = (PendingMessageToObserver)pendingCommand;
                    return pendingMessageToObserver.getMessageToObserver();
                }
            }
        }
        return null;
    }

    /**
     * Gets the state of the {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission} in the
     * pending states. The first matching PendingGfmState or PendingRejectedFireOrder in the list decides the state.
     * 
     * @param pendingChangesList list of all pending changes
     * @param fmId id of {@link com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission} related
     * to the pending changes
     * @return the pending GunFireMissionState, or null if none is pending.
     */
    public static GunFireMissionState getPendingGunFireMissionState(List<PendingCommand> pendingChangesList, Id fmId) {
        if (pendingChangesList != null) {
            for (PendingCommand pendingCommand : pendingChangesList) {
                if (pendingCommand.getFireMissionId().equals(fmId)) {
                    // Other pending types for the same mission, such as a message to the observer,
                    // do not end the search. Only these two types decide the state.
                    if (pendingCommand instanceof PendingGfmState) {
                        return ((PendingGfmState)pendingCommand).getGunFireMissionState();
                    }
                    // A rejected fire order has no state of its own, so it is reported as
                    // REJECTED.
                    if (pendingCommand instanceof PendingRejectedFireOrder) {
                        return GunFireMissionState.REJECTED;
                    }
                }
            }
        }
        return null;
    }
}
