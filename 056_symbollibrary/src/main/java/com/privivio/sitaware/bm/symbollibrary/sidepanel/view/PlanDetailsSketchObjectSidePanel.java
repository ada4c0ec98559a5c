package com.privivio.sitaware.bm.symbollibrary.sidepanel.view;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.PlanSidePanelNotClosable;

/**
 * Details side panel for sketch objects in plans, marked as not closable.
 */
public class PlanDetailsSketchObjectSidePanel extends DetailsSketchObjectSidePanel implements PlanSidePanelNotClosable {
    /**
     * Behaves exactly like DetailsSketchObjectSidePanel, adding only the PlanSidePanelNotClosable
     * marker.
     */
    public PlanDetailsSketchObjectSidePanel(SketchObjectDetailSidePanelContext sketchObjectDetailSidePanelContext) {
        super(sketchObjectDetailSidePanelContext);
    }
}
