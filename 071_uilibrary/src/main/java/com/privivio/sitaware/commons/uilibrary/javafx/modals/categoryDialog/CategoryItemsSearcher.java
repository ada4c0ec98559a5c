package com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog;

import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.collections.transformation.FilteredList;

/**
 * Controls the filtering of the categories compliant with the search criteria and those that aren't
 *
 */
class CategoryItemsSearcher {
    /**
     * A single thread runs the scheduled searches one at a time in submission order. The filtering
     * itself happens on the FX thread.
     */
    private static final ScheduledExecutorService itemsSearcher = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "category-items-searcher");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> currentSearch;

    private final FilteredList<TypeNode> searchableItems;

    /**
     * Constructs the searcher that works on a list of leaf items
     *
     * @param searchableItems contains all leaf items
     */
    CategoryItemsSearcher(FilteredList<TypeNode> searchableItems) {
        this.searchableItems = searchableItems;
    }

    /**
     * Makes search for item containing the string that comes from the text field. It is wrapped into a future to support
     * search only after the typing of the text 'stops'.
     */
    void searchBy(String searchText) {
        cancelCurrentSearch();
        // Each keystroke cancels the pending search, so filtering runs only after 500 ms without a
        // new call. cancel(false) never interrupts a search that has already started.
        currentSearch = itemsSearcher.schedule(() -> filterItemsBy(searchText), 500, TimeUnit.MILLISECONDS);
    }

    /**
     * Clears the filter where no more items will be hidden based on the text filter
     */
    void clearSearch() {
        filterItemsBy(null);
    }

    private void cancelCurrentSearch() {
        if(currentSearch != null) {
            currentSearch.cancel(false);
        }
    }

    private void filterItemsBy(String filterText) {
        final boolean filterTextIsEmpty = filterText == null || filterText.isEmpty();

        // The predicate is set on the FX thread because the items list bound to this list is
        // updated as it changes.
        Platform.runLater(() -> {
            // A null or empty text shows every item. Otherwise the match is a case-insensitive
            // substring match on the name, lower-cased in the default locale.
            searchableItems.setPredicate((item) -> filterTextIsEmpty
                    || item.getName().toLowerCase().contains(filterText.toLowerCase()));
        });
    }
}
