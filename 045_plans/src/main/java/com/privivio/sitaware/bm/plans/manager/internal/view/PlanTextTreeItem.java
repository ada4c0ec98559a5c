/*
 * Represents one plan text entry in the plans tree. The constructor hands the name, a fixed glyph
 * and the file path to the base item, keeps the manager, plan, edit flag and save callback, then
 * loads its FXML view. A click passes the stored values to the plan manager, which opens the text
 * panel.
 */
package com.privivio.sitaware.bm.plans.manager.internal.view;

import com.privivio.sitaware.bm.plans.manager.PlanManager;
import com.privivio.sitaware.bm.plans.manager.internal.PlanManagerImpl;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

public class PlanTextTreeItem extends AbstractPlanTreeItem {

    private PlanManager planManager;
    private PlanInfo planInfo;
    private final boolean isHtmlText;
    private String filePath;
    private String name;
    private boolean isEditable;
    /**
     * Callback passed on unchanged to the text panel; this item never calls it itself.
     */
    private SavePlanTextAction savePlanTextAction;

    public PlanTextTreeItem(String name, String filePath, PlanManagerImpl planManager, PlanInfo planInfo,
                            boolean isHtmlText, boolean isEditable, SavePlanTextAction savePlanTextAction) {
        super(name, GlyphReader.instance().getGlyph('\ue69a'), filePath);
        this.isHtmlText = isHtmlText;
        this.filePath = filePath;
        this.planManager = planManager;
        this.planInfo = planInfo;
        this.name = name;
        this.isEditable = isEditable;
        this.savePlanTextAction = savePlanTextAction;
        FXUtils.loadFx(this, "PlanTextTreeItem");
    }

    @Override
    public void mouseClickEvent() {
        planManager.showPlanTextPanel(filePath, name, isEditable, savePlanTextAction, planInfo);
    }

    public boolean isHtmlText() {
        return isHtmlText;
    }

    /**
     * Save hook that receives the path of the text file being saved.
     */
    public interface SavePlanTextAction{
        void execute(String filePath);
    }
}
