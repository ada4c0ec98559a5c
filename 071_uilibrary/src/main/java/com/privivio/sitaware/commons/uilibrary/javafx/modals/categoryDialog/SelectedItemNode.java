/*
 * Wraps a TypeNode so it shows the wrapped node's name and icon but has no children, and compares
 * equal both to the wrapped node and to any other wrapper of an equal node.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog;

import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

import java.awt.Image;
import java.util.Collections;
import java.util.List;

/**
 * Wrapper class for selected item. Needed to enforce immutability of selected items.
 */
class SelectedItemNode implements TypeNode {
    private final TypeNode wrappedNode;

    SelectedItemNode(TypeNode wrappedNode) {
        this.wrappedNode = wrappedNode;
    }

    @Override
    public String getName() {
        return wrappedNode.getName();
    }

    @Override
    public Image getIcon() {
        return wrappedNode.getIcon();
    }

    @Override
    public boolean equals(Object o) {
        // Unwraps another wrapper so two wrappers of equal nodes match.
        if (o instanceof SelectedItemNode) {
            return wrappedNode.equals(((SelectedItemNode) o).wrappedNode);
        }
        return wrappedNode.equals(o);
    }

    @Override
    public int hashCode() {
        // Uses the wrapped node's hash, so it stays consistent with equals.
        return wrappedNode.hashCode();
    }

    @Override
    public List<TypeNode> getChildren() {
        // An empty list keeps every wrapper a leaf.
        return Collections.emptyList();
    }

    TypeNode getWrappedNode() {
        return wrappedNode;
    }
}
