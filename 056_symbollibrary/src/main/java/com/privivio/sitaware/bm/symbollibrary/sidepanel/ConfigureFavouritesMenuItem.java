/*
 * Wraps a SymbolToolboxAction as an action-bar menu item that runs the action each time the item
 * is triggered, labelled with a localized resource string.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.SymbolToolboxAction;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

/**
 * Class for creating the favourite symbols menu item.
 */
class ConfigureFavouritesMenuItem extends ActionBarMenuItem {

    private static final ResourceManager RM = new ResourceManager(ConfigureFavouritesMenuItem.class);
    /**
     * The label is looked up once when the class loads, so every instance shows the same text.
     */
    private static final String ITEM_NAME = RM.getString("symbolToolboxButton.Name");

    ConfigureFavouritesMenuItem(SymbolToolboxAction action) {
        super(ITEM_NAME, event -> action.doAction());
    }
}
