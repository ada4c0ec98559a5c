package com.privivio.sitaware.bm.plans.manager.internal.view;

import com.privivio.sitaware.bm.plans.manager.PlanManager;
import com.privivio.sitaware.bm.plans.manager.internal.PlanManagerImpl;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

/**
 * Implements a TaskOrgTreeItem which holds tree structure.
 */
public class TaskOrgTreeItem extends AbstractPlanTreeItem {

	/**
	 * Clicking opens the organisation panel for this plan, using the stored path and name.
	 */
	private final PlanInfo planInfo;
	private final String itemPath;
	private PlanManager planManager;
	private String name;

	/**
	 * Creates TaskOrgTreeItem
	 *
	 * @param name            organisation name
	 * @param planInfo        {@link PlanInfo} associated to the organisation tree
	 * @param itemPath        organisation tree file path
	 * @param planManager     {@link PlanManagerImpl} for displaying organisation tree side panel
	 */
	public TaskOrgTreeItem(String name, PlanInfo planInfo, String itemPath, PlanManagerImpl planManager) {
		super(name, GlyphReader.instance().getGlyph('\ue628'));
		this.planInfo = planInfo;
		this.itemPath = itemPath;
		this.planManager = planManager;
		this.name = name;
		// The FX resources load after every field is set.
		FXUtils.loadFx(this, "TaskOrgTreeItem");
	}

	@Override
	public void mouseClickEvent() {
		// The displayed name is passed as the panel header argument, together with the plan and
		// the file path.
		planManager.openTreeOrgPanel(planInfo, itemPath, name);
	}
}
