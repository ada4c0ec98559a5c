package com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.Collections;
import java.util.List;

/**
 * Class contains all information about a certain category, and is used to define the contents of both main menu and submenus.
 */
public class MenuCategory {

    /**
     * Mutable: the id, name, index and counts can change after construction through the setters.
     */
    private String id;
    private boolean inSubmenu;
    private String name;
    private int index;
    private int columnCount;
    /**
     * Derived from maxVisibleElementCount and columnCount in the constructor, and set directly by
     * setMaxVisibleRowsCount.
     */
    private int maxVisibleElementCount;

    private int maxVisibleRowsCount;
    /**
     * Creates a MenuCategory.
     *
     * @param id                    The unique Id of this category.
     * @param name                  The category name.
     * @param index                 The preferred index of this category. Index 0 will be interpreted as first available index. Higher
     *                              numbers as later indices.
     * @param columnCount           The maximum allowed columns in the category. Note: This value has no impact if the category is
     *                              in a submenu, as there will only be one column available.
     *                              The column count defines the maximum number of columns in a category. The actual number of columns
     *                              can be lower depending on screen features or other settings.
     * @param maxVisibleElementCount
     * @param menuModes             Defines the modes in which this category and its elements will be active.
     * @deprecated Mode handling has been deprecated. This means that there is no extra parameter for mode handling.
     *          This also means that elements that are no longer supported for the current device will not be filtered. User has to
     *          remove the element and its category when it is no longer supported.
     */
    @Deprecated
    public MenuCategory(String id, String name, int index, int maxVisibleElementCount, int columnCount,
                        List<String> menuModes) {
        // menuModes is ignored, and the category is created outside a submenu.
        this(id, false, name, index, maxVisibleElementCount, columnCount);
    }

    /**
     * Creates a MenuCategory.
     *
     * @param id                    The unique Id of this category.
     * @param inSubmenu             True if this category is meant to be shown as a submenu page. False otherwise.
     * @param name                  The category name.
     * @param index                 The preferred index of this category. Index 0 will be interpreted as first available index. Higher
     *                              numbers as later indices.
     * @param columnCount           The maximum allowed columns in the category. Note: This value has no impact if the category is
     *                              in a submenu, as there will only be one column available.
     *                              The column count defines the maximum number of columns in a category. The actual number of columns
     *                              can be lower depending on screen features or other settings.
     * @param maxVisibleElementCount
     * @param menuModes             Defines the modes in which this category and its elements will be active.
     * @deprecated Mode handling has been deprecated. This means that there is no extra parameter for mode handling.
     *          This also means that elements that are no longer supported for the current device will not be filtered. User has to
     *          remove the element and its category when it is no longer supported.
     */
    @Deprecated
    public MenuCategory(String id, boolean inSubmenu, String name, int index, int maxVisibleElementCount,
                        int columnCount, List<String> menuModes) {
        // menuModes is ignored; only the remaining arguments are kept.
        this(id, inSubmenu, name, index, maxVisibleElementCount, columnCount);
    }

    /**
     * Creates a MenuCategory.
     *
     * @param id                    The unique Id of this category.
     * @param name                  The category name.
     * @param index                 The preferred index of this category. Index 0 will be interpreted as first available index. Higher
     *                              numbers as later indices.
     * @param columnCount           The maximum allowed columns in the category. Note: This value has no impact if the category is
     *                              in a submenu, as there will only be one column available.
     *                              The column count defines the maximum number of columns in a category. The actual number of columns
     *                              can be lower depending on screen features or other settings.
     * @param maxVisibleElementCount
     */
    public MenuCategory(String id, String name, int index, int maxVisibleElementCount, int columnCount) {
        // Same as the full constructor with inSubmenu set to false.
        this(id, false, name, index, maxVisibleElementCount, columnCount);
    }

