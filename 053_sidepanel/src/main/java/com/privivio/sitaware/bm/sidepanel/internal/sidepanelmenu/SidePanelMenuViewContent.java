package com.privivio.sitaware.bm.sidepanel.internal.sidepanelmenu;

import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.listview.ScrollListView;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.layout.StackPane;

/**
 * A {@code javafx.scene.layout.StackPane} whose purpose it is to be the content
 * in {@link SidePanelMenuView}. Contains {@link MenuCategoryView}s
 */
class SidePanelMenuViewContent  extends StackPane {
    private final SidePanelWidth sidePanelWidth;
    @FXML private ScrollListView<MenuCategoryView> categoryList;

    SidePanelMenuViewContent(SidePanelWidth sidePanelWidth) {
        // Resolved before loading the FXML because the @FXML initialize method reads this field.
        this.sidePanelWidth = DisplayUtils.getDynamicSidePanelWidth(sidePanelWidth);
        FXUtils.loadFx(this, "MenuViewContent");
    }

    @FXML
    private void initialize() {
        // Keeps the list no wider than the side panel in pixels.
        categoryList.setMaxWidth(sidePanelWidth.toPixels());
    }

    /**
     * Sets the categories to the {@code categoryList}
     * @param categories The categories as a list of {@link MenuCategoryView}s
     */
    @CallFromFxThread
    void setCategoryList(ObservableList<MenuCategoryView> categories) {
        // Replaces all items, so the list shows exactly these categories in the given order.
        categoryList.setItems(categories);
    }
}
