package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status.ConnectInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.status.StatusEventListener;

/**
 * It retrieves information about sent {@link ConnectInfo} and
 * received {@link ConnectInfo}.
 */
public interface TcpConnectionStatus {

    /**
     * Check if the client is currently connected to FCS
     *
     * @return if is connected
     */
    boolean isConnected();

    /**
     * Add a connection listener
     *
     * @param listener listener to add
     */
    void addConnectionStatusEventListener(StatusEventListener listener);

    /**
     * Get latest Connection info sent to FCS.
     *
     * @return connect info sent to FCS.
     */
    ConnectInfo getConnectInfoSentToFcs();

    /**
     * Get last Connection info received from FCS.
     *
     * @return last connect info received from FCS.
     */
    ConnectInfo getConnectInfoReceivedFromFcs();
}