    /**
     * Creates a MenuCategory.
     *
     * @param id                    The unique Id of this category.
     * @param inSubmenu             True if this category is meant to be shown as a submenu page. False otherwise.
     * @param name                  The category name.
     * @param index                 The preferred index of this category. Index 0 will be interpreted as first available index. Higher
     *                              numbers as later indices.
     * @param columnCount           The maximum allowed columns in the category. Note: This value has no impact if the category is
     *                              in a submenu, as there will only be one column available.
     *                              The column count defines the maximum number of columns in a category. The actual number of columns
     *                              can be lower depending on screen features or other settings.
     * @param maxVisibleElementCount
     */
    public MenuCategory(String id, boolean inSubmenu, String name, int index, int maxVisibleElementCount, int columnCount) {
        ArgumentValidation.assertNotNull("id", id);
        ArgumentValidation.assertNotNull("name", name);
        // Rules: id and name are non-null, index is at least 0, and both counts are at least 1.
        ArgumentValidation.assertNonNegative("index", index);
        // A columnCount of at least 1 also keeps the row division below from dividing by zero.
        ArgumentValidation.assertNotLessThan("columnCount", 1, columnCount);
        ArgumentValidation.assertNotLessThan("maxVisibleElementCount", 1, maxVisibleElementCount);

        this.id = id;
        this.name = name;
        this.index = index;
        this.inSubmenu = inSubmenu;

        this.columnCount = columnCount;
        this.maxVisibleElementCount = maxVisibleElementCount;
        // Rows are the element count divided by the columns, rounded up. For example, 7 elements
        // in 3 columns give 2 + 1 = 3 rows, while 6 give exactly 2. Integer.MAX_VALUE in 3 columns
        // gives 715827883.
        this.maxVisibleRowsCount = (maxVisibleElementCount / columnCount) + ((maxVisibleElementCount % columnCount == 0) ? 0 : 1);
    }

    /**
     * @return the unique Id of this category.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the id for this MenuCategory.
     *
     * @param id the id to use, cannot be null.
     */
    public void setId(String id) {
        // A null id is rejected, and the old id is kept.
        ArgumentValidation.assertNotNull("id", id);

        this.id = id;
    }

    public boolean isInSubmenu() {
        return inSubmenu;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // A null name is rejected, and the old name is kept.
        ArgumentValidation.assertNotNull("name", name);
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        // Negative values are rejected; 0 means the first available position.
        ArgumentValidation.assertNonNegative("index", index);

        this.index = index;
    }

    /**
     * @return the max number of element potentially visible in this category.
     */
    public int getMaxVisibleElementCount() {
        return maxVisibleElementCount;
    }

    /**
     * Sets the max number of element that will be visible in this category.
     *
     * @param maxVisibleElementCount The max number of elements visible.
     */
    public void setMaxVisibleElementCount(int maxVisibleElementCount) {
        // Values below 1 are rejected.
        ArgumentValidation.assertNotLessThan("maxVisibleElementCount", 1, maxVisibleElementCount);

        this.maxVisibleElementCount = maxVisibleElementCount;
    }

    /**
     * @return the number of rows potentially visible in this category.
     */
    public int getMaxVisibleRowsCount() {
        return maxVisibleRowsCount;
    }

    /**
     * Sets the max number of rows that will be visible in this category, and updates the max number of visible elements accordingly.
     *
     * @param maxVisibleRowsCount The max number of rows visible.
     */
    public void setMaxVisibleRowsCount(int maxVisibleRowsCount) {
        ArgumentValidation.assertNotLessThan("maxVisibleRowsCount", 1, maxVisibleRowsCount);

        this.maxVisibleRowsCount = maxVisibleRowsCount;
        // The element limit follows from the rows. For example, 3 rows in 2 columns allow 3 * 2 =
        // 6 elements.
        this.maxVisibleElementCount = maxVisibleRowsCount * columnCount;
    }

    /**
     * @return the modes in which this category will be visible.
     * @deprecated Mode handling has been deprecated. This means the function to get menu modes has also been deprecated.
     */
    @Deprecated
    public List<String> getMenuModes() {
        // Always empty, whatever modes were passed to a deprecated constructor.
        return Collections.emptyList();
    }

    /**
     * Checks if the MenuCategory has this mode.
     *
     * @param checkMode the mode to check for.
     * @return true if the mode is supported, false otherwise.
     * @deprecated Mode handling has been deprecated. This means the function to check modes has also been deprecated.
     */
    @Deprecated
    public boolean hasMode(String checkMode) {
        // Always false, for any mode, including null.
        return false;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        // Values below 1 are rejected.
        ArgumentValidation.assertNotLessThan("columnCount", 1, columnCount);

        this.columnCount = columnCount;
    }
}
