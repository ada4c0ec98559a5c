package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

/**
 * Interface for synchronisation protocols for DataCollectionService settings.
 */
public interface DcsSynchronizationConfiguration {

    /**
     * The tag of the network service that should be synchronized
     *
     * @return the tag of the network service
     */
    String getNetworkServiceId();

    /**
     * The tag of the socket that should synchronized
     *
     * @return the tag of the socket
     */
    String getSocketId();
}
