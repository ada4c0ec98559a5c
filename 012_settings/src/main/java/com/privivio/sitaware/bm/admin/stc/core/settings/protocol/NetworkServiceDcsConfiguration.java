/*
 * Extends a network-service identifier with optional DCS timing and sizing values. All of them are
 * boxed Integers, so each one can be null. The full constructor passes the identifier to
 * NetworkServiceConfiguration and sets five values; the no-arg constructor leaves everything null
 * for the setters to fill. Multi-string parsers read one entry or an array of them. Equality and
 * hashing compare the six Integer values with null-tolerant checks.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

import java.util.Objects;

/**
 * DCS settings for the Network services.
 */
public class NetworkServiceDcsConfiguration extends NetworkServiceConfiguration {

    /**
     * Parser to support multiple configurations of this type
     */
    public static final transient SettingParser<NetworkServiceDcsConfiguration> PARSER_MULTI_STRING_GENERIC
            = (SettingParser) new SettingParsers.GenericParserMultiString(NetworkServiceDcsConfiguration.class);
    /**
     * Delegates each array element to the single-entry parser just above, which must keep that
     * order because static fields initialize top to bottom.
     */
    public static final transient SettingParser<NetworkServiceDcsConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING
            = (SettingParser) new SettingParsers.ArrayParserMultiString(NetworkServiceDcsConfiguration.class, NetworkServiceDcsConfiguration.PARSER_MULTI_STRING_GENERIC);

    /**
     * Values named in seconds; nothing in this class converts or checks them, so zero or negative
     * values pass through unchanged.
     */
    private Integer expirationCheckIntervalInSeconds;
    private Integer persistenceIntervalInSeconds;
    private Integer expiredObjectsTimeToLiveIntervalInSeconds;
    private Integer expiredObjectsDeleteCheckIntervalInSeconds;
    private Integer maxNetworkQueueSize;
    /**
     * Set only by the full constructor or by setScsInitLimit.
     */
    private Integer scsInitLimit;

    /**
     * maxNetworkQueueSize has no parameter here, so it stays null after this constructor until
     * setMaxNetworkQueueSize is called; any other argument may also be null.
     */
    public NetworkServiceDcsConfiguration(String networkServiceId,
                                          Integer expirationCheckIntervalInSeconds,
                                          Integer persistenceIntervalInSeconds,
                                          Integer expiredObjectsTimeToLiveIntervalInSeconds,
                                          Integer expiredObjectsDeleteCheckIntervalInSeconds, Integer scsInitLimit) {
        super(networkServiceId);
        this.expirationCheckIntervalInSeconds = expirationCheckIntervalInSeconds;
        this.persistenceIntervalInSeconds = persistenceIntervalInSeconds;
        this.expiredObjectsTimeToLiveIntervalInSeconds = expiredObjectsTimeToLiveIntervalInSeconds;
        this.expiredObjectsDeleteCheckIntervalInSeconds = expiredObjectsDeleteCheckIntervalInSeconds;
        this.scsInitLimit = scsInitLimit;
    }

    /**
     * Empty constructor
     */
    public NetworkServiceDcsConfiguration() {
        // These explicit nulls repeat the field defaults, and scsInitLimit also starts null. The
        // implicit super() call runs the protected parent constructor, which leaves
        // networkServiceId null.
        this.expirationCheckIntervalInSeconds = null;
        this.persistenceIntervalInSeconds = null;
        this.expiredObjectsTimeToLiveIntervalInSeconds = null;
        this.expiredObjectsDeleteCheckIntervalInSeconds = null;
        this.maxNetworkQueueSize = null;
    }


    /**
     * Gets the expiration check interval in seconds.
     *
     * @return The expiration check interval in seconds.
     */
    public Integer getExpirationCheckIntervalInSeconds() {
        return expirationCheckIntervalInSeconds;
    }

    /**
     * Gets the persistence interval in seconds.
     *
     * @return The persistence interval in seconds.
     */
    public Integer getPersistenceIntervalInSeconds() {
        return persistenceIntervalInSeconds;
    }

