package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content;

import javafx.scene.control.Button;

/**
 * Represents buttons to be displayed in the content of a {@link SidePanelContent}.
 */
public interface MenuButton {

    /**
     * Gets the button to be displayed.
     *
     * @return Button to be displayed
     */
    Button getPresentation();
}
