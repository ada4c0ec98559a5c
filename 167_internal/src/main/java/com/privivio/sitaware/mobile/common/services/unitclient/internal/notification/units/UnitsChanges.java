/*
 * Mutable, serializable payload describing a batch of unit changes: the units that were updated
 * and the identifiers of units that were deleted. Both collections start null and are set
 * independently through the setters.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.notification.units;

import com.privivio.sitaware.mobile.common.services.unitclient.organisation.OrganizationalUnit;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

/**
 * This class is used to transport unit changes
 */
public class UnitsChanges implements Serializable {
    /**
     * Units that were updated.
     */
    private Collection<OrganizationalUnit> updatedUnits;

    /**
     * Units that were deleted.
     */
    private Collection<String> deletedUnits;

    public Collection<OrganizationalUnit> getUpdatedUnits() {
        return updatedUnits;
    }

    public void setUpdatedUnits(Collection<OrganizationalUnit> updatedUnits) {
        this.updatedUnits = updatedUnits;
    }

    public Collection<String> getDeletedUnits() {
        return deletedUnits;
    }

    public void setDeletedUnits(Collection<String> deletedUnits) {
        this.deletedUnits = deletedUnits;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes, so an instance never equals a subclass instance, even
        // with the same contents.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UnitsChanges that = (UnitsChanges) o;
        // Two null fields compare equal. Otherwise equality follows the collections' own equals,
        // so a List and a Set holding the same units are not equal.
        return Objects.equals(updatedUnits, that.updatedUnits) && Objects.equals(deletedUnits, that.deletedUnits);
    }

    @Override
    public int hashCode() {
        return Objects.hash(updatedUnits, deletedUnits);
    }

    @Override
    public String toString() {
        return "unitChanges{" +
                "updatedUnits=" + updatedUnits +
                ", deletedUnits=" + deletedUnits +
                '}';
    }
}
