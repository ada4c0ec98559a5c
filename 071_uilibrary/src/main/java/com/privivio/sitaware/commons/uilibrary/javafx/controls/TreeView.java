package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.TreeItemHelper;

import java.io.File;
import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseEvent;

/**
 * Swaps in its own selection model and cell factory. Plain mouse presses and releases are turned
 * into Ctrl-clicks, so each click adds or removes an item without Ctrl.
 */
public class TreeView<T> extends javafx.scene.control.TreeView<T> {

    public TreeView() {
        this(null);
    }

    public TreeView(File treeFile) {
        // A placeholder root holds the top-level items as its children. It is hidden, so it never
        // takes a row.
        setRoot(new TreeItem<>());
        setShowRoot(false);

        setupMultiSelection();
        // Must follow setRoot: the model attaches its expand and collapse handlers to the root
        // that is current at this moment.
        setSelectionModel(new TreeViewModel<>(this, treeFile));
        setCellFactory(treeView -> new com.privivio.sitaware.commons.uilibrary.javafx.controls.treecell.TreeCell<>());
    }

    /**
     * Multi-selection requires CTRL to be pressed. Provide convenience of not using CTRL.
     */
    private void setupMultiSelection() {
        // Presses and releases without Ctrl are consumed and fired again at the same target as
        // copies with Ctrl down. The copies pass this filter unchanged, so they are not re-fired
        // in a loop.
        EventHandler<MouseEvent> eventHandler = event -> {
            if (!event.isControlDown()) {
                Event.fireEvent(event.getTarget(), FXUtils.cloneMouseEventWithCtrlDown(event));
                event.consume();
            }
        };
        addEventFilter(MouseEvent.MOUSE_PRESSED, eventHandler);
        addEventFilter(MouseEvent.MOUSE_RELEASED, eventHandler);
    }

    /**
     * Replaces the top level items of this tree with the given items.
     *
     * @param topLevelItems top level items to set on this tree
     */
    public void setTopLevelItems(Collection<TreeItem<T>> topLevelItems) {
        // Only the children are replaced. The root object stays the same, so the model's handlers
        // remain attached.
        getRoot().getChildren().clear();
        getRoot().getChildren().addAll(topLevelItems);
    }

    /**
     * Sets the selected items. All previously selected items will be cleared and replaced with the new ones.
     *
     * @param selection the selected items
     */
    public void setSelection(Collection<T> selection) {
        getSelectionModel().clearSelection();

        // Values that match no item are skipped.
        selection.stream()
                .map(this::findItem)
                .filter(Objects::nonNull)
                .forEach(this::selectItem);
    }

    /**
     * @return the selected items
     */
    public Collection<T> getSelection() {
        return getSelectionModel().getSelectedItems().stream()
                .filter(Objects::nonNull)
                .map(TreeItem::getValue)
                .collect(Collectors.toList());
    }

    /**
     * Expands all top level items.
     */
    public void expandTopLevelItems() {
        getRoot().getChildren()
                .forEach(treeItem -> treeItem.setExpanded(true));
    }

    /**
     * @return the depth/level of sub-trees
     */
    public int getDepth() {
        // Levels count from the hidden root at 0, so top-level items are level 1. Returns 0 when
        // nothing is flattened.
        return flatten()
                .mapToInt(this::getTreeItemLevel)
                .max()
                .orElse(0);
    }

    private Stream<TreeItem<T>> flatten() {
        return new TreeItemHelper<>(getRoot()).flattenChildren();
    }

    private TreeItem<T> findItem(T item) {
        // Returns the first item with an equal value when values repeat.
        return flatten()
                .filter(treeItem -> Objects.equals(treeItem.getValue(), item))
                .findFirst()
                .orElse(null);
    }

    private void selectItem(TreeItem<T> treeItem) {
        getSelectionModel().select(treeItem);
        // Runs after select, which expands the parents first, so the item has a visible row to
        // scroll to.
        scrollTo(getRow(treeItem));
    }

}
