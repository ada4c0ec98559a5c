package com.privivio.sitaware.bm.dct.internal.ui.tree;

import com.privivio.sitaware.bm.dct.internal.model.drivescanner.Difference;
import com.privivio.sitaware.commons.dct.ContentDifference;
import com.privivio.sitaware.commons.dct.DataContentProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.TreeItem;

/**
 * Converter used to convert between Differences and tree items holding DataCopyTreeItems.
 */
class DataCopyTreeItemsConverter {

    /**
     * Converts provided DataCopy tree items to Differences.
     *
     * @param treeItems items to convert
     * @return resulting list of differences.
     */
    List<Difference<?>> treeItemsToDifferences(Collection<DataCopyTreeItem<?>> treeItems) {

        // Collect item differences per provider in a map. Use a linked hash map, since this will ensure that the
        // corresponding Differences appear in the same order as we received the items
        var differences = new LinkedHashMap<DataContentProvider<?>, List<ContentDifference>>();

        // A provider's position in the result is set by its first selected leaf. For example,
        // selection [A1, B1, A2] gives [A(A1, A2), B(B1)].
        for (DataCopyTreeItem<?> treeItem : treeItems) {
            // If content difference is null, then treeItem represents parent item in tree view and will be ignored
            if (treeItem.getContentDifference() != null) {
                // Put empty list for treeItem provider, if it does not exist yet and add treeItem difference
                differences.putIfAbsent(treeItem.getContentProvider(), new ArrayList<>());
                // Grouping depends on the provider's equals and hashCode as a map key.
                differences.get(treeItem.getContentProvider()).add(treeItem.getContentDifference());
            }
        }

        // Empty or parent-only input yields an empty list; no Difference is created with zero
        // content items.
        return differences.keySet()
                .stream()
                .map(contentProvider -> createDifference(contentProvider, differences.get(contentProvider)))
                .collect(Collectors.toList());
    }

    /**
     * Converts provided differences into list of corresponding tree items.
     *
     * @param differences to convert.
     * @return resulting list of tree items.
     */
    List<TreeItem<DataCopyTreeItem<?>>> differencesToTreeItems(List<Difference<?>> differences) {

        // One top-level item is created per Difference, in input order. A Difference without
        // content differences still yields a provider row, just with no children.
        List<TreeItem<DataCopyTreeItem<?>>> treeItems = new ArrayList<>(differences.size());
        for (Difference<?> difference : differences) {
            TreeItem<DataCopyTreeItem<?>> providerItem = createProviderItem(difference);
            providerItem.getChildren().addAll(createDifferenceItems(difference));
            treeItems.add(providerItem);
        }
        return treeItems;
    }

    /**
     * Creates list of tree items containing each content difference of provided Difference.
     *
     * @param difference difference to create children from.
     * @return list of items.
     */
    private <T extends ContentDifference> List<TreeItem<DataCopyTreeItem<?>>> createDifferenceItems(Difference<T>
                                                                                                            difference) {
        // Children keep the order of getContentDifferences.
        return difference.getContentDifferences()
                .stream()
                .map(contentDiff -> createDifferenceItem(difference, contentDiff))
                .collect(Collectors.toList());
    }

    /**
     * Creates provider tree item from provided difference.
     *
     * @param difference difference to create item from.
     * @return resulting tree item.
     */
    private TreeItem<DataCopyTreeItem<?>> createProviderItem(Difference<?> difference) {
        // The null difference is what marks this item as a provider row everywhere else.
        DataCopyTreeItem<?> dataCopyItem = new DataCopyTreeItem<>(difference.getContentProvider(), null);
        return new TreeItem<>(dataCopyItem);
    }

    /**
     * @param difference difference used to retrieve content provider.
     * @param contentDiff content difference used to retrieve actual content difference.
     *
     * @return DataCopyTreeItem that contains both provided provider and content difference.
     */
    private <T extends ContentDifference> TreeItem<DataCopyTreeItem<?>> createDifferenceItem(Difference<T>
                                                                                           difference,
                                                                                             T contentDiff) {
        DataCopyTreeItem<T> dataCopyItem = new DataCopyTreeItem<>(difference.getContentProvider(), contentDiff);
        return new TreeItem<>(dataCopyItem);
    }

    /**
     * @param contentProvider provider to attach to resulting Difference.
     * @param contentDifferences list of content differences to attach to resulting difference.
     * @return Difference that contains all provided content.
     */
    private <T extends ContentDifference> Difference<T> createDifference(DataContentProvider<T> contentProvider,
                                                                      List<ContentDifference> contentDifferences) {
        return new Difference<T>(contentProvider, (List<T>) (List<?>) contentDifferences);
    }
}