    /**
     * Gets the expired objects time to live interval in seconds
     *
     * @return The expired objects time to live interval in seconds
     */
    public Integer getExpiredObjectsTimeToLiveIntervalInSeconds() {
        return expiredObjectsTimeToLiveIntervalInSeconds;
    }

    /**
     * Gets the expired objects delete check interval in seconds.
     *
     * @return The expired objects delete check interval in seconds.
     */
    public Integer getExpiredObjectsDeleteCheckIntervalInSeconds() {
        return expiredObjectsDeleteCheckIntervalInSeconds;
    }

    /**
     * Gets the maximum size of the network queue.
     *
     * @return The maximum size of the network queue.
     */
    public Integer getMaxNetworkQueueSize() {
        // Null unless setMaxNetworkQueueSize has run, since neither constructor gives it a
        // non-null value.
        return maxNetworkQueueSize;
    }

    /**
     * Returns null when neither the full constructor nor setScsInitLimit supplied a value.
     */
    public Integer getScsInitLimit() {
        return scsInitLimit;
    }

    /**
     * Each setter stores its value unchecked, null included.
     */
    public void setExpirationCheckIntervalInSeconds(Integer expirationCheckIntervalInSeconds) {
        this.expirationCheckIntervalInSeconds = expirationCheckIntervalInSeconds;
    }

    public void setPersistenceIntervalInSeconds(Integer persistenceIntervalInSeconds) {
        this.persistenceIntervalInSeconds = persistenceIntervalInSeconds;
    }

    public void setExpiredObjectsTimeToLiveIntervalInSeconds(Integer expiredObjectsTimeToLiveIntervalInSeconds) {
        this.expiredObjectsTimeToLiveIntervalInSeconds = expiredObjectsTimeToLiveIntervalInSeconds;
    }

    public void setExpiredObjectsDeleteCheckIntervalInSeconds(Integer expiredObjectsDeleteCheckIntervalInSeconds) {
        this.expiredObjectsDeleteCheckIntervalInSeconds = expiredObjectsDeleteCheckIntervalInSeconds;
    }

    public void setMaxNetworkQueueSize(Integer maxNetworkQueueSize) {
        this.maxNetworkQueueSize = maxNetworkQueueSize;
    }

    public void setScsInitLimit(Integer scsInitLimit) {
        this.scsInitLimit = scsInitLimit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetworkServiceDcsConfiguration that = (NetworkServiceDcsConfiguration) o;

        // Objects.equals treats two nulls as equal and compares Integers by value, so two
        // instances from the no-arg constructor compare equal.
        return Objects.equals(expirationCheckIntervalInSeconds, that.expirationCheckIntervalInSeconds)
                && Objects.equals(persistenceIntervalInSeconds, that.persistenceIntervalInSeconds)
                && Objects.equals(expiredObjectsTimeToLiveIntervalInSeconds, that.expiredObjectsTimeToLiveIntervalInSeconds)
                && Objects.equals(expiredObjectsDeleteCheckIntervalInSeconds, that.expiredObjectsDeleteCheckIntervalInSeconds)
                && Objects.equals(maxNetworkQueueSize, that.maxNetworkQueueSize)
                && Objects.equals(scsInitLimit, that.scsInitLimit);
    }

    @Override
    public int hashCode() {
        // Mirrors equals over the same six values, using 0 for null and the usual multiply-by-31
        // fold, so equal instances hash alike; for example, all nulls give 0.
        int result = expirationCheckIntervalInSeconds != null ? expirationCheckIntervalInSeconds.hashCode() : 0;
        result = 31 * result + (persistenceIntervalInSeconds != null ? persistenceIntervalInSeconds.hashCode() : 0);
        result = 31 * result + (expiredObjectsTimeToLiveIntervalInSeconds != null ? expiredObjectsTimeToLiveIntervalInSeconds.hashCode() : 0);
        result = 31 * result + (expiredObjectsDeleteCheckIntervalInSeconds != null ? expiredObjectsDeleteCheckIntervalInSeconds.hashCode() : 0);
        result = 31 * result + (maxNetworkQueueSize != null ? maxNetworkQueueSize.hashCode() : 0);
        result = 31 * result + (scsInitLimit != null ? scsInitLimit.hashCode() : 0);
        return result;
    }
}
