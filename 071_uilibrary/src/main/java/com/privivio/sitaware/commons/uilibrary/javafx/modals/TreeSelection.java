package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.TreeView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.stream.Collectors;

import javafx.scene.control.SelectionMode;
import javafx.scene.control.TreeItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class creates a modal tree dialog.
 *
 * @param <T> the value type of items in the tree
 */
public class TreeSelection<T> extends SelectionDialog<T> {

    /** Indent factor per tree level */
    private static final int TREE_ITEM_INDENT = 50;
    /** Min width of a tree item */
    private static final int TREE_ITEM_MIN_WIDTH = 100;
    /** Min width of the tree dialog */
    private static final int MIN_TREE_DIALOG_WIDTH = 800;

    private final TreeView<T> treeView;

    private static final Logger logger = LoggerFactory.getLogger(TreeSelection.class);

    /**
     * Constructor accepting items which can be selected and the selection mode to use.
     *
     * @param header the header to display in the dialog
     * @param topLevelItems the items which can be selected
     * @param selectionMode the selection mode to use
     */
    public TreeSelection(String header, Collection<? extends ModalTreeItem<T>> topLevelItems, SelectionMode selectionMode) {
        this(header, topLevelItems, selectionMode, true, true);
    }

    /**
     * Constructor accepting items which can be selected and the selection mode to use.
     *
     * @param header the header to display in the dialog
     * @param topLevelItems the items which can be selected
     * @param selectionMode the selection mode to use
     * @param showOk specify if ok button should be shown
     * @param showCancel specify if cancel button should be shown
     */
    public TreeSelection(String header, Collection<? extends ModalTreeItem<T>> topLevelItems, SelectionMode selectionMode, boolean showOk,
                             boolean showCancel) {
        this(header, topLevelItems, selectionMode, showOk, showCancel, null);
    }

    /**
     * Constructor accepting items which can be selected and the selection mode to use.
     *
     * @param header the header to display in the dialog
     * @param topLevelItems the items which can be selected
     * @param selectionMode the selection mode to use
     * @param showOk specify if ok button should be shown
     * @param showCancel specify if cancel button should be shown
     * @param treeFile the user preferences for expanded nodes
     */
    public TreeSelection(String header, Collection<? extends ModalTreeItem<T>> topLevelItems, SelectionMode selectionMode, boolean showOk,
                      boolean showCancel, File treeFile) {
        // No modal event is passed, so results reach callers only through addSelectionListener.
        // The exit button is always shown.
        super(header, null, selectionMode, showOk, showCancel, true);
        // The view must be in the dialog and its selection mode set before items are added. Sizing
        // comes after populating because it uses the tree depth.
        treeView = createTreeView(treeFile);
        setContent(treeView);
        treeView.getSelectionModel().setSelectionMode(selectionMode);
        populateTree(topLevelItems);
        setTreeViewSize();
        // Saved expansion state is used only if the file exists. Otherwise only the top-level
        // items are expanded.
        if (treeFile != null && treeFile.exists()) {
            readTreeExpandedNodesInfo(treeFile);
        } else {
            treeView.expandTopLevelItems();
        }
    }

