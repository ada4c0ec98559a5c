package com.privivio.sitaware.commons.uilibrary.javafx.modals.categoryDialog;

import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

/**
 * Class used to wrap top level categories in a dummy root. It is needed to build a single tree when there is more than one top level category.
 */
class DummyRootCategory implements TypeNode {
    private final String name;
    private final List<TypeNode> topLevelCategories;

    DummyRootCategory(String name, List<TypeNode> topLevelCategories) {
        this.name = name;
        // The list is copied, so later changes to the caller's list do not alter the tree's top
        // level.
        this.topLevelCategories = new ArrayList<>(topLevelCategories);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Image getIcon() {
        // There is no icon, because this root only groups the top-level categories into one tree.
        return null;
    }

    @Override
    public List<TypeNode> getChildren() {
        return topLevelCategories;
    }
}
