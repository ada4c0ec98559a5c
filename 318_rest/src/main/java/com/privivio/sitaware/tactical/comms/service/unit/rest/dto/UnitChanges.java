package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collection;

/**
 * DTO for describing a collection of updated and deleted units.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UnitChanges {

    /**
     * Stays 0 when built with the no-arg constructor and never set.
     */
    private long token;
    private Collection<Unit> updatedUnits;
    private Collection<Unit> deletedUnits;

    public UnitChanges() { }

    public UnitChanges(long token, Collection<Unit> updatedUnits, Collection<Unit> deletedUnits) {
        this.token = token;
        this.updatedUnits = updatedUnits;
        this.deletedUnits = deletedUnits;
    }


    /**
     * Get the unitChanges token.
     * @return token value for the changes
     */
    public long getToken() {
        return token;
    }

    /**
     * Get the new or updated units.
     * @return the updated units
     */
    public Collection<Unit> getUpdatedUnits() {
        return updatedUnits;
    }

    /**
     * Get the units that are marked as deleted.
     * @return the deleted units
     */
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

    @Override
    public String toString() {
        // A collection that is not set prints nothing.
        // Updated and deleted units print one after the other with no marker between them. Unit
        // does not override toString, so each entry shows only the default object text.
        StringBuffer map = new StringBuffer(Long.toString(this.token) + "\n");
        if (this.updatedUnits != null) {
            for (Unit u : this.updatedUnits) {
                map.append(u.toString() + "\n");
            }
        }
        if (this.deletedUnits != null) {
            for (Unit u : this.deletedUnits) {
                map.append(u.toString() + "\n");
            }
        }
        return "UnitChanges{" +
                map +
                "}";
    }
}
