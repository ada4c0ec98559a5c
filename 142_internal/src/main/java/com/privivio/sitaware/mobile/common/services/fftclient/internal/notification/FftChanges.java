/*
 * Carries one batch of track changes as three collections: symbols that were added or changed,
 * strings naming removed symbols, and symbols that are now inactive. The no-argument constructor
 * starts with three empty mutable lists. The other constructor and the setters keep whatever
 * collections they are given, so a caller that adds to a getter's result changes this object
 * directly. haveUpdates, equals, hashCode and toString each read all three fields together.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.notification;

import com.privivio.sitaware.hq.services.symbol.Symbol;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * Serializable class used for notifying data providers about changes in track data.
 *
 */
public class FftChanges implements Serializable {

    private Collection<Symbol> updatedSymbols;
    /**
     * Removed entries are held as plain strings, not as Symbol objects.
     */
    private Collection<String> deletedSymbols;
    private Collection<Symbol> inactiveSymbols;

    public FftChanges() {
        this.updatedSymbols = new ArrayList<>();
        this.deletedSymbols = new ArrayList<>();
        this.inactiveSymbols = new ArrayList<>();
    }

    /**
     * Keeps the given collections as they are, without copying. A null argument makes haveUpdates
     * throw NullPointerException, and an immutable one such as Collections.emptyList() throws on
     * any later add made through its getter.
     */
    public FftChanges(Collection<Symbol> updatedSymbols, Collection<String> deletedSymbols, Collection<Symbol> inactiveSymbols) {
        this.updatedSymbols = updatedSymbols;
        this.deletedSymbols = deletedSymbols;
        this.inactiveSymbols = inactiveSymbols;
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

    public void setInactiveSymbols(Collection<Symbol> inactiveSymbols) {
        this.inactiveSymbols = inactiveSymbols;
    }

    public Collection<Symbol> getInactiveSymbols() {
        return inactiveSymbols;
    }

    /**
     * True when at least one collection has an entry; for example, one deleted string with no
     * updated or inactive symbols still counts as an update.
     */
    public boolean haveUpdates() {
        return !updatedSymbols.isEmpty() || !deletedSymbols.isEmpty() || !inactiveSymbols.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FftChanges fftChanges = (FftChanges) o;
        // Each collection is compared with its own equals, so for lists the element order matters.
        return Objects.equals(updatedSymbols, fftChanges.updatedSymbols) && Objects.equals(deletedSymbols, fftChanges.deletedSymbols) && Objects.equals(inactiveSymbols, fftChanges.inactiveSymbols);
    }

    @Override
    public int hashCode() {
        return Objects.hash(updatedSymbols, deletedSymbols, inactiveSymbols);
    }

    @Override
    public String toString() {
        return "FftChanges{" +
                "updatedSymbols=" + updatedSymbols +
                ", deletedSymbols=" + deletedSymbols +
                ", inactiveSymbols=" + inactiveSymbols +
                '}';
    }
}
