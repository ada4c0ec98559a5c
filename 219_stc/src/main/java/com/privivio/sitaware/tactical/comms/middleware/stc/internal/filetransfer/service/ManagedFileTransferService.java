package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.service;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.filetransfer.FileTransferService;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.BufferedProviderRegistry;

/**
 * A file transfer service that the network layer drives: besides the public file transfer API it
 * hands out the data provider that sends and receives its messages on each network.
 */
public interface ManagedFileTransferService extends FileTransferService, BufferedProviderRegistry {
}
