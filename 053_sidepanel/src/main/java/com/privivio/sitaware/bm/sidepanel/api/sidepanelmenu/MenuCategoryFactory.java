package com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu;

import java.util.List;

/**
 * Factory that creates MenuCategory objects.
 *
 */
public class MenuCategoryFactory {

    /**
     * Private, so the class is used only through its static methods.
     */
    private MenuCategoryFactory() {
        //No instantiations
    }

    /**
     * Creates a MenuCategory.
     *
     * @param id                    The unique Id of this category.
     * @param name                  The category name.
     * @param index                 The preferred index of this category. Index 0 will be interpreted as first available index.
     *                              Higher numbers as later indices.
     * @param maxVisibleElementCount The maximum number of elements visible in this category. There might be more, but they will be in
     *                              categories in submenus.
     * @param columnCount           The maximum allowed columns in the category. Note: This value has no impact if the category is
     *                              in a submenu, as there will only be one column available.
     *                              The column count defines the maximum number of columns in a category. The actual number of
     *                              columns can be lower depending on screen features or other settings.
     * @param menuModes             Defines the modes in which this category and its elements will be active.
     * @return the created category.
     * @deprecated Mode handling has been deprecated. This means that there is no extra parameter for mode handling. This
     *          also means that elements that are no longer supported for the current device will not be filtered.
     *          User has to remove the element and its category when it is no longer supported.
     */
    @Deprecated
    public static MenuCategory createMenuCategory(String id, String name, int index, int maxVisibleElementCount, int columnCount,
                                                  List<String> menuModes) {
        // menuModes is passed on, but MenuCategory ignores it, so the result equals that of the
        // five-argument overload.
        return new MenuCategory(id, false, name, index, maxVisibleElementCount, columnCount, menuModes);
    }

    /**
     * Creates a MenuCategory for a submenu. Its parameters have been pre assigned to default values, as the category won't be
     * visible in the main menu.
     *
     * @param id          The unique Id of this category.
     * @param name        The category name.
     * @param columnCount The max number of columns to use when presenting elements.
     * @param menuModes   Defines the modes in which this category and its elements will be active.
     * @return the created category.
     * @deprecated Mode handling has been deprecated. This means that there is no extra parameter for mode handling. This
     *         also means that elements that are no longer supported for the current device will not be filtered.
     *         User has to remove the element and its category when it is no longer supported.
     */
    @Deprecated
    public static MenuCategory createSubMenuCategory(String id, String name, int columnCount, List<String> menuModes) {
        // Submenu categories always get index 0 and no element limit, and menuModes is ignored.
        return new MenuCategory(id, true, name, 0, Integer.MAX_VALUE, columnCount, menuModes);
    }

    /**
     * Creates a MenuCategory.
     *
     * @param id                     The unique Id of this category.
     * @param name                   The category name.
     * @param index                  The preferred index of this category. Index 0 will be interpreted as first available index.
     *                               Higher numbers as later indices.
     * @param maxVisibleElementCount The maximum number of elements visible in this category. There might be more, but they will be in
     *                               categories in submenus.
     * @param columnCount            The maximum allowed columns in the category. Note: This value has no impact if the category is
     *                               in a submenu, as there will only be one column available.
     *                               The column count defines the maximum number of columns in a category. The actual number of
     *                               columns can be lower depending on screen features or other settings.
     * @return the created category.
     */
    public static MenuCategory createMenuCategory(String id, String name, int index, int maxVisibleElementCount, int columnCount) {
        // Always outside a submenu. Argument checks in MenuCategory throw straight through to the
        // caller.
        return new MenuCategory(id, false, name, index, maxVisibleElementCount, columnCount);
    }

    /**
     * Creates a MenuCategory with max number of rows instead of elements.
     *
     * @param id                  The unique Id of this category.
     * @param name                The category name.
     * @param index               The preferred index of this category. Index 0 will be interpreted as first available index.
     *                            Higher numbers as later indices.
     * @param maxVisibleRowsCount The maximum number of rows visible in this category. There might be more, but they will be in
     *                            categories in submenus.
     * @param columnCount         The maximum allowed columns in the category. Note: This value has no impact if the category is
     *                            in a submenu, as there will only be one column available.
     *                            The column count defines the maximum number of columns in a category. The actual number of columns
     *                            can be lower depending on screen features or other settings.
     * @return the created category
     */
    public static MenuCategory createMenuCategoryWithMaxRowCount(String id, String name, int index, int maxVisibleRowsCount,
                                                                 int columnCount) {
        // Converts rows into an element count. For example, 2 rows of 3 columns give 6 elements,
        // and the constructor derives 6 / 3 = 2 rows back from that. A product of the column count
        // never needs rounding up.
        return new MenuCategory(id, false, name, index, maxVisibleRowsCount * columnCount, columnCount);
    }

    /**
     * Creates a MenuCategory for a submenu. The maxVisibleElementCount is set to Integer.MAX_VALUE, because all elements in a
     * submenu need to be visible.
     *
     * @param id          The unique Id of this category.
     * @param name        The category name.
     * @param columnCount The max number of columns to use when presenting elements.
     * @return the created category.
     */
    public static MenuCategory createSubMenuCategory(String id, String name, int columnCount) {
        // Integer.MAX_VALUE means every element fits. With 4 columns, the derived row count is
        // 536870911 + 1 = 536870912.
        return new MenuCategory(id, true, name, 0, Integer.MAX_VALUE, columnCount);
    }
}
