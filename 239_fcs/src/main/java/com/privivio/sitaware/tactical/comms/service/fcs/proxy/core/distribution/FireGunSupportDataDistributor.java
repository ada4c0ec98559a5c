/*
 * Contract for receiving fire-support messages from FCS. Three of the methods carry a
 * MessageErrorCallback for the receiver to pass on with the data.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.distribution;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.MessageErrorCallback;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.FireOrderRejectMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.GunReportMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.GunStatusMessage;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.message.model.MessageToObserver2;

public interface FireGunSupportDataDistributor {

    void onMessageToObserver(MessageToObserver2 messageToObserver, MessageErrorCallback errorCallback);

    void onGunReport(GunReportMessage gunReportMessage, MessageErrorCallback errorCallback);

    void onFireOrderReject(FireOrderRejectMessage fireOrderRejectMessage, MessageErrorCallback errorCallback);

    /**
     * Only gun status comes without an error callback.
     */
    void onGunStatus(GunStatusMessage gunStatusMessage);
}
