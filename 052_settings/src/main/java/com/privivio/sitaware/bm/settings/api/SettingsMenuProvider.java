package com.privivio.sitaware.bm.settings.api;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;

/**
 * Api for a provider of a settings side panel menu item.
 */
public interface SettingsMenuProvider {

    /**
     * Gets the id of the provided settings menu
     *
     * @return The id of the menu
     */
    String getId();

    /**
     * Gets the label of the button corresponding to the provided settings
     *
     * @return The button label
     */
    String getButtonLabel();

    /**
     * Gets the description of the button corresponding to the provided settings
     *
     * @return The button description
     */
    String getDescription();

    /**
     * Gets the position of the button corresponding to the provided settings
     *
     * @return The position of the button
     */
    int getButtonPosition();

    /**
     * Gets the side panel action bar corresponding to the provided settings
     *
     * @return The side panel action bar to be opened.
     */
    SidePanelActionBar getSidePanelActionBar();
}
