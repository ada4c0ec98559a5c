/*
 * A mutable, serializable holder for one change notice: the mission it belongs to, the symbols
 * added or updated, and the deleted symbols named by strings. The setters store the given
 * collections directly, and the getters return them as stored. Equality, hashing and toString use
 * only the two symbol collections, not the mission.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.notification;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.hq.services.symbol.Symbol;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

/**
 * Notification message containing the types of changes on the Sit.
 */
public class SitChanges implements Serializable {

    private MissionId missionId;

    private Collection<Symbol> updatedSymbols;

    private Collection<String> deletedSymbols;

    public MissionId getMissionId() {
        return missionId;
    }

    public void setMissionId(MissionId missionId) {
        this.missionId = missionId;
    }

    public Collection<Symbol> getUpdatedSymbols() {
        return updatedSymbols;
    }

    public void setUpdatedSymbols(Collection<Symbol> updatedSymbols) {
        this.updatedSymbols = updatedSymbols;
    }

    public Collection<String> getDeletedSymbols() {
        return deletedSymbols;
    }

    public void setDeletedSymbols(Collection<String> deletedSymbols) {
        this.deletedSymbols = deletedSymbols;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SitChanges that = (SitChanges) o;
        // Because missionId is left out, two notices with equal symbol collections for different
        // missions compare equal. Objects.equals treats two null collections as equal.
        return Objects.equals(updatedSymbols, that.updatedSymbols) && Objects.equals(deletedSymbols, that.deletedSymbols);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(updatedSymbols, deletedSymbols);
    }

    @Override
    public String toString() {
        return "SitChanges{" + "updatedSymbols=" + updatedSymbols + ", deletedSymbols=" + deletedSymbols +
            '}';
    }
}
