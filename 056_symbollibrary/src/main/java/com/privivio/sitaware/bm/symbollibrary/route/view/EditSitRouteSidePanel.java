/*
 * Side panel that shows and edits one route symbol, with action-bar entries for style, bookmark,
 * GPX export and delete. The constructor registers a listener on the side panel service's
 * visible-panel property, and that listener drives the lifecycle. When this panel is opened from
 * anywhere other than its own waypoint or style sub panels, initPanel runs on the FX thread. When
 * this panel or a sub panel gives way to an unrelated panel, editing is finished, the route is
 * saved if valid and dispose unregisters the listener. selectedObject, read from the edit
 * controller's model in handleOpening, is the object that symbol editing and the style panel act
 * on.
 */
package com.privivio.sitaware.bm.symbollibrary.route.view;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.ExportToGPXUtils;
import com.privivio.sitaware.bm.symbollibrary.RouteGisObject;
import com.privivio.sitaware.bm.symbollibrary.layerexport.GPXExportModalDialog;
import com.privivio.sitaware.bm.symbollibrary.route.RouteUtils;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.DetailsSketchObjectSidePanel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.PlanDetailsSketchObjectSidePanel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SketchObjectDetailSidePanelContext;
import com.privivio.sitaware.bm.symbollibrary.toolbar.SymbolsToolbarUtil;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.layer.symbol.RouteSymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.geometry.NodeOrientation;

import javax.swing.SwingUtilities;

public class EditSitRouteSidePanel extends SidePanelActionBar {

	private static final ResourceManager RM = new ResourceManager(EditSitRouteSidePanel.class);
	private static final String EXPORT_INVALID_CONTENT_HEADER = RM.getString("InvalidContent.Header");
	private static final String EXPORT_INVALID_CONTENT_TEXT = RM.getString("Route.ExportNotPossible.Text");
	private static final String CHANGES_NOT_SAVED_HEADER = RM.getString("ChangesNotSaved.Header");
	private static final String CHANGES_NOT_SAVED_TEXT = RM.getString("Route.ChangesNotSaved.Text");

	/**
	 * Side panel service used to open and close panels and to observe which panel is visible.
	 */
	private final SidePanel service;
	private final Context context;
	private ObjectEditingController<ShapeModelObject> editController;
	private RouteGisObject selectedObject;
	private final PersistenceStorage storage;
	/**
	 * Stays null until initPanel runs; addBookmark does nothing while it is null.
	 */
	private MenuElementAction bookmarkAction;
	private final boolean isReadOnly;
	private final Runnable planSidePanelCloseOnExitAction;
	/**
	 * Kept in a field so that dispose can remove the same instance it added.
	 */
	private ChangeListener<SidePanel.SidePanelVisibleProperty> sidePanelVisiblePropertyChangeListener;
	/**
	 * Set only when this panel hands over to a waypoint editing panel, so that coming back from it
	 * is seen as a return from a sub panel.
	 */
	private WaypointEditingPanel waypointEditingPanel;
	/**
	 * Built lazily by getEditStylePanel and cleared by dispose, so the next open builds it again
	 * against the current content and selectedObject.
	 */
	DetailsSketchObjectSidePanel editStylePanel;
	EditRoutePanelContent content;
	private RouteDetailsSidePanelContext routeDetailSidePanelContext;

	public EditSitRouteSidePanel(RouteDetailsSidePanelContext routeDetailSidePanelContext) {
		super(routeDetailSidePanelContext.getService(), routeDetailSidePanelContext.getPrevious(),
				SidePanelWidth.THIRD, false, routeDetailSidePanelContext.getHeaderText(),
				routeDetailSidePanelContext.getOsk());
		this.routeDetailSidePanelContext=routeDetailSidePanelContext;
		this.service=routeDetailSidePanelContext.getService();
		this.context=routeDetailSidePanelContext.getContext();
		this.editController=routeDetailSidePanelContext.getEditController();
		this.storage=routeDetailSidePanelContext.getStorage();
		this.isReadOnly=routeDetailSidePanelContext.isIsReadOnly();
		this.planSidePanelCloseOnExitAction=routeDetailSidePanelContext.getPlanSidePanelCloseOnExitAction();
		// The listener is registered once here and removed only by dispose, so the panel reacts to
		// visibility changes before it is first opened.
		addOpenOtherPanelListener(routeDetailSidePanelContext);

	}

