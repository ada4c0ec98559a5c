package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import java.util.Collection;

import javafx.scene.Node;

/**
 * Represents an item inside a tree, its value, children and icon.
 *
 * @param <T> the type of this modal item's value.
 */
public interface ModalTreeItem<T> {

    /**
     * Get the value of this tree list item.
     *
     * @return the value of this tree item.
     */
    T getValue();

    /**
     * Get the graphic (picture) for this tree list item.
     *
     * @return the graphic for this tree item.
     */
    Node getGraphic();

    /**
     * Get the children of this tree item.
     *
     * @return the children of this tree item.
     */
    Collection<? extends ModalTreeItem<T>> getChildren();

}
