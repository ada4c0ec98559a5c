package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.PlanSidePanelNotClosable;

/**
 * Version of the details side panel that if operating in plan mode, and will not close when being moved off map.
 */
public class PlanDetailsSidePanel extends DetailsSidePanel implements PlanSidePanelNotClosable {

    private final Runnable planSidePanelCloseOnExitAction;

    /**
     * Constructor.
     *
     * @param symbolDetailsSidePanelContext additional context
     */
    public PlanDetailsSidePanel(SymbolDetailsSidePanelContext symbolDetailsSidePanelContext) {
        super(symbolDetailsSidePanelContext);
        // Read once here, so later changes to the context's action are not picked up.
        planSidePanelCloseOnExitAction = symbolDetailsSidePanelContext.getPlanSidePanelCloseOnExitAction();
    }

    @Override
    protected void closeOnExit() {
        // Uses the base overload with the plan action instead of the default close behaviour.
        PlanSidePanelNotClosable.super.closeOnExit(planSidePanelCloseOnExitAction);
    }
}
