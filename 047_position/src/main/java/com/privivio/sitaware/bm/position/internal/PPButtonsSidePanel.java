package com.privivio.sitaware.bm.position.internal;

import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.ContentCategoriesFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.SidePanelContent;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.Collections;
import java.util.List;

/**
 * The side panel to display the platform position menu buttons.
 * <p>
 * This panel is an extension of {@code SidePanelActionBar}.
 */
public class PPButtonsSidePanel extends SidePanelActionBar {
    /**
     * Creates a side panel displaying a single category {@code 1 column} categories factory {@code MultiColumnCategory}.
     * @param service the side panel service instance used to open the {@code PPButtonsSidePanel}.
     * @param headerText the {@code PPButtonsSidePanel} header.
     * @param osk        an instance of the OnScreenKeyboardController.
     */
    public PPButtonsSidePanel(SidePanel service, String headerText, OnScreenKeyboardController osk) {
        // No header image, one sixth of the side panel width, and closeAfterExecution false, so
        // the panel stays open after a button runs.
        super(
                service,
                null, //headerImage
                SidePanelWidth.SIXTH,
                false, //closeAfterExecution
                headerText,
                osk
        );
    }

    /**
     * Set content (categories/buttons) to display
     * @param sidePanelMenuElements the buttons.
     */
    @CallFromFxThread
    public void setMenuElements(List<MenuButton> sidePanelMenuElements) {
        // Each call builds a fresh single category from the given list and sets it as the whole
        // content, so pass the complete button list every time.
        SidePanelContentCategory ppSymbolCategory = getPPSymbolCategory(sidePanelMenuElements);
        setContents(SidePanelContent.createCategoriesContent(Collections.singletonList(ppSymbolCategory)));
    }

    private SidePanelContentCategory getPPSymbolCategory(List<MenuButton> sidePanelMenuElements) {
        // The category has no title and exactly one column, so every button goes into that single
        // column.
        return ContentCategoriesFactory.createMultiColumnCategory(
                null,
                1,
                sidePanelMenuElements
        );
    }
}
