package com.privivio.sitaware.commons.uilibrary.javafx.controls;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.control.MultipleSelectionModel;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TreeItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the selected rows and the selected items in two parallel lists. The selected index and
 * item are always the last entries of those lists.
 */
public class TreeViewModel<T> extends MultipleSelectionModel<TreeItem<T>> {

    private final javafx.scene.control.TreeView<T> treeView;
    private final ObservableList<Integer> selectedIndices;
    private final ObservableList<TreeItem<T>> selectedItems;
    //static final Logger entity used to capture exceptions and any events logged
    private static final Logger logger = LoggerFactory.getLogger(TreeViewModel.class);

    public TreeViewModel(javafx.scene.control.TreeView<T> treeView) {
        this(treeView, null);
    }

    /**
     * This constructor takes path as an argument. This is the path to file used to store which tree branches are expanded.
     * @param treeView - the current tree being build up
     * @param treeFile path to file used to store the expanded state of the tree, may be null
     */

    public TreeViewModel(javafx.scene.control.TreeView<T> treeView, File treeFile) {
        this.treeView = treeView;
        selectedIndices = FXCollections.observableArrayList();
        selectedItems = FXCollections.observableArrayList();
        //Persist the expanded items in the tree each time a branch is expanded or collapsed
        treeView.getRoot().addEventHandler(TreeItem.branchCollapsedEvent(),
                (EventHandler<TreeItem.TreeModificationEvent<T>>) event -> refreshSelection(treeFile));
        treeView.getRoot().addEventHandler(TreeItem.branchExpandedEvent(),
                (EventHandler<TreeItem.TreeModificationEvent<T>>) event -> refreshSelection(treeFile));

    }

    private void refreshSelection(File treeFile) {
        // Expanding or collapsing shifts rows, so indices are rebuilt from the selected items.
        // Items that are now hidden get row -1 and drop out of the indices, but they stay in
        // selectedItems.
        setSelectedIndices(selectedItems.stream().mapToInt(treeView::getRow));
        updateSelectedIndex();
        //Only save to the file is if it path provided in the constructor
        if(treeFile != null)
            saveTreeExpandedNodesInfo(treeFile);
    }

    /**
     * @param file - pass into the method the file path used to persist the paths in the tree
     */

    public void saveTreeExpandedNodesInfo(File file) {
        try {
            /** if the file doesn't exists, then create it
             * We would have to create the directories as well here (1) init the dir 2) init the file
             */
            if (!file.exists()) {
                // Creates any missing parent directories before the file itself.
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Opening the stream truncates the file, so each save replaces the previous state
            // completely.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                //Create a new string buffer to hold the data being written to the file
                StringBuffer sb = new StringBuffer("");
                //This call with iterate recursively through the tree, updating stringBuffer with whether or not the node is expanded
                getExpandedInfo(treeView.getRoot(), sb);
                fos.write(sb.toString().getBytes());
            } catch (FileNotFoundException e) {
                logger.error("Could not find file", e);
            } catch (IOException e) {
                logger.error("Could not open connection to file", e);
            }
        } catch (IOException e) {
            logger.error("Could not create file", e);
        }
    }
    /**
     * Method that creates a string  expressing which branches are expanded or not included in the tree
     */
    public void getExpandedInfo(TreeItem item, StringBuffer sb) {
        // Writes one digit per visited item in pre-order. Children of collapsed items are not
        // visited. Example: an expanded root with an expanded child A (which holds one leaf) and a
        // collapsed child B gives "1100". A null item writes nothing.
        if (item != null) {
            //Check if the current tree branch is expanded
            if (item.isExpanded()) {
                //Set true (1) in the string buffer
                sb.append("1");
                //If the current branch has children check those as well
                for (Object childItem : item.getChildren()) {
                    getExpandedInfo((TreeItem) childItem, sb);
                }
            } else {
                //Set false (0) in the string buffer
                sb.append("0");
            }
        }
    }

    @Override
    public ObservableList<Integer> getSelectedIndices() {
        return selectedIndices;
    }

    @Override
    public ObservableList<TreeItem<T>> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void selectIndices(int index, int... indices) {
        IntStream indicesStream = IntStream.of(index);

        if (indices != null) {
            indicesStream = IntStream.concat(indicesStream, IntStream.of(indices));
        }

        // Drops rows at or past the visible count. Negative rows are dropped later by
        // toIndicesList.
        indicesStream = indicesStream.filter(ind -> ind < treeView.getExpandedItemCount());

        if (SelectionMode.SINGLE.equals(getSelectionMode())) {
            // SINGLE mode keeps only the last valid index. Example: selectIndices(2, 5, 99) with
            // 10 visible rows selects row 5.
            List<Integer> indicesList = toIndicesList(indicesStream);

            if (!indicesList.isEmpty()) {
                Integer lastValidIndex = indicesList.get(indicesList.size() - 1);

                setSelectedIndices(IntStream.of(lastValidIndex));
                setSelectedItems(Stream.of(treeView.getTreeItem(lastValidIndex)));

                updateSelectedIndex();
                updateSelectedItem();
            }
        } else {
            // A stream can be consumed only once, so collect the indices first
            List<Integer> indicesList = toIndicesList(indicesStream);
            // MULTIPLE mode adds to the existing selection, and indices already selected are
            // skipped.
            updateSelectedIndices(indicesList.stream().mapToInt(Integer::intValue));
            updateSelectedItems(indicesList.stream()
                    .map(treeView::getTreeItem));

            updateSelectedIndex();
            updateSelectedItem();
        }
    }

