package com.privivio.sitaware.commons.uilibrary.javafx.helpers;

import java.util.Objects;
import java.util.stream.Stream;

import javafx.scene.control.TreeItem;

/**
 * This class provides methods for operating with TreeItems, such as flattening children into a stream or
 * checking if a specified TreeItem is or happens to be a child in the treeItem.
 *
 * @param <T> the type of information represented by a single part of the tree
 */
public class TreeItemHelper<T> {

    private final TreeItem<T> treeItem;

    /**
     * Constructor that requires a TreeItem instance to be specified to operate on
     *
     * @param treeItem a TreeItem instance to operate on
     */
    public TreeItemHelper(TreeItem<T> treeItem) {
        this.treeItem = treeItem;
    }

    /**
     * Flattens the passed treeItem's children into a single stream (it doesn't include the passed treeItem in itself)
     *
     * @return a stream of TreeItem objects
     */
    public Stream<TreeItem<T>> flattenChildren() {
        // Depth-first, parents before their children: a root with children A (holding A1) and B
        // yields A, A1, B.
        return treeItem.getChildren().stream().flatMap(this::flattenItem);
    }

    /**
     * Flattens the passed treeItem's children into a single stream and checks if a specified child is among the
     * specified treeItem
     *
     * @param item the item for which we want to know if it can be found somewhere in the treeItem
     * @return true if the specified item can be found in any of treeItem's children or false otherwise (also, returns
     * false if the item itself is the same as treeItem)
     */
    public boolean hasChild(TreeItem<T> item) {
        // The stream is lazy, so the search stops at the first match. The helper's own item is
        // never among the results.
        return flattenChildren().anyMatch(child -> Objects.equals(child, item));
    }

    /**
     * Flattens the passed treeItem into a single stream (it includes the passed treeItem in itself)
     *
     * @return a stream of TreeItem objects
     */
    private Stream<TreeItem<T>> flattenItem(TreeItem<T> treeItem) {
        // Recurses once per tree level, so the call depth grows with the tree depth.
        return Stream.concat(Stream.of(treeItem), treeItem.getChildren().stream().flatMap(this::flattenItem));
    }
}
