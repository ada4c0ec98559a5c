/*
 * Carries one answer to a request for unit changes: the token to ask for the next changes with,
 * and the units updated and deleted since the previous token. The no-argument constructor and
 * setters let a binding fill it field by field. The full constructor stores its arguments as
 * given, so the two collections are shared with the caller, not copied.
 */
package com.privivio.sitaware.tactical.comms.service.unit;

import com.privivio.sitaware.bm.admin.unit.Unit;

import java.util.Collection;

/**
 * The units updated and deleted since a token, and the token to ask for the next changes with.
 */
public class UnitChanges {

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

    public void setToken(long token) {
        this.token = token;
    }

    public Collection<Unit> getUpdatedUnits() {
        return updatedUnits;
    }

    public void setUpdatedUnits(Collection<Unit> updatedUnits) {
        this.updatedUnits = updatedUnits;
    }

    public Collection<Unit> getDeletedUnits() {
        return deletedUnits;
    }

    public void setDeletedUnits(Collection<Unit> deletedUnits) {
        this.deletedUnits = deletedUnits;
    }
}
