/*
 * Holds two static helpers for fire mission updates. One decides whether a new snapshot differs
 * from the old one in a way that matters to the local gun. The other turns a pending command
 * reporter into the PendingCommand record for its type. Neither keeps state, and the change test
 * uses GunMissionLookup to find the local gun's mission in each snapshot.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission.order;

import com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending.FireMissionStateReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending.MessageToObserverReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending.PendingCommandReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending.RejectedFireMissionReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingCommand;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingGfmState;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingMessageToObserver;
import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.PendingRejectedFireOrder;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.Objects;

public class FireMissionChangeHelper {

    private FireMissionChangeHelper() {

    }

    /**
     * Returns true when the fire count differs, or when both snapshots hold a gun mission for the
     * local gun and their aimpoints differ; a gun mission missing from either snapshot counts as
     * no relevant change.
     */
    public static boolean hasRelevantChange(FireMission oldFireMissionSnapshot, FireMission newFireMissionSnapshot, Id localGunId, long fftId) {

        // Checked first, so a count going from 2 to 3 returns true without any gun mission lookup.
        if (oldFireMissionSnapshot.getFireCount() != newFireMissionSnapshot.getFireCount()) {
            return true;
        }

        GunFireMission old = GunMissionLookup.findGunMission(oldFireMissionSnapshot, localGunId, fftId);

        GunFireMission updated = GunMissionLookup.findGunMission(newFireMissionSnapshot, localGunId,  fftId);

        // Objects.equals treats two null aimpoints as equal, so null to null is no change while
        // null to a point is one.
        return old != null && updated != null && !Objects.equals(old.getAimPoint(), updated.getAimPoint());
    }

    /**
     * Map a pending command reporter to the matching PendingCommand
     *
     * @param pendingCommandReporter the pending command reporter to map
     * @return a PendingCommand carrying the fire mission id and the reporter's payload
     */
    public static PendingCommand createPendingCommand(PendingCommandReporter pendingCommandReporter) {
        // The first matching type wins, and each branch pairs the fire mission id with that
        // reporter's own payload: reject reason, observer message or state.
        if (pendingCommandReporter instanceof RejectedFireMissionReporter) {
            return new PendingRejectedFireOrder(pendingCommandReporter.getFireMission().getId(),
                    ((RejectedFireMissionReporter) pendingCommandReporter).getRejectReason());
        } else if (pendingCommandReporter instanceof MessageToObserverReporter) {
            return new PendingMessageToObserver(pendingCommandReporter.getFireMission().getId(),
                    ((MessageToObserverReporter) pendingCommandReporter).getMessageToObserver());
        } else if (pendingCommandReporter instanceof FireMissionStateReporter) {
            return new PendingGfmState(pendingCommandReporter.getFireMission().getId(),
                    ((FireMissionStateReporter) pendingCommandReporter).getState());
        } else {
            // Reached for any other reporter type and also for a null reporter, since instanceof
            // is false for null.
            throw new IllegalArgumentException("Unknown Pending Command Type");
        }
    }
}
