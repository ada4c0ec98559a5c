/*
 * Forwards connection events from the protocol status layer to every FcsConnectionStatusListener
 * registered on an FcsProxyImpl, turning each into an FcsConnectionStatus. A connect event carries
 * the ICD version, system name, system version and system identifier from ConnectInfo, and a
 * disconnect event carries false and four nulls. Iteration holds the lock on the proxy's listener
 * list, the same lock taken when listeners are added or removed, so the list cannot change during
 * a notification.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.dispatch;

import com.privivio.sitaware.tactical.comms.service.fcs.proxy.status.ConnectInfo;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.impl.protocol.status.StatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.listeners.FcsConnectionStatusListener;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsConnectionStatus;

class ConnectionStatusRelay implements StatusListener {

    final FcsProxyImpl proxy;

    ConnectionStatusRelay(FcsProxyImpl proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onDisconnected(String message) {
        // The disconnect message text is dropped, so listeners see only connected=false. Listeners
        // run on the calling thread while the lock is held, so a slow listener delays adding and
        // removing listeners.
        synchronized (proxy.connectionStatusListeners) {
            proxy.connectionStatusListeners.forEach(ConnectionStatusRelay::notifyListenerDisconnected);
        }
    }

    @Override
    public void onConnectInfo(ConnectInfo info) {
        synchronized (proxy.connectionStatusListeners) {
            proxy.connectionStatusListeners.forEach(listener -> notifyListenerConnected(info, listener));
        }
    }

    private static void notifyListenerConnected(ConnectInfo connectInfo, FcsConnectionStatusListener fcsConnectionStatusListener) {
        fcsConnectionStatusListener.connectionStatusChanged(new FcsConnectionStatus(true,
                connectInfo.getIcdVersion(), connectInfo.getSystemName(), connectInfo.getSystemVersion(),
                connectInfo.getSystemIdentifier()));
    }

    private static void notifyListenerDisconnected(FcsConnectionStatusListener fcsConnectionStatusListener) {
        fcsConnectionStatusListener.connectionStatusChanged(new FcsConnectionStatus(false, null, null, null, null));
    }
}