    /**
     * Read from file, user preferences for expanded nodes.
     *
     * @param file the file with user preferences
     */
    public void readTreeExpandedNodesInfo(File file) {
        // File format: one byte per node in pre-order, starting with the root, where '1' means
        // expanded. An empty file (read returns -1) or a root byte other than '1' falls back to
        // expanding the top-level items.
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                int treeSize = getTreeSize(treeView.getRoot());
                // The buffer holds at most one byte more than the node count, so extra bytes in
                // the file are not read.
                byte[] b = new byte[treeSize + 1];
                int n = fis.read(b);
                if (n > 0 && b[0] == '1') {
                    // idx is a cursor shared across the recursive walk and must restart at the
                    // root's byte.
                    idx = 0;
                    setExpandedInfo(treeView.getRoot(), b);
                } else {
                    treeView.expandTopLevelItems();
                }
            } catch (IOException e) {
                treeView.expandTopLevelItems();
                logger.error("Could not open connection to file", e);
            }
        } else {
            treeView.expandTopLevelItems();
        }
    }

    /**
     * Position in the expansion byte array during setExpandedInfo. Only readTreeExpandedNodesInfo
     * resets it.
     */
    private int idx;

    /**
     * Set the expanded info for the tree.
     *
     * @param item the item to be expanded or not
     * @param s the byte array with info
     */
    public void setExpandedInfo(TreeItem item, byte[] s) {
        // Pre-order walk. Children of a collapsed item take no bytes and keep their current state.
        // The walk stops when the bytes run out. Example: a root with leaf children A and B, and
        // bytes "110", expands the root and A and collapses B.
        if (item != null && idx < s.length) {
            if (s[idx] == '1') {
                item.setExpanded(true);
                for (Iterator i = item.getChildren().iterator(); i.hasNext();) {
                    idx++;
                    setExpandedInfo((TreeItem) i.next(), s);
                }
            } else {
                item.setExpanded(false);
            }
        }
    }

    /**
     * Get the tree size for given item.
     *
     * @param item starting item
     * @return the tree size
     */
    private int getTreeSize(TreeItem item) {
        // A missing root counts as zero nodes, giving a one-byte buffer.
        if (item == null) {
            return 0;
        }

        // Counts the item plus all its descendants. Example: a root with two leaf children gives
        // 3.
        int size = 1;
        for (Iterator i = item.getChildren().iterator(); i.hasNext();) {
            size += getTreeSize((TreeItem) i.next());
        }

        return size;
    }

    /**
     * Populating tree
     *
     * @param topLevelItems the items which can be selected
     */
    private void populateTree(Collection<? extends ModalTreeItem<T>> topLevelItems) {
        treeView.setTopLevelItems(topLevelItems.stream()
                .map(this::createTreeItem)
                .collect(Collectors.toList()));
    }

    private TreeItem<T> createTreeItem(ModalTreeItem<T> modalTreeItem) {
        // Copies value and graphic, then recurses so the whole ModalTreeItem hierarchy is
        // mirrored.
        TreeItem<T> treeItem = new TreeItem<>(modalTreeItem.getValue(), modalTreeItem.getGraphic());
        modalTreeItem.getChildren().forEach(childItem -> treeItem.getChildren().add(createTreeItem(childItem)));
        return treeItem;
    }

    /**
     * Sets the tree view height and width.
     */
    private void setTreeViewSize() {
        double screewidth = DisplayUtils.getScreenWidthPixels();
        double screenHeight = DisplayUtils.getScreenHeightPixels();
        double defaultWidth = DisplayUtils.getDefaultModalWidth();
        // Min width is the largest of the default modal width, half the screen width and 800, then
        // capped at the screen height. Example on 1920x1080 with a 600 default: min 960, max 1280.
        // Depth 3 wants 3*50+100 = 250, so pref stays at 960.
        double minWidth = Math.max(defaultWidth, Math.max(screewidth / 2.0, MIN_TREE_DIALOG_WIDTH));
        minWidth = Math.min(minWidth, screenHeight);
        double maxWidth = Math.max(minWidth, screewidth * 2.0 / 3.0);
        double prefWidth = Math.max(minWidth, Math.min(maxWidth, treeView.getDepth()
                * TREE_ITEM_INDENT + TREE_ITEM_MIN_WIDTH));

        // Height ranges from half to two thirds of the screen and prefers the minimum. Example:
        // 1080 gives 540 to 720, pref 540.
        double minHeight = screenHeight / 2.0;
        double maxHeight = screenHeight * 2.0 / 3.0;
        double prefHeight = minHeight;

        treeView.setMinWidth(minWidth);
        treeView.setMaxWidth(maxWidth);
        treeView.setPrefWidth(prefWidth);
        treeView.setMinHeight(minHeight);
        treeView.setMaxHeight(maxHeight);
        treeView.setPrefHeight(prefHeight);
    }

    /**
     * Set selection on the tree view.
     *
     * @param selection the selection to set (replacing any existing selection)
     */
    @Override
    public void setSelection(Collection<T> selection) {
        // Replaces any existing selection.
        treeView.setSelection(selection);
    }

    /** Creates the styled tree view */
    private TreeView<T> createTreeView(File treeFile) {
        TreeView<T> treeView = new TreeView<>(treeFile);
        FXUtils.addStyles(treeView, "selection-tree");
        return treeView;
    }
    /** Gets the selection from the tree view.  */
    @Override
    protected Collection<T> getSelection() {
        return treeView.getSelection();
    }
}
