package com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;

import java.util.List;

/**
 * Interface for services that adds MenuCategories and MenuElements to default menu. If a category doesn't exist in the default menu,
 * it will be created when requested.
 *
 */
public interface SidePanelMenuProvider {

    /**
     * This method creates a list of MenuCategories that the menu should support. If a category already exist, the side panel will
     * update any information on the category except for the elements. The elements however, will be kept as the current elements. If
     * category isn't visible, it will be received with this method, but will not be visible in the menu. If category is already in the
     * menu, the category will be updated, but not overwritten if any elements are not updated via the provider.
     *
     * @return the menu categories in the menu. If the side panel doesn't exist on the device, return null.
     * The default implementation returns null.
     */
    default List<MenuCategory> getMenuCategories() {
        // null, not an empty list, signals that the device has no side panel, so callers must tell
        // the two apart. Implementations that have a side panel override this.
        return null;
    }

    /**
     * This method returns a list of menu elements in the category with the given {@link MenuCategory} id.
     *
     * @param id the id of the category
     * @return the list of menu elements in the category with the given {@link MenuCategory} id.
     */
    List<MenuElement> getMenuElements(String id);
}
