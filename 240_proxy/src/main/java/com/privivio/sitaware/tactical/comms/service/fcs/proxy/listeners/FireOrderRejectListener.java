package com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners;

import com.privivio.sitaware.tactical.comms.service.fcs.model.fm.FireOrderRejectRejectReason;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.MessageErrorCallback;

/**
 * missionId comes first in the signature, unlike the Javadoc order, and the callback is last.
 */
public interface FireOrderRejectListener {

    /**
     * Listener used to indicate that FM was rejected by the FCS.
     *
     * @param rejectReason reason for rejection
     * @param missionId Mission ID
     * @param paramError rejection reason for a given paramErrorLabel
     * @param errorCallback FCS response callback
     */
    void fireOrderRejected(String missionId, FireOrderRejectRejectReason rejectReason, String paramError, MessageErrorCallback errorCallback);
}