	/**
	 * Initializes Route Panel's content
	 */
	void initContent(RouteDetailsSidePanelContext routeDetailSidePanelContext) {
		// initPanel can run again when the same panel is reused for another symbol, so the old
		// content is disposed before it is replaced.
		if(content != null){
			content.dispose();
		}
		
		content = new EditRoutePanelContent(routeDetailSidePanelContext.getAppSettings(),
				routeDetailSidePanelContext.getContext(), routeDetailSidePanelContext.getEditController(),
				routeDetailSidePanelContext.getService(), routeDetailSidePanelContext.isIsReadOnly(), this,
				routeDetailSidePanelContext.isSit());

		// Update to support RTL languages if needed
		if (DisplayUtils.isRTL()) {
			content.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
		}
		// Set content to RoutePanel
		setContents(content);
	}

	@Override
	protected void handleOpening() {
		// The cast requires the edited model object to be a RouteGisObject; any other type throws
		// ClassCastException.
		selectedObject = (RouteGisObject) editController.getModel().getObject();
	}

	/**
	 * Dismisses symbol creation by deselecting symbol.
	 */
	private void dismissSymbolCreation() {
		// Does nothing unless a symbol is selected; passed to the style panel as its dismiss
		// callback.
		if (context.isSymbolSelected()) {
			SymbolsToolbarUtil.deselectObject(context);
			context.endSymbolEditing();
			dispose();
			if (planSidePanelCloseOnExitAction != null) {
				planSidePanelCloseOnExitAction.run();
			}
		}
	}

	@SuppressWarnings("static-access")
	private void setupActions() {
		List<ActionBarMenuItem> actions = new ArrayList<>();
		
		// In read-only mode only Bookmark is offered; otherwise the order is Style, Bookmark,
		// Export, Delete.
		if (!isReadOnly) {
			actions.add(new ActionBarMenuItem(RM.getString("RoutePanel.Action.Style"), GlyphReader.instance().getGlyph('\ue995'), event -> openStylePanel()));
		}
		
		actions.add(new ActionBarMenuItem(RM.getString("RoutePanel.Action.Bookmark"), GlyphReader.instance().getGlyph('\ue695'), event -> addBookmark()));
		
		if (!isReadOnly) {
			actions.add(new ActionBarMenuItem(RM.getString("RoutePanel.Action.Export"), GlyphReader.instance().getGlyph('\ue611'), event -> exportRoute()));
			actions.add(new ActionBarMenuItem(RM.getString("RoutePanel.Action.Delete"), GlyphReader.instance().getGlyph('\ue6d2'), event -> deleteRoute()));
		}
		
		setActions(actions);
	}

	private void openStylePanel(){
		// Runs on the Swing event thread; the style panel is created on the first call and reused
		// afterwards.
		SwingUtilities.invokeLater(() -> service.openPanel(getEditStylePanel(routeDetailSidePanelContext)));
	}

	/**
	 * Adds route to bookmarks
	 */
	private void addBookmark() {
		if (bookmarkAction != null) {
			bookmarkAction.doAction();
		}
	}

