package com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;

/**
 * Service to interact with side panel menu.
 */
public interface SidePanelMenuCallerService {

    /**
     * Requests the side panel to open the menu with the given category ID.
     * This will have exactly the same effect as default menu element actions. That is, the side panel will be visible with
     * the back image button visible (if menu is entered from an element) and header image visible, if exists. See
     * {@link NavigationContext} for more information about the side panel menu is set up.
     * Assumes the SidePanelMenuServiceLayoutHandler is being used.
     *
     * @param id the category id of the category to open. The id should already exist in the list of valid categories.
     */
    default void openMenu(String id){
        // Defaults to a third of the side panel width, the same default width that submenu
        // elements use. Implementations only need to provide the two-argument method.
        openMenu(id, SidePanelWidth.THIRD);
    }

    /**
     * Requests the side panel to open the menu with the given category ID.
     * This will have exactly the same effect as default menu element actions. That is, the side panel will be visible with
     * the back image button visible (if menu is entered from an element) and header image visible, if exists. See
     * {@link NavigationContext} for more information about the side panel menu is set up.
     * Assumes the SidePanelMenuServiceLayoutHandler is being used.
     *
     * @param id the category id of the category to open. The id should already exist in the list of valid categories.
     * @param sidePanelWidth the width the side panel will be set to
     */
    void openMenu(String id, SidePanelWidth sidePanelWidth);

    /**
     * Adds a MenuElementAction on the back button.
     *
     * @param action the action to be performed.
     */
    void addBackButtonListener(MenuElementAction action);

    /**
     * Removes the MenuElementAction on the back button.
     *
     * @param action the action to remove.
     */
    void removeBackButtonListener(MenuElementAction action);
}
