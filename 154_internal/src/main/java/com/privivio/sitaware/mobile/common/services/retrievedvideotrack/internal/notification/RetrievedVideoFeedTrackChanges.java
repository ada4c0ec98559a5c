/*
 * Carries one batch of track changes as three collections of symbols: updated, deleted by id, and
 * inactive. The notification provider fills a fresh instance through the add methods and wraps it
 * in an update notification. The setters and the three-argument constructor let a caller supply or
 * swap whole collections instead.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.notification;

import com.privivio.sitaware.hq.services.symbol.Symbol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class RetrievedVideoFeedTrackChanges implements Serializable {

    /**
     * Collection of updated symbols.
     */
    private Collection<Symbol> updatedSymbols;

    /**
     * Collection of deleted symbol ids.
     */
    private Collection<String> deletedSymbols;

    /**
     * Collection of inactive symbols.
     */
    private Collection<Symbol> inactiveSymbols;

    /**
     * Constructs an empty set of changes.
     */
    public RetrievedVideoFeedTrackChanges() {
        // Starts with mutable empty lists so the add methods can append without a null check.
        updatedSymbols = new ArrayList<>();
        deletedSymbols = new ArrayList<>();
        inactiveSymbols = new ArrayList<>();
    }

    /**
     * Constructs an instance with the specified updated, deleted and inactive symbol collections.
     *
     * @param updatedSymbols an instance of the updated symbols collection.
     * @param deletedSymbols an instance of the deleted symbol id collection.
     * @param inactiveSymbols an instance of the inactive symbols collection.
     */
    public RetrievedVideoFeedTrackChanges(Collection<Symbol> updatedSymbols, Collection<String> deletedSymbols, Collection<Symbol> inactiveSymbols) {
        // Stores the given collections themselves, not copies, so later adds also change the
        // caller's collections, and a null or unmodifiable collection makes the matching add
        // method fail.
        this.updatedSymbols = updatedSymbols;
        this.deletedSymbols = deletedSymbols;
        this.inactiveSymbols = inactiveSymbols;
    }

    public void addInactiveSymbol(Symbol inactiveSymbol) {
        inactiveSymbols.add(inactiveSymbol);
    }

    public void addUpdatedSymbols(Symbol updatedSymbol) {
        updatedSymbols.add(updatedSymbol);
    }

    public Collection<Symbol> getUpdatedSymbols() {
        return updatedSymbols;
    }

    /**
     * Replaces the collection reference; items added earlier stay with the old collection.
     */
    public void setUpdatedSymbols(Collection<Symbol> updatedSymbols) {
        this.updatedSymbols = updatedSymbols;
    }

    public Collection<Symbol> getInactiveSymbols() {
        return inactiveSymbols;
    }

    public void setInactiveSymbols(Collection<Symbol> createdSymbols) {
        this.inactiveSymbols = createdSymbols;
    }

    public Collection<String> getDeletedSymbols() {
        return deletedSymbols;
    }

    public void setDeletedSymbols(Collection<String> deletedSymbolIds) {
        this.deletedSymbols = deletedSymbolIds;
    }

    /**
     * Two instances are equal when all three collections are equal by their own equals, so for
     * ArrayList the element order matters: [a, b] differs from [b, a].
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RetrievedVideoFeedTrackChanges retrievedVideoFeedTrackChanges = (RetrievedVideoFeedTrackChanges) o;
        return Objects.equals(updatedSymbols, retrievedVideoFeedTrackChanges.updatedSymbols) && Objects.equals(deletedSymbols, retrievedVideoFeedTrackChanges.deletedSymbols) && Objects.equals(inactiveSymbols, retrievedVideoFeedTrackChanges.inactiveSymbols);
    }

    @Override
    public int hashCode() {
        return Objects.hash(updatedSymbols, deletedSymbols, inactiveSymbols);
    }

    @Override
    public String toString() {
        // The printed label is SharedVideoExternalTrackChanges rather than this class name, so log
        // searches must use that text.
        return "SharedVideoExternalTrackChanges{" +
                "updatedSymbols=" + updatedSymbols +
                ", deletedSymbols=" + deletedSymbols +
                ", inactiveSymbols=" + inactiveSymbols +
                '}';
    }
}
