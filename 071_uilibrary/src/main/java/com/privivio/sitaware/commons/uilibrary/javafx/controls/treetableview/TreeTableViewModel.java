/*
 * Row selection model for a tree table that keeps its own lists of selected row indices and
 * selected tree items in the order they were added, and hands callers views of them sorted by row.
 * Every selecting method writes both lists and then sets the single selected index and item from
 * the last entry added. Handlers on the root rebuild the index list from the item list whenever a
 * branch expands or collapses or children change, because those events move rows. Cell and column
 * requests fall back to whole-row selection.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls.treetableview;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.SortedList;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableColumnBase;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTablePosition;

/**
 * The TreeTableViewModel extends the standard TreeTableViewSelectionModel with functionality of creating sorted
 * selected indexes and items lists, also expand parent items of selected item in order to see the selected one.
 *
 * @param <T> the type of tree table values
 */
class TreeTableViewModel<T> extends javafx.scene.control.TreeTableView.TreeTableViewSelectionModel<T> {

    /**
     * Insertion order matters here: the last element is what becomes the single selected index, so
     * callers must use the sorted views below for row order.
     */
    private final ObservableList<Integer> selectedIndices;
    private final ObservableList<TreeItem<T>> selectedItems;
    private final ObservableList<Integer> sortedSelectedIndices;
    private final ObservableList<TreeItem<T>> sortedSelectedItems;

    private final javafx.scene.control.TreeTableView<T> treeTableView;

    TreeTableViewModel(javafx.scene.control.TreeTableView<T> treeTableView) {
        super(treeTableView);
        this.treeTableView = treeTableView;

        selectedIndices = FXCollections.observableArrayList();
        selectedItems = FXCollections.observableArrayList();

        sortedSelectedIndices = new SortedList<>(selectedIndices);
        // Items are ordered by their current row in the table rather than by value.
        sortedSelectedItems = new SortedList<>(selectedItems, itemsComparator());

        treeTableView.getRoot().addEventHandler(TreeItem.branchCollapsedEvent(), event -> refreshSelection());
        treeTableView.getRoot().addEventHandler(TreeItem.branchExpandedEvent(), event -> refreshSelection());
        // Adding, removing or sorting children shifts rows as well.
        treeTableView.getRoot().addEventHandler(TreeItem.childrenModificationEvent(), event -> refreshSelection());
    }

    private Comparator<TreeItem<T>> itemsComparator() {
        // Items not currently shown give a row of -1 and so sort before visible rows; rows are
        // small, so the subtraction cannot overflow.
        return (item1, item2) -> treeTableView.getRow(item1) - treeTableView.getRow(item2);
    }

    private void refreshSelection() {
        // Items hidden under a collapsed branch map to -1 and toIndicesList drops them, but they
        // stay in selectedItems, so expanding the branch again restores their index.
        setSelectedIndices(selectedItems.stream().mapToInt(treeTableView::getRow));
        updateSelectedIndex();
    }

    // ----------------- Items selection ----------------- //

    @Override
    public ObservableList<TreeTablePosition<T, ?>> getSelectedCells() {
        List<TreeTablePosition<T, ?>> selectedCells = new ArrayList<>();
        // One position per visible leaf column for each selected item in row order, e.g. 2
        // selected rows and 3 leaf columns give 6 positions; the list is built fresh on each call.
        sortedSelectedItems.forEach(item -> selectedCells.addAll(getSelectedCells(item)));
        return FXCollections.observableList(selectedCells);
    }

    private Collection<TreeTablePosition<T, ?>> getSelectedCells(TreeItem<T> item) {
        int itemRow = treeTableView.getRow(item);
        return getTreeTableView().getVisibleLeafColumns().stream()
                .<TreeTablePosition<T, ?>>map(column -> new TreeTablePosition<>(treeTableView, itemRow, column))
                .collect(Collectors.toList());
    }

    // ----------------- Columns selection ----------------- //

