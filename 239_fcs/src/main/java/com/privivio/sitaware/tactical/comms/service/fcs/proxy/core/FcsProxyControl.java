package com.privivio.sitaware.tactical.comms.service.fcs.proxy.core;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.status.ConnectInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.core.protocol.status.StatusListener;

/**
 * Control view of the proxy: readiness, status listener registration and connection info.
 */
public interface FcsProxyControl{
    
    
    /**
     * Returns true if the proxy is ready and operational, otherwise false.
     * @return true if the proxy is ready.
     */
    boolean isReady();
 
    /**
     * Takes the StatusListener from the protocol.status package, not the core one.
     */
    void onMessage(StatusListener listener);    
            
    ConnectInfo getRequestHandler();
    
    ConnectInfo getEventHandler(); 
}
