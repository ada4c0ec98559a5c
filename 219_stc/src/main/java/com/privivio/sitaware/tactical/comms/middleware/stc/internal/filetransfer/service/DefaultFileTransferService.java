/*
 * Lets callers publish files into file storage, download them and read their status, and plugs the
 * file transfer protocol into the network layer. Calls from the network layer, the route listeners
 * and the status and transfer API are all passed to the actor through submit, runSync or callSync,
 * so the Engine's FileRequester, codec, route overrides and node set are only used on the actor.
 * Outgoing data flows from send into Engine.send, where the requester fills a package builder
 * whose messages are encoded and appended. Incoming payloads flow from transmit into
 * Engine.receive, where each buffer is decoded and handed to the requester. Routes are resolved by
 * OverridingRouteService, which uses a hand-set route before the routing service.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.service;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileStorage;
import com.privivio.sitaware.framework.filestore.FileStorageFile;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.TransferStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.impl.TransferStatusImpl;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.ServiceActor;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.StoppableService2;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.ExpiredFileCleaner;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.FileRequester;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.FileUtilities;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.impl.FileTransferConfigurations;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.AddressedPayload;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataPackage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.TxDataPackageBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.FileRouteManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RoutingUtil;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.discovery.RoutingApi;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The STC file transfer service. Files are named by "stc://" URLs made from their file id; the
 * transfer protocol itself is run by a {@link FileRequester} on this service's own actor, so the
 * network layer, the routing and the API callers never touch it at the same time.
 * <p>
 * Routes come from the file routing service, unless a route was set by hand through the
 * {@link com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.FileRoutingOverrideManager}
 * methods; such a route is used first.
 */
