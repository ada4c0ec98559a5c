/*
 * Wraps one message-to-observer report, with an optional carrier shell distance, as a pending
 * command. Its report() passes all stored values to reportMTOAndCSILWithSnapshot and returns the
 * transaction id. The values are fixed at construction, so each resend from PendingCommandsHandler
 * repeats the same message and report time.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending;

import com.privivio.sitaware.framework.time.SystemTimeProvider;

import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TransactionId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * A MessageToObserverCommand wrapper.
 * Used to add all relevant data for detecting related messages.
 */
public class MessageToObserverReporter implements PendingCommandReporter {

    private MessageToObserver messageToObserver;
    private FireMission fireMission;
    private String originator;
    private long reportTime;
    /**
     * A boxed Long, so it can hold null; it is passed to the service unchanged.
     */
    private Long carrierShellDistance;
    private FireSupportService fireSupportService;

    public MessageToObserverReporter(MessageToObserver messageToObserver, FireMission fireMission, String originator,
            long reportTime, Long carrierShellDistance,
            FireSupportService fireSupportService) {
        this.messageToObserver = messageToObserver;
        this.fireMission = fireMission;
        this.originator = originator;
        this.reportTime = reportTime;
        this.carrierShellDistance = carrierShellDistance;
        this.fireSupportService = fireSupportService;
    }

    /**
     * Uses the SystemTimeProvider time at construction as the report time; FireMissionReporter
     * reads the time itself and calls the other constructor.
     */
    public MessageToObserverReporter(MessageToObserver messageToObserver, FireMission fireMission, String originator,
            Long carrierShellDistance,
            FireSupportService fireSupportService) {
        this(messageToObserver, fireMission, originator, SystemTimeProvider.getTime(), carrierShellDistance,
                fireSupportService);
    }

    /**
     * Read from the held FireMission on each call rather than copied at construction.
     */
    public Id getFireMissionId() {
        return fireMission.getId();
    }

    public MessageToObserver getMessageToObserver() {
        return messageToObserver;
    }

    @Override
    public TransactionId report() {
        return fireSupportService.reportMTOAndCSILWithSnapshot(fireMission, null, messageToObserver, originator,
                carrierShellDistance, reportTime);
    }

    @Override
    public FireMission getFireMission() {
        return fireMission;
    }

}
