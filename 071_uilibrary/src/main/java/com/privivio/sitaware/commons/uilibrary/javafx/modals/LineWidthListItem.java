package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import javafx.scene.Node;

/**
 * A list item for a line width in pixels.
 */
public class LineWidthListItem extends ModalListItem {

    private final int width;

    public LineWidthListItem(String text, int width, Node graphic, boolean selected) {
        super(text, graphic, selected);
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
