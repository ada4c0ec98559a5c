package com.privivio.sitaware.bm.manual.internal;

import com.privivio.sitaware.bm.application.api.toppanel.TopPanel;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.ToggleMenuElementAction;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * A Find Coordinate top panel.
 */
public interface FindCoordinateTopPanel extends TopPanel {

    /**
     * Show panel.
     */
    void showPanel();

    /**
     * Hide panel.
     */
    void hidePanel();

    /**
     * Check if the Find Coordinate panel is visible.
     *
     * @return if the panel is visible
     */
    boolean isVisible();

    /**
     * Switches between the coordinate systems of the find location panel.
     *
     * @param panelName the name of the gis coordinate system
     */
    void switchPanel(String panelName);

    /**
     * Set current location in Find Location input
     */
    void setPredictionCoordinate();

    /**
     * Check if the coordinate is valid
     *
     * @param point the coordinate
     */
    boolean isValidCoordinate(String point);

    /**
     * Set if the coordinate is valid
     *
     * @param result if the coordinate is valid
     */
    void validCoordinate(boolean result);

    /**
     * Set the action of the find coordinate panel's go button
     *
     * @param value the action handler of the button
     */
    void setGoToButtonAction(EventHandler<ActionEvent> value);

    /**
     * Set the toggle menu element action.
     * @param toggleMenuElementAction the menu element action which toggles the find coordinate panel
     */
    void setToggleMenuElementAction(ToggleMenuElementAction toggleMenuElementAction);

    /**
     * Request focus
     */
    void requestFocus();

    /**
     * Get the coordinate which is currently in the coordinate input
     *
     * @return the coordinate
     */
    String getCoordinate();

    /**
     * Is initialized.
     *
     * @return if panel is initialized
     */
    boolean isInitialized();
}
