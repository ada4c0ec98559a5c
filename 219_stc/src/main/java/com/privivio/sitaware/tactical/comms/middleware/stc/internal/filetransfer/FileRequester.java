/*
 * Coordinates file transfers for one network service: it keeps one FileRequestTracker per file in
 * requestControllers and one RouteTable per NodeContext in sessions, and passes both inbound and
 * outbound messages to them. Each startTransfer call may start a queued local download when a slot
 * is free, then runs a throttled stale-request cleanup and checks active routes for heartbeat
 * timeouts. It then asks the FileTransferSender for the messages to send to that node and applies
 * each of them locally through dispatchToSession. Inbound messages arrive through
 * handleTransferMessage, which records the sender and switches on the message type. Route
 * callbacks from RouteService update the local download state and create, replace or drop
 * trackers.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer;

import com.privivio.sitaware.bm.admin.stc.core.settings.protocol.NetworkServiceFileTransferConfiguration;
import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.framework.filestore.FileSectionContainer;
import com.privivio.sitaware.framework.filestore.FileStorageFile;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.types.LocalizedString;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.TransferStatus;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.impl.TransferStatusImpl;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.compatibility.CompatibilityRegistry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.linkstate2.LinkStateManager;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.session.TransferTracker;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.ProtocolVersion;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.DataPacket;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.NewRequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.RequestAcknowledgeMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.message.model.RouteFailed;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch.FileFragmenter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch.FileTransferSender;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.dispatch.TransferUtilities;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.RouteTable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.state.TransferState;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.impl.FileTransferPerfLogger;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FileRequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FluentDataMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.PauseMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.SqnAcknowledgeMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.request.FileRequestTracker;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.TxDataPackageBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Requests files from remote nodes.
 */
public class FileRequester implements FileTransferService2 {

    private static final Logger LOG = LoggerFactory.getLogger(FileRequester.class);

    /**
     * One tracker per requested file. Entries are added in notifyRouteFound, recreateController
     * and requestSections, and removed when the route is lost, on cancel, or during cleanup once
     * the tracker reports done.
     */
    private final Map<FileID, FileRequestTracker> requestControllers = new HashMap<>();
    /**
     * Per-node route tables, created lazily by sessionFor and dropped in unregisterNetworkService.
     * Lookups through sessions.get can return null for a node that has no table yet, which the
     * dispatch helpers check.
     */
    private final Map<NodeContext, RouteTable> sessions = new HashMap<>();
    /**
     * Queue and status of downloads started on this node; its capacity comes from
     * getMaxSimultaneousTransfers in the constructor.
     */
    private final LocalInitiatedDownloads localDownloads;
    /**
     * Built in the constructor and shared with the FileTransferSender. It is given outbound
     * activity in dispatchMessages, decides timeouts in updateRouteStatus and is used when stale
     * routes are removed.
     */
    private final RouteChecker heartbeatMonitor;

    /**
     * Used only in getTransferInfo, to purge expired files before a download is initialized.
     */
    private final ExpiredFileCleaner fileStore;
    private final RouteService routes;
    private final FileUtilities fileUtilities;

    private final FileTransferSender requestSender;

    private final NetworkServiceFileTransferConfiguration configuration;

    /**
     * Fed with the sender node and address of every inbound message and cleared per node on
     * unregister; the same instance is handed to the RouteChecker.
     */
    private final MessageTracker messageTracker;
    /**
     * Registers incoming NewRequestMessage requests and keeps the pending and acknowledged state
     * for outbound request acknowledges and data packets.
     */
    private final TransferTracker transferSender;

    private final CompatibilityRegistry protocolResolver;

    /**
     * Minimum gap between cleanup runs: 10 * 1000 = 10000 ms.
     */
    private static final int CLEANUP_INTERVAL_MS = 10 * 1000;

    /**
     * Time the last cleanup finished. It starts at 0, so the first startTransfer call runs a
     * cleanup as soon as system time is past 10000 ms.
     */
    private long lastCleanupTime;

