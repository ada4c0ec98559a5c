package com.privivio.sitaware.framework.persistencestorage;

import java.util.Date;
import java.util.Objects;

/**
 * A file found in the persistence storage: its {@link PersistenceId}, its size in bytes and its
 * last modification time. Two infos are equal only if the file is the same and unchanged.
 */
public class PersistenceInfo {
    private final PersistenceId id;
    private final long size;
    private final Date lastModified;

    public PersistenceInfo(PersistenceId id, long size, Date lastModified) {
        this.id = id;
        this.size = size;
        this.lastModified = lastModified;
    }

    public PersistenceId getId() {
        return id;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PersistenceInfo)) {
            return false;
        }
        PersistenceInfo other = (PersistenceInfo) o;
        return size == other.size && Objects.equals(id, other.id) && Objects.equals(lastModified, other.lastModified);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, size, lastModified);
    }
}
