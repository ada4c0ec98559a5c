package com.privivio.sitaware.bm.plans.manager.internal.view;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.plans.manager.internal.PlanManagerImpl;
import com.privivio.sitaware.bm.plans.manager.internal.utils.PlanTextUtil;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.bm.plans.service.internal.PlanServiceImpl;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.treetableview.ScrollTreeView;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListenerAdapter;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.CallFromFxThread;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.NodeOrientation;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TreeItem;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements side panel that holds plans information in a tree structure.
 */
public class PlansSidePanel extends SidePanelActionBar {

	private static final String PLAN_CELL_STYLE = "-fx-background-color: swfl-grey85; "
			+ "-fx-border-color: swfl-grey80; "
			+ "-fx-border-width: 0 0 1px 0;";
	private static ResourceManager RM = new ResourceManager(PlansSidePanel.class);
	private final Logger logger = LoggerFactory.getLogger(PlansSidePanel.class);
	private final PlanTextSidePanel planTextSidePanel;
	private final PlanServiceImpl planServiceImpl;
	private final PlanManagerImpl planManager;
	private final PersistenceStorage persistenceStorage;
	private final ConfigurationService configurationService;
	private ScrollTreeView<AbstractPlanTreeItem> plansTree;

	/**
	 * Creates PlansSidePanel.
	 *
	 * @param sidePanel            defines behavior of the side panel.
	 * @param osk                  OSK Controller
	 * @param planServiceImpl      {@link PlanServiceImpl}
	 * @param planManager          {@link PlanManagerImpl} for displaying side panel with plan text
	 * @param storage              {@link PersistenceStorage}
	 * @param configurationService {@link ConfigurationService}
	 * @param application          {@link Application}
	 */
	public PlansSidePanel(SidePanel sidePanel, OnScreenKeyboardController osk, PlanServiceImpl planServiceImpl,
			PlanManagerImpl planManager, PersistenceStorage storage, ConfigurationService configurationService,
			Application application) {
		// No layer list is passed, the panel takes a third of the screen width, and the title
		// comes from the resource bundle.
		super(sidePanel, null, SidePanelWidth.THIRD, false, RM.getString("PlansSidePanel.Plan"), osk);
		this.planServiceImpl = planServiceImpl;
		this.planManager = planManager;
		// The manager gets this panel before planTextSidePanel is assigned and before the tree
		// exists, so any callback made inside this call would see them null.
		planManager.setPlansSidePanel(this);
		persistenceStorage = storage;
		this.configurationService = configurationService;
		this.planTextSidePanel = new PlanTextSidePanel(sidePanel, this, SidePanelWidth.THIRD, false, null, osk);
		// The tree is built later on the FX thread, so plansTree stays null until then, and the
		// public tree methods must not run before it.
		Platform.runLater(this::initContents);
	}

	/**
	 * Initialize the tree view contents and the action bar actions.
	 */
	private void initContents() {
		VBox container = createTreeView();

		if (DisplayUtils.isRTL()) {
			container.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
		}
		setContents(container);

		setupAction();
	}

	/**
	 * Setup action bar actions
	 */
	private void setupAction() {
		List<ActionBarMenuItem> actions = new ArrayList<>();

		// Plan mode is checked once, when the actions are built, so the New Plan item does not
		// appear or vanish if the mode changes later.
		if (planManager.isPlanMode()) {
			actions.add(new ActionBarMenuItem(RM.getString("PlansSidePanel.NewPlan"),
					GlyphReader.instance().getGlyph('\ue905'),
					event -> planManager.createNewPlan()));
		}
		actions.add(new ActionBarMenuItem(RM.getString("PlansSidePanel.SelectRecipients"),
				GlyphReader.instance().getGlyph('\ue90e'),
				event -> selectRecipients()));

		actions.add(new ActionBarMenuItem(RM.getString("PlansSidePanel.DeletePlans"),
				GlyphReader.instance().getGlyph('\ue6d2'),
				event -> deletePlans()));
		setActions(actions);
	}

