/*
 * Data object for the holdings report of one unit: the unit's fqn, name and symbol codes, three
 * timestamps and its list of entries. It travels inside HoldingsReport, either as the own report
 * or as one subordinate's. The times are boxed Longs, so they stay null when the object is built
 * by the no-argument constructor. The full constructor takes primitive longs and so always sets
 * all three. Neither constructor sets id.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.holdings;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * The holdings report of one unit.
 */
public class Holdings implements Serializable {
    private UUID id;
    private String fqn;
    private String unitName;
    /**
     * The three times are boxed, so null marks one that was never set.
     */
    private Long networkUpdateTime;
    private Long draftSaveTime;
    private Long lastSentTime;
    private String symbolCode;
    private String subSymbolCode;
    /**
     * Held by reference, not copied: changing the passed list changes this report.
     */
    private List<HoldingEntry> entries;

    public Holdings() {
    }

    /**
     * Each long argument is boxed into its field, so a report built here never has a null time.
     * The fqn names the unit, as 1.4.1 names Otter Section in the loader test.
     */
    public Holdings(String fqn, String unitName, long networkUpdateTime, long draftSaveTime, long lastSentTime,
            String symbolCode, String subSymbolCode, List<HoldingEntry> entries) {
        this.fqn = fqn;
        this.unitName = unitName;
        this.networkUpdateTime = networkUpdateTime;
        this.draftSaveTime = draftSaveTime;
        this.lastSentTime = lastSentTime;
        this.symbolCode = symbolCode;
        this.subSymbolCode = subSymbolCode;
        this.entries = entries;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getFqn() {
        return fqn;
    }

    public void setFqn(String fqn) {
        this.fqn = fqn;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Long getNetworkUpdateTime() {
        return networkUpdateTime;
    }

    public void setNetworkUpdateTime(Long networkUpdateTime) {
        this.networkUpdateTime = networkUpdateTime;
    }

    public Long getDraftSaveTime() {
        return draftSaveTime;
    }

    public void setDraftSaveTime(Long draftSaveTime) {
        this.draftSaveTime = draftSaveTime;
    }

    public Long getLastSentTime() {
        return lastSentTime;
    }

    public void setLastSentTime(Long lastSentTime) {
        this.lastSentTime = lastSentTime;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public void setSymbolCode(String symbolCode) {
        this.symbolCode = symbolCode;
    }

    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    public void setSubSymbolCode(String subSymbolCode) {
        this.subSymbolCode = subSymbolCode;
    }

    public List<HoldingEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<HoldingEntry> entries) {
        this.entries = entries;
    }
}
