/*
 * Runs a SwitchableSocketAccessBroker behind a ServiceActor, so broker calls pass through the
 * actor instead of reaching the broker directly. Commands such as open, close, received and
 * listener changes go through submit and return without a result. removeProvider goes through
 * runSync, and the three queries go through callSync so the broker's answer can be handed back to
 * the caller. After construction the actor registers itself as the broker's value. The inner
 * SocketAccessBroker later hands that value to the socket connection, the compatibility registry
 * and the link state manager, so their callbacks come back through this actor.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.SocketAccessBrokerConfiguration;
import com.privivio.sitaware.framework.configuration.internalapi.DebugMode;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NetworkStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.management.NsNetworkAssociation;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.CompatibilityListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ServiceActor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.qos.QualityOfServiceStrategy;

import java.util.List;
import java.util.Locale;

/**
 * Creates a threaded socket access broker interface for the actual implementation {@link SwitchableSocketAccessBroker}.
 */
public class ActorSocketAccessBroker extends ServiceActor<SocketAccessBrokerActor> implements SocketAccessBrokerActor {
    public ActorSocketAccessBroker(
            SocketFactory5 socketFactory,
            SocketConfiguration2 socketConfiguration, 
            QualityOfServiceStrategy qualityOfServiceStrategy,
            SocketAccessBrokerConfiguration accessBrokerConfiguration,
            LinkStateManager linkStateManager,
            CompatibilityRegistry compatibilityRegistry,
            DebugMode debugMode)
    {
        // The name embeds the socket id, so each subnet's actor is labelled separately.
        super(new SwitchableSocketAccessBroker(
                socketFactory,
                socketConfiguration,
                qualityOfServiceStrategy,
                accessBrokerConfiguration,
                linkStateManager,
                compatibilityRegistry,
                debugMode), String.format(Locale.getDefault(), "Socket Access Broker, subnet: %s", socketConfiguration.getSocketId()));

        // SwitchableSocketAccessBroker is a ValueHolder, so this branch runs for the broker built
        // just above and passes the actor down. Without it, the inner broker would have no actor
        // to register with the compatibility registry and link state manager.
        if (target instanceof ValueHolder)
        {
            ((ValueHolder<SocketAccessBrokerActor>)target).setValue(this);
        }

    }

    @Override
    public void addProvider(BufferedProviderRegistry serviceBuffer) {
        submit(() -> {
            target.addProvider(serviceBuffer);
        });
    }

    @Override
    public void removeProvider(BufferedProviderRegistry serviceBuffer) {
        // Removal uses runSync where addition uses submit, so the actor does not handle the two
        // the same way.
        runSync(() -> {
            target.removeProvider(serviceBuffer);
        });
    }

    @Override
    public void close() {
        submit(target::close);
    }

    @Override
    public void open() {
        submit(target::open);
    }

    @Override
    public NetworkStatus getNetworkStatus() {
        // callSync is used here and in both collect methods, because each of them returns a value
        // that must come back to the caller.
        return callSync(target::getNetworkStatus);
    }

    @Override
    public TimedDatagram collectData(int maxBits) {
        return callSync(()->target.collectData(maxBits));
    }

    @Override
    public List<TimedDatagram> collectDataList(int maxBits, int maxDatagrams) {
        return callSync(()->target.collectDataList(maxBits, maxDatagrams));
    }

    @Override
    public void received(Datagram datagram) {
        // The datagram is passed on as is; null or empty payloads are filtered later in
        // SocketAccessBroker.received.
        submit(() ->
        {
            target.received(datagram);
        });
    }

    @Override
    public void setDisconnected(DisconnectionMessage disconnectionMessage) {
        submit(() ->
        {
            target.setDisconnected(disconnectionMessage);
        });
    }

    @Override
    public void tryConnectSocket() {
        submit(target::tryConnectSocket);
    }

    @Override
    public void associate(NsNetworkAssociation association) {
        submit(() ->
        {
            target.associate(association);
        });
    }

    @Override
    public void addListener(CompatibilityListener compatibilityListener) {
        submit(()->{
            target.addListener(compatibilityListener);
        });
    }

    @Override
    public void removeListener(CompatibilityListener compatibilityListener) {
        submit(()->{
            target.removeListener(compatibilityListener);
        });
    }

    @Override
    public void onVersionChanged(NetworkCompatibilityService.StcCompatibilityVersion oldVersion, NetworkCompatibilityService.StcCompatibilityVersion newVersion, String reason) {
        submit(()->{
            target.onVersionChanged(oldVersion, newVersion, reason);
        });
    }
}
