/*
 * Holds a name and a VBox built by the caller and hands both back as a side panel content
 * category, returning the same instances on every call.
 */
package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories;

import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

/**
 * Content category which displays contents given by the caller.
 */
class CustomContentCategory implements SidePanelContentCategory {

    private final String name;
    private final VBox contents;

    CustomContentCategory(String name, VBox contents) {
        this.name = name;
        this.contents = contents;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Pane getContents() {
        return contents;
    }
}