    /**
     * Creates an instance.
     *
     * @param configuration the configuration
     * @param fileStore the file store to use
     * @param routes route service
     * @param fileUtilities file utilities
     * @param linkStateManager link state manager
     * @param networkServiceId network service ID
     * @param protocolResolver protocol resolver
     */
    public FileRequester(NetworkServiceFileTransferConfiguration configuration,
            ExpiredFileCleaner fileStore, RouteService routes,
            FileUtilities fileUtilities, LinkStateManager linkStateManager, NetworkServiceId networkServiceId,
            CompatibilityRegistry protocolResolver) {
        // One fragmenter is shared by the TransferTracker and the FileTransferSender.
        FileFragmenter fragmenter = new FileFragmenter(fileUtilities, configuration);

        this.configuration = configuration;
        this.fileStore = fileStore;
        this.routes = routes;
        this.fileUtilities = fileUtilities;

        // Must be built before requestSender, which takes it as an argument.
        this.transferSender = new TransferTracker(fileUtilities, configuration, fragmenter);
        this.protocolResolver = protocolResolver;
        this.messageTracker = new MessageTracker();
        // messageTracker has to exist before this line because the RouteChecker takes it; all
        // heartbeat limits come from the configuration.
        this.heartbeatMonitor = new RouteChecker(linkStateManager,
                configuration.getMinHeartbeatInterval(),
                configuration.getHeartbeatTxTimeIntervalRoundTripFactor(),
                configuration.getMissedHeartbeatsBeforeGivingUp(),
                messageTracker, configuration.getMinConnectionTimeoutMs());

        // heartbeatMonitor and transferSender are both passed in here, so they are assigned first.
        this.requestSender = new FileTransferSender(fragmenter, heartbeatMonitor, routes,
                fileUtilities, transferSender, protocolResolver, networkServiceId, configuration);
        this.localDownloads = new LocalInitiatedDownloads(configuration.getMaxSimultaneousTransfers(), fileUtilities);
    }

    /**
     * Runs once per transmit chance for a node, in a fixed order. A freed slot may first create a
     * tracker through requestSections. Only then are trackers cleaned and checked for timeouts.
     * Finally requestSender builds the outgoing messages from all trackers and this node's table,
     * which may be null when the node has no table yet.
     */
    @Override
    public void startTransfer(TxDataPackageBuilder<Message> builder, NodeContext node) {
        if (localDownloads.canStartDownload()) {
            // Start the next queued download, if there are any.
            resumeLocalDownload(localDownloads.peekNextFile());
        }

        // Does nothing unless CLEANUP_INTERVAL_MS has passed since the last run.
        cleanupStaleRequests();

        updateRouteStatus();

        List<Message> requestsToSend = requestSender.sendFile(requestControllers.values(),
                sessions.get(node), builder, node);
        // The builder's receiver is the destination address; dispatchMessages compares it with the
        // node's own address.
        dispatchMessages(requestsToSend, node, builder.getReceiver());
    }

    @Override
    public void handleTransferMessage(Message message, NodeContext node) {
        // Recorded before the type switch, so heartbeats and unknown types also mark the sender as
        // heard from.
        messageTracker.record(node, message.getAddress());
        switch (message.getType()) {
            case FILE_REQUEST:
                handleFileRequestMessage((FileRequestMessage) message, node);
                break;
            // A NewRequestMessage is registered and converted to a FileRequestMessage, then
            // follows the FILE_REQUEST path.
            case NewRequestMessage:
                handleFileRequest((NewRequestMessage) message, node);
                break;
            case SQN_ACKNOWLEDGE:
                handleSqnAcknowledge((SqnAcknowledgeMessage) message, node);
                break;
            case PAUSE_MESSAGE:
                handlePauseMessage((PauseMessage) message, node);
                break;
            case FLUENT_DATA:
                handleFileStatus((FluentDataMessage) message, node);
                break;
            case RequestAcknowledgeMessage:
                handleRequestAcknowledge((RequestAcknowledgeMessage) message, node);
                break;
            case RouteFailedMessage:
                handleRouteFailed((RouteFailed) message);
                break;
            // Data packets go to the deprecated handleTransferDone path.
            case NewDataPacket:
                handleTransferDone((DataPacket) message, node);
                break;
            case HeartbeatMessage:
                LOG.debug("Heartbeat message received.");
                break;
            default:
                LOG.warn("Unknown or unhandled file transfer message type received.");
                break;
        }
    }

    /**
     * Status is read only from localDownloads, not from the trackers or the route tables.
     */
    @Override
    public TransferStatus.Status getTransferStatus(FileID fileId) {
        return localDownloads.getStatus(fileId);
    }

