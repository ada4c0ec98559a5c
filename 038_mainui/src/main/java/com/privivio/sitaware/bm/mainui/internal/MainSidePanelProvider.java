/*
 * Supplies the side panel's four top-level menu categories, built once in the constructor with
 * localized titles. Each category is created through the factory with its own numeric arguments.
 * The activator registers an instance as a side panel menu provider.
 */
package com.privivio.sitaware.bm.mainui.internal;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuCategory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuCategoryFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Side panel provider that provides the main menu categories.
 */
public class MainSidePanelProvider implements SidePanelMenuProvider {
    /**
     * Looks up the localized category titles by resource key.
     */
    private static final StringResourceManager RM = new StringResourceManager(MainSidePanelProvider.class);

    /**
     * Filled once in the constructor; the same list instance is returned on every call.
     */
    private final List<MenuCategory> categories = new ArrayList<>();

    MainSidePanelProvider() {
        categories.add(MenuCategoryFactory.createMenuCategoryWithMaxRowCount(
                "Menu.Category", RM.getString("Menu.Category.Title"), 0, 6, 2));
        categories.add(MenuCategoryFactory.createMenuCategoryWithMaxRowCount(
                "System.Category", RM.getString("System.Category.Title"), 3, 2, 2));
        categories.add(MenuCategoryFactory.createMenuCategoryWithMaxRowCount(
                "HotButtons.Category", RM.getString("HotButtons.Category.Title"), 1, 10, 2));
        categories.add(MenuCategoryFactory.createMenuCategoryWithMaxRowCount(
                "Advanced.Category", RM.getString("Advanced.Category.Title"), 2, 10, 2));
    }

    @Override
    public List<MenuCategory> getMenuCategories() {
        return categories;
    }

    @Override
    public List<MenuElement> getMenuElements(String string) {
        // Returns null for every argument, so this provider adds categories but no menu elements
        // of its own.
        return null;
    }
}
