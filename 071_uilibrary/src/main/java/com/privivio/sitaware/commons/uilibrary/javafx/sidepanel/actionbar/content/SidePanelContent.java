package com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.List;

import javafx.scene.layout.Pane;

/**
 * Class responsible for providing hierarchical content for a side panel.
 * Such content should consist of a list of categories for which a header will be shown
 * and it's buttons.
 */
public class SidePanelContent {
    
    /**
     * This holds static factory methods only and is never instantiated.
     */
    private SidePanelContent() {}

    /**
     * Creates a content from categories.
     * @param categories categories to display
     * @return a content from categories
     */
    @CallFromFxThread
    public static Pane createCategoriesContent(List<SidePanelContentCategory> categories) {
        // No scroll pane is used, so content taller than the available space is not scrollable.
        return new CategoriesSidePanelContent(categories);
    }

    /**
     * Creates a content from categories. Initialize option allows to choose if the content will be initialized with a vertical scroll bar to
     * support content which is larger than the available space.
     *
     * @param categories categories to display
     * @param initWithScrollBar whether to initialize the content with a scroll bar
     * @return a content from categories
     */
    @CallFromFxThread
    public static Pane createCategoriesContent(List<SidePanelContentCategory> categories, boolean initWithScrollBar) {
        return new CategoriesSidePanelContent(categories, initWithScrollBar);
    }
}