    @Override
    public List<LocalizedString> getStatusMessages(FileID fileId) {
        return localDownloads.getStatusMessages(fileId);
    }

    /**
     * Expired files are cleaned up and localDownloads is asked to initialize a download for the
     * file before the status is built, so calling this has those side effects.
     */
    @Override
    public TransferStatus getTransferInfo(FileID fileId) {
        fileStore.cleanUpExpiredFiles(localDownloads);
        localDownloads.initializeDownload(fileId);
        return buildTransferStatus(fileId);
    }

    /**
     * Shares stopTransfer with getTransferDetails. Only the requestDetails flag differs, and it
     * decides whether an unused tracker is removed or started.
     */
    @Override
    public void cancelTransfer(FileID fileId) {
        stopTransfer(fileId, false);
    }

    /**
     * The status is built after stopTransfer, so it reflects the state once the local download is
     * stopped.
     */
    @Override
    public TransferStatus getTransferDetails(FileID fileId) {
        stopTransfer(fileId, true);
        return buildTransferStatus(fileId);
    }

    /**
     * True when any node's table holds a route state for the file that does not need a request;
     * local downloads are not counted.
     */
    @Override
    public boolean hasTransfer(FileID fileId) {
        return hasActiveRequests(fileId);
    }

    @Override
    public void registerNetworkService(NodeContext node) {
        //do nothing
    }

    @Override
    public void unregisterNetworkService(NodeContext node) {
        // After this, sessions.get for the node returns null until sessionFor creates a fresh
        // table.
        messageTracker.forget(node);
        sessions.remove(node);
    }

    @Override
    public void notifyRouteFound(RouteInfo route) {
        FileID fileId = route.getFileId();

        // A local route is treated as size-limited, as in handleFileRequestMessage: the local
        // download is marked and no tracker is made.
        if (localDownloads.isQueuedOrActive(fileId) && route.isLocal()) {
            localDownloads.markSizeLimitedRoute(fileId);
            return;
        }

        // A download already in progress keeps its current tracker.
        if (localDownloads.isDownloading(fileId)) {
            return;
        }

        fileUtilities.getFileForRoute(route);
        FileRequestTracker newController = null;

        // For an active local download that is not yet downloading, a tracker with a null section
        // container is created at the route address.
        if (localDownloads.isActive(fileId)) {
            localDownloads.markDownloading(fileId);
            newController = createController(fileId, route.getAddress());
        }

        // When a tracker already exists, a container is merged from the sections remote nodes have
        // received. If it is neither empty nor made of zero-length sections, it replaces the
        // tracker from the step above. Otherwise newController stays null or keeps the
        // local-download tracker.
        if (requestControllers.containsKey(fileId)) {
            FileSectionContainer container = buildSectionContainer(fileId);

            if (!container.isEmptyOrSectionLengthsAreZero()) {
                newController = newController(fileId, container, route.getAddress());
            }
        }

        // A done tracker is not stored. A null result leaves any existing entry in place.
        if (newController == null || newController.isDone()) {
            return;
        }

        requestControllers.put(fileId, newController);
    }

    /**
     * Both route-loss callbacks fail the local download, with an unknown-host status here and a
     * generic error on removal. They then mark every node's route state for the file as
     * NoRouteToFile and drop the tracker.
     */
    @Override
    public void onNoRouteFound(FileID id) {
        if (localDownloads.isQueuedOrActive(id)) {
            localDownloads.markFailed(id, TransferStatus.Status.ERROR_UNKNOWN_HOST);
        }

        markNoRoute(id);
        requestControllers.remove(id);
    }

    @Override
    public void onRouteRemoved(FileID id) {
        if (localDownloads.isQueuedOrActive(id)) {
            localDownloads.markFailed(id, TransferStatus.Status.ERROR);
        }

        markNoRoute(id);
        requestControllers.remove(id);
    }

    /**
     * Only a queued or active local download reacts; first and last pass through unchanged and
     * trackers are not touched.
     */
    @Override
    public void onRouteUpdated(FileID id, int first, int last) {
        if (localDownloads.isQueuedOrActive(id)) {
            localDownloads.markEstablishingRoute(id, first, last);
        }
    }

