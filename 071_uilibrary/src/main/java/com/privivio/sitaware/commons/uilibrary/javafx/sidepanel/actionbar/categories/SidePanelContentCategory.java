package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories;

import javafx.scene.layout.Pane;

/**
 * Represents a single content category of a side panel.
 */
public interface SidePanelContentCategory {

    /**
     * Returns the name of the category.
     * @return the name of the category
     */
    String getName(); 

    /**
     * Returns the contents to be displayed.
     * @return contents to be displayed
     */
    Pane getContents();
}
