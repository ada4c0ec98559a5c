package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;

/**
 * Base class for updates of a specific model type in form of Collections
 * of elements that have been added, updated, or deleted
 */
public abstract class ChatNotification<T> implements Serializable {

    /**
     * These stay null when the no-argument constructor is used. Collections.unmodifiableCollection
     * then throws NullPointerException in every getter.
     */
    private Collection<T> added;
    private Collection<T> updated;
    private Collection<String> deleted;

    protected ChatNotification() {

    }

    /**
     * @param added   the added models
     * @param updated the updated models
     * @param deleted the deleted models
     */
    protected ChatNotification(Collection<T> added, Collection<T> updated, Collection<String> deleted) {
        this();
        this.added = added;
        this.updated = updated;
        this.deleted = deleted;
    }

    /**
     * Returns a read-only view, not a copy. Changes to the collection passed in still show
     * through.
     */
    public Collection<T> getAdded() {
        return Collections.unmodifiableCollection(added);
    }

    public Collection<T> getUpdated() {
        return Collections.unmodifiableCollection(updated);
    }

    public Collection<String> getDeleted() {
        return Collections.unmodifiableCollection(deleted);
    }

}
