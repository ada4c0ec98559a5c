/*
 * Status of one unit: its fqn, name, last update time, symbol codes and a list of Status values.
 * sendUnitStatus sends it, and StatusReport returns it. Equality compares all six fields. The
 * status lists are compared element by element through List.equals and Status.equals, so the same
 * values in a different order make two statuses unequal.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.status;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The status of one unit.
 */
public class UnitStatus implements Serializable {
    private String fqn;
    private String name;
    private Long lastUpdateTime;
    /**
     * Held as passed. Each entry pairs a StatusItem index with a value.
     */
    private List<Status> status;
    private String symbolCode;
    private String subSymbolCode;

    public UnitStatus() {
    }

    public UnitStatus(String fqn, String name, Long lastUpdateTime, List<Status> status, String symbolCode,
            String subSymbolCode) {
        this.fqn = fqn;
        this.name = name;
        this.lastUpdateTime = lastUpdateTime;
        this.status = status;
        this.symbolCode = symbolCode;
        this.subSymbolCode = subSymbolCode;
    }

    public String getFqn() {
        return fqn;
    }

    public String getName() {
        return name;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public List<Status> getStatus() {
        return status;
    }

    public String getSymbolCode() {
        return symbolCode;
    }

    public String getSubSymbolCode() {
        return subSymbolCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UnitStatus that = (UnitStatus) o;
        return Objects.equals(fqn, that.fqn) && Objects.equals(name, that.name)
                && Objects.equals(lastUpdateTime, that.lastUpdateTime) && Objects.equals(status, that.status)
                && Objects.equals(symbolCode, that.symbolCode) && Objects.equals(subSymbolCode, that.subSymbolCode);
    }

    /**
     * Hashes the same six fields that equals compares, so equal objects get equal hash codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(fqn, name, lastUpdateTime, status, symbolCode, subSymbolCode);
    }
}
