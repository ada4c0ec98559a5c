package com.privivio.sitaware.bm.dct.internal.ui.tree;

import com.privivio.sitaware.commons.dct.DataContentProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.scene.control.TreeItem;

/**
 * Class used to save and restore expansion states of a tree.
 */
class TreeExpansionStateSaver {

    private final DataCopyTree dataCopyTree;
    /**
     * Keyed by provider rather than TreeItem because every scan builds new TreeItems. Matching
     * therefore depends on the provider's equals and hashCode.
     */
    private final Set<DataContentProvider<?>> expandedItems;

    /**
     * Constructor
     *
     * @param dataCopyTree tree to save/restore state from
     */
    TreeExpansionStateSaver(DataCopyTree dataCopyTree) {
        this.dataCopyTree = dataCopyTree;
        expandedItems = new HashSet<>();
    }

    /**
     * Saves expansion state internally (overriding any previous saved states)
     */
    void saveExpansionState() {
        // Cleared first so that providers collapsed since the last save are not re-expanded.
        expandedItems.clear();
        expandedItems.addAll(getExpandedItems());
    }

    /**
     * Restores expanded items based on last call to saveExpansionState
     */
    void restoreExpansionState() {
        // Only the direct children of the root, which are the provider rows, are restored.
        dataCopyTree.getRoot().getChildren().forEach(this::restoreItemExpansionState);
    }

    /**
     * @return list of providers for which item is expanded
     */
    private List<DataContentProvider<?>> getExpandedItems() {
        return dataCopyTree.getRoot().getChildren().stream()
                .filter(TreeItem::isExpanded)
                .map(TreeItem::getValue)
                .<DataContentProvider<?>>map(DataCopyTreeItem::getContentProvider)
                .collect(Collectors.toList());
    }

    /**
     * Restores expansion state for provided item
     *
     * @param treeItem item to restore.
     */
    private void restoreItemExpansionState(TreeItem<DataCopyTreeItem<?>> treeItem) {
        // A provider configured as expanded at start is re-expanded after every scan, even if the
        // user had collapsed it.
        treeItem.setExpanded(wasExpanded(treeItem) || isExpandedAtStart(treeItem));
    }

    /**
     * @param treeItem tree item to evaluate
     * @return true if provided item was expanded when saveExpansionState was last called.
     */
    private boolean wasExpanded(TreeItem<DataCopyTreeItem<?>> treeItem) {
        return expandedItems.contains(treeItem.getValue().getContentProvider());
    }

    /**
     * @param treeItem tree item to evaluate
     * @return true if item should be expanded on startup
     */
    private boolean isExpandedAtStart(TreeItem<DataCopyTreeItem<?>> treeItem) {
        return treeItem.getValue().getContentProvider().getConfiguration().isExpandedAtStart();
    }
}
