package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.utility.types.LocalizedString;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.TransferStatus;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.d.Message;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.NodeContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.TxDataPackageBuilder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RouteListener;

import java.util.List;

/**
 * Part of the file transfer protocol.
 */
public interface FileTransferService2 extends RouteListener {

    /**
     * Starts transfer of the TxDataPackage, using the NodeContext.
     *
     * @param txPackageBuilder data bucket
     * @param nodeContext      node context
     */
    void startTransfer(TxDataPackageBuilder<Message> txPackageBuilder, NodeContext nodeContext);

    /**
     * Process incoming message.
     *
     * @param message      incoming transfer message
     * @param nodeContext  node context
     */
    void handleTransferMessage(Message message, NodeContext nodeContext);

    /**
     * Get the transfer status of a request.
     *
     * @param id file id
     * @return status of file download.
     */
    TransferStatus.Status getTransferStatus(FileID id);

    /**
     * Returns the transfer status of the specified file id as localized messages.
     *
     * @param id the file id of the file being downloaded
     * @return list of localized file transfer state messages
     */
    List<LocalizedString> getStatusMessages(FileID id);

    /**
     * Returns the full TransferStatus, whereas getTransferStatus returns only its Status.
     */
    TransferStatus getTransferInfo(FileID id);

    /**
     * Cancel a request.
     *
     * @param fileID file id
     */
    void cancelTransfer(FileID fileID);

    /**
     * Gets the transfer details of a file transfer.
     *
     * @param fileID the id of the file
     * @return transferstatus with details
     */
    TransferStatus getTransferDetails(FileID fileID);

    /**
     * Check if an earlier request for this file exists.
     * @param fileID File to check for
     * @return true if file request exists
     */
    boolean hasTransfer(FileID fileID);

    /**
     * Registers a remote node with this FileTransferService
     *
     * @param nodeContext the nodeContext of the node
     */
    void registerNetworkService(NodeContext nodeContext);

    /**
     * Unregisters a remote node from this FileTransferService
     *
     * @param nodeContext the nodeContext of the node
     */
    void unregisterNetworkService(NodeContext nodeContext);
}
