/*
 * Adds to the modal list item a pattern string fixed at construction and returned unchanged by
 * getPattern; text, graphic and selection stay in the superclass.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.modals;

import javafx.scene.Node;

/**
 * A list item for a fill pattern.
 */
public class PatternEditListItem extends ModalListItem {

    private final String pattern;

    public PatternEditListItem(String text, String pattern, Node graphic, boolean selected) {
        super(text, graphic, selected);
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
