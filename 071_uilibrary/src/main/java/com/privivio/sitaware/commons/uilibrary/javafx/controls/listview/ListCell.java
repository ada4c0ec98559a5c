/*
 * A list cell that swaps in the package's own ListCellSkin instead of the default skin.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.controls.listview;

import javafx.scene.control.Skin;

public class ListCell<T> extends javafx.scene.control.ListCell<T> {
    @Override
    protected Skin<?> createDefaultSkin() {
        return new ListCellSkin<>(this);
    }
}