	/**
	 * Delete all plans after confirmation.
	 */
	private void deletePlans() {
		// With no plans, show an info alert and skip the confirm dialog; plans are only deleted
		// once the user confirms.
		if (plansTree.getRoot().getChildren().isEmpty()) {
			UIAlerts.showAlert(RM.getString("PlansSidePanel.NoPlansToDelete"), UIAlerts.ALERT_TYPE.INFO);
			return;
		}

		ButtonListener buttonListener = new ButtonListenerAdapter() {
			@Override
			public void handleConfirm() {
				planManager.deleteAllPlans();
			}
		};
		ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance()
				.createConfirmDialog(buttonListener, RM.getString("PlansSidePanel.DeletePlans.Confirm.Title"),
						RM.getString("PlansSidePanel.DeletePlans.Confirm.Message"),
						ConfirmDialogFactory.ConfirmDialogType.warning);
		confirmDialog.show();
	}

	/**
	 * Allows to select recipients.
	 */
	private void selectRecipients() {
		planManager.selectRecipients();
	}

	/**
	 * Creates a tree structure
	 *
	 * @return a tree structure
	 */
	@SuppressWarnings("checkstyle:MagicNumber")
	private VBox createTreeView() {
		VBox container = new VBox();
		plansTree = new ScrollTreeView<>();
		FXUtils.addCSS(getClass().getClassLoader(), plansTree, "PlanListItem");

		List<AbstractPlanTreeItem> allPlansTree = new ArrayList<>();
		List<PlanInfo> allPlans = planServiceImpl.getListOfPlans();

		// sort list of plans before loading it
		for (PlanInfo planInfo : planManager.getSortedPlansList(allPlans)) {
			// Each plan is built on its own, so a plan that throws is logged and left out while
			// the rest still load.
			try {
				TreeItemCreator creator = new TreeItemCreator(planInfo, planManager, planServiceImpl,
						configurationService, persistenceStorage);
				allPlansTree.add(creator.createPlanTreeItem());
			} catch (Exception e) {
				// log info that this plan is corrupted
				logger.error("Plan (" + planInfo.getName() + ") can`t be loaded, because it`s corrupted.", e);
			}
		}

		populateTree(allPlansTree);

		VBox.setVgrow(plansTree, Priority.ALWAYS);
		// Caps the height at the screen height less 105 pixels, e.g. 1080 gives 975.
		plansTree.setMaxHeight(DisplayUtils.getScreenHeightPixels() - 105);
		container.getChildren().add(plansTree);

		plansTree.addEventHandler(MouseEvent.MOUSE_CLICKED,
				new EventHandler<MouseEvent>() {
					@Override
					public void handle(MouseEvent event) {
						// The click acts on the selected item, and selection is then cleared, so
						// nothing stays highlighted and clicking the same row again acts again.
						onMouseClick(plansTree.getSelectionModel().getSelectedItem());
						plansTree.getSelectionModel().clearSelection();
					}
				});

		return container;
	}

	/**
	 * Makes plain presses and releases act as if Ctrl were held, so clicks toggle selection.
	 */
	private void setupDeselection() {
		EventHandler<MouseEvent> eventHandler = event -> {
			// The cloned event has Ctrl held, so it passes through here unchanged and is not
			// cloned again.
			if (!event.isControlDown()) {
				Event.fireEvent(event.getTarget(), FXUtils.cloneMouseEventWithCtrlDown(event));
				// Consuming the plain event means only the Ctrl copy reaches the tree's default
				// selection handling.
				event.consume();
			}
		};

		// Filters run before the cells' own handlers, so the Ctrl copy is in place before
		// selection logic runs.
		plansTree.addEventFilter(MouseEvent.MOUSE_PRESSED, eventHandler);
		plansTree.addEventFilter(MouseEvent.MOUSE_RELEASED, eventHandler);
	}

	/**
	 * Populate the tree with nodes.
	 *
	 * @param topLevelItems list of nodes full of children items.
	 */
	private void populateTree(Collection<AbstractPlanTreeItem> topLevelItems) {
		// The root is hidden and only holds the plan items as its children.
		TreeItem<AbstractPlanTreeItem> dummyRoot = new TreeItem<>();
		topLevelItems.forEach(item -> {
			// On this path the style is applied later on the FX thread, while addPlanOnTopOfTree
			// applies it at once.
			Platform.runLater(() -> item.setStyle(PLAN_CELL_STYLE));
			dummyRoot.getChildren().add(createTreeItem(item));
		});

		this.plansTree.setRoot(dummyRoot);
		plansTree.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		setupDeselection();
		plansTree.setShowRoot(false);
	}

