package com.privivio.sitaware.bm.sidepanel.internal.sidepanelmenu;

import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBarWithActionListener;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.FXCollections;

/**
 * The SidePanelMenuView handles adding and sorting {@link MenuCategoryView}s.
 */
class SidePanelMenuView extends SidePanelActionBarWithActionListener {
    private SidePanelMenuViewContent content;

    List<MenuCategoryView> categoryViews; //List of categories in the view
    private MenuCategoryView topCategory;

    private String subMenuId = null;

    SidePanelMenuView(SidePanel sidePanel, SidePanelActionBar previousActionBar, OnScreenKeyboardController osk) {
        this(sidePanel, previousActionBar, osk, SidePanelWidth.THIRD);
    }

    SidePanelMenuView(SidePanel sidePanel, SidePanelActionBar previousActionBar, OnScreenKeyboardController osk, SidePanelWidth sidePanelWidth) {
        super(sidePanel, previousActionBar, sidePanelWidth, false, "", osk);
        categoryViews = new ArrayList<>();

        // initContents runs later on the FX thread, so content stays null until then. Any
        // updateView call must come after it has run.
        Platform.runLater(() -> initContents(sidePanelWidth));
    }

    private void initContents(SidePanelWidth sidePanelWidth) {
        content = new SidePanelMenuViewContent(sidePanelWidth);
        FXUtils.addCSS(SidePanelMenuView.class.getClassLoader(), content, "SidePanelMenu");
        setContents(content);
    }

    /**
     * Updates the whole view. Checks which categories should be visible and which the top category should be. Also
     * sorts the categories based on the index. That will make them appear in order in the ListView.
     */
    @CallFromFxThread
    void updateView() {
        //Sort categories
        categoryViews.sort(Comparator.comparingInt(o -> o.getMenuCategory().getIndex()));
        // Runs on the sorted list, so the first category with the lowest index becomes the top
        // category.
        setTopCategory(categoryViews);

        List<MenuCategoryView> visibleCategoryViews = new ArrayList<>();

        // Each category refreshes itself first, so its visibility is current before it is
        // filtered.
        categoryViews.forEach(view -> {
            view.updateView();
            if (view.isVisible()) {
                visibleCategoryViews.add(view);
            }
        });

        //Set the categories in view (visible) appear in the ListView
        content.setCategoryList(FXCollections.observableArrayList(visibleCategoryViews));
    }

    /**
     * Clears the whole view and adds the {@link MenuCategoryView}-sets categories to the view.
     * @param categories The categories to have in the view
     */
    @CallFromFxThread
    void updateView(MenuCategoryView... categories) {
        updateView(Arrays.asList(categories));
    }

    /**
     * Clears the whole view and adds the {@link MenuCategoryView}-list categories to the view.
     * @param categories The categories to have in the view
     */
    @CallFromFxThread
    void updateView(List<MenuCategoryView> categories) {
        // Copies the list so the sort in updateView never reorders the caller's list or varargs
        // array.
        categoryViews = new ArrayList<>(categories);
        updateView();
    }

    /**
     * A null id means this is the top-level menu.
     */
    boolean isSubMenu() {
        return subMenuId != null;
    }

    String getSubMenuId() {
        return subMenuId;
    }

    void setSubMenuId(String subMenuId) {
        this.subMenuId = subMenuId;
    }

    /**
     * Only the top category has its title hidden, because its name is shown as the header instead.
     */
    private void setTopCategory(List<MenuCategoryView> categoryViews) {

        int lowestIndex = Integer.MAX_VALUE;

        //Clear previous
        if (topCategory != null) {
            // Restores the previous top category's title before a new one may be chosen, so no
            // stale category stays without a title.
            topCategory.showTitle();
            topCategory = null;
            setHeaderText("");
        }

        for (MenuCategoryView categoryView : categoryViews) {
            int newIndex = categoryView.getMenuCategory().getIndex();

            // Strict comparison keeps the earliest of equal indices. For indices 2, 2, 5, the
            // first view with 2 wins.
            if (newIndex < lowestIndex) {
                topCategory = categoryView;
                lowestIndex = newIndex;
            }
        }

        //Set new category top title
        if (topCategory != null) {
            setHeaderText(topCategory.getMenuCategory().getName());
            topCategory.hideTitle();
        }
    }
}