    @Override
    public boolean isSelected(int row, TableColumnBase<TreeItem<T>, ?> column) {
        // The column is ignored throughout; selection is kept per row only.
        return isSelected(row);
    }

    @Override
    public void select(int row, TableColumnBase<TreeItem<T>, ?> column) {
        select(row);
    }

    @Override
    public void clearAndSelect(int row, TableColumnBase<TreeItem<T>, ?> column) {
        clearAndSelect(row);
    }

    @Override
    public void clearSelection(int row, TableColumnBase<TreeItem<T>, ?> column) {
        clearSelection(row);
    }

    /**
     * Cell-by-cell moves do nothing, so keyboard navigation changes selection only through
     * selectPrevious and selectNext.
     */
    @Override
    public void selectLeftCell() {
    }

    @Override
    public void selectRightCell() {
    }

    @Override
    public void selectAboveCell() {
    }

    @Override
    public void selectBelowCell() {
    }

    // ----------------- Indices and objects selection ----------------- //

    @Override
    public ObservableList<Integer> getSelectedIndices() {
        return sortedSelectedIndices;
    }

    @Override
    public ObservableList<TreeItem<T>> getSelectedItems() {
        return sortedSelectedItems;
    }

    @Override
    public void selectIndices(int index, int... indices) {
        IntStream indicesStream = IntStream.of(index);
        if (indices != null) {
            indicesStream = IntStream.concat(indicesStream, IntStream.of(indices));
        }
        // Indices past the last visible row are dropped here; negative ones are dropped later by
        // toIndicesList.
        indicesStream = indicesStream.filter(ind -> ind < treeTableView.getExpandedItemCount());

        if (SelectionMode.SINGLE.equals(getSelectionMode())) {
            List<Integer> indicesList = toIndicesList(indicesStream);
            if (!indicesList.isEmpty()) {
                // Only the last valid index survives, e.g. selectIndices(2, 5, 99) on 10 visible
                // rows selects row 5.
                Integer lastValidIndex = indicesList.get(indicesList.size() - 1);

                setSelectedIndices(IntStream.of(lastValidIndex));
                setSelectedItems(Stream.of(treeTableView.getTreeItem(lastValidIndex)));

                updateSelectedIndex();
                updateSelectedItem();
            }
        } else {
            // a stream can be consumed only once, so collect the indices before using them twice
            List<Integer> indicesList = toIndicesList(indicesStream);
            // Adds to the existing selection; indices and items already present are skipped.
            updateSelectedIndices(indicesList.stream().mapToInt(Integer::intValue));
            updateSelectedItems(indicesList.stream().map(treeTableView::getTreeItem));

            updateSelectedIndex();
            updateSelectedItem();
        }
    }

    @Override
    public void selectAll() {
        if (SelectionMode.SINGLE.equals(getSelectionMode())) {
            return;
        }

        setSelectedIndices(IntStream.range(0, treeTableView.getExpandedItemCount()));
        // Items are derived from the new index list, so both lists hold rows 0 to n-1 in the same
        // order.
        setSelectedItems(selectedIndices.stream().map(treeTableView::getTreeItem));

        updateSelectedIndex();
        updateSelectedItem();
    }

    @Override
    public void selectFirst() {
        select(0);
    }

    @Override
    public void selectLast() {
        select(treeTableView.getExpandedItemCount() - 1);
    }

    @Override
    public void clearAndSelect(int index) {
        // An index past the end becomes -1, which toIndicesList filters out and for which
        // getTreeItem gives null, so the call ends up clearing the selection.
        if (index >= treeTableView.getExpandedItemCount()) {
            index = -1;
        }

        setSelectedIndices(IntStream.of(index));
        setSelectedItems(Stream.of(treeTableView.getTreeItem(index)));

        updateSelectedIndex();
        updateSelectedItem();
    }

