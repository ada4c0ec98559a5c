package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.router;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.state.Router;

/**
 * The router that asks the network for routes to the files this node wants.
 *
 * @param <T> the type of the installation ids
 */
public interface RequestRouter<T> extends Router {

    void addListener(RouteListener listener);

    /**
     * Starts asking for a route to the file, unless that is going on already.
     */
    void requestRoute(FileID fileId);

    /**
     * @return the number of files a route is being asked for.
     */
    int getRequestResult();

    /**
     * Forgets what was sent on a node that went away.
     */
    void update(NodeContext node);
}
