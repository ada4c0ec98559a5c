package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.service.ManagedFileTransferService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.discovery.RoutingApi;

/**
 * File transfer service registry. Interface to obtain the file transfer
 * network services.
 */
public interface FileTransferServiceRegistry {

    /**
     * Creates instance of new file transfer service together with the routing
     * behind it.
     * <br/>This method will throw IllegalStateException when a file
     * transfer has already been created.
     *
     * @param fileTransferId NetworkServiceId for locating corresponding file
     *                       transfers
     * @param routingId      NetworkServiceId for locating corresponding file
     *                       routing
     * @return file transfer service
     */
    ManagedFileTransferService createFileTransferService(NetworkServiceId fileTransferId, NetworkServiceId routingId);

    /**
     * Gets the instance of {@code ManagedFileTransferService} if it was already
     * created with the same ids.
     * <br/>This method will throw IllegalStateException when the file
     * transfer was created with other NetworkServiceIds.
     *
     * @param fileTransferId NetworkServiceId for locating corresponding file
     *                       transfers
     * @param routingId      NetworkServiceId for locating corresponding file
     *                       routing
     * @return file transfer service or null when no file transfer has been
     * created
     */
    ManagedFileTransferService getFileTransferService(NetworkServiceId fileTransferId, NetworkServiceId routingId);

    /**
     * Gets the instance of {@code RoutingApi} used by the file transfer if it
     * was already created with the same ids.
     * <br/>This method will throw IllegalStateException when the ids do not
     * match the created ones.
     *
     * @param fileTransferId NetworkServiceId for locating corresponding file
     *                       transfers
     * @param routingId      NetworkServiceId for locating corresponding file
     *                       routing
     * @return routing service
     */
    RoutingApi getFileRoutingService(NetworkServiceId fileTransferId, NetworkServiceId routingId);

    /**
     * Stops whatever services have been created. Calling it when nothing was created does nothing.
     */
    void stop();

    /**
     * The local file transfer service id, which does not depend on whether a service has been
     * created.
     */
    NetworkServiceId getLocalServiceId();

    /**
     * The routing service id, which does not depend on whether a service has been created.
     */
    NetworkServiceId getRoutingServiceId();
}
