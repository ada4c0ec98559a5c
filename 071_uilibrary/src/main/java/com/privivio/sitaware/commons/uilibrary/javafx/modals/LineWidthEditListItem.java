/*
 * Pairs a modal list item's text, graphic and selection with a line width held as a Float, so
 * unlike LineWidthListItem's int width it may be fractional or null.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import javafx.scene.Node;

/**
 * A list item for an editable line width.
 */
public class LineWidthEditListItem extends ModalListItem {

    private final Float width;

    public LineWidthEditListItem(String text, Float width, Node graphic, boolean selected) {
        super(text, graphic, selected);
        this.width = width;
    }

    public Float getWidth() {
        return width;
    }
}
