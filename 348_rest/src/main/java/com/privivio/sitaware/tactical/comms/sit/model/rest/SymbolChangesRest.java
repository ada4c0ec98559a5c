/*
 * Batch of symbol changes for one mission: deletions, updates and a change token. The full
 * constructor checks its inputs, while the no-argument constructor that Jackson uses leaves both
 * collections null. The getters then replace a null collection with an empty ArrayList, so readers
 * never see null.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Collection;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SymbolChangesRest {

    public int missionId;

    public Collection<SymbolDeletionRest> deletedSymbols;

    public Collection<SymbolUpdateRest> updatedSymbols;

    /**
     * Only the full constructor checks that this is non-negative, and the setter accepts any
     * value.
     */
    public long changeToken;

    public SymbolChangesRest() {
        super();
    }

    /**
     * Throws NullPointerException for either null collection and IllegalArgumentException for a
     * negative token, all before any assignment. For example, a token of 0 passes and -1 throws.
     * The mission id is not checked, and the collections are stored by reference.
     */
    public SymbolChangesRest(int missionId, Collection<SymbolDeletionRest> deletedSymbols, Collection<SymbolUpdateRest> updatedSymbols, long changeToken) {
        if (deletedSymbols == null) {
            throw new NullPointerException("deletedSymbols may no be null");
        }
        if (updatedSymbols == null) {
            throw new NullPointerException("updatedSymbols may no be null");
        }
        if (changeToken < 0L) {
            throw new IllegalArgumentException("changeToken may not be negative");
        }
        this.missionId = missionId;
        this.deletedSymbols = deletedSymbols;
        this.updatedSymbols = updatedSymbols;
        this.changeToken = changeToken;
    }

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    /**
     * Creates and stores an empty ArrayList when the field is null, for example after
     * setDeletedSymbols(null), so later calls return that same list.
     */
    public Collection<SymbolDeletionRest> getDeletedSymbols() {
        if (deletedSymbols == null) {
            deletedSymbols = new ArrayList<>();
        }

        return this.deletedSymbols;
    }

    public void setDeletedSymbols(Collection<SymbolDeletionRest> deletedSymbols) {
        this.deletedSymbols = deletedSymbols;
    }

    public Collection<SymbolUpdateRest> getUpdatedSymbols() {
        if (updatedSymbols == null) {
            updatedSymbols = new ArrayList<>();
        }

        return this.updatedSymbols;
    }

    public void setUpdatedSymbols(Collection<SymbolUpdateRest> updatedSymbols) {
        this.updatedSymbols = updatedSymbols;
    }

    public long getChangeToken() {
        return changeToken;
    }

    public void setChangeToken(long changeToken) {
        this.changeToken = changeToken;
    }
}
