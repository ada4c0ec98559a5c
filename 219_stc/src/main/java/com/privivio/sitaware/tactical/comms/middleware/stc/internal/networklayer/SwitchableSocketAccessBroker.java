/*
 * Forwards each broker call to whichever broker is current. At first that is a SocketAccessBroker
 * built around a new SocketConnection, and after stop() it is a shared NullSocketAccessBroker. The
 * swap happens only in stop(), and nothing in this class switches back, so once stopped every
 * later call reaches the no-op broker. The actor value set on this object is passed straight to
 * the current broker rather than kept here.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.SocketAccessBrokerConfiguration;
import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.CompletionState;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.qos.QualityOfServiceStrategy;

import java.util.List;
import java.util.concurrent.Future;

/**
 * A socket access broker with null broker support. Supports the general methods of Socket Access Broker,
 * forwarding the calls to whatever broker is set in the socket access broker.
 *
 */
class SwitchableSocketAccessBroker extends ValueHolder<SocketAccessBrokerActor> implements SocketAccessBrokerActor {
    /**
     * Not final because stop() replaces it; every method reads it afresh on each call.
     */
    private SocketAccessBrokerActor activeBroker;
    /**
     * Created once in the constructor and reused as the replacement after stop.
     */
    private final NullSocketAccessBroker nullBroker;

    SwitchableSocketAccessBroker(SocketFactory5 socketFactory,
                                 SocketConfiguration2 socketConfiguration,
                                 QualityOfServiceStrategy qualityOfServiceStrategy,
                                 SocketAccessBrokerConfiguration accessBrokerConfiguration,
                                 LinkStateManager linkStateManager,
                                 CompatibilityRegistry compatibilityRegistry,
                                 DebugMode debugMode) {
        nullBroker = new NullSocketAccessBroker();
        // The expiry time comes from the socket configuration; the SocketConnection created here
        // is passed only to the inner broker.
        activeBroker = new SocketAccessBroker(
                socketConfiguration.getLinkStateNodeExpiryTimeInSeconds(),
                linkStateManager,
                qualityOfServiceStrategy,
                new SocketConnection(socketFactory, socketConfiguration, accessBrokerConfiguration),
                compatibilityRegistry,
                debugMode);
    }

    @Override
    public TimedDatagram collectData(int maxBits) {
        // Before stop this returns null while the socket is disconnected; after stop it always
        // returns null.
        return activeBroker.collectData(maxBits);
    }

    @Override
    public List<TimedDatagram> collectDataList(int maxBits, int maxDatagrams) {
        return activeBroker.collectDataList(maxBits, maxDatagrams);
    }

    @Override
    public void received(Datagram datagram) {
        activeBroker.received(datagram);
    }

    @Override
    public void setDisconnected(DisconnectionMessage disconnectionMessage) {
        activeBroker.setDisconnected(disconnectionMessage);
    }

    @Override
    public void tryConnectSocket() {
        activeBroker.tryConnectSocket();
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        return activeBroker.getNetworkStatus();
    }

    @Override
    public void associate(NsNetworkAssociation association) {
        activeBroker.associate(association);
    }

    @Override
    public void addProvider(BufferedProviderRegistry bufferedProvider) {
        activeBroker.addProvider(bufferedProvider);
    }

    @Override
    public void removeProvider(BufferedProviderRegistry bufferedProvider) {
        activeBroker.removeProvider(bufferedProvider);
    }

    @Override
    public void open() {
        activeBroker.open();
    }

    @Override
    public void close() {
        activeBroker.close();
    }

    @Override
    public Future<Void> stop() {
        CompletionState completionState = new CompletionState();
        // The real broker's stop() runs before the swap, so it shuts down its connection while it
        // is still current; SocketAccessBroker returns null, and that null is what gets added
        // here.
        completionState.add(activeBroker.stop());
        // From here on, calls reach the null broker; a second stop() adds the null broker's null
        // future.
        activeBroker = nullBroker;
        return completionState;
    }

    @Override
    public void setValue(SocketAccessBrokerActor socketAccessBroker) {
        // Both brokers this field can hold are ValueHolders, so the check always passes. The value
        // is not stored on this object through super.setValue, and after stop it reaches only the
        // null broker.
        if(activeBroker instanceof ValueHolder) {
            ((ValueHolder<SocketAccessBrokerActor>)activeBroker).setValue(socketAccessBroker);
        }
    }

    @Override
    public void addListener(CompatibilityListener compatibilityListener) {
        activeBroker.addListener(compatibilityListener);
    }

    @Override
    public void removeListener(CompatibilityListener compatibilityListener) {
        activeBroker.removeListener(compatibilityListener);
    }

    @Override
    public void onVersionChanged(NetworkCompatibilityService.StcCompatibilityVersion oldVersion, NetworkCompatibilityService.StcCompatibilityVersion newVersion, String reason) {
        // After stop the version change is ignored, so the stopped broker's CodecSelector is no
        // longer updated.
        activeBroker.onVersionChanged(oldVersion, newVersion, reason);
    }
}