    @Override
    public void select(int index) {
        if (SelectionMode.SINGLE.equals(getSelectionMode())) {
            // In single mode any select replaces the selection instead of adding to it.
            clearAndSelect(index);
        } else if (index < treeTableView.getExpandedItemCount()) {
            updateSelectedIndices(IntStream.of(index));
            updateSelectedItems(Stream.of(treeTableView.getTreeItem(index)));

            updateSelectedIndex();
            updateSelectedItem();
        }
    }

    @Override
    public void select(TreeItem<T> treeItem) {
        // Ancestors are expanded first so that getRow returns a visible row rather than -1.
        expandParentItems(treeItem);
        select(treeTableView.getRow(treeItem));
    }

    @Override
    public void clearSelection(int index) {
        // The cast makes remove match by value; without it the int would be taken as a position in
        // the list.
        selectedIndices.remove((Object) index);
        selectedItems.remove(treeTableView.getTreeItem(index));

        updateSelectedIndex();
        updateSelectedItem();
    }

    @Override
    public void clearSelection() {
        selectedIndices.clear();
        selectedItems.clear();
        // Index and item are set directly because both lists are already empty.
        setSelectedIndex(-1);
        setSelectedItem(null);
    }

    @Override
    public boolean isSelected(int index) {
        return selectedIndices.contains(index);
    }

    @Override
    public boolean isEmpty() {
        return selectedIndices.isEmpty();
    }

    @Override
    public void selectPrevious() {
        // With nothing selected this jumps to the last row; at row 0 it stays put.
        if (getSelectedIndex() == -1) {
            select(treeTableView.getExpandedItemCount() - 1);
        } else if (getSelectedIndex() > 0) {
            select(getSelectedIndex() - 1);
        }
    }

    @Override
    public void selectNext() {
        // With nothing selected the index is -1, so the first row is chosen if the table has any
        // rows.
        int maxAvailableIndex = treeTableView.getExpandedItemCount() - 1;
        if (getSelectedIndex() < maxAvailableIndex) {
            select(getSelectedIndex() + 1);
        }
    }

    // ----------------- Private methods ----------------- //

    private void setSelectedIndices(IntStream indicesStream) {
        selectedIndices.setAll(toIndicesList(indicesStream));
    }

    private void updateSelectedIndices(IntStream indicesStream) {
        // Duplicates are filtered against the current contents so each index appears once.
        selectedIndices.addAll(toIndicesList(indicesStream.filter(index -> !selectedIndices.contains(index))));
    }

    private void setSelectedItems(Stream<TreeItem<T>> itemsStream) {
        selectedItems.setAll(toItemsList(itemsStream));
    }

    private void updateSelectedItems(Stream<TreeItem<T>> itemsStream) {
        selectedItems.addAll(toItemsList(itemsStream.filter(item -> !selectedItems.contains(item))));
    }

    private void updateSelectedIndex() {
        // Takes the most recently added entry, not the highest row: selecting 7 then 3 leaves 3 as
        // the selected index.
        setSelectedIndex(selectedIndices.isEmpty() ? -1 : selectedIndices.get(selectedIndices.size() - 1));
    }

    private void updateSelectedItem() {
        setSelectedItem(selectedItems.isEmpty() ? null : selectedItems.get(selectedItems.size() - 1));
    }

    private List<Integer> toIndicesList(IntStream indicesStream) {
        // Negative indices, such as -1 for a hidden item or an out-of-range request, never reach
        // the lists.
        return indicesStream.filter(index -> index >= 0).boxed().collect(Collectors.toList());
    }

    private List<TreeItem<T>> toItemsList(Stream<TreeItem<T>> itemsStream) {
        return itemsStream.filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Only the ancestors are expanded, up to and including the root; the item itself keeps its own
     * expanded state.
     */
    private void expandParentItems(TreeItem<T> treeItem) {
        if (treeItem != null) {
            TreeItem<T> item = treeItem.getParent();
            while (item != null) {
                item.setExpanded(true);
                item = item.getParent();
            }
        }
    }
}