    @Override
    public void selectAll() {
        if (SelectionMode.SINGLE.equals(getSelectionMode())) {
            return;
        }

        setSelectedIndices(IntStream.range(0, treeView.getExpandedItemCount()));
        // Derived from the indices just set, so both lists describe the same rows.
        setSelectedItems(selectedIndices.stream().map(treeView::getTreeItem));

        updateSelectedIndex();
        updateSelectedItem();
    }

    @Override
    public void selectFirst() {
        select(0);
    }

    @Override
    public void selectLast() {
        select(treeView.getExpandedItemCount() - 1);
    }

    @Override
    public void clearAndSelect(int index) {
        if (index >= treeView.getExpandedItemCount()) {
            // Row -1 yields no index and no item (getTreeItem(-1) returns null), so an
            // out-of-range index clears the selection.
            index = -1;
        }
        
        setSelectedIndices(IntStream.of(index));
        setSelectedItems(Stream.of(treeView.getTreeItem(index)));

        updateSelectedIndex();
        updateSelectedItem();
    }

    @Override
    public void select(int index) {
        if (SelectionMode.SINGLE.equals(getSelectionMode())) {
            clearAndSelect(index);
        } else {
            if (index < treeView.getExpandedItemCount()) {
                updateSelectedIndices(IntStream.of(index));
                updateSelectedItems(Stream.of(treeView.getTreeItem(index)));

                updateSelectedIndex();
                updateSelectedItem();
            }
        }
    }

    @Override
    public void select(TreeItem<T> treeItem) {
        // Parents are expanded first so getRow returns a visible row. The expansion also fires the
        // branch events that refresh the selection. An item that is not in the tree gives row -1
        // and adds nothing.
        expandParentItems(treeItem);
        select(treeView.getRow(treeItem));
    }

    @Override
    public void clearSelection(int index) {
        // Boxed so that List.remove removes by value rather than by position.
        selectedIndices.remove(Integer.valueOf(index));
        selectedItems.remove(treeView.getTreeItem(index));

        updateSelectedIndex();
        updateSelectedItem();
    }

    @Override
    public void clearSelection() {
        selectedIndices.clear();
        selectedItems.clear();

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
        // With no selection, the last row is chosen. Row 0 stays selected.
        if (getSelectedIndex() == -1) {
            select(treeView.getExpandedItemCount() - 1);
        } else if (getSelectedIndex() > 0) {
            select(getSelectedIndex() - 1);
        }
    }

    @Override
    public void selectNext() {
        int maxAvailableIndex = treeView.getExpandedItemCount() - 1;

        // With no selection (-1), this selects row 0.
        if (getSelectedIndex() < maxAvailableIndex) {
            select(getSelectedIndex() + 1);
        }
    }

    private void setSelectedIndices(IntStream indicesStream) {
        selectedIndices.setAll(toIndicesList(indicesStream));
    }

    private void updateSelectedIndices(IntStream indicesStream) {
        selectedIndices.addAll(toIndicesList(indicesStream.filter(index -> !selectedIndices.contains(index))));
    }

    private void setSelectedItems(Stream<TreeItem<T>> itemsStream) {
        selectedItems.setAll(toItemsList(itemsStream));
    }

    private void updateSelectedItems(Stream<TreeItem<T>> itemsStream) {
        selectedItems.addAll(toItemsList(itemsStream.filter(item -> !selectedItems.contains(item))));
    }

    private void updateSelectedIndex() {
        // The most recently added entry becomes the selected index.
        setSelectedIndex(selectedIndices.isEmpty() ? -1 : selectedIndices.get(selectedIndices.size() - 1));
    }

    private void updateSelectedItem() {
        setSelectedItem(selectedItems.isEmpty() ? null : selectedItems.get(selectedItems.size() - 1));
    }

    private List<Integer> toIndicesList(IntStream indicesStream) {
        // Removes negative rows, including the -1 that getRow returns for hidden or absent items.
        return indicesStream.filter(index -> index >= 0)
                .boxed()
                .collect(Collectors.toList());
    }

    private List<TreeItem<T>> toItemsList(Stream<TreeItem<T>> itemsStream) {
        return itemsStream.filter(Objects::nonNull).collect(Collectors.toList());
    }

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
