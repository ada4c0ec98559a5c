/*
 * Reports the units updated and deleted since a point marked by a long token, with a plain-text
 * dump for logging. The collections are stored as given, and their getters can return null.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import java.util.Collection;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UnitChanges {

    /**
     * Primitive long that defaults to 0, and it is the first item printed by toString.
     */
    private long token;
    private Collection<Unit> updatedUnits;
    private Collection<Unit> deletedUnits;

    public UnitChanges() {

    }

    public UnitChanges(long token, Collection<Unit> updatedUnits, Collection<Unit> deletedUnits) {
        this.token = token;
        this.updatedUnits = updatedUnits;
        this.deletedUnits = deletedUnits;
    }

    public long getToken() {
        return token;
    }

    /**
     * Unlike the list getters in Unit, these do not create empty collections, so callers must
     * handle null.
     */
    public Collection<Unit> getUpdatedUnits() {
        return updatedUnits;
    }

    public Collection<Unit> getDeletedUnits() {
        return deletedUnits;
    }

    public void setToken(long token) {
        this.token = token;
    }

    public void setUpdatedUnits(Collection<Unit> updatedUnits) {
        this.updatedUnits = updatedUnits;
    }

    public void setDeletedUnits(Collection<Unit> deletedUnits) {
        this.deletedUnits = deletedUnits;
    }

    /**
     * Prints the token, then each updated unit, then each deleted unit, one per line. A collection
     * that is not set prints nothing.
     */
    @Override
    public String toString() {
        // For example, token 42 with one updated unit and no deleted units gives
        // "UnitChanges{42\n" then that unit's text, a newline and "}". Updated and deleted units
        // carry no label, so only their position separates them.
        StringBuffer map = new StringBuffer(Long.toString(token) + "\n");
        if (updatedUnits != null) {
            for (Unit u : updatedUnits) {
                // Uses Unit's own toString, and a null element in either collection throws
                // NullPointerException here.
                map.append(u.toString() + "\n");
            }
        }
        if (deletedUnits != null) {
            for (Unit u : deletedUnits) {
                map.append(u.toString() + "\n");
            }
        }
        return "UnitChanges{"
                + map
                + "}";
    }
}
