/*
 * Builds RouteEntry objects, stamped with the current system time, either from a peer's response
 * or from a locally stored file. It also turns an entry back into a Route for callers that expect
 * RouteInfo.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state;

import com.privivio.sitaware.framework.filestore.FileStorageFile;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteInfo;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.Route;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RouteEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RoutingContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.ResponseMessage;

/**
 * Creates {@link RouteEntry} instances and converts them to {@link RouteInfo}.
 */
public class RouteEntryFactory {

    private final RoutingContext<?> context;

    public RouteEntryFactory(RoutingContext<?> context) {
        this.context = context;
    }

    public RouteEntry createEntry(NodeContext peer, ResponseMessage<?> res) {
        return new RouteEntry(peer, SystemTimeProvider.getSystemTime(), res);
    }

    /**
     * Entries for local files carry a null peer and this installation's id; RouteTable never
     * treats an entry with a null peer as due for removal.
     */
    public RouteEntry createEntry(FileStorageFile file, int seq) {
        return createEntry(null, new ResponseMessage(file.getFileId(), seq, context.getInstallationId(),
                file.getSize().intValue(), file.getExpiry(), false, file.isCompressed(),
                0, new int[0], null));
    }

    public RouteInfo toRouteInfo(RouteEntry entry) {
        ResponseMessage res = entry.getResponse();
        // The peer comes from the entry; every other field is copied from its response.
        return new Route(res.getAddress(), entry.getPeer(), res.getFileId(), res.getFileSize(),
                res.getFileExpiry(), res.isCompressed(), res.isSizeLimit());
    }

}
