/*
 * Provides a do-nothing SocketAccessBrokerActor that SwitchableSocketAccessBroker swaps in once
 * stop() has run, so later calls neither touch a socket nor send nor receive. Commands are
 * ignored, collection finds nothing, and status always reports a disconnected link.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ConnectionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;

/**
 * A socket access broker without any functionality. It is used with SwitchableSocketAccessBroker to stop
 * a stopped broker's socket from listening or sending any data.
 *
 */
class NullSocketAccessBroker extends ValueHolder<SocketAccessBrokerActor> implements SocketAccessBrokerActor {
    @Override
    public void addProvider(BufferedProviderRegistry serviceBuffer) {

    }

    @Override
    public void removeProvider(BufferedProviderRegistry serviceBuffer) {

    }

    @Override
    public TimedDatagram collectData(int maxBits) {
        // Null is the same "nothing to send" answer SocketAccessBroker gives while its connection
        // is down.
        return null;
    }

    @Override
    public List<TimedDatagram> collectDataList(int maxBits, int maxDatagrams) {
        // Collections.emptyList() is immutable, so callers must not add to the result.
        return Collections.emptyList();
    }

    @Override
    public void received(Datagram datagram) {

    }

    @Override
    public void setDisconnected(DisconnectionMessage disconnectionMessage) {

    }

    @Override
    public void tryConnectSocket() {

    }

    @Override
    public NetworkStatus getNetworkStatus() {
        // Built fresh on each call from the current system time, a Disconnected state and the
        // current compatibility version, so repeated calls differ only in their timestamp.
        return new NetworkStatus(SystemTimeProvider.getSystemTime(), ConnectionState.Disconnected, NetworkCompatibilityService.StcCompatibilityVersion.CurrentVersion);
    }

    @Override
    public void associate(NsNetworkAssociation association) {

    }

    @Override
    public void open() {

    }

    @Override
    public void close() {

    }

    @Override
    public Future<Void> stop() {
        // Returns null rather than a future; a second stop() on SwitchableSocketAccessBroker
        // reaches this method and adds that null to its CompletionState.
        return null;
    }

    @Override
    public void addListener(CompatibilityListener compatibilityListener) {

    }

    @Override
    public void removeListener(CompatibilityListener compatibilityListener) {

    }

    @Override
    public void onVersionChanged(NetworkCompatibilityService.StcCompatibilityVersion oldVersion, NetworkCompatibilityService.StcCompatibilityVersion newVersion, String reason) {

    }
}
