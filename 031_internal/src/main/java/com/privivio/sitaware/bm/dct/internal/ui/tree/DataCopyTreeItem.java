package com.privivio.sitaware.bm.dct.internal.ui.tree;

import com.privivio.sitaware.commons.dct.ContentDifference;
import com.privivio.sitaware.commons.dct.DataContentProvider;

import java.util.Objects;

/**
 * Tree item that contains both parent DataContentProvider (to allow easier copying of items) and its children,
 * represented by ContentDifference. A null ContentDifference means that parent tree item should be created.
 *
 *
 * @param <T> type of ContentDifference handled by this tree item.
 */
class DataCopyTreeItem<T extends ContentDifference> {

    private final DataContentProvider<T> contentProvider;
    /**
     * A null difference marks a provider row. Every check below guards on it and returns false for
     * such rows.
     */
    private final T contentDifference;

    /**
     * Constructor
     *
     * @param contentProvider   DataContentProvider corresponding to this item.
     * @param contentDifference ContentDifference corresponding to this item. If this is null, the item should be
     *                          displayed as a parent item in a tree.
     */
    DataCopyTreeItem(DataContentProvider<T> contentProvider, T contentDifference) {
        this.contentProvider = contentProvider;
        this.contentDifference = contentDifference;
    }

    /**
     * @return tree item ContentProvider
     */
    DataContentProvider<T> getContentProvider() {
        return contentProvider;
    }

    /**
     * @return tree item ContentDifference or null if this DataCopyTreeItem represents a tree parent.
     */
    T getContentDifference() {
        return contentDifference;
    }

    /**
     * @return true if this content item has been deleted or its remote and local timestamps are equal,
     * false otherwise.
     */
    boolean hasNotChanged() {
        // Deleted items count as unchanged regardless of timestamps. Objects.equals treats two
        // null timestamps as equal, so an item with neither timestamp is also unchanged.
        return contentDifference != null && (contentDifference.hasBeenDeleted() ||
                Objects.equals(contentDifference.getRemoteTimestamp(), contentDifference.getLocalTimestamp()));
    }

    /**
     * @param source tree item source
     * @return true if there is a conflict related to this item and provided source. A conflict occurs when the remote
     * item has been modified since last copy and the user is attempting to copy the local version to remote storage
     * or vice versa. If the conflicting item is synced it means an older item will result.
     */
    boolean hasPossibleConflict(DataContentProvider.Source source) {
        // Since && binds tighter than ||, this reads as (LOCAL and remote newer) or (REMOTE and
        // local newer). A null source gives false.
        return contentDifference != null && (source == DataContentProvider.Source.LOCAL && remoteIsNewest()
                || source == DataContentProvider.Source.REMOTE && localIsNewest());
    }

    /**
     * @return true if a difference exists with newest timestamp being on local drive. False if timestamps match or
     * remote timestamp is newer.
     */
    private boolean localIsNewest() {
        // A missing timestamp on either side never counts as newer, so an item present on one side
        // only never conflicts. Equal timestamps are not newer either.
        return contentDifference.getRemoteTimestamp() != null && contentDifference.getLocalTimestamp() != null &&
                contentDifference.getLocalTimestamp().after(contentDifference.getRemoteTimestamp());
    }

    /**
     * @return true if a difference exists with newest timestamp being on remote drive. False if timestamps match or
     * local timestamp is newer.
     */
    private boolean remoteIsNewest() {
        return contentDifference.getRemoteTimestamp() != null && contentDifference.getLocalTimestamp() != null &&
                contentDifference.getRemoteTimestamp().after(contentDifference.getLocalTimestamp());
    }
}