	/**
	 * Exports route to GPX
	 */
	private void exportRoute() {
		// If the content is invalid, only the warning is shown and nothing is saved or exported.
		if (!content.isValid()) {
			showNotificationModalDialog(EXPORT_INVALID_CONTENT_HEADER, EXPORT_INVALID_CONTENT_TEXT, true, false);
			return;
		}

		// Saves the current edits before exporting, passing false where trySaveRoute passes true.
		content.saveRoute(false);

		new GPXExportModalDialog(content.getRouteName()) {
			@Override
			public void okAction() {
				// The name is made required with a minimum length of 1 before validation, so an
				// empty name fails isValid and the dialog stays open.
				setNameTextFieldNullable(false);
				setNameTextFieldMinLength(1);

				if (isValid()) {
					String fileName = ExportToGPXUtils.getGPXFileName(getFileName());

					// The export runs off the UI thread on a dedicated single-thread executor, and
					// its result is reported back through Platform.runLater.
					ExecutorServiceFactory.getDedicatedSingleThreadExecutor("Export Route").submit(() -> {

						// Exports the context's currently selected object, cast to RouteSymbol,
						// rather than the selectedObject field.
						boolean result = RouteUtils.exportToGPX(
								(RouteSymbol) EditSitRouteSidePanel.this.context.getSelectedObject(),
								EditSitRouteSidePanel.this.storage, "GPX", fileName);

						Platform.runLater(() -> {
							if (result) {
								UIAlerts.showAlert(EditSitRouteSidePanel.RM.getString("RoutePanel.RouteExported"),
										UIAlerts.ALERT_TYPE.INFO);
							} else {
								UIAlerts.showAlert(EditSitRouteSidePanel.RM.getString("RoutePanel.RouteExportedError"),
										UIAlerts.ALERT_TYPE.ERROR);
							}
						});

					});

					// Reached only when the input is valid, right after the export is submitted,
					// so the dialog closes without waiting for the export to finish.
					super.okAction();
				}

			}
		};

	}

	@Override
	public void destroy() {
		// Saves before dispose and before the close-on-exit action runs; super.destroy comes last.
		trySaveRoute((EditSitRouteSidePanel) getComponent());

		dispose();

		if (planSidePanelCloseOnExitAction != null) {
			planSidePanelCloseOnExitAction.run();
		}

		super.destroy();
	}

	/**
	 * Helper method for deleting objects
	 */
	private void deleteRoute() {
		// Deletes without saving, then closes and disposes this panel.
		context.deleteSymbol();
		service.closePanel(this);
		dispose();
	}

	/**
	 * Refresh the route's waypoints table.
	 */
	public void refreshWayPoints() {
		// Deferred to the FX thread, so callers may invoke this from any thread.
		Platform.runLater(() -> content.initWayPoints());

	}

	/**
	 * Add listener to manage opening and closing sub panels
	 */
	private void addOpenOtherPanelListener(RouteDetailsSidePanelContext routeDetailSidePanelContext) {
		// ov is the previously visible panel and nv the newly visible one; the branches below are
		// checked in order and at most one of them runs.
		sidePanelVisiblePropertyChangeListener = (o, ov, nv) -> {

			if (doSaveWaypointEditingPanel(ov, nv)) {
				waypointEditingPanel = (WaypointEditingPanel) nv.getComponent();
			}

			// Someone else is opening this panel
			if (!isWayPointOrStylePanel(ov) && isThisComponent(nv)) {
				// Update the details according to the new selected symbol - in case the
				// same panel is used to show another symbol.
				if (nv.isCurrentlyOpen()) {
					Platform.runLater(() -> {
						initPanel(routeDetailSidePanelContext);
					});
				}

				// Returning from a sub panel to this panel
			} else if (isWayPointOrStylePanel(ov) && isThisComponent(nv)) {
				waypointEditingPanel = null;

				// This panel or one of its sub panels was replaced by another panel
			} else if (isThisComponentOrSubpanel(ov) && !isThisComponentOrSubpanel(nv)) {
				stopSymbolEditing(ov);
			}
		};

		service.getSidePanelVisibleProperty().addListener(sidePanelVisiblePropertyChangeListener);
	}

	private void initPanel(RouteDetailsSidePanelContext routeDetailSidePanelContext) {
		// The bookmark action is fetched anew on each initialisation, before editing starts and
		// before the content and actions are rebuilt.
		bookmarkAction=routeDetailSidePanelContext.getBookmarkActionSupplier().get();
	
		startSymbolEditing(routeDetailSidePanelContext);
		
		initContent(routeDetailSidePanelContext);

		setupActions();
	}

