/*
 * Side panel action bar that shows a list of content categories, passes a supplied close action to
 * closeOnExit after being destroyed, and clears the actions of the previous panel when the user
 * navigates back from this one.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.PlanSidePanelNotClosable;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.SidePanelContent;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;

import java.util.List;

public class TemplatePlanSidePanel extends SidePanelActionBar implements PlanSidePanelNotClosable {

    /**
     * Handed to closeOnExit in destroy, after the superclass has torn the panel down.
     */
    private final Runnable closeAction;

    /**
     * Instantiates the side panel.
     * @param service PanelService. Used to handle different panels.
     * @param symbolsSidePanel previous side panel
     */
    public TemplatePlanSidePanel(SidePanel service, SidePanelActionBar symbolsSidePanel, String headerText,
                                 OnScreenKeyboardController osk, SidePanelWidth sidePanelWidth, Runnable closeAction) {
        super(service, symbolsSidePanel, sidePanelWidth, false, headerText, osk);
        this.closeAction = closeAction;
    }

    @CallFromFxThread
    public void setContents(List<SidePanelContentCategory> categoryList, boolean initWithScrollBar) {
        // Wraps the categories into one categories content, with or without an initial scroll bar,
        // and replaces the panel's content with it.
        setContents(SidePanelContent.createCategoriesContent(categoryList, initWithScrollBar));
    }

    @Override
    public void destroy() {
        super.destroy();
        closeOnExit(closeAction);
    }

    @Override
    protected void navigateBack() {
        // Clear the actions of the previous panel
        super.navigateBack();
        // Clearing happens only after the superclass navigation step has run, on the panel that
        // getPrevious returns.
        super.getPrevious().clearActions();
    }
}
