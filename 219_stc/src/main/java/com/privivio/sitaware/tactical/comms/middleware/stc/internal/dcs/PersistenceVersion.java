/*
 * Attaches a mutable version number to a persistence id and orders instances by that number alone.
 * Because equals and hashCode come from Object, two instances with the same version compare as 0
 * yet are equal only if they are the same object.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;

/**
 * Version of a persistence identifier, ordered by version.
 */
class PersistenceVersion implements Comparable<PersistenceVersion> {

    private long version;
    final PersistenceId persistenceId;

    PersistenceVersion(PersistenceId persistenceId, long version) {
        this.persistenceId = persistenceId;
        this.version = version;
    }

    void setVersion(long version) {
        this.version = version;
    }

    private PersistenceId getPersistenceId() {
        return persistenceId;
    }

    @Override
    public int compareTo(PersistenceVersion other) {
        // Compares the longs directly instead of subtracting them, so there is no overflow;
        // versions 5 and 3 give 1, and 3 and 5 give -1.
        if (this.version > other.version) {
            return 1;
        } else if (this.version < other.version) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