	private DetailsSketchObjectSidePanel getEditStylePanel( RouteDetailsSidePanelContext routeDetailSidePanelContext) {
		if (editStylePanel == null) {
			editStylePanel = new PlanDetailsSketchObjectSidePanel(new SketchObjectDetailSidePanelContext(
					routeDetailSidePanelContext.getService(), this, RM.getString("Route.Style.Header"), null,
					routeDetailSidePanelContext.getRouteStyleCategorySupplier(), content::updateRouteSymbol,
					this::dismissSymbolCreation, selectedObject, routeDetailSidePanelContext.getEditController(),
					routeDetailSidePanelContext.getContext()));
		}
		return editStylePanel;
	}

	private void stopSymbolEditing(SidePanel.SidePanelVisibleProperty oldValue) {
		// Stop toolbox edit controller from editing this object
		editController.finishEditing();
		trySaveRoute(this);
		dispose();
	}

	private boolean isThisComponentOrSubpanel(SidePanel.SidePanelVisibleProperty newValue) {
		return isThisComponent(newValue) || isWayPointOrStylePanel(newValue);
	}

	private boolean doSaveWaypointEditingPanel(SidePanel.SidePanelVisibleProperty oldValue,
			SidePanel.SidePanelVisibleProperty newValue) {
		// True only for a direct transition from this panel to a WaypointEditingPanel.
		return isThisComponent(oldValue) && newValue != null
				&& newValue.getComponent() instanceof WaypointEditingPanel;
	}

	private boolean isWayPointOrStylePanel(SidePanel.SidePanelVisibleProperty value) {
		return value != null
				&& (value.getComponent().equals(waypointEditingPanel) || value.getComponent().equals(editStylePanel));
	}

	private void startSymbolEditing(RouteDetailsSidePanelContext routeDetailSidePanelContext) {
		// Read-only routes and routes without a license are only selected; all others are put into
		// edit mode with the panel's edit controller.
		if (routeDetailSidePanelContext.isIsReadOnly() || routeDetailSidePanelContext.isIsRouteWithoutLicense()) {
			context.setSymbolSelected(selectedObject);
		} else {
			// Put the toolbox edit controller in editing mode for this object
			context.startSymbolEditing(selectedObject, routeDetailSidePanelContext.getEditController());
		}
	}

	private boolean isThisComponent(SidePanel.SidePanelVisibleProperty value) {
		// Compares by this panel's equals, so only this exact component matches; a null value
		// never matches.
		return value != null && equals(value.getComponent());
	}

	void trySaveRoute(EditSitRouteSidePanel routeSidePanel) {
		// Read-only panels never save; invalid content ends symbol editing and shows a warning,
		// which leaves the changes unsaved.
		if (!isReadOnly) {
			if (!routeSidePanel.content.isValid()) {
				context.endSymbolEditing();
				showNotificationModalDialog(CHANGES_NOT_SAVED_HEADER, CHANGES_NOT_SAVED_TEXT, true, false);
			} else {
				routeSidePanel.content.saveRoute(true);
			}
		}
	}

	public void dispose() {
		// After this the panel no longer reacts to visibility changes; the style panel is unlinked
		// from this panel as its previous panel and dropped.
		service.getSidePanelVisibleProperty().removeListener(sidePanelVisiblePropertyChangeListener);
		if (editStylePanel != null) {
			editStylePanel.setPrevious(null);
			editStylePanel = null;
		}
		
	}

	/**
	 * Shows a modal dialog with the given header and text.
	 */
	private void showNotificationModalDialog(String header, String text, boolean okAvailable, boolean isCancelActive) {
		// Create warning modal dialog
		ModalDialogFrame errorDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(header, text, okAvailable,
				isCancelActive, ConfirmDialogFactory.ConfirmDialogType.warning, 185);

		errorDialog.show();
	}

}