public class DefaultFileTransferService extends ServiceActor<DefaultFileTransferService.Engine>
        implements ManagedFileTransferService, DataProvider {

    private static final Logger LOG = LoggerFactory.getLogger(DefaultFileTransferService.class);

    /**
     * Kept so getNetworkServiceId can answer without going through the actor.
     */
    private final NetworkServiceId networkServiceId;
    /**
     * The same storage the Engine uses. enableDownload, getMetadata, getContent and setFileExpiry
     * use it directly on the caller's thread, and download and removeFile also read it there,
     * rather than going through the actor.
     */
    private final FileStorage fileStorage;

    public DefaultFileTransferService(FileStorage fileStorage, ConfigurationService configurationService,
            RoutingApi routing, LinkStateManager linkStateManager, CompatibilityRegistry compatibilityRegistry,
            NetworkServiceId networkServiceId) {
        // The Engine is built before super runs, so the configuration is loaded once here and
        // passed in, and the actor is named after the network service id.
        super(new Engine(fileStorage, FileTransferConfigurations.loadConfiguration(configurationService), routing,
                linkStateManager, compatibilityRegistry, networkServiceId), "File Transfer " + networkServiceId);
        this.networkServiceId = networkServiceId;
        this.fileStorage = fileStorage;
        // Route events arrive on the routing threads and are handed to this actor.
        RouteListener listener = new RouteListener() {
            @Override
            public void notifyRouteFound(RouteInfo route) {
                // Each route event is only wrapped and submitted here, so the requester handles it
                // later on the actor rather than on the thread that raised the event.
                submit(() -> target.requester.notifyRouteFound(route));
            }

            @Override
            public void onNoRouteFound(FileID fileId) {
                submit(() -> target.requester.onNoRouteFound(fileId));
            }

            @Override
            public void onRouteRemoved(FileID fileId) {
                submit(() -> target.requester.onRouteRemoved(fileId));
            }

            @Override
            public void onRouteUpdated(FileID fileId, int oldCost, int newCost) {
                submit(() -> target.requester.onRouteUpdated(fileId, oldCost, newCost));
            }
        };
        // The same listener is registered with the routing service and with the hand-set
        // overrides, so the requester hears about routes from either source.
        routing.addListener(listener);
        target.overrides.addListener(listener);
    }

    @Override
    public NetworkServiceId getNetworkServiceId() {
        return networkServiceId;
    }

    // ---- file transfer API

    @Override
    public FileMetadata enableDownload(String fileUrl, InputStream content, Date expiryDate) throws IOException {
        // The content is stored first and its new file id becomes the URL in the returned
        // metadata; fileUrl is only used in the error message.
        FileID fileId = fileStorage.createFile(content);
        FileStorageFile file = fileStorage.getFile(fileId);
        if (file == null) {
            throw new IOException("The file " + fileUrl + " could not be stored.");
        }
        // A null expiry date means the file never expires; otherwise the date is stored as epoch
        // milliseconds.
        file.setExpiry(expiryDate == null ? FileStorageFile.NEVER_EXPIRES : expiryDate.getTime());
        Integer size = file.getSize();
        // A null size is reported as 0.
        return new FileMetadata(RoutingUtil.toUrl(fileId), size == null ? 0 : size, file.getExpiry(), file.isCompressed());
    }

    @Override
    public TransferStatus getStatus(String url) throws MalformedURLException {
        FileID fileId = toFileId(url);
        // The status is assembled on the actor, so it reads the requester state and the file
        // together with the protocol's own updates.
        return callSync(() -> target.status(fileId));
    }

    @Override
    public FileMetadata getMetadata(String url) throws MalformedURLException {
        FileStorageFile file = fileStorage.getFile(toFileId(url));
        if (file == null) {
            return null;
        }
        Integer size = file.getSize();
        return new FileMetadata(url, size == null ? 0 : size, file.getExpiry(), file.isCompressed());
    }

    @Override
    public TransferStatus download(String url) throws MalformedURLException {
        FileID fileId = toFileId(url);
        FileStorageFile file = fileStorage.getFile(fileId);
        if (file != null && file.isComplete()) {
            // Nothing to fetch: queued, the file would count as downloading until a network's next transfer cycle.
            return getStatus(url);
        }
        // Only files that are missing or incomplete reach the requester, which returns the
        // transfer information for the file id.
        return callSync(() -> target.requester.getTransferInfo(fileId));
    }

    @Override
    public TransferStatus pauseDownload(String url) throws MalformedURLException {
        FileID fileId = toFileId(url);
        return callSync(() -> target.requester.getTransferDetails(fileId));
    }

    @Override
    public TransferStatus resumeDownload(String url) throws MalformedURLException {
        // Takes the same path as download, so a complete file only gets its status back.
        return download(url);
    }

    @Override
    public InputStream getContent(String url) throws IOException {
        FileStorageFile file = fileStorage.getFile(toFileId(url));
        // A file that is still downloading is refused like a missing one, so callers never get a
        // stream of partial content.
        if (file == null || !file.isComplete()) {
            throw new IOException("The file " + url + " is not available.");
        }
        return file.getInputStream();
    }

    @Override
    public boolean setFileExpiry(String url, long expiryDateInMillis) {
        // The URL is parsed without toFileId, so a parsing RuntimeException reaches the caller
        // unwrapped instead of as MalformedURLException.
        FileStorageFile file = fileStorage.getFile(RoutingUtil.fileIdFromUrl(url));
        if (file == null) {
            return false;
        }
        file.setExpiry(expiryDateInMillis);
        return true;
    }

    @Override
    public boolean removeFile(String url) throws MalformedURLException {
        FileID fileId = toFileId(url);
        // The transfer is cancelled on the actor first, even when no stored file exists; that case
        // then returns false.
        runSync(() -> target.requester.cancelTransfer(fileId));
        FileStorageFile file = fileStorage.getFile(fileId);
        if (file == null) {
            return false;
        }
        fileStorage.deleteFile(file);
        return true;
    }

    // ---- route overrides

    @Override
    public void addFileRoute(Address address, String networkId, String fileUrl, int fileSize, long expiryDate,
            boolean isCompressed, boolean isSizeLimited) {
        // Override changes go straight to the overrides object on the caller's thread; only the
        // route events it raises are passed to the actor.
        target.overrides.addFileRoute(address, networkId, fileUrl, fileSize, expiryDate, isCompressed, isSizeLimited);
    }

    @Override
    public boolean hasFileRoute(String fileUrl) {
        return target.overrides.hasFileRoute(fileUrl);
    }

    @Override
    public RouteOverride getFileRoute(String fileUrl) {
        return target.overrides.getFileRoute(fileUrl);
    }

    @Override
    public void removeFileRoute(String fileUrl) {
        target.overrides.removeFileRoute(fileUrl);
    }

    @Override
    public void removeFileRoute(String fileUrl, Address address, String networkId) {
        target.overrides.removeFileRoute(fileUrl, address, networkId);
    }

    // ---- network layer

    @Override
    public DataProvider getProvider(NodeContext targetNode) {
        // Attaching runs through runSync before this service returns itself, so the same provider
        // is handed out for every node.
        runSync(() -> target.attach(targetNode));
        return this;
    }

    @Override
    public void clearBuffer(NodeContext context) {
        // Detaching is only submitted.
        submit(() -> target.detach(context));
    }

    @Override
    public boolean send(NodeContext node, DataPackage payload) {
        // True when the package holds any buffer after the requester's messages were appended.
        return callSync(() -> target.send(node, payload));
    }

    @Override
    public void transmit(AddressedPayload payload, NodeContext node) {
        // Received data is only submitted, and is decoded later on the actor.
        submit(() -> target.receive(payload, node));
    }

    @Override
    public boolean acceptsSubnet(Integer subnet) {
        // Any subnet is accepted, null included.
        return true;
    }

    @Override
    public boolean hasPending() {
        // Always false here; messages are produced only inside send.
        return false;
    }

    /**
     * Turns any RuntimeException from URL parsing into the checked MalformedURLException the API
     * declares, keeping the original as its cause.
     */
    private static FileID toFileId(String url) throws MalformedURLException {
        try {
            return RoutingUtil.fileIdFromUrl(url);
        } catch (RuntimeException e) {
            MalformedURLException malformed = new MalformedURLException("Not a file transfer URL: " + url);
            malformed.initCause(e);
            throw malformed;
        }
    }

    /**
     * The part that runs on the actor.
     */
    static final class Engine implements StoppableService2 {

        private final MessageCodec codec;
        private final FileRouteManager overrides = new FileRouteManager();
        private final FileRequester requester;
        /**
         * The nodes currently attached; attach and detach check this set so each node is
         * registered with the overrides and the requester at most once.
         */
        private final Set<NodeContext> nodes = new HashSet<>();
        private final FileStorage fileStorage;

        Engine(FileStorage fileStorage, NetworkServiceFileTransferConfiguration configuration, RoutingApi routing,
                LinkStateManager linkStateManager, CompatibilityRegistry compatibilityRegistry,
                NetworkServiceId networkServiceId) {
            this.fileStorage = fileStorage;
            this.codec = new MessageCodec(configuration);
            // The requester and FileUtilities get this one combined service, so both see hand-set
            // routes before the routing service.
            RouteService routes = new OverridingRouteService(overrides, routing);
            // The configured values are turned into milliseconds: for example an interval of 30
            // seconds becomes 30000 and a startup delay of 2 minutes becomes 120000.
            ExpiredFileCleaner cleaner = new ExpiredFileCleaner(fileStorage,
                    TimeUnit.SECONDS.toMillis(configuration.getFileExpirationCheckIntervalInSeconds()),
                    TimeUnit.MINUTES.toMillis(configuration.getFileExpirationCheckStartupDelayInMinutes()));
            this.requester = new FileRequester(configuration, cleaner, routes,
                    new FileUtilities(fileStorage, routes, configuration), linkStateManager, networkServiceId,
                    compatibilityRegistry);
        }

        void attach(NodeContext node) {
            // Set.add returns false for a node already present, so a repeated attach does nothing.
            if (nodes.add(node)) {
                overrides.addSubnetToken(node);
                requester.registerNetworkService(node);
            }
        }

        void detach(NodeContext node) {
            // Detaching a node that was never attached, or was already detached, does nothing.
            if (nodes.remove(node)) {
                overrides.removeSubnetToken(node);
                requester.unregisterNetworkService(node);
            }
        }

        boolean send(NodeContext node, DataPackage dataPackage) {
            // The builder wraps the network layer's package and uses the codec's decoder supplier;
            // startTransfer fills it with the messages to send through this node.
            TxDataPackageBuilder<Message> builder = new TxDataPackageBuilder<>(dataPackage, codec.decoderSupplier());
            requester.startTransfer(builder, node);
            for (Message message : builder.getItems()) {
                // Each message is encoded on its own and appended for the receiver the builder
                // chose.
                dataPackage.append(codec.encode(message), builder.getReceiver());
            }
            return dataPackage.hasBuffers();
        }

        void receive(AddressedPayload payload, NodeContext node) {
            // Each buffer is decoded and handled on its own, so one bad message is logged and the
            // remaining buffers are still processed.
            for (ByteBuffer buffer : payload.getBuffers()) {
                try {
                    Message message = codec.decode(buffer, payload.getSource());
                    requester.handleTransferMessage(message, node);
                } catch (RuntimeException e) {
                    LOG.error("Failed handling file transfer message received from " + payload.getSource(), e);
                }
            }
        }

        TransferStatus status(FileID fileId) {
            FileStorageFile file = fileStorage.getFile(fileId);
            TransferStatusImpl status;
            // Without a stored file the status shows 0 of 0 bytes and an expiry of now; with one,
            // a null size is shown as 0.
            if (file == null) {
                status = new TransferStatusImpl(requester.getTransferStatus(fileId), 0L, 0L, new Date());
            } else {
                status = new TransferStatusImpl(requester.getTransferStatus(fileId), file.getCompletedBytes(),
                        file.getSize() == null ? 0L : file.getSize(), new Date(file.getExpiry()));
            }
            // The requester's status messages for the file are added as the status details.
            status.getDetails().addAll(requester.getStatusMessages(fileId));
            return status;
        }

        @Override
        public Future<Void> stop() {
            return null;
        }
    }

    /**
     * Uses the route set by hand for a file when there is one, and the routing service otherwise.
     */
    static final class OverridingRouteService implements RouteService {

        private final FileRouteManager overrides;
        private final RouteService routing;

        OverridingRouteService(FileRouteManager overrides, RouteService routing) {
            this.overrides = overrides;
            this.routing = routing;
        }

        @Override
        public int resolveRoute(FileID fileId) {
            // A hand-set route, when getRoute finds one, decides the result; otherwise the routing
            // service resolves it.
            return overrides.getRoute(fileId) != null ? overrides.resolveRoute(fileId) : routing.resolveRoute(fileId);
        }

        @Override
        public void onRouteInvalidated(FileID fileId, Address brokenBy) {
            // The invalidation goes only to the source that holds the route, so an override is
            // never reported broken to the routing service.
            if (overrides.getRoute(fileId) != null) {
                overrides.onRouteInvalidated(fileId, brokenBy);
            } else {
                routing.onRouteInvalidated(fileId, brokenBy);
            }
        }

        @Override
        public RouteInfo getRoute(FileID fileID) {
            RouteInfo route = overrides.getRoute(fileID);
            // The hand-set route wins; the routing service is asked only when there is none.
            return route != null ? route : routing.getRoute(fileID);
        }

        @Override
        public void addListener(RouteListener listener) {
            // The listener is added to both sources, so it hears from hand-set routes as well as
            // discovered ones.
            overrides.addListener(listener);
            routing.addListener(listener);
        }
    }
}
