package com.privivio.sitaware.mobile.common.services.chat.service.internal.notification;

import com.privivio.mobile.common.framework.database.internal.entity.BaseEntity;
import com.privivio.sitaware.mobile.common.services.chat.api.notification.ChatNotification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Base class for implementing a listener for the MessagingDispatcher on mutable objects in the messaging database.
 * In order to send updates, the following of object information is needed:
 *  <ul>
 *      <li>Updated to check for changes</li>
 *      <li>Added to check for new objects</li>
 *      <li>Deleted to check for deleted objects</li>
 *  </ul>
 *  This is handled in the {@link #sendUpdateIfNeeded} but several domain specific pieces needs to be implemented by subclasses.
 *  These are:
 *  <ul>
 *      <li>Update type specific mapping from {@link T} -> {@link R}
 *      <li>Type specific validation of {@link T}
 *      <li>Type specific construction of a {@link N}
 *      <li>Type specific sending of a {@link N}
 *  </ul>
 *
 * @param <T> The type of items expected to work with.
 * @param <R> The type of items to send through the update.
 * @param <N> The type of update to send. N must be a class implementing ChatNotification parameterized with the
 *            updated item class.
 */
public abstract class BaseNotificationListener<T extends BaseEntity, R, N extends ChatNotification<R>> {

    /**
     * Set of known IDs from which updates has been sent. Used for determining which IDs will be part of an update
     * and an item will be considered updated or added.
     */
    private final Set<Long> idSet = new HashSet<>();

    /**
     * Returns true if the item is valid and should be kept. Returns false if the item does not exist or has been deleted.
     *
     * @param item The item to check for validity.
     * @return True if item is valid
     */
    protected abstract boolean isValidItem(T item);

    /**
     * Maps an {@link T} to the corresponding {@link R}.
     *
     * @param item The {@link T} to map.
     * @return The mapped item.
     */
    protected abstract R mapItem(T item);

    /**
     * Creates an update of type {@link N} populated with the given items.
     *
     * @param added The created items included in the update.
     * @param updated The updated items included in the update.
     * @param deleted The IDs of deleted items included in the update.
     * @return The created update.
     */
    protected abstract N createUpdate(Collection<R> added, Collection<R> updated, Collection<String> deleted);

    /**
     * Sends the supplied update created in {@link #sendUpdateIfNeeded} to interested recipients.
     *
     * @param update The update to send
     */
    protected abstract void sendUpdate(N update);

    /**
     * Adds an ID to the set of known IDs. This should be called before any updates are dispatched from the
     * {@link MessagingDispatcher} in order to avoid any init race conditions.
     *
     * @param id The ID to add to the set.
     */
    public void addId(long id) {
        // Only IDs seeded here or seen in an earlier batch make a later item count as updated;
        // anything else is reported as added the first time it appears.
        idSet.add(id);
    }

    /**
     * Called when a new result is ready from the {@link MessagingDispatcher}.
     *
     * @param items The updated items.
     */
    protected void sendUpdateIfNeeded(Collection<T> items) {
        // Example: idSet is {1} and the batch holds items 1, 2 and 3, with 3 invalid. The result
        // is added [2], updated [1] and deleted ["3"], and idSet becomes {1, 2}.
        N update = createUpdate(items);

        // Skips sending when the batch produced nothing in any of the three groups, for example an
        // empty input collection.
        if (canSendUpdate(update)) {
            sendUpdate(update);
        }
    }

    /**
     * Creates an update populated with the given items of type {@link T}.
     *
     * @param items The items to populate the update with.
     * @return The created update.
     */
    private N createUpdate(Collection<T> items) {
        // Split first, then classify, so that a deleted ID is removed from idSet before added and
        // updated are decided.
        Tuple<T, String> itemsTuple = getItemsTuple(items);
        Collection<T> validItems = itemsTuple.getValidItems();
        Collection<String> deletedItemIds = itemsTuple.getDeletedItemIds();

        return createUpdate(validItems, deletedItemIds);
    }

    /**
     * Segregate the given input items of type {@link T} in two collections: Items which currently exists and items
     * which doesn't exist anymore in the datastore. The latter is used for populating the deleted field of the
     * constructed {@link ChatNotification}.
     *
     * @param items The complete list of items of type {@link T} which should be split in valid and invalid items.
     * @return A tuple with all items which are still valid and a list of the invalid IDs.
     */
    private Tuple<T, String> getItemsTuple(Collection<T> items) {
        // Classification happens before createUpdate checks idSet, so an invalid item's ID is
        // already gone from idSet by the time the valid items are sorted.
        Collection<T> validItems = new ArrayList<>();
        Collection<String> deletedItemIds = new ArrayList<>();

        for (T item : items) {
            if (isValidItem(item)) {
                validItems.add(item);
            } else {
                // Deleted items are reported by their ID as a string, because deleted items cannot
                // be mapped to R.
                long itemId = item.getId();
                deletedItemIds.add(String.valueOf(itemId));

                // Also remove from the known list of IDs
                idSet.remove(itemId);
            }
        }

        return new Tuple<>(validItems, deletedItemIds);
    }

    /**
     * Creates an update of type {@link N} used to update listeners.
     *
     * @param validItems The valid items to include in the update.
     * @param deletedItemIds The IDs of the deleted items.
     * @return The constructed {@link N} with the given items populated.
     */
    private N createUpdate(Collection<T> validItems, Collection<String> deletedItemIds) {
        Collection<R> added = new ArrayList<>();
        Collection<R> updated = new ArrayList<>();

        // Items keep their input order within added and updated.
        for (T item : validItems) {
            long itemId = item.getId();
            R mappedItem = mapItem(item);

            // Items with an already known ID are sent as updated, all others as added.
            if (idSet.contains(itemId)) {
                updated.add(mappedItem);
            } else {
                added.add(mappedItem);
                // The ID is recorded immediately, so if the same ID appears again in one batch,
                // the first occurrence is sent as added and the later ones as updated.
                idSet.add(itemId);
            }
        }

        return createUpdate(added, updated, deletedItemIds);
    }

    /**
     * Determines if the update of type {@link N} should be send to listeners.
     *
     * @param update The update of type {@link N} which will be send to listeners.
     * @return True if the update should be be send
     */
    private boolean canSendUpdate(N update) {
        // Relies on the update exposing the same three collections that were passed to
        // createUpdate; none of them may be null.
        return !update.getAdded().isEmpty() || !update.getUpdated().isEmpty() || !update.getDeleted().isEmpty();
    }

    /**
     * Simple tuple to hold two collections.
     * @param <T> The type of valid items.
     * @param <ID> The type of deleted items.
     */
    private static final class Tuple<T, ID> {

        private final Collection<T> validItems;
        private final Collection<ID> deletedItemIds;

        public Tuple(Collection<T> validItems, Collection<ID> deletedItemIds) {
            this.validItems = validItems;
            this.deletedItemIds = deletedItemIds;
        }

        public Collection<T> getValidItems() {
            return validItems;
        }

        public Collection<ID> getDeletedItemIds() {
            return deletedItemIds;
        }
    }

}