    /**
     * Nothing happens unless localDownloads reports the file was queued. If remote nodes still
     * want the file, the tracker is rebuilt from their received sections; otherwise
     * cancelController removes it or starts it, depending on requestDetails.
     */
    private void stopTransfer(FileID fileId, boolean requestDetails) {
        boolean wasQueued = localDownloads.stopDownload(fileId);
        if (!wasQueued) {
            return;
        }

        if (hasActiveRequests(fileId)) {
            recreateController(fileId);
        } else {
            cancelController(fileId, requestDetails);
        }
    }

    /*
     * Recreates the RequestController.
     */
    private void recreateController(FileID id) {
        // The replacement keeps the old tracker's current address but takes a container merged
        // from every node's received sections.
        FileRequestTracker oldController = requestControllers.get(id);

        if (oldController != null) {

            FileSectionContainer container = buildSectionContainer(id);
            FileRequestTracker newController = newController(id, container, oldController.getCurrentAddress());
            requestControllers.put(id, newController);
        } else {
            // The map is left unchanged when no tracker exists.
            LOG.error(
                    "Failed to recreate RequestController as none existed even though there were remote nodes requesting it.");
        }
    }

    /**
     * With requestDetails the tracker stays in the map and start() is called on it. Without it the
     * tracker is removed. A missing tracker is ignored in both cases.
     */
    private void cancelController(FileID id, boolean requestDetails) {
        if (requestDetails) {
            FileRequestTracker controller = requestControllers.get(id);

            if (controller != null) {
                controller.start();
            }
            return;
        }

        requestControllers.remove(id);
    }

    /**
     * Called for the next queued file once a slot is free. A non-local route requests the whole
     * file at once and marks it downloading. No route, or a local route, asks localDownloads to
     * establish a route instead. Route resolution is requested in both cases.
     */
    private void resumeLocalDownload(FileID id) {
        RouteInfo route = routes.getRoute(id);

        if (route != null && !route.isLocal()) {
            FileStorageFile file = fileUtilities.getFileForRoute(route);
            // Throws IllegalStateException when the file size is unset, which leaves startTransfer
            // before markDownloading runs.
            requestWholeFile(file);
            localDownloads.markDownloading(id);
        } else {
            localDownloads.establishRoute(id);
        }
        routes.resolveRoute(id);
    }

    private void handleSqnAcknowledge(SqnAcknowledgeMessage message, NodeContext node) {
        // Acknowledgements for files without a tracker are dropped.
        FileRequestTracker requestController = requestControllers.get(message.getFileId());
        if (requestController == null) {
            return;
        }

        requestController.onSqnAcknowledge(message, node);
    }

    private void handlePauseMessage(PauseMessage message, NodeContext node) {
        // Pauses from a node without a table are ignored.
        RouteTable routeTable = sessions.get(node);

        if (routeTable == null) {
            return;
        }

        TransferState routeState = routeTable.find(message.getFileId(), message.getAddress());

        if (routeState != null) {
            routeState.markComplete(message);
        }

        // Once no local download and no node still needs the file, start() is called on its
        // tracker.
        if (noActiveRequesters(message.getFileId())) {
            FileRequestTracker controller = requestControllers.get(message.getFileId());
            if (controller != null) {
                controller.start();
            }
        }
    }

