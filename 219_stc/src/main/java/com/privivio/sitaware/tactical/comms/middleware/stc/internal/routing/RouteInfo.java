package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;

/**
 * Meta information on a route.
 */
public interface RouteInfo {

    /**
     * The address of the route.
     * @return address
     */
    Address getAddress();

    /**
     * The node context of the route.
     * @return node context
     */
    NodeContext getMessage();

    /**
     * The ID of the known file.
     * @return file ID for the file
     */
    FileID getFileId();

    /**
     * Hop count of the route.
     * @return hop count
     */
    int getHopCount();

    /**
     * The time when this route expires.
     * @return the expiry time of the route
     */
    long getExpiry();

    /**
     * If true the session is completed.
     */
    boolean isComplete();

    /**
     * If true the route is local.
     */
    boolean isLocal();
}
