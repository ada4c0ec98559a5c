package com.privivio.sitaware.commons.uilibrary.javafx.controls.treecell;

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
}
