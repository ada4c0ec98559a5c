/*
 * Holds the settings of a flooding synchronization strategy: a resend timeout plus the network
 * service and socket identifiers whose getters override DcsSynchronizationConfiguration. A shared
 * DEFAULT_CFG supplies values for the shorter constructors, and two parsers, one per item and one
 * per array, are built from the class object. Instances are mutable through setters, and equals
 * and hashCode compare the same three fields.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.util.Objects;

public class FloodingSynchronizationConfiguration implements DcsSynchronizationConfiguration {
    /**
     * This must stay the first static. It is built through the three-argument constructor, which
     * never reads DEFAULT_CFG, while the other constructors copy from it. Its values are
     * resendTimeout 240, no network service id and socket id "Unknown Socket".
     */
    public static final transient FloodingSynchronizationConfiguration DEFAULT_CFG =
            new FloodingSynchronizationConfiguration(
                    getDefaultResendTimeout(),
                    null,
                    "Unknown Socket"
            );

    private static final transient SettingParser<FloodingSynchronizationConfiguration> PARSER_MULTI_STRING_GENERIC =
            (SettingParser) new SettingParsers.GenericParserMultiString(FloodingSynchronizationConfiguration.class);
    /**
     * Passes the per-item parser above into the array parser, so that field must be initialised
     * before this one.
     */
    public static final transient SettingParser<FloodingSynchronizationConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING =
            (SettingParser) new SettingParsers.ArrayParserMultiString(FloodingSynchronizationConfiguration.class, PARSER_MULTI_STRING_GENERIC);

    private int resendTimeout;
    private String networkServiceId;
    private String socketId;

    public FloodingSynchronizationConfiguration() {
        this(DEFAULT_CFG.getResendTimeout(),
                DEFAULT_CFG.getNetworkServiceId(),
                DEFAULT_CFG.getSocketId());
    }

    public FloodingSynchronizationConfiguration(String networkServiceId, String socketId) {
        this(DEFAULT_CFG.getResendTimeout(),
                networkServiceId,
                socketId);
    }

    public FloodingSynchronizationConfiguration(int resendTimeout, String networkServiceId, String socketId) {
        this.resendTimeout = resendTimeout;
        this.networkServiceId = networkServiceId;
        this.socketId = socketId;
    }

    public int getResendTimeout() {
        return resendTimeout;
    }

    /**
     * This is static so DEFAULT_CFG can call it during class initialisation, before any instance
     * exists.
     */
    public static int getDefaultResendTimeout() {
        return 240;
    }

    @Override
    public String getNetworkServiceId() {
        return networkServiceId;
    }

    @Override
    public String getSocketId() {
        return socketId;
    }

    public void setResendTimeout(int resendTimeout) {
        this.resendTimeout = resendTimeout;
    }

    public void setNetworkServiceId(String networkServiceId) {
        this.networkServiceId = networkServiceId;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means a subclass instance never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        FloodingSynchronizationConfiguration that = (FloodingSynchronizationConfiguration) o;
        if (resendTimeout != that.resendTimeout) return false;
        if (!Objects.equals(networkServiceId, that.networkServiceId)) return false;
        return Objects.equals(socketId, that.socketId);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal objects share a hash. For example, 240 with
        // both ids null gives 240*31 = 7440, then 7440*31 = 230640.
        int result = resendTimeout;
        result = 31 * result + (networkServiceId != null ? networkServiceId.hashCode() : 0);
        result = 31 * result + (socketId != null ? socketId.hashCode() : 0);
        return result;
    }
}
