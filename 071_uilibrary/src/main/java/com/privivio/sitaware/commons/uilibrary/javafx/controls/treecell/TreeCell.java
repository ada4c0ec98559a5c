package com.privivio.sitaware.commons.uilibrary.javafx.controls.treecell;

import javafx.scene.Node;
import javafx.scene.control.Skin;

/**
 * Same as the standard tree cell except for its skin, which lays out its children before the first
 * preferred width computation.
 */
public class TreeCell<T> extends javafx.scene.control.TreeCell<T> {
    @Override
    protected Skin<?> createDefaultSkin() {
        return new TreeCellSkin<>(this);
    }

    /**
     * Shows the item as the standard tree cell does: a node as it is, any other item as its text beside its tree
     * item's graphic.
     */
    @Override
    protected void updateItem(T item, boolean empty) {
        super.updateItem(item, empty);
        if (empty) {
            setText(null);
            setGraphic(null);
        } else if (item instanceof Node) {
            setText(null);
            setGraphic((Node) item);
        } else {
            setText(String.valueOf(item));
            setGraphic(getTreeItem() == null ? null : getTreeItem().getGraphic());
        }
    }
}
