/*
 * Holds the parameters of a gossip synchronisation strategy: digest message type, interval, bucket
 * size, expiry and old-bucket times, network node expiry, and the network service and socket
 * identifiers whose getters override DcsSynchronizationConfiguration. A shared DEFAULT_CFG feeds
 * the no-argument and two-argument constructors, and per-item and array parsers are built from the
 * class object. The bucket size enters as a HashSize, is stored as its byte value and is mapped
 * back to a HashSize on read. Every field is boxed and has a setter, and equals and hashCode cover
 * all eight.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.utility.hashing.HashSize;

import java.util.Objects;

public class GossipSynchronisationConfiguration implements DcsSynchronizationConfiguration {
    /**
     * This must be the first static, because the shorter constructors read it; it is itself built
     * through the eight-argument constructor, which does not. Its values are Optimized digests,
     * interval 15, Bit32 buckets, expire and old-bucket times 600, network node expiry 300000, no
     * network service id and socket "UnknownSocket".
     */
    public static final transient GossipSynchronisationConfiguration DEFAULT_CFG =
            new GossipSynchronisationConfiguration(
                    DigestMessageType.Optimized,
                    15,
                    HashSize.Bit32,
                    600,
                    600,
                    300000,
                    null,
                    "UnknownSocket"
            );

    private static final transient SettingParser<GossipSynchronisationConfiguration> PARSER_MULTI_STRING_GENERIC =
            (SettingParser) new SettingParsers.GenericParserMultiString(GossipSynchronisationConfiguration.class);
    /**
     * The per-item parser above is passed in here, so it must already be initialised.
     */
    public static final transient SettingParser<GossipSynchronisationConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING =
            (SettingParser) new SettingParsers.ArrayParserMultiString(GossipSynchronisationConfiguration.class, PARSER_MULTI_STRING_GENERIC);


    /**
     * These fields are boxed so setters can store null. getExpireTime and getOldBucketTime return
     * int and getBucketSize compares with a literal, so each of those unboxes and throws
     * NullPointerException when its field is null.
     */
    private Integer interval;
    /**
     * Holds the number from HashSize.getByteValue() rather than the enum, which is why
     * setBucketSize takes a plain number.
     */
    private Integer bucketSize;
    private Integer expireTime;
    private Integer oldBucketTime;
    private DigestMessageType digestMessageType;
    private Integer networkNodeExpireTime;
    private String networkServiceId;
    private String socketId;

    public GossipSynchronisationConfiguration() {
        this(DEFAULT_CFG.getDigestMessageType(),
                DEFAULT_CFG.getInterval(),
                DEFAULT_CFG.getBucketSize(),
                DEFAULT_CFG.getExpireTime(),
                DEFAULT_CFG.getOldBucketTime(),
                DEFAULT_CFG.getNetworkNodeExpireTime(),
                DEFAULT_CFG.getNetworkServiceId(),
                DEFAULT_CFG.getSocketId());
    }

    public GossipSynchronisationConfiguration(String networkServiceId, String socketId) {
        this(DEFAULT_CFG.getDigestMessageType(),
                DEFAULT_CFG.getInterval(),
                DEFAULT_CFG.getBucketSize(),
                DEFAULT_CFG.getExpireTime(),
                DEFAULT_CFG.getOldBucketTime(),
                DEFAULT_CFG.getNetworkNodeExpireTime(),
                networkServiceId,
                socketId);
    }

    /**
     * Parameter order differs from field order: digest type comes first and bucket size arrives as
     * a HashSize. bucketSize must be non-null, because its byte value is taken at once.
     */
    public GossipSynchronisationConfiguration(DigestMessageType digestMessageType,
                                              Integer interval,
                                              HashSize bucketSize,
                                              int expireTime,
                                              int oldBucketTime,
                                              Integer networkNodeExpireTime,
                                              String networkServiceId,
                                              String socketId) {
        this.digestMessageType = digestMessageType;
        this.interval = interval;
        this.bucketSize = bucketSize.getByteValue();
        this.expireTime = expireTime;
        this.oldBucketTime = oldBucketTime;
        this.networkNodeExpireTime = networkNodeExpireTime;
        this.networkServiceId = networkServiceId;
        this.socketId = socketId;
    }

    /**
     * Only a stored 8 reads back as Bit64; every other number reads back as Bit32. For example,
     * setBucketSize(16) followed by getBucketSize() yields Bit32.
     */
    public HashSize getBucketSize() {
        if (bucketSize == 8) {
            return HashSize.Bit64;
        }
        return HashSize.Bit32;
    }

    public Integer getInterval() {
        return interval;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public int getOldBucketTime() {
        return oldBucketTime;
    }

    public DigestMessageType getDigestMessageType() {
        return digestMessageType;
    }

    public Integer getNetworkNodeExpireTime() {
        return networkNodeExpireTime;
    }

    public void setNetworkNodeExpireTime(Integer networkNodeExpireTime) {
        this.networkNodeExpireTime = networkNodeExpireTime;
    }

    @Override
    public String getNetworkServiceId() {
        return networkServiceId;
    }

    @Override
    public String getSocketId() {
        return socketId;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    /**
     * Stores the number as given, with no check against HashSize; see getBucketSize for how it
     * reads back.
     */
    public void setBucketSize(Integer bucketSize) {
        this.bucketSize = bucketSize;
    }

    public void setExpireTime(Integer expireTime) {
        this.expireTime = expireTime;
    }

    public void setOldBucketTime(Integer oldBucketTime) {
        this.oldBucketTime = oldBucketTime;
    }

    public void setDigestMessageType(DigestMessageType digestMessageType) {
        this.digestMessageType = digestMessageType;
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
        // The exact class comparison keeps subclass instances unequal to this class.
        if (o == null || getClass() != o.getClass()) return false;
        GossipSynchronisationConfiguration that = (GossipSynchronisationConfiguration) o;
        if (!Objects.equals(interval, that.interval)) return false;
        if (!Objects.equals(bucketSize, that.bucketSize)) return false;
        if (!Objects.equals(expireTime, that.expireTime)) return false;
        if (!Objects.equals(oldBucketTime, that.oldBucketTime)) return false;
        if (digestMessageType != that.digestMessageType) return false;
        if (!Objects.equals(networkNodeExpireTime, that.networkNodeExpireTime)) return false;
        if (!Objects.equals(networkServiceId, that.networkServiceId)) return false;
        return Objects.equals(socketId, that.socketId);
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, with 0 for each null. The enum adds its
        // identity-based hash, so the result is stable within one run but can differ between runs.
        int result = interval != null ? interval.hashCode() : 0;
        result = 31 * result + (bucketSize != null ? bucketSize.hashCode() : 0);
        result = 31 * result + (expireTime != null ? expireTime.hashCode() : 0);
        result = 31 * result + (oldBucketTime != null ? oldBucketTime.hashCode() : 0);
        result = 31 * result + (digestMessageType != null ? digestMessageType.hashCode() : 0);
        result = 31 * result + (networkNodeExpireTime != null ? networkNodeExpireTime.hashCode() : 0);
        result = 31 * result + (networkServiceId != null ? networkServiceId.hashCode() : 0);
        result = 31 * result + (socketId != null ? socketId.hashCode() : 0);
        return result;
    }
}
