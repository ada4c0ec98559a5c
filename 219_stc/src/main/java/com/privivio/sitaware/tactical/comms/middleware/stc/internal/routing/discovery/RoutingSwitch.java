/*
 * Builds the routing implementation for one network service, then forwards each RoutingApi call to
 * whichever delegate is current. With a short installation ID it wires a RoutingEngine over a
 * RoutingManager whose components share one state RouteTable, sequence store, tracker, ID mapper
 * and PeerProgressMap. Without one it uses UnavailableRouting. stop stops the current delegate and
 * swaps in a fallback UnavailableRouting, so later calls reach the fallback. setValue is passed on
 * to the delegate instead of being kept here.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.discovery;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceRoutingConfiguration;
import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceRoutingSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.CompletionState;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ValueHolder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.IdMapper;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RoutingManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.codec.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RoutingContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteIndex;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteUpdater;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.table.RouteCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.forwarding.DeprecatedForwardingRouter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.forwarding.FileRouteSender;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.forwarding.FileRoutingHandler;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.forwarding.ForwardingRouter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.ordering.SortedRouteOrdering;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.PeerProgressMap;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.RouteCoordinator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.RouteEntryFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.RouteMaintainer;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.SequenceStore;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.SequenceTracker;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.PlatformInformationService;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding.InstallationIdEncoder;

import java.util.UUID;
import java.util.concurrent.Future;

public class RoutingSwitch extends ValueHolder<RoutingApi> implements RoutingApi {

    /**
     * Built once in the constructor and never replaced; it becomes current after stop.
     */
    private final RoutingApi fallback;
    /**
     * Starts as the engine or the placeholder chosen in the constructor and is switched to the
     * fallback only by stop.
     */
    private RoutingApi current;

    <T> RoutingSwitch(FileStorage fileStore, ConfigurationService configurationService, LinkStateManager linkState,
                      PlatformInformationService<T> platformInformationService, InstallationIdEncoder<T> installationIdEncoder, NetworkServiceId serviceId) {

        RoutingApi internal;
        T shortInstallationId = platformInformationService.getShortInstallationId();
        if (shortInstallationId != null) {
            // Routing settings are read only when a short installation ID exists; the null branch
            // needs no configuration.
            NetworkServiceRoutingConfiguration configuration = configurationService.readSetting(NetworkServiceRoutingSettings.NETWORK_SERVICE_ROUTING_CONFIGURATION);
            // Only a UUID short ID selects 15 and every other ID type selects 7; the value reaches
            // the RoutingContext that the codec, ID mapper and route components read.
            int size = shortInstallationId instanceof UUID ? 15 : 7;
            RoutingContext<T> context = createRoutingParameters(configuration, size, platformInformationService);
            MessageCodec<T> messageCodec = new MessageCodec<>(installationIdEncoder, context);
            IdMapper idMapper = new IdMapper(context);
            // The sequence store, ID mapper and event sink created here are passed to several
            // components below, which therefore share those same instances.
            SequenceStore sequenceStore = new SequenceStore(fileStore, idMapper);
            PeerProgressMap eventSink = new PeerProgressMap();

            /* The forwarding router */
            SequenceTracker sequenceTracker = new SequenceTracker(idMapper, sequenceStore);
            // This state RouteTable is one instance shared by the forwarding router, route
            // coordinator, file routing handler, deprecated router and RoutingManager. It is a
            // different class from the route.table.RouteTable used for the forwarding tables,
            // hence the fully qualified names.
            RouteTable routeTable = new RouteTable(fileStore, context, new SortedRouteOrdering(), new RouteEntryFactory(context), sequenceTracker, idMapper, eventSink);
            // This forwarding table is shared by the RouteUpdater, ForwardingRouter and
            // FileRouteSender.
            com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteTable forwardingTable = new com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteTable();
            RouteUpdater routeUpdater = new RouteUpdater(eventSink, forwardingTable, sequenceTracker, idMapper);
            ForwardingRouter forwardingRouter = new ForwardingRouter(routeTable, forwardingTable, sequenceTracker, linkState, routeUpdater, context, sequenceStore, idMapper);

            /* The route coordinator */
            RouteCache intermediateCache = new RouteCache(sequenceStore);
            RouteMaintainer maintainer = new RouteMaintainer(intermediateCache, sequenceStore, sequenceTracker, context, idMapper);
            // The coordinator receives the same intermediate cache as its maintainer.
            RouteCoordinator<T> terminalRouter = new RouteCoordinator<>(routeTable, context, intermediateCache, maintainer);

            /* The file routing handler */
            RouteIndex outgoingIndex = new RouteIndex();
            // outgoingIndex is shared by the sender and the file routing handler, which also
            // receives the sender itself.
            FileRouteSender fileRouteSender = new FileRouteSender(forwardingTable, idMapper, outgoingIndex, eventSink, sequenceTracker);
            FileRoutingHandler fileRoutingHandler = new FileRoutingHandler(routeTable, sequenceTracker, linkState, context, outgoingIndex, fileRouteSender, idMapper);

            /* The deprecated forwarding router */
            com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteTable deprecatedForwardingTable = new com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.table.RouteTable();
            // The deprecated router gets its own forwarding table and updater, so its entries stay
            // apart from ForwardingRouter's table. It still shares the state RouteTable, tracker,
            // store and mapper.
            RouteUpdater deprecatedForwardingUpdater = new RouteUpdater(eventSink, deprecatedForwardingTable, sequenceTracker, idMapper);
            DeprecatedForwardingRouter<T> deprecatedRouter = new DeprecatedForwardingRouter<>(routeTable, deprecatedForwardingTable, sequenceTracker, linkState, deprecatedForwardingUpdater, context, sequenceStore, idMapper);

            RoutingManager<T> router = new RoutingManager<>(routeTable, forwardingRouter, terminalRouter, messageCodec, fileRoutingHandler, deprecatedRouter);
            // The engine schedules its cleanup on the main scheduled executor from
            // ExecutorServiceFactory once it receives a holder value.
            internal = new RoutingEngine(configuration, router, ExecutorServiceFactory.getMainScheduledExecutorService(), eventSink, messageCodec, serviceId);
        } else {
            // Without a short installation ID, routing is unavailable.
            internal = new UnavailableRouting(serviceId);
        }

        // The fallback is built from the service ID of whichever delegate was created, so the ID
        // it is given after stop matches the one used before.
        fallback = new UnavailableRouting(internal.getNetworkServiceId());
        this.current = internal;
    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        return current.getNetworkServiceId();
    }

    @Override
    public DataProvider getProvider(NodeContext nodeContext) {
        return current.getProvider(nodeContext);
    }

    @Override
    public void clearBuffer(NodeContext nodeContext) {
        current.clearBuffer(nodeContext);
    }

    @Override
    public boolean send(NodeContext nodeContext, DataPackage dataPackage) {
        return current.send(nodeContext, dataPackage);
    }

    @Override
    public void transmit(AddressedPayload spu, NodeContext nodeContext) {
        current.transmit(spu, nodeContext);
    }

    @Override
    public Future<Void> stop() {
        CompletionState fallbackState = new CompletionState();
        // The delegate is stopped before current is swapped, and its Future goes into the returned
        // CompletionState; a second stop call stops the fallback.
        fallbackState.add(current.stop());
        current = fallback;
        return fallbackState;
    }

    @Override
    public int resolveRoute(FileID fileId) {
        return current.resolveRoute(fileId);
    }

    @Override
    public boolean acceptsSubnet(Integer subnetId) {
        // Asks the current delegate whether it accepts the subnet.
        return current.acceptsSubnet(subnetId);
    }

    @Override
    public boolean hasPending() {
        return current.hasPending();
    }

    @Override
    public void onRouteInvalidated(FileID fileID, Address target) {
        current.onRouteInvalidated(fileID, target);
    }

    @Override
    public RouteInfo getRoute(FileID fileID) {
        return current.getRoute(fileID);
    }

    @Override
    public void addListener(RouteListener listener) {
        current.addListener(listener);
    }

    @Override
    public void setValue(RoutingApi delegate) {
        // The value is not stored in this holder. It goes to the current delegate only when that
        // delegate is a ValueHolder, such as RoutingEngine, whose onValueSet starts cleanup. After
        // stop, the same check applies to the fallback.
        if (current instanceof ValueHolder) {
            ((ValueHolder<RoutingApi>) current).setValue(delegate);
        }
    }

    @Override
    public void cleanup() {
        current.cleanup();
    }

    @Override
    public void logEntry(String peer, int oolGap) {
        current.logEntry(peer, oolGap);
    }

    @Override
    public void log(String peer) {
        current.log(peer);
    }

    private static <T> RoutingContext<T> createRoutingParameters(NetworkServiceRoutingConfiguration config, int size, PlatformInformationService<T> ps) {
        // Minutes become milliseconds, so 10 minutes gives 600000; an int holds this only up to
        // 35791 minutes.
        int maximumRequestLifeTime = config.getRequestExpiryMinutes() * 60 * 1000;
        int maximumRouteLifeTime = config.getRouteExpiryMinutes() * 60 * 1000;
        // Seconds become milliseconds, so 30 seconds gives 30000.
        int requestResendInterval = config.getRetryIntervalSeconds() * 1000;
        // The constructor takes route lifetime before resend interval and request lifetime last,
        // unlike the order of the computations above; retry count and TTL are passed unchanged.
        return new RoutingContext<>(config.getRetryCount(), config.getTtl(), maximumRouteLifeTime, requestResendInterval, maximumRequestLifeTime, size, ps);
    }
}