	/**
	 * Builds the TreeItem hierarchy to the same depth as getChildrenItems, recursively.
	 */
	private TreeItem<AbstractPlanTreeItem> createTreeItem(AbstractPlanTreeItem planTreeItem) {
		TreeItem<AbstractPlanTreeItem> treeItem = new TreeItem<>(planTreeItem);
		planTreeItem.getChildrenItems()
				.forEach(childItem -> treeItem.getChildren().add(createTreeItem(childItem)));

		return treeItem;
	}

	/**
	 * Call the corresponding file to be opened based on the
	 * selected plan.
	 *
	 * @param item is the selected object to be opened.
	 */
	private void onMouseClick(TreeItem<AbstractPlanTreeItem> item) {
		if (item != null) {
			// Only items with children toggle; the new state is copied to the item value so both
			// stay in step.
			if (!item.getChildren().isEmpty()) {
				item.setExpanded(!item.isExpanded());
				item.getValue().setExpanded(item.isExpanded());
			}
			// Layers toggle visibility, task org items and HTML plan text handle the click
			// themselves, and any other item opens its file if it has a path. Items with no path
			// do nothing.
			if (item.getValue() instanceof LayerTreeItem) {
				LayerTreeItem layer = (LayerTreeItem) item.getValue();
				layer.setLayerVisible(!layer.isLayerVisible());
			} else if (item.getValue() instanceof TaskOrgTreeItem) {
				item.getValue().mouseClickEvent();
			} else if (item.getValue() instanceof PlanTextTreeItem && ((PlanTextTreeItem) item.getValue()).isHtmlText()) {
				item.getValue().mouseClickEvent();
			} else if (item.getValue().getFilePath() != null) {
				planManager.openFile(new File(item.getValue().getFilePath()));
			}
		}
	}

	/**
	 * Call this method to add content to side panel
	 *
	 * @param filePath path to file which SidePanel should contain
	 * @param header of side panel
	 * @param isPlanEditable true if plan is editable
	 * @param isPlanMode true if app is in plan mode
	 * @param savePlanTextAction callback for saving plan text
	 * @param planInfo the info of the plan for the text
	 */
	public void openPlanText(String filePath, String header, boolean isPlanEditable, boolean isPlanMode,
			PlanTextTreeItem.SavePlanTextAction savePlanTextAction, PlanInfo planInfo) {
		planTextSidePanel.setSaveTextAction(savePlanTextAction);
		planTextSidePanel.setPlanInfo(planInfo);
		// Editing needs both an editable plan and plan mode.
		planTextSidePanel.setEditable(isPlanEditable && isPlanMode);
		// The file is read on the calling thread, and only opening the panel is deferred to the FX
		// thread.
		planTextSidePanel.setPlanTextPart(PlanTextUtil.readFile(filePath));
		Platform.runLater(() -> planTextSidePanel.openSidePanel(header));
	}

	/**
	 * Rebuilds the tree item of the plan and moves it to the top of the tree.
	 *
	 * @param planInfo is the plan to be refreshed
	 */
	@CallFromFxThread
	public void refreshPlanTreeItem(PlanInfo planInfo) {
		// A plan not found in the tree is added expanded.
		boolean isPlanExpanded = true;

		for (TreeItem<AbstractPlanTreeItem> planTreeItem : plansTree.getRoot().getChildren()) {
			if (planTreeItem.getValue() instanceof PlanTreeItem) {
				if (((PlanTreeItem) planTreeItem.getValue()).getPlan().equals(planInfo)) {
					isPlanExpanded = planTreeItem.isExpanded();
					plansTree.getRoot().getChildren().remove(planTreeItem);
					// Leaving the loop right after the removal stops the iterator from being used
					// on the changed list, and only the first match is removed.
					break;
				}
			}
		}

		addPlanOnTopOfTree(planInfo, isPlanExpanded);
	}

