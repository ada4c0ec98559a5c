package com.privivio.sitaware.tactical.comms.service.sit.internal.dcs;

import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model.DcsObjectBase;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter.CustomAttributesHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.util.UUID;

/**
 * A SIT symbol held in the SIT DCS of a mission: the symbol keyed by its UUID, its version (the
 * symbol time in milliseconds) and whether it is deleted. The owner mission, the original timestamp
 * and the deleted-in-mission mark travel in the symbol's own extension. Active and deleted symbols
 * expire their time to live after their version; a negative time to live never expires.
 */
public class SymbolDcsObject extends DcsObjectBase<UUID> {

    private static final long HOUR_IN_MILLISECONDS = 60L * 60 * 1000;

    private static long activeSymbolTimeToLive = -1;
    private static long deletedSymbolTimeToLive = 72 * HOUR_IN_MILLISECONDS;
    private static long minAdminDeletedSymbolTimeToLive = 24 * HOUR_IN_MILLISECONDS;

    public static int counter;

    private Symbol symbol;
    private boolean deleted;
    private int qosPriority = Integer.MAX_VALUE;
    private Integer hashOfId;

    public SymbolDcsObject() {
    }

    public SymbolDcsObject(UUID id, long version, Symbol symbol, int qosPriority) {
        super(id, version);
        this.symbol = symbol;
        this.qosPriority = qosPriority;
    }

    /**
     * @param timeToLiveHours hours an active symbol lives after its version; negative for ever
     */
    public static void setActiveSymbolTimeToLive(int timeToLiveHours) {
        activeSymbolTimeToLive = timeToLiveHours < 0 ? -1 : timeToLiveHours * HOUR_IN_MILLISECONDS;
    }

    /**
     * @param timeToLiveHours      hours a deleted symbol lives after its version; negative for ever
     * @param minAdminTimeToLiveHours hours an administrative deleted symbol lives at least
     * @throws IllegalArgumentException when the minimum is longer than the deleted time to live
     */
    public static void setDeleteSymbolTimeToLive(int timeToLiveHours, int minAdminTimeToLiveHours) {
        if (timeToLiveHours >= 0 && (minAdminTimeToLiveHours < 0 || minAdminTimeToLiveHours > timeToLiveHours)) {
            throw new IllegalArgumentException("The minimum time to live of administrative deleted symbols ("
                    + minAdminTimeToLiveHours + ") must not exceed that of deleted symbols (" + timeToLiveHours + ")");
        }
        deletedSymbolTimeToLive = timeToLiveHours < 0 ? -1 : timeToLiveHours * HOUR_IN_MILLISECONDS;
        minAdminDeletedSymbolTimeToLive = minAdminTimeToLiveHours < 0 ? -1 : minAdminTimeToLiveHours * HOUR_IN_MILLISECONDS;
    }

    public static long getDeletedSymbolTimeToLiveInMilliSeconds() {
        return deletedSymbolTimeToLive;
    }

    public static long getMinAdminDeletedSymbolTimeToLiveInMilliSeconds() {
        return minAdminDeletedSymbolTimeToLive;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public void setSymbol(Symbol symbol) {
        this.symbol = symbol;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isDeletedInMission() {
        return symbol != null && CustomAttributesHelper.isDeletedInMission(symbol);
    }

    public void setDeletedInMission(boolean deletedInMission) {
        CustomAttributesHelper.setDeletedInMission(symbol, deletedInMission);
    }

    public Integer getOwnerMissionId() {
        return symbol == null ? null : CustomAttributesHelper.getOwnerMissionId(symbol);
    }

    public long getOriginalTimestamp() {
        return CustomAttributesHelper.getOriginalTimestamp(symbol);
    }

    public void setOriginalTimestamp(long originalTimestamp) {
        CustomAttributesHelper.setOriginalTimestamp(symbol, originalTimestamp);
    }

    public String getExternalId() {
        return symbol == null ? null : SymbolUtils.getExternalId(symbol);
    }

    @Override
    public int getQosPriority() {
        return qosPriority;
    }

    public void setQosPriority(int qosPriority) {
        this.qosPriority = qosPriority;
    }

    @Override
    public int getHashOfId() {
        if (hashOfId == null) {
            HashingAlgorithm h = HashUtil.getHashingAlgorithm(HashSize.Bit32);
            h.update(getId().getLeastSignificantBits());
            h.update(getId().getMostSignificantBits());
            hashOfId = (int) h.getHash();
        }
        return hashOfId;
    }

    @Override
    public Long getExpireTime() {
        long timeToLive = deleted || isDeletedInMission() ? deletedSymbolTimeToLive : activeSymbolTimeToLive;
        return timeToLive < 0 ? null : getVersion() + timeToLive;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        // 0 means no limit, which is the case when either kind of symbol lives for ever.
        if (activeSymbolTimeToLive < 0 || deletedSymbolTimeToLive < 0) {
            return 0;
        }
        return Math.max(activeSymbolTimeToLive, deletedSymbolTimeToLive);
    }

    @Override
    public String toString() {
        return "SymbolDcsObject: Id= " + getId() + ", Version= " + getVersion() + ", Deleted= " + deleted;
    }
}
