/*
 * Pairs a PersistenceId with a mutable version number. compareTo orders entries by version alone,
 * ascending, so two entries with equal versions compare as 0 even when their ids differ.
 * setVersion changes where an entry sorts.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.window.persistence;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;

class EntryVersion implements Comparable<EntryVersion> {
    private final PersistenceId id;
    private long version;

    EntryVersion(PersistenceId id, long version) {
        this.id = id;
        this.version = version;

    }

    void setVersion(long version) {
        this.version = version;
    }

    PersistenceId getId() {
        return id;
    }

    @Override
    public int compareTo(EntryVersion o) {
        if (version > o.version) {
            return 1;
        } else if (version < o.version) {
            return -1;
        } else {
            return 0;
        }
    }
}