	private void addPlanOnTopOfTree(PlanInfo planInfo, boolean isPlanExpanded) {
		// The plan is read again by id. If it is gone, the old item has already been removed, so
		// the refresh acts as a delete.
		PlanInfo newPlan = planServiceImpl.getPlanInfoById(planInfo.getPlanId());
		if (newPlan == null) {
			return;
		}
		TreeItemCreator creator = new TreeItemCreator(newPlan, planManager, planServiceImpl, configurationService,
				persistenceStorage);
		AbstractPlanTreeItem planItem = creator.createPlanTreeItem();
		planItem.setStyle(PLAN_CELL_STYLE);
		TreeItem<AbstractPlanTreeItem> planTreeItem = createTreeItem(planItem);
		planTreeItem.setExpanded(isPlanExpanded);
		planTreeItem.getValue().setExpanded(isPlanExpanded);

		// always add new plan on top of plans tree
		plansTree.getRoot().getChildren().add(0, planTreeItem);
		// Redraws the cells so they reflect the rebuilt item.
		plansTree.refresh();
	}

	/**
	 * Removes all plans from tree.
	 */
	@CallFromFxThread
	public void removeAllPlans() {
		// The hidden root stays, so later additions at index 0 still work.
		plansTree.getRoot().getChildren().clear();
		plansTree.refresh();
	}

	/**
	 * Allows to select all layers for a plan.
	 *
	 * @param planInfo is plan which related layers must be selected.
	 */
	@CallFromFxThread
	public void setAllPlanLayersSelected(PlanInfo planInfo) {
		for (TreeItem<AbstractPlanTreeItem> planTreeItem : plansTree.getRoot().getChildren()) {
			if (planTreeItem.getValue() instanceof PlanTreeItem) {
				// There is no break, so every top-level plan equal to planInfo has its layers
				// selected.
				if (((PlanTreeItem) planTreeItem.getValue()).getPlan().equals(planInfo)) {
					setAllLayersSelected(planTreeItem.getChildren());
				}
			}
		}
	}

	/**
	 * Allows to select a specific layer in the tree.
	 *
	 * @param planLayerId is the ID of the layer to be selected.
	 */
	@CallFromFxThread
	public void setPlanLayerSelected(PlanLayerId planLayerId) {

		// Every plan is searched, so a layer with this id is selected wherever it appears.
		plansTree.getRoot().getChildren().stream()
				.filter(planTreeItem -> planTreeItem.getValue() instanceof PlanTreeItem)
				.forEach(planTreeItem -> setLayerSelected(planTreeItem.getChildren(), planLayerId));
	}

	private void setLayerSelected(ObservableList<TreeItem<AbstractPlanTreeItem>> itemsList, PlanLayerId planLayerId) {
		for (TreeItem<AbstractPlanTreeItem> item : itemsList) {
			// The search goes depth first, checking each item before its children.
			if (isLayerToSelect(planLayerId, item)) {
				((LayerTreeItem) item.getValue()).setSelected();
			}
			if (!item.getChildren().isEmpty()) {
				setLayerSelected(item.getChildren(), planLayerId);
			}
		}
	}

	private boolean isLayerToSelect(PlanLayerId planLayerId, TreeItem<AbstractPlanTreeItem> item) {
		// The instanceof check comes first, so the cast only runs on layer items.
		return item.getValue() instanceof LayerTreeItem
				&& planLayerId.equals(((LayerTreeItem) item.getValue()).getPlanLayerInfo().getId());
	}

	private void setAllLayersSelected(ObservableList<TreeItem<AbstractPlanTreeItem>> itemsList) {
		for (TreeItem<AbstractPlanTreeItem> item : itemsList) {
			if (item.getValue() instanceof LayerTreeItem) {
				((LayerTreeItem) item.getValue()).setSelected();
			}
			if (!item.getChildren().isEmpty()) {
				setAllLayersSelected(item.getChildren());
			}
		}
	}

	/**
	 * Change the side panel contents to a different side panel (read mode / write mode)
	 *
	 * @param newSidePanel the side panel to switch to
	 */
	@CallFromFxThread
	void switchToPanel(PlanTextSidePanel newSidePanel) {
		switchTo(newSidePanel);
	}
}