    /**
     * Returns false when the file is queued or active locally, or when any node's route state for
     * it is neither complete nor in need of a request. With no tables or no route states it
     * returns true.
     */
    private boolean noActiveRequesters(FileID fileId) {
        if (localDownloads.isQueuedOrActive(fileId)) {
            return false;
        }

        for (RouteTable table : sessions.values()) {
            for (TransferState routeState : table.getRoutes(fileId)) {
                if (!routeState.isComplete() && !routeState.needsRequest()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void handleFileStatus(FluentDataMessage message, NodeContext context) {
        FileID fileId = message.getFileId();
        FileRequestTracker controller = requestControllers.get(fileId);
        // Completion is sampled before and after storing, so fileDone is logged only on the change
        // from incomplete to complete, with a missing size logged as 0.
        boolean isCompleteBefore = fileUtilities.isFileComplete(fileId);

        fileUtilities.storeFluentData(message);
        boolean isCompleteAfter = fileUtilities.isFileComplete(fileId);

        // sessionFor creates the table when needed, so clearPreferred below is not called on null.
        RouteTable table = sessionFor(context);

        // The tracker sees the data before the early return below, so it is updated even for a
        // file that was already complete.
        if (controller != null) {
            controller.onFluentData(message, context, table);
        }

        // For a file that was already complete, the release step is skipped too.
        if (isCompleteBefore) {
            return;
        }

        if (isCompleteAfter) {
            FileTransferPerfLogger.FILE_TRANSFER_PERF_LOGGER.fileDone(fileId, fileUtilities.findFile(fileId).getSize() == null ? 0
                : fileUtilities.findFile(fileId).getSize());
        }

        // On release the local download is marked complete and this node's preferred route for the
        // file is cleared.
        if (isReleasable(fileId, controller)) {
            localDownloads.markComplete(fileId);
            table.clearPreferred(fileId);
        }
    }

    @Deprecated
    private void handleRequestAcknowledge(RequestAcknowledgeMessage message, NodeContext context) {
        // The tracker records an acknowledge from this node at the message's address; without a
        // tracker nothing happens.
        FileRequestTracker requestController = requestControllers.get(message.getSegment().getFileId());
        if (requestController != null) {
            requestController.acknowledgeFrom(context, message.getAddress());
        }
    }

    private void handleFileRequest(NewRequestMessage message, NodeContext context) {
        // The request is registered with transferSender before it is turned into a
        // FileRequestMessage and handled like a FILE_REQUEST.
        transferSender.registerTransfer(message, context);
        handleFileRequestMessage(transferSender.buildTransferPacket(message), context);
    }

    private void handleFileRequestMessage(FileRequestMessage message, NodeContext context) {
        RouteTable table = sessionFor(context);
        FileID fileId = message.getFileId();

        // A file already complete here is answered through the table at once, with no section
        // request.
        if (fileUtilities.isFileComplete(fileId)) {
            table.handleResponse(message);
            return;
        }

        RouteInfo route = routes.getRoute(fileId);
        // Without a route, or with a local route, the failure reason is stored on the requester's
        // route state and nothing is requested.
        if (route == null) {
            table.getOrCreate(fileId, message.getAddress()).setRouteFailure(RouteFailed.RouteFailReason.NoRouteToFile);
            return;
        }
        if (route.isLocal()) {
            table.getOrCreate(fileId, message.getAddress()).setRouteFailure(RouteFailed.RouteFailReason.SizeLimited);
            return;
        }

        FileStorageFile file = fileUtilities.getFileForRoute(route);
        Integer size = file.getSize();
        // A route-derived file must have a size; the exception leaves the table without a response
        // for this request.
        if (size == null) {
            throw new IllegalArgumentException(
                "If creating a file using routing information, the file size must be set. "
                + fileId);
        }
        // Missing indices default to 0 and the route's hop count; with both null and a hop count
        // of 3 the range is 0 to 3.
        int firstIndex = message.getStartIndex() == null ? 0 : message.getStartIndex();
        int lastIndex = message.getEndIndex() == null ? route.getHopCount() : message.getEndIndex();

        // The sections go to the existing tracker or create one, and only then does the table
        // record the response.
        requestSections(fileId, firstIndex, lastIndex, message.getSections());
        table.handleResponse(message);
    }

    /**
     * For a local download the file must be complete. Otherwise the file is releasable when
     * complete, when no tracker exists, or when the tracker has no pending sections; a remote-only
     * transfer whose tracker has nothing pending is releasable while still incomplete.
     */
    boolean isReleasable(FileID fileId, FileRequestTracker controller) {
        boolean isComplete = fileUtilities.isFileComplete(fileId);

        if (localDownloads.isQueuedOrActive(fileId)) {
            return isComplete;
        }

        return isComplete
                || controller == null
                || !controller.hasPendingSections();
    }

    /**
     * Passes a null container, unlike createControllerWithSections.
     */
    private FileRequestTracker createController(FileID fileId, Address sugAddress) {
        return newController(fileId, null, sugAddress);
    }

    private FileRequestTracker createControllerWithSections(FileID fileId, int first, int last, List<FileSection> sections, Address sugAddress) {
        FileSectionContainer container = new FileSectionContainer(first, last, sections);
        return newController(fileId, container, sugAddress);
    }

    /**
     * All tracker creation goes through here, using the stored file from getOrCreateFile and the
     * shared configuration.
     */
    private FileRequestTracker newController(FileID fileId, FileSectionContainer container, Address suggestedAddress) {
        return new FileRequestTracker(fileUtilities.getOrCreateFile(fileId), configuration, container, suggestedAddress);
    }

    private FileSectionContainer buildSectionContainer(FileID fileId) {
        // Starts from the stored file and calls setSections with each route state's sorted
        // received sections, across all tables in map iteration order.
        FileSectionContainer container = new FileSectionContainer(fileUtilities.findFile(fileId));
        for (RouteTable table : sessions.values()) {
            for (TransferState route : table.getRoutes(fileId)) {
                FileSectionContainer previous = route.getReceivedContainer();
                container.setSections(previous.getSetSectionsSorted());
            }
        }

        return container;
    }

    private void requestWholeFile(FileStorageFile file) {
        if (!file.isFileSizeSet()) {
            throw new IllegalStateException("Not possible to request a file of unknown size.");
        }

        FileID fileId = file.getFileId();
        // One section covers the whole file; a size of 5000 gives the range 0 to 5000 and the
        // single section FileSection(0, 5000).
        requestSections(fileId, 0, file.getSize(), Collections.singletonList(new FileSection(0, file.getSize())));
    }

    private void requestSections(FileID fileId, int first, int last, List<FileSection> sections) {
        // An existing tracker only gets the sections added, and first and last are ignored.
        // Otherwise a tracker is built at the route address with first, last and the sections, and
        // stored only if it is not already done. Without a route, nothing is created and an error
        // is logged.
        FileRequestTracker controller = requestControllers.get(fileId);
        if (controller == null) {
            RouteInfo route = routes.getRoute(fileId);
            if (route != null) {
                controller = createControllerWithSections(fileId, first, last, sections, route.getAddress());
                if (!controller.isDone()) {
                    requestControllers.put(fileId, controller);
                }
            } else {
                LOG.error("Not possible to create Request Controller, as there were no route to file.");
            }
        } else {
            controller.addSections(sections);
        }
    }

    private void cleanupStaleRequests() {
        // With the last run at 50000 ms, calls before 60000 ms return here.
        if (lastCleanupTime + CLEANUP_INTERVAL_MS > SystemTimeProvider.getSystemTime()) {
            return;
        }

        Set<FileID> fileIds = new HashSet<>();

        for (RouteTable table : sessions.values()) {
            // Collects the files whose stale route states any table removed, using the requester
            // TTL and the heartbeat monitor.
            fileIds.addAll(table.removeStaleRoutes(configuration.getRequesterTtlInMilliSeconds(), heartbeatMonitor));
        }

        // Done trackers are gathered first and removed afterwards, so the map is not modified
        // while its values are being iterated.
        List<FileID> toRemove = new ArrayList<>();
        for (FileRequestTracker controller : requestControllers.values()) {
            if (controller.isDone()) {
                toRemove.add(controller.getFileId());
            }
        }

        for (FileID fileId : toRemove) {
            requestControllers.remove(fileId);
            LOG.debug("FileRequester removed: {}", fileId);
        }

        // Runs after done trackers are removed. For each file that lost route states, start() is
        // called on a surviving tracker once nobody needs the file any more.
        for (FileID fid : fileIds) {
            if (noActiveRequesters(fid)) {
                FileRequestTracker controller = requestControllers.get(fid);
                if (controller != null) {
                    controller.start();
                }
            }
        }

        // Stamped at the end, so the interval counts from when this run finished.
        lastCleanupTime = SystemTimeProvider.getSystemTime();
    }

    /**
     * Same completion flow as handleFileStatus, but for DataPacket. The acknowledge is recorded
     * before the packet is stored, and no preferred route is cleared on release.
     */
    @Deprecated
    private void handleTransferDone(DataPacket message, NodeContext context) {
        FileID fileID = message.getPacketId().getSegmentId().getFileId();

        FileRequestTracker controller = requestControllers.get(fileID);
        if (controller != null) {
            controller.acknowledgeFrom(context, message.getAddress());
        }

        boolean isCompleteBefore = fileUtilities.isFileComplete(fileID);
        fileUtilities.acceptPacket(message);
        boolean isCompleteAfter = fileUtilities.isFileComplete(fileID);

        if (!isCompleteBefore && isCompleteAfter) {
            FileTransferPerfLogger.FILE_TRANSFER_PERF_LOGGER.fileDone(fileID, fileUtilities.findFile(fileID).getSize() == null ? 0
                : fileUtilities.findFile(fileID).getSize());
        }

        if (isReleasable(fileID, controller)) {
            localDownloads.markComplete(fileID);
        }
    }

    private void handleRouteFailed(RouteFailed message) {
        // Only reports the file and address to RouteService; trackers and tables are not changed
        // here.
        routes.onRouteInvalidated(message.getFileId(), message.getAddress());
    }

    private TransferStatus buildTransferStatus(FileID fileId) {
        FileStorageFile file = fileUtilities.findFile(fileId);
        TransferStatus.Status status = getTransferStatus(fileId);

        // No stored file gives zero completed bytes and zero size, with the current time as the
        // expiry date.
        if (file == null) {
            return new TransferStatusImpl(status, 0L, 0L, new Date());
        }

        // A null size becomes 0; otherwise the Integer size is widened to long.
        long fileSize = file.getSize() == null ?
                0L : file.getSize().intValue();

        return new TransferStatusImpl(status, file.getCompletedBytes(),
                fileSize, new Date(file.getExpiry()));
    }

    /**
     * True when any node's route state for the file does not need a request; with no route states
     * it is false.
     */
    private boolean hasActiveRequests(FileID fileId) {
        for (RouteTable table : sessions.values()) {
            for (TransferState routeState : table.getRoutes(fileId)) {
                if (!routeState.needsRequest()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Marks the file's route state in every node's table, so those requesters learn the file
     * cannot be reached.
     */
    private void markNoRoute(FileID fileId) {
        for (RouteTable table : sessions.values()) {
            for (TransferState routeState : table.getRoutes(fileId)) {
                routeState.setRouteFailure(RouteFailed.RouteFailReason.NoRouteToFile);
            }
        }
    }

    private void dispatchMessages(List<Message> messages, NodeContext context, Address suggestedAddress) {
        // sameNode is true when the messages go to the node's own address; in that case the
        // version check below is skipped.
        final boolean sameNode = (context.getAddress().equals(suggestedAddress));

        // Any non-empty batch counts as activity towards the receiver address.
        if (!messages.isEmpty()) {
            heartbeatMonitor.recordActivity(suggestedAddress);
        }

        RouteTable table = sessions.get(context);

        for (Message message : messages) {
            if (!sameNode) {
                ProtocolVersion protocolVersion = TransferUtilities.
                        protocolVersionFor(context, suggestedAddress, protocolResolver);
                // A version mismatch only logs a warning; the message is still dispatched.
                if (!isValidVersion(message, protocolVersion)) {
                    LOG.
                            warn("Network: '{}' should use File Transfer Protocol version: '{}', but Message Selector included '{}'",
                                    context.getNetworkName(), protocolVersion.name(), message.toString());
                }
            }
            dispatchToSession(sameNode, table, message, context);
        }
    }

    /**
     * Heartbeat and RouteFailed messages are accepted under REVISION_2 or REVISION_3. Every other
     * type must carry exactly the version resolved for the network and address.
     */
    private boolean isValidVersion(Message message, ProtocolVersion version) {
        if (message.getType() == MessageType.HeartbeatMessage
                || message.getType() == MessageType.RouteFailedMessage) {
            return version == ProtocolVersion.REVISION_2 || version == ProtocolVersion.REVISION_3;
        } else {
            return version == message.getProtocolVersion();
        }
    }

    /**
     * Applies each outgoing message to local state. Requests, pauses and new requests update the
     * file's tracker; acknowledges, fluent data and route failures update the node's table;
     * request acknowledges and data packets go through transferSender. Other types, such as
     * heartbeats, change nothing.
     */
    private void dispatchToSession(boolean sameNode, RouteTable table, Message message, NodeContext context) {
        switch (message.getType()) {
            case FILE_REQUEST:
                forwardSectionRequest((FileRequestMessage) message, context);
                break;
            case PAUSE_MESSAGE:
                handleFileInfo((PauseMessage) message);
                break;
            case SQN_ACKNOWLEDGE:
                dispatchData(sameNode, table, (SqnAcknowledgeMessage) message);
                break;
            case FLUENT_DATA:
                dispatchFluentData(table, (FluentDataMessage) message);
                break;
            case NewRequestMessage:
                handleNewRequest((NewRequestMessage) message);
                break;
            case NewDataPacket:
                dispatchDataPacket(table, (DataPacket) message);
                break;
            case RequestAcknowledgeMessage:
                dispatchRequestAcknowledge(table, (RequestAcknowledgeMessage) message);
                break;
            case RouteFailedMessage:
                dispatchRouteFailed(sameNode, table, (RouteFailed) message);
                break;
            default:
                break;
        }
    }

    private void dispatchData(boolean sameNode, RouteTable table, SqnAcknowledgeMessage message) {
        // A null table, meaning the node has no session yet, skips the update.
        if (table != null) {
            table.handleAcknowledgement(message, sameNode);
        }
    }

    private void handleFileInfo(PauseMessage message) {
        FileRequestTracker requestController = requestControllers.get(message.getFileId());
        if (requestController != null) {
            // The tracker is told the file is being paused to the requester, if it exists.
            requestController.onPauseMessage(message);
        }
    }

    private void forwardSectionRequest(FileRequestMessage message, NodeContext context) {
        FileRequestTracker controller = requestControllers.get(message.getFileId());

        if (controller != null) {
            FileStorageFile file = fileUtilities.getOrCreateFile(message.getFileId());
            Integer fileSize = file.getSize();

            // An outgoing request for a tracked file requires a known size; a null size throws
            // before the tracker is updated.
            if (fileSize == null) {
                throw new IllegalStateException("We should not be requesting files we don't know the size of. "
                        + message.getFileId());
            }

            controller.onFileRequest(message, context);
        }
    }

    private void dispatchFluentData(RouteTable table, FluentDataMessage message) {
        if (table != null) {
            table.handleSection(message);
        }
    }

    private void handleNewRequest(NewRequestMessage message) {
        FileID id = message.getSegment().getFileId();
        FileRequestTracker controller = requestControllers.get(id);

        if (controller != null) {
            // Marks the tracker stopped for the message's address when a new request is sent.
            controller.markStopped(message.getAddress());
        }
    }

    private void dispatchRequestAcknowledge(RouteTable table, RequestAcknowledgeMessage message) {
        // Runs only when the node has a table; the pending entry is removed through
        // transferSender.
        if (table != null) {
            transferSender.removePending(message);
        }
    }

    private void dispatchDataPacket(RouteTable table, DataPacket message) {
        // Runs only when the node has a table; the data packet is acknowledged against it through
        // transferSender.
        if (table != null) {
            transferSender.acknowledge(table, message);
        }
    }

    private void dispatchRouteFailed(boolean sameNode, RouteTable table, RouteFailed message) {
        if (table != null) {
            table.handleFailure(message, sameNode);
        }
    }

    private RouteTable sessionFor(final NodeContext context) {
        // Returns the node's table, creating and storing it on first use.
        return sessions.computeIfAbsent(context, c -> createSession(context));
    }

    // The new table is stored by computeIfAbsent in sessionFor.
    private RouteTable createSession(NodeContext context) {
        // Each table keeps at most getMaxTransmissionHistorySize entries of history.
        return new RouteTable(context, configuration.getMaxTransmissionHistorySize());
    }

    private void updateRouteStatus() {
        // Only trackers that have had a response, and whose file has a non-local route with both a
        // message and an address, are checked.
        for (FileRequestTracker controller : requestControllers.values()) {
            if (!controller.hasResponded()) {
                continue;
            }

            RouteInfo hops = routes.getRoute(controller.getFileId());
            boolean activeRoute = hops != null && hops.getMessage() != null && hops.getAddress()
                    != null;

            if (!activeRoute || hops.isLocal()) {
                continue;
            }

            // Timeout is judged for the route address and message, measured from the tracker's
            // first response time.
            if (!heartbeatMonitor.hasTimedOut(hops.getAddress(), hops.getMessage(),
                    controller.getFirstResponseTime().longValue())) {
                continue;
            }

            // A tracker that has moved to another address leaves this route untouched; otherwise
            // the route is invalidated at RouteService.
            if (controller.getCurrentAddress().equals(hops.getAddress())) {
                routes.onRouteInvalidated(controller.getFileId(), hops.getAddress());
            }
        }
    }

}
