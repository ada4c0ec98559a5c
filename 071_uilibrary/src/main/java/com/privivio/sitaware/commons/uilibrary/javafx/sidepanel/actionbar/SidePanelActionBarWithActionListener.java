package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar;

import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;

/**
 * Extends SidePanelActionBar with methods to add and remove ActionBarComponentActionListeners.
 */
public class SidePanelActionBarWithActionListener extends SidePanelActionBar {

    /**
     * Constructor for SidePanelActionBarWithActionListener.
     *
     * @param service OSGI service
     * @param previous SidePanelActionBar to go to when the back button is selected
     * @param initialWidth Width of panel
     * @param canGoFullScreen Whether to display full screen button
     * @param headerText Header text
     * @param osk OnScreenKeyboardController
     */
    public SidePanelActionBarWithActionListener(final SidePanel service, final SidePanelActionBar previous,
            final SidePanelWidth initialWidth, final boolean canGoFullScreen, final String headerText,
            OnScreenKeyboardController osk) {
        super(service, previous, initialWidth, canGoFullScreen, headerText, osk);
    }

    /**
     * Adds a new ActionBarComponentActionListener.
     *
     * @param listener ActionBarComponentActionListener to add.
     */
    public void addActionListener(final ActionBarComponentActionListener listener) {

        // getActionBar is null until the panel's deferred FX initialisation has run. Call this on
        // the FX thread after that point, or a NullPointerException is thrown.
        getActionBar().addActionBarComponentActionListener(listener);
    }

    /**
     * Removes ActionBarComponentActionListener if it is added.
     *
     * @param listener ActionBarComponentActionListener to remove.
     */
    public void removeActionListener(final ActionBarComponentActionListener listener) {

        // Same precondition as addActionListener: the action bar must already exist, which only
        // happens after the deferred FX initialisation.
        getActionBar().removeActionBarComponentActionListener(listener);
    }
}
