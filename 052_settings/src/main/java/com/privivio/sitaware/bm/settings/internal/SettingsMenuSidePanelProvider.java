/*
 * Adds a Settings submenu to the side panel. getMenuCategories declares one submenu category under
 * the SETTINGS id. getMenuElements puts an entry that opens it into the category whose id is
 * "System.Category", and fills the submenu itself from the handler's items.
 */
package com.privivio.sitaware.bm.settings.internal;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuCategory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuCategoryFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Collections;
import java.util.List;

/**
 * @see SidePanelMenuProvider.
 */
class SettingsMenuSidePanelProvider implements SidePanelMenuProvider {

    private static final ResourceManager RM = new ResourceManager(SettingsMenuSidePanelProvider.class);
    private final SettingsMenuHandler settingsMenuHandler;
    /**
     * Used as the category id, as the id of the entry element and as that entry's submenu
     * argument, so all three stay linked.
     */
    static final String SETTINGS = "SETTINGS";

    SettingsMenuSidePanelProvider(SettingsMenuHandler settingsMenuHandler) {
        this.settingsMenuHandler = settingsMenuHandler;
    }

    @Override
    public List<MenuCategory> getMenuCategories() {
        MenuCategory settingsCategory = MenuCategoryFactory.createSubMenuCategory(SETTINGS, RM.getString("SettingsButton.Label"), 1);
        return Collections.singletonList(settingsCategory);
    }

    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        if (SETTINGS.equals(categoryId)) {
            // The handler decides the submenu contents each time the side panel asks.
            return settingsMenuHandler.getMenuItems();
        } else if ("System.Category".equals(categoryId)) {
            // The last argument is SETTINGS, the same id the submenu category is created with in
            // getMenuCategories.
            return Collections.singletonList(MenuElementFactory.createMenuElementWithSubmenu(SETTINGS,
                    RM.getString("SettingsButton.Label"), 0, GlyphReader.instance().getGlyph('\ue6d6'), SETTINGS));
        }

        // Any other category id, including null, gets an empty list, because SETTINGS.equals(null)
        // is false.
        return Collections.emptyList();
    }
}
