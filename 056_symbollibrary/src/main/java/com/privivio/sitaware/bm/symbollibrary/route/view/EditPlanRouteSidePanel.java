package com.privivio.sitaware.bm.symbollibrary.route.view;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.PlanSidePanelNotClosable;

/**
 * Version of routePanelEdit that has to be set for PLANNING createSymbol layer.
 * The difference is, that this panel cant be closed by changing layers.
 *
 */
public class EditPlanRouteSidePanel extends EditSitRouteSidePanel implements PlanSidePanelNotClosable {

	/**
	 * The wrapper copies every value from the given context except the last one, which is always
	 * false for this panel.
	 */
	public EditPlanRouteSidePanel(RouteDetailsSidePanelContext routeDetailsSidePanelContext) {
		// Builds a new context instead of reusing the caller's, so the caller's context object
		// keeps its own last flag.
		super(new RouteDetailsSidePanelContext(
				routeDetailsSidePanelContext.getService(),
				routeDetailsSidePanelContext.getPrevious(),
				routeDetailsSidePanelContext.getHeaderText(),
				routeDetailsSidePanelContext.getOsk(),
				routeDetailsSidePanelContext.getAppSettings(),
				routeDetailsSidePanelContext.getContext(),
				routeDetailsSidePanelContext.getEditController(),
				routeDetailsSidePanelContext.getStorage(),
				routeDetailsSidePanelContext.getRouteStyleCategorySupplier(),
				routeDetailsSidePanelContext.isIsReadOnly(),
				routeDetailsSidePanelContext.getBookmarkActionSupplier(),
				routeDetailsSidePanelContext.getPlanSidePanelCloseOnExitAction(),
				routeDetailsSidePanelContext.isIsRouteWithoutLicense(),
				false));

	}
}
