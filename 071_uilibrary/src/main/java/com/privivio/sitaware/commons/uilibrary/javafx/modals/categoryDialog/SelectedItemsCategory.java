package com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog;

import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

import java.awt.Image;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Node representing category for storing selected items. To read children use {@link #getChildren()}; to modify them use {@link #childrenSet()}.
 */
class SelectedItemsCategory implements TypeNode {
    private final String name;
    private final Set<TypeNode> children;

    SelectedItemsCategory(String name) {
        this.name = name;
        // Insertion order keeps selected items in the order they were added. Duplicates, judged by
        // the items' equals, are dropped.
        this.children = new LinkedHashSet<>();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Image getIcon() {
        return null;
    }

    /**
     * Returns selected items wrapped in read only nodes. For actual set that can be modified check {@link #childrenSet()} instead.
     *
     * @return List of wrapped children.
     */
    @Override
    public List<TypeNode> getChildren() {
        // New wrappers and a new list are built on each call, so changing the returned list never
        // changes the selection.
        return children.stream()
                .map(SelectedItemNode::new)
                .collect(Collectors.toList());
    }

    /**
     * Returns set of children.
     *
     * @return Modifiable set of children.
     */
    Set<TypeNode> childrenSet() {
        // This returns the live set, and changes to it show up on the next getChildren call.
        return children;
    }
}
