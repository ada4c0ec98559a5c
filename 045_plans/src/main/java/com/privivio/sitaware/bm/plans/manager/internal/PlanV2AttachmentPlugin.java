package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.bm.plans.manager.PlanManager;
import com.privivio.sitaware.bm.plans.service.PlanService;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;

/**
 * Plugin that implements support for V2 plan attachments.
 *
 */
public class PlanV2AttachmentPlugin extends PlanAttachmentPlugin {
    /**
     * Constructor.
     *
     * @param planService the BMs plan service
     * @param planManager the PlanManager used to perform importing and adding plans to layer model
     * @param gisComponent the gis component providing rendering of the plan
     * @param sidePanel the side panel
     */
    PlanV2AttachmentPlugin(PlanService planService,
            PlanManager planManager, GisComponent gisComponent, SidePanel sidePanel) {
        super(planService, planManager, gisComponent, sidePanel);
    }
    
    @Override
    public String getSupportedAttachmentType() {
        // The attachment type this plugin reports as supported. It must match the type string
        // carried by V2 plan attachments exactly.
        return "application/x-sw-plan";
    }
    
    @Override
    public boolean isCreateToolbarButton() {
        // Asks for a toolbar button for this plugin.
        return true;
    }
}
