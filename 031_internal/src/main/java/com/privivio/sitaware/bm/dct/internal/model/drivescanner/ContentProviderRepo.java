package com.privivio.sitaware.bm.dct.internal.model.drivescanner;

import com.privivio.sitaware.commons.dct.DataContentProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A repository for storing {@link DataContentProvider} objects.
 */
public class ContentProviderRepo {

    /**
     * Copy-on-write lets a scan iterate while providers are added or removed. The iterator sees
     * the list as it was when iteration began.
     */
    private final List<DataContentProvider<?>> contentProviders = new CopyOnWriteArrayList<>();
    private final Comparator<DataContentProvider<?>> providerComparator = new ContentProviderComparator();

    /**
     * Adds a {@link DataContentProvider} to the repository.
     *
     * @param contentProvider The {@link DataContentProvider} to be added.
     */
    public void addContentProvider(DataContentProvider<?> contentProvider) {
        contentProviders.add(contentProvider);
        // Sorting after every add keeps the repository in comparator order. Removing an element
        // cannot break that order, so removal does not re-sort.
        Collections.sort(contentProviders, providerComparator);
    }

    /**
     * Removes a {@link DataContentProvider} from the repository.
     *
     * @param contentProvider The {@link DataContentProvider} to be removed.
     */
    public void removeContentProvider(DataContentProvider<?> contentProvider) {
        contentProviders.remove(contentProvider);
    }

    /**
     * Retrieves a collection representation of the {@link DataContentProvider} objects in the repository.
     *
     * @return An unmodifiable {@link Collection} representing the {@link DataContentProvider} objects in the
     * repository.
     */
    Collection<DataContentProvider<?>> getContentProviders() {
        // This is a read-only view, not a copy, so later adds and removes show through it.
        return Collections.unmodifiableCollection(contentProviders);
    }

}
