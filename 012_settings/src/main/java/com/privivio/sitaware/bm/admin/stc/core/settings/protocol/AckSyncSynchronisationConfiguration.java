/*
 * Holds the settings for one AckSync synchronisation: a network service id, a socket id, five
 * delay factors, an expiry time in seconds and a minimum delay in milliseconds. The shorter
 * constructors fill missing values from the shared DEFAULT_CFG instance through the full
 * constructor. Setters make instances mutable. equals and hashCode cover all nine fields. A static
 * array parser lets the DCS settings read an array of these from multi-string text.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.util.Objects;

/**
 * Settings for AckSync Synchronisation protocol.
 */
public class AckSyncSynchronisationConfiguration implements DcsSynchronizationConfiguration {

    /**
     * Defaults to a null network service id, socket "UnknownSocket", delay factors 30, 25, 10, 10
     * and 10, expiry 600 seconds and a minimum delay of 1000 ms. The shorter constructors read
     * this instance. It has setters, so a change to it alters the values given to every later
     * no-argument or two-argument construction.
     */
    public static final transient AckSyncSynchronisationConfiguration DEFAULT_CFG = new AckSyncSynchronisationConfiguration(null,
            "UnknownSocket", 30, 25, 10, 10, 10, 600, 1000);

    private String networkServiceId;
    private String socketId;
    private int resendDelayFactor;
    private int ackMaxDelayFactor;
    private int ackDelayFactor;
    private int nackDelayFactor;
    private int synDelayFactor;
    private int expireTimeInSeconds;
    private int minDelayInMs;


    /**
     * Takes both ids from DEFAULT_CFG, so the result has a null network service id and socket
     * "UnknownSocket".
     */
    public AckSyncSynchronisationConfiguration() {
        this(DEFAULT_CFG.getNetworkServiceId(), DEFAULT_CFG.getSocketId());
    }

    /**
     * Copies the seven numbers from DEFAULT_CFG as they are at the time of the call. For example,
     * it gives a resend factor of 30 and expiry of 600.
     */
    public AckSyncSynchronisationConfiguration(String networkServiceId, String socketId) {
        this(networkServiceId, socketId, DEFAULT_CFG.getResendDelayFactor(), DEFAULT_CFG.getAckMaxDelayFactor(), DEFAULT_CFG.getAckDelayFactor(),
                DEFAULT_CFG.getNackDelayFactor(), DEFAULT_CFG.getSynDelayFactor(),
                DEFAULT_CFG.getExpireTimeInSeconds(), DEFAULT_CFG.getMinDelayInMs());
    }

    /**
     * Stores each value as given. It does no range checks and does not read DEFAULT_CFG.
     */
    public AckSyncSynchronisationConfiguration(String networkServiceId, String socketId, int resendDelayFactor, int ackMaxDelayFactor,
            int ackDelayFactor, int nackDelayFactor, int synDelayFactor,
            int expireTimeInSeconds,
            int minDelayInMs) {
        this.networkServiceId = networkServiceId;
        this.socketId = socketId;
        this.resendDelayFactor = resendDelayFactor;
        this.ackMaxDelayFactor = ackMaxDelayFactor;
        this.ackDelayFactor = ackDelayFactor;
        this.nackDelayFactor = nackDelayFactor;
        this.synDelayFactor = synDelayFactor;
        this.expireTimeInSeconds = expireTimeInSeconds;
        this.minDelayInMs = minDelayInMs;
    }

    @Override
    public String getNetworkServiceId() {
        return this.networkServiceId;
    }

    /**
     * Setters change fields that equals and hashCode read. An instance changed while it sits in a
     * hash-based collection may then no longer be found there.
     */
    public void setNetworkServiceId(String networkServiceId) {
        this.networkServiceId = networkServiceId;
    }

    @Override
    public String getSocketId() {
        return this.socketId;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    public int getResendDelayFactor() {
        return resendDelayFactor;
    }

    public void setResendDelayFactor(int resendDelayFactor) {
        this.resendDelayFactor = resendDelayFactor;
    }

    public int getAckMaxDelayFactor() {
        return ackMaxDelayFactor;
    }

    public void setAckMaxDelayFactor(int ackMaxDelayFactor) {
        this.ackMaxDelayFactor = ackMaxDelayFactor;
    }

    public int getAckDelayFactor() {
        return ackDelayFactor;
    }

    public void setAckDelayFactor(int ackDelayFactor) {
        this.ackDelayFactor = ackDelayFactor;
    }

    public int getNackDelayFactor() {
        return nackDelayFactor;
    }

    public void setNackDelayFactor(int nackDelayFactor) {
        this.nackDelayFactor = nackDelayFactor;
    }

    public int getSynDelayFactor() {
        return synDelayFactor;
    }

    public void setSynDelayFactor(int synDelayFactor) {
        this.synDelayFactor = synDelayFactor;
    }

    public int getExpireTimeInSeconds() {
        return expireTimeInSeconds;
    }

    public void setExpireTimeInSeconds(int expireTimeInSeconds) {
        this.expireTimeInSeconds = expireTimeInSeconds;
    }

    public int getMinDelayInMs() {
        return minDelayInMs;
    }

    public void setMinDelayInMs(int minDelayInMs) {
        this.minDelayInMs = minDelayInMs;
    }

    /**
     * Must stay declared before the array parser that takes it, because static fields initialize
     * in textual order.
     */
    private static final transient SettingParser<AckSyncSynchronisationConfiguration> PARSER_MULTI_STRING_GENERIC = (SettingParser) new SettingParsers.GenericParserMultiString(
            AckSyncSynchronisationConfiguration.class);
    public static final transient SettingParser<AckSyncSynchronisationConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING = (SettingParser) new SettingParsers.ArrayParserMultiString(
            AckSyncSynchronisationConfiguration.class, PARSER_MULTI_STRING_GENERIC);

    /**
     * Compares the seven ints first and the two ids last, using Objects.equals, so two null ids
     * count as equal. The getClass test means an instance of a subclass never equals an instance
     * of this class.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        AckSyncSynchronisationConfiguration that = (AckSyncSynchronisationConfiguration) o;

        if(resendDelayFactor != that.resendDelayFactor) {
            return false;
        }

        if(ackMaxDelayFactor != that.ackMaxDelayFactor) {
            return false;
        }

        if(ackDelayFactor != that.ackDelayFactor) {
            return false;
        }

        if(nackDelayFactor != that.nackDelayFactor) {
            return false;
        }

        if(synDelayFactor != that.synDelayFactor) {
            return false;
        }

        if(expireTimeInSeconds != that.expireTimeInSeconds) {
            return false;
        }

        if(minDelayInMs != that.minDelayInMs) {
            return false;
        }

        if(!Objects.equals(networkServiceId, that.networkServiceId)) {
            return false;
        }

        return Objects.equals(socketId, that.socketId);
    }

    @Override
    public int hashCode() {
        // Combines the same nine fields as equals, with a multiplier of 31. A null id adds 0. For
        // example, with a null network service id the first step gives 0, so after the second step
        // the result is just the socket id's hash.
        int result = networkServiceId != null ? networkServiceId.hashCode() : 0;
        result = 31 * result + (socketId != null ? socketId.hashCode() : 0);
        result = 31 * result + resendDelayFactor;
        result = 31 * result + ackMaxDelayFactor;
        result = 31 * result + ackDelayFactor;
        result = 31 * result + nackDelayFactor;
        result = 31 * result + synDelayFactor;
        result = 31 * result + expireTimeInSeconds;
        result = 31 * result + minDelayInMs;
        return result;
    }
}
