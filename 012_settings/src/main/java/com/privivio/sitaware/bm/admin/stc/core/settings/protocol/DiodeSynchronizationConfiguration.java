package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import java.util.Objects;

/**
 * DiodeSynchronization is special in that it is quite similar to Null Sync. In this implementation, there is no support
 * for synchronization, it is just an empty implementation allowed when the Topology Check is for Diode and RO.
 *
 * One should be able to configure the usage of Diode and still be able to transfer.
 *
*/
public class DiodeSynchronizationConfiguration implements DcsSynchronizationConfiguration {

    /**
     * Both fields are final, so an instance never changes after construction.
     */
    private final String networkServiceId;
    private final String socketId;


    /**
     * Defaults to a null network service id and socket "unknownSocketId".
     */
    public DiodeSynchronizationConfiguration() {
        this(null, "unknownSocketId");
    }

    public DiodeSynchronizationConfiguration(String networkServiceId, String socketId) {
        this.networkServiceId = networkServiceId;
        this.socketId = socketId;
    }

    @Override
    public String getNetworkServiceId() {
        return this.networkServiceId;
    }

    @Override
    public String getSocketId() {
        return socketId;
    }

    /**
     * Null-safe on both ids: two null network service ids compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        DiodeSynchronizationConfiguration that = (DiodeSynchronizationConfiguration) o;

        if(!Objects.equals(networkServiceId, that.networkServiceId)) {
            return false;
        }

        return Objects.equals(socketId, that.socketId);
    }

    /**
     * With a null network service id, the result is 31 * 0 + socketId.hashCode(), so it equals the
     * socket id's hash.
     */
    @Override
    public int hashCode() {
        int result = networkServiceId != null ? networkServiceId.hashCode() : 0;
        result = 31 * result + (socketId != null ? socketId.hashCode() : 0);
        return result;
    }
}
