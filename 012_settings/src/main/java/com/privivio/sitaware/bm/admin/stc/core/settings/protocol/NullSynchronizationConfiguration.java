package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.util.Objects;

/**
 *
 * This object is a "Null-Object" that only provides getters and boilerplate methods.
 *
 * It has the semantics of a non-DCS Synchronization Configuration, in order to satisfy the demands of the interface.
 */
public class NullSynchronizationConfiguration implements DcsSynchronizationConfiguration {

    private final String networkServiceId;

    private final String socketId;

    /**
     * Must stay declared above the array parser. Static fields initialize in textual order, and
     * the array parser is built from this one.
     */
    private final static transient SettingParser<NullSynchronizationConfiguration> PARSER_MULTI_STRING_GENERIC = new SettingParsers.GenericParserMultiString<>(NullSynchronizationConfiguration.class);
    public final static transient SettingParser<NullSynchronizationConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING = new SettingParsers.ArrayParserMultiString<>(NullSynchronizationConfiguration.class, PARSER_MULTI_STRING_GENERIC);

    /**
     * No-argument constructor, used when created through reflection
     */
    public NullSynchronizationConfiguration() {
        // Leaves the network service id null, so equals and hashCode must accept null. The socket
        // id becomes "UnknownSocket".
        this(null, "UnknownSocket");
    }

    public NullSynchronizationConfiguration(String networkServiceId, String socketId) {
        this.networkServiceId = networkServiceId;
        this.socketId = socketId;
    }

    /**
     * Get the network service id that this configuration applies to
     * @return the network service id
     */
    @Override
    public String getNetworkServiceId() {
        return networkServiceId;
    }

    /**
     * Get the socket id this configuration applies to
     * @return the socket id
     */
    @Override
    public String getSocketId() {
        return socketId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NullSynchronizationConfiguration that = (NullSynchronizationConfiguration) o;

        // Objects.equals treats two null ids as equal, which matches the 0 that hashCode uses for
        // null.
        if (!Objects.equals(networkServiceId, that.networkServiceId)) return false;
        return Objects.equals(socketId, that.socketId);

    }

    @Override
    public int hashCode() {
        // A null field adds 0, so a no-argument instance hashes on its socket id alone.
        int result = networkServiceId != null ? networkServiceId.hashCode() : 0;
        result = 31 * result + (socketId != null ? socketId.hashCode() : 0);
        return result;
    }
}
