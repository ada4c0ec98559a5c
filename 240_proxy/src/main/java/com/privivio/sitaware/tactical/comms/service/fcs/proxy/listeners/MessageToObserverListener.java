package com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.MessageErrorCallback;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsMessageToObserver;

/**
 * Fields of the message are boxed and may be null; errorCallback lets the CCS respond.
 */
public interface MessageToObserverListener {

    /**
     * Listener used to indicate that a  Message to Observer was received from the FCS.
     *
     * @param fcsMessageToObserver received message to observer
     * @param errorCallback FCS response callback
     */
    void message(FcsMessageToObserver fcsMessageToObserver, MessageErrorCallback errorCallback);
}
