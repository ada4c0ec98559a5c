package com.privivio.sitaware.bm.sidepanel.internal.sidepanelmenu;

import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuCategory;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Caps the visible rows of the one category named by myCategory so that all top-level categories
 * together fit into panelContentHeight.
 */
class CategoryMaxRowsCalculator {

    private final String myCategory;
    private final Supplier<Collection<MenuCategory>> categoryListSupplier;
    private final Function<String, MenuCategoryView> categoryViewSupplier;
    private final int panelContentHeight;
    
    private static final int MENU_ELEMENT_HEIGHT = 60;
    private static final int MENU_GRID_VGAP = 4;
    private static final int CATEGORY_HEADER_HEIGHT = 36;

    /**
     *
     * @param myCategory this category should be resized
     * @param categoryListSupplier supplier of categories for menu
     * @param categoryViewSupplier to extract menu items from category view for given category id
     */
    CategoryMaxRowsCalculator(String myCategory, Supplier<Collection<MenuCategory>> categoryListSupplier, Function<String, MenuCategoryView> categoryViewSupplier) {
        
        // The panel height is read once, here, as the screen height less 105 pixels, so later
        // screen changes are not picked up.
        this(myCategory, categoryListSupplier, categoryViewSupplier, DisplayUtils.getScreenHeightPixels() - 105);
    }

    /**
     *
     * @param myCategory this category should be resized
     * @param categoryListSupplier supplier of categories for menu
     * @param categoryViewSupplier to extract menu items from category view for given category id
     * @param panelContentHeight panel height where all menu elements should be displayed
     */
    CategoryMaxRowsCalculator(String myCategory, Supplier<Collection<MenuCategory>> categoryListSupplier, Function<String, MenuCategoryView> categoryViewSupplier, int panelContentHeight) {
        this.myCategory = myCategory;
        this.categoryListSupplier = categoryListSupplier;
        this.categoryViewSupplier = categoryViewSupplier;
        this.panelContentHeight = panelContentHeight;
    }
    
    @CallFromFxThread
    void setupMaxRowsNumbers() {

        int categoryContentSize = 0;
        MenuCategory resizableCategory = null;
        List<MenuCategory> list = new ArrayList<>(categoryListSupplier.get());
        for (MenuCategory category : list) {
            if (!category.isInSubmenu()) {
                categoryContentSize += getCategoryHeight(category);
            }

            // The resizable category is found even when it is in a submenu, but only top-level
            // categories add to the total height.
            if (category.getId().equals(myCategory)) {
                resizableCategory = category;
            }
        }

        // Rows are only capped when one more element row would not fit, so a category that fits
        // with room for a row keeps its current limit.
        if (resizableCategory != null && panelContentHeight < categoryContentSize + MENU_ELEMENT_HEIGHT) {

            // Space left for the resizable category: panel 700, total 800 and this category 300
            // give 700 - (800 - 300) = 200.
            int resizableCategoryMaxHeight = panelContentHeight - (categoryContentSize - getCategoryHeight(resizableCategory));
            // Only 1 to n rows
            int oldMaxVisibleRowsCount = resizableCategory.getMaxVisibleRowsCount();
            resizableCategory.setMaxVisibleRowsCount(calculateResizableCategoryMaxRows(resizableCategoryMaxHeight));
            // The view is only asked to rebuild when the limit really changed.
            if (oldMaxVisibleRowsCount != resizableCategory.getMaxVisibleRowsCount()) {
                categoryViewSupplier.apply(resizableCategory.getId()).requestUpdate();
            }
        }
    }

    private int calculateResizableCategoryMaxRows(int resizableCategoryMaxHeight) {
        // n rows take n*64 - 4 pixels, hence the added gap: (200 + 4 - 36) / 64 = 2 rows.
        int maxRows = (resizableCategoryMaxHeight + MENU_GRID_VGAP - CATEGORY_HEADER_HEIGHT) / (MENU_ELEMENT_HEIGHT + MENU_GRID_VGAP);
        // At least one row is always kept, even when the space left is zero or negative.
        return maxRows > 0 ? maxRows : 1;
    }

    private int getCategoryHeight(MenuCategory category) {
        MenuCategoryView categoryView = categoryViewSupplier.apply(category.getId());

        int rows = getRowsInCategory(categoryView, category);
        // Rows plus the gaps between them: 3 rows give 3*60 + 2*4 = 188.
        int categoryGridHeight = MENU_ELEMENT_HEIGHT * rows + MENU_GRID_VGAP * (rows - 1);
        // The category at index 0 is counted without header height.
        return category.getIndex() == 0 ? categoryGridHeight : categoryGridHeight + CATEGORY_HEADER_HEIGHT;
    }

    private int getRowsInCategory(MenuCategoryView categoryView, MenuCategory category) {
        // Have elements, need rows which are not more than max rows
        int items = categoryView.getItemsSize();
        int cols = category.getColumnCount();
        // Rounds up: 7 items in 3 columns give 3 rows. A column count of 0 throws
        // ArithmeticException.
        int rows = (items / cols) + (items % cols == 0 ? 0 : 1);

        // Capped by the current limit, so the result depends on the limit set by the previous run.
        return Math.min(rows, category.getMaxVisibleRowsCount());
    }
}
