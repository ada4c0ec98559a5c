/*
 * Connects a plan service, which holds plans and their layers, to map rendering and to the plan
 * and symbol side panels. A concurrent map links each plan layer id to a map symbol layer. A layer
 * is built the first time it is shown, and its model is fed from the service by a per-layer symbol
 * listener, kept in a second map. Which layers are visible is stored as a user setting of id
 * strings and replayed at startup. The one editable layer drives the shared editing context, layer
 * priorities, the info label and the activation callbacks. Most work moves between the Swing event
 * thread and the JavaFX thread through queued tasks, so state changes land later, in the order
 * they were queued. Inner listeners react to plan and layer deletion and to saves, and carry a
 * deleted plan's visibility and active layer over to its next save.
 */
package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.bm.admin.sfa.core.settings.app.type.settings.ApplicationModeSettings;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.contacts.ContactsControllerFactory;
import com.privivio.sitaware.bm.plans.PlansComponent;
import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.bm.plans.manager.PlanManager;
import com.privivio.sitaware.bm.plans.manager.internal.component.PlanLayerInfoLabel;
import com.privivio.sitaware.bm.plans.manager.internal.geotools.GeotoolsDataModelUpdater;
import com.privivio.sitaware.bm.plans.manager.internal.geotools.GeotoolsDataPlanHelper;
import com.privivio.sitaware.bm.plans.manager.internal.layerwrapper.ImportedLayerWrapper;
import com.privivio.sitaware.bm.plans.manager.internal.plansending.PlanSendController;
import com.privivio.sitaware.bm.plans.manager.internal.plansymbols.PlanSymbolObjectInfoProvider;
import com.privivio.sitaware.bm.plans.manager.internal.plansymbols.PlanSymbolsSelectionListener;
import com.privivio.sitaware.bm.plans.manager.internal.utils.PlanUtils;
import com.privivio.sitaware.bm.plans.manager.internal.view.PlanModel;
import com.privivio.sitaware.bm.plans.manager.internal.view.PlanPropertiesDialog;
import com.privivio.sitaware.bm.plans.manager.internal.view.PlanTextTreeItem;
import com.privivio.sitaware.bm.plans.manager.internal.view.PlansSidePanel;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.plans.service.PlanService;
import com.privivio.sitaware.bm.plans.service.PlanServiceListener;
import com.privivio.sitaware.bm.plans.service.internal.PlanLayerIdImpl;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.ContextImpl;
import com.privivio.sitaware.bm.symbollibrary.FreehandGisObject;
import com.privivio.sitaware.bm.symbollibrary.InfoLabel;
import com.privivio.sitaware.bm.symbollibrary.InfoLabelImpl;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.LayerType;
import com.privivio.sitaware.bm.symbollibrary.RouteGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelImpl;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelUpdater;
import com.privivio.sitaware.bm.symbollibrary.SymbolServiceListener;
import com.privivio.sitaware.bm.symbollibrary.geotools.GeoSymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.PlanSidePanelNotClosable;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolsSidePanel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SymbolMode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GeotoolsCacheFactory;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisLayerModel;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolPropertyLayerType;
import com.privivio.sitaware.commons.gis.symbology.SymbolIconProvider;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.Modal;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalController;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalSelectionDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalTreeDialogBuilder;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalVisibilityListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ResetApplicationModeDialog;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.settings.LabelSettings;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.framework.classification.ClassificationsProvider;
import com.privivio.sitaware.framework.classification.ClassificationsService;
import com.privivio.sitaware.framework.classification.model.exception.InvalidClassificationException;
import com.privivio.sitaware.framework.classification.util.ClassificationUtil;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.FileUtil;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utility.util.SoftHashMap;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TaskOrganisation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.application.Platform;
import javafx.scene.control.SelectionMode;

import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation. Bridging the plan model API with the GUI side of the application.
 */
public class PlanManagerImpl implements PlanManager, PlansComponent {

	/**
	 * Resource lookup for this class; used for the header of the symbols side panel.
	 */
	private static ResourceManager RM = new ResourceManager(PlanManagerImpl.class);
	/**
	 * Holds the ids of shown plan layers as strings made by PlanLayerId.toString() and read back
	 * with PlanLayerIdImpl.fromString, so both forms must round-trip; it is read at startup and
	 * rewritten on each visibility change.
	 */
	static final Setting<String[]> VISIBLE_LAYERS = new Setting.StringArraySettingBuilder(SettingType.USER, "plan.service.visible.layers").description("The visible layers")
			.defaultValue(new String[] {}).build();
	/**
	 * Arguments for the Windows shell launcher that openFile starts when the OS name contains
	 * "windows".
	 */
	private static final String SHELL32_DLL_RUN_DLL = "shell32.dll,ShellExec_RunDLL";
	private static final String RUNDLL32_EXE = "rundll32.exe";
	/**
	 * Command that openFile starts on every OS whose name does not contain "windows".
	 */
	private static final String XDG_OPEN = "xdg-open";
	private final ApplicationSettingsComponent appSettings;
	private final ContactsControllerFactory contactsControllerFactory;
	private final SidePanel sidePanel;
	private final Messaging messaging;

	private Logger logger = LoggerFactory.getLogger(PlanManagerImpl.class);
	private PlanService planService;
	private GisComponent gisComponent;
	private PersistenceStorage storage;
	private StatusBar statusBar;
	private ConfigurationService configService;
	private UserInformation userInformation;
	/**
	 * Set only inside the JavaFX task queued by setCurrentlyEditablePlanLayer, so a read right
	 * after that call can still see the previous layer.
	 */
	private PlanLayerId currentlyEditablePlanLayerId;
	private License license;
	private OnScreenKeyboardController osk;
	/** Maps plan layer ids to gis layers */
	private Map<PlanLayerId, SymbolLayer> gisLayerMap;
	/** Maps plan layer ids to service listeners */
	private Map<PlanLayerId, SymbolServiceListener> symbolServiceListenerMap;
	/**
	 * Shared symbol editing context, built by doInitialize on the event thread after the
	 * constructor returns; editing methods read it without a null check.
	 */
	private Context context;
	private InfoLabel infoLabel;
	/**
	 * Tracks which symbol layer belongs to which model and which layer is active for selection;
	 * every created layer is registered here and removed again by removeLayer.
	 */
	private PlanLayerSelector modelSelector;
	private ObjectInfoProvider objectInfoProvider;
	public GisLongPressEvent lastLongPressEvent;
	/**
	 * Flag with a public getter and setter; no method shown here sets or reads it.
	 */
	private boolean editableLayerHandledEvent;
	private SymbolSearch symbolSearch;
	private List<PlanManager.PlanManagerListener> listeners = new CopyOnWriteArrayList<>();
	private volatile PlanLayerInfoLabel planLayerInfoLabel;
	private PlanManager.PlanManagerListener layerDeactivationListener;
	private GeotoolsDataModelUpdater geotoolsDataModelUpdater;
	private GeotoolsCacheFactory geotoolsCacheFactory;
	private PlansSidePanel planSidePanel;
	private SymbolsSidePanel symbolsSidePanel;
	private PlanSendController planSendController;
	/**
	 * The task organisation dialog is cached together with lastTaskOrg and rebuilt only when a
	 * different TaskOrganisation instance comes back from the service.
	 */
	private ModalSelectionDialog<TaskOrgItem> taskOrgDialog = null;
	private TaskOrganisation lastTaskOrg = null;
	private SymbolIconProvider symbolIconProvider;
	/**
	 * Becomes true when a non-null layer is made editable and false in stopEditingPlanLayer;
	 * isObjectInEditedLayer answers false while it is false.
	 */
	private boolean isInEditingMode;
	/**
	 * Records the object that was selected when symbol creation last ended; it is set from the
	 * context's endSymbolCreation override.
	 */
	private ShapeModelObject createdObject;
	/**
	 * Both priorities are read once in the constructor; plan layers use the first normally and the
	 * second while a layer is being edited.
	 */
	private final int planLayerPriority;
	private final int planLayerEditModePriority;
	/**
	 * Set by ChangeSymbolServiceListener on any symbol change in any layer, and cleared by
	 * refreshPlanList once it has refreshed the plan tree.
	 */
	private boolean planWasChanged = false;
	private ClassificationsProvider classificationsProvider;

	/**
	 * Overwritten each time createLayerAndAddGisNotifier builds a layer, so it holds the listener
	 * of the most recently created layer; removeLayer detaches this instance.
	 */
	private GisModelChangeListener<ShapeModelObject> gisModelChangeListener;

	/**
	 * Constructs a new instance of the class
	 * 
	 * @param planService       the plan service that contains the model.
	 * @param gisComponent      the gis component used for rendering the model.
	 * @param userInformation   the user information
	 * @param configService     the configuration service
	 * @param classificationService the classification service
	 */
	public PlanManagerImpl(PlanService planService, GisComponent gisComponent, PersistenceStorage storage, Messaging messaging,
						   UserInformation userInformation, ConfigurationService configService,
						   ClassificationsService classificationService, StatusBar statusBar, License license,
						   SymbolSearch symbolSearch, ApplicationSettingsComponent appSettings,
						   ContactsControllerFactory contactsControllerFactory, SidePanel sidePanel, SymbolIconProvider symbolIconProvider,
						   OnScreenKeyboardController osk) throws InvalidClassificationException {
		// Only these collaborators are validated; the remaining arguments are stored as given.
		ArgumentValidation.assertNotNull("planService", planService);
		ArgumentValidation.assertNotNull("gisComponent", gisComponent);
		ArgumentValidation.assertNotNull("storage", storage);
		ArgumentValidation.assertNotNull("messaging", messaging);
		ArgumentValidation.assertNotNull("configService", configService);
		ArgumentValidation.assertNotNull("statusBar", statusBar);
		ArgumentValidation.assertNotNull("license", license);
		ArgumentValidation.assertNotNull("appSettings", appSettings);
		ArgumentValidation.assertNotNull("osk", osk);

		this.planService = planService;
		this.gisComponent = gisComponent;
		this.storage = storage;
		this.configService = configService;
		this.userInformation = userInformation;
		// A concurrent map, because layers are added and removed on the event thread while the
		// JavaFX thread and service callbacks read the map.
		gisLayerMap = new ConcurrentHashMap<>();
		this.statusBar = statusBar;
		this.license = license;
		this.symbolSearch = symbolSearch;
		this.messaging = messaging;
		this.appSettings = appSettings;
		this.contactsControllerFactory = contactsControllerFactory;
		this.sidePanel = sidePanel;
		this.osk = osk;
		this.symbolIconProvider = symbolIconProvider;

		// Synchronized, because entries are added from a JavaFX task and removed from an
		// event-thread task.
		symbolServiceListenerMap = Collections.synchronizedMap(new HashMap<>());
		objectInfoProvider = new PlanSymbolObjectInfoProvider(gisComponent, planService, appSettings);

		// Service listeners are registered before the UI setup queued by doInitialize, so service
		// callbacks can arrive before the context and side panels exist.
		planService.addPlanServiceListener(new ChangePlanServiceListener());
		planService.addSymbolServiceListener(new ChangeSymbolServiceListener());
		layerDeactivationListener = new LayerDeactivationListener(gisComponent);
		geotoolsCacheFactory = gisComponent.getGeoTools().getGeotoolsCacheFactory();
		// The cache factory is initialized with terrain analysis before the data model updater
		// receives that factory.
		geotoolsCacheFactory.initialize(gisComponent.getTerrainAnalysis());
		geotoolsDataModelUpdater = new GeotoolsDataModelUpdater(this, gisComponent.getTerrainAnalysis(), geotoolsCacheFactory);

		// Setting values come back untyped and are cast to int; a setting of another type would
		// fail here.
		planLayerPriority = (int) configService.readSetting(PlanClientSettings.PLAN_LAYER_PRIORITY);
		planLayerEditModePriority = (int) configService.readSetting(PlanClientSettings.PLAN_MODE_LAYER_PRIORITY);


		this.classificationsProvider = ClassificationUtil.getFrontlineClassificationsProvider(configService, classificationService, Locale.getDefault(), false);

		// Queues the remaining UI setup and returns at once; the context, side panels and send
		// controller appear only after those queued tasks run.
		doInitialize();
	}

	private void doInitialize() {
		// Created synchronously so that the context built later on the event thread can use it as
		// its layer model.
		modelSelector = new PlanLayerSelector(this);
		PlanManagerImpl manager = this;
		SwingUtilities.invokeLater(() -> {
			SymbolLayer symbolLayer = null;
			infoLabel = new InfoLabelImpl("");
			// The context starts with no layer id and no symbol layer;
			// setCurrentlyEditablePlanLayer assigns both once a layer becomes editable.
			context = createContext(modelSelector, null, symbolLayer);
			// Side panel setup needs the context created just above, which is why it is queued
			// from inside the event-thread task and not beside it.
			Platform.runLater(() -> {
				initSymbolSidePanel();
				initSidePanelEditingListener();
				// Replays the stored visible-layer setting; each layer is then built and shown by
				// tasks queued on the event thread.
				showLayersThatAreVisible();
				// Registered here, so only activations fired after UI setup reset the interaction
				// mode.
				addPlanManagerListener(layerDeactivationListener);
				// Clears any editable layer set before setup finished, so the session starts with
				// no layer open for editing.
				if(currentlyEditablePlanLayerId != null) {
					setCurrentlyEditablePlanLayer(null);
				}
				// sendPlan and selectRecipients work through this controller, which is created
				// last in the setup chain.
				this.planSendController = new PlanSendController(contactsControllerFactory, manager, planService, userInformation, messaging);

			});


		});
	}

	private void showLayersThatAreVisible() {
		String[] visibleLayerIds = configService.readSetting(VISIBLE_LAYERS);
		for (String layerId : visibleLayerIds) {
			// makeActive is true, so hiding is not involved and no owner check runs; the layer is
			// only created or shown.
			setLayerVisible(PlanLayerIdImpl.fromString(layerId), true, true);
		}
	}

	private void initSidePanelEditingListener() {
		// Opening another side panel ends plan editing, but only while a layer is editable and
		// only if the new panel's component is not a PlanSidePanelNotClosable.
		sidePanel.getSidePanelVisibleProperty().addListener((observable, oldValue, newValue) ->
		{
			if ((newValue != null &&
					newValue.isCurrentlyOpen()) &&
					currentlyEditablePlanLayerId != null &&
					!(newValue.getComponent() instanceof PlanSidePanelNotClosable))
			{
				stopEditingPlanLayer();
			}
		});
		ModalController.instance().addModalDialogVisibilityListener(new ModalVisibilityListener() {
			@Override
			public void modalShown(Modal modal) {
				// A reset-application-mode dialog ends editing as soon as it is shown; hiding a
				// modal does nothing.
				if (modal instanceof ResetApplicationModeDialog) {
					stopEditingPlanLayer();
				}
			}

			@Override
			public void modalHidden() {

			}
		});
	}

	private void initSymbolSidePanel() {
		// Built on the event thread even though this method runs on JavaFX; both leaving the panel
		// with back navigation and destroying it end plan editing.
		SwingUtilities.invokeLater(() -> symbolsSidePanel = new SymbolsSidePanel(sidePanel, RM.getString("PlansSidePanel.EditSidePanel.Header"), osk, context, storage, gisComponent, userInformation, license, symbolSearch, messaging, appSettings, SidePanelWidth.SIXTH) {
			@Override
			protected void navigateBack() {
				super.navigateBack();
				stopEditingPlanLayer();
			}

			@Override
			public void destroy() {
				super.destroy();
				stopEditingPlanLayer();
			}
		});
	}

	@Override
	public void setPlansSidePanel(PlansSidePanel plansSidePanel) {
		this.planSidePanel = plansSidePanel;
	}

	public boolean isEditableLayerHandledEvent() {
		return editableLayerHandledEvent;
	}

	public void setEditableLayerHandledEvent(boolean editableLayerHandledEvent) {
		this.editableLayerHandledEvent = editableLayerHandledEvent;
	}

	public ShapeModelObject getCreatedObject() {
		return createdObject;
	}

	public void setCreatedObject(ShapeModelObject createdObject) {
		this.createdObject = createdObject;
	}

	public void showEditSymbolMenu( ShapeModelObject selectedObject, GisLongPressEvent event, boolean isReadOnlyMode) {

		// Any open side panel is closed first; stopEditingPlanLayer is passed so that closing the
		// edit menu also ends editing.
		sidePanel.closePanel(null);
		symbolsSidePanel.showEditSymbolContextMenu(selectedObject, event, getSymbolModeFromEvent(event), isReadOnlyMode, this::stopEditingPlanLayer, null);
	}

	private SymbolMode getSymbolModeFromEvent(GisLongPressEvent event) {
		// A click count of zero selects CREATE, for example a long press that carries no click;
		// any other count, such as 1 or 2, selects EDIT.
		return event.getMouseEvent().getClickCount() == 0 ? SymbolMode.CREATE : SymbolMode.EDIT;
	}

	@Override
	public void showPlanTextPanel(String filePath, String header, boolean isEditable, PlanTextTreeItem.SavePlanTextAction savePlanTextAction, PlanInfo planInfo) {
		planSidePanel.openPlanText(filePath, header, isEditable, isPlanMode(), savePlanTextAction, planInfo);
	}

	/**
	 * Ends editing in steps: clear the flag, queue a priority reset, close any open creation or
	 * edit session in the context, then clear the editable layer and refresh the plan tree.
	 */
	public void stopEditingPlanLayer() {
		isInEditingMode = false;
		// Copied into a local before the checks, because the field is cleared asynchronously by
		// refreshPlanList below.
		PlanLayerId currentlyEditablePlanLayerId = this.currentlyEditablePlanLayerId;
		if(currentlyEditablePlanLayerId != null) {
			// Entering edit mode raised every plan layer, so all of them drop back to the normal
			// priority on the EDT.
			SwingUtilities.invokeLater(() -> {
				for (SymbolLayer layer : gisLayerMap.values()) {
					// Every plan layer returns to the normal priority, not only the one that was
					// edited.
					layer.setPriority(planLayerPriority);
				}
			});
		}

		// Creation is ended before editing, so an object that was just created is committed before
		// any edit session is closed.
		if (context.isSymbolCreationStarted()) {
			context.endSymbolCreation();
		}
		if (context.isSymbolEditingStarted()) {
			context.endSymbolEditing();
		}

		refreshPlanList();
	}

	private void refreshPlanList() {
		// The id is captured before it is cleared, because it is needed to find the plan to
		// refresh.
		PlanLayerId planLayerId = getCurrentlyEditablePlanLayerId();
		setCurrentlyEditablePlanLayer(null);
		if (planLayerId != null) {
			UUID currentPlanId = planLayerId.getPlanId();
			if (planWasChanged) {
				// The plan UUID is turned into a service Id from its two 64-bit halves; the tree
				// is refreshed only if a symbol changed since the last refresh.
				refreshPlanTree(planService.getPlanInfoById(new Id(currentPlanId.getMostSignificantBits(), currentPlanId.getLeastSignificantBits())));
				planWasChanged = false;
			}
		}
	}

	public void showDrawSidePanel() {
		// Queued on the event thread, where the symbols side panel was created.
		SwingUtilities.invokeLater(() -> symbolsSidePanel.showPlanSymbolsPanel(planSidePanel, this::stopEditingPlanLayer));
	}

	@Override
	public void selectRecipients() {
		planSendController.showRecipientsDialog();
	}

	@Override
	public void sendPlan(PlanInfo plan) {
		// The plan is set before the dialog opens, since the confirmation dialog works on the
		// controller's current plan.
		planSendController.setPlanInfo(plan);
		planSendController.openComfirmationDialog();
	}

	@Override
	public void openFile(File file) {

		if (file.exists()) {
			// The OS is detected by a lowercase substring test on os.name; every other system
			// falls back to xdg-open.
			final String os = System.getProperty("os.name").toLowerCase();
			try {
				if (os.contains("windows")) {
					ProcessBuilder processBuilder = new ProcessBuilder(RUNDLL32_EXE, SHELL32_DLL_RUN_DLL, file.getAbsolutePath());
					// The process is started and not waited on; only a failure to start is logged,
					// not the viewer's own result.
					processBuilder.start();
				} else {
					ProcessBuilder processBuilder = new ProcessBuilder(XDG_OPEN, file.getAbsolutePath());
					processBuilder.start();
				}
			} catch (IOException e) {
				logger.error("Could not open the file " + file.getAbsolutePath() + " in the OS.", e);
			}
		} else {
			logger.error("Could not open the file " + file.getAbsolutePath() + " in the OS, the file was not found");
		}
	}

	@Override
	public void transitionPlanToOrder(PlanInfo planInfo) {
		planService.transitionPlanToOrder(planInfo);
	}

	@Override
	public void setCurrentlyEditablePlanLayer(PlanLayerId layerId) throws IllegalArgumentException {
		// A non-null id sets the editing flag and loads its plan; if no plan is found, the helper
		// returns true and the method stops with the editable layer unchanged.
		PlanInfo planDto = null;
		if (layerId != null) {
			isInEditingMode = true;
			planDto = planService.getPlanFromLayerId(layerId);
			// Throws IllegalArgumentException when the plan owner is not the current call sign;
			// the layer is shown before anything else changes.
			if (makeLayerVisibleAndActivate(layerId, planDto, true)) {
				return;
			}
		}
		if (planLayerInfoLabel != null) {
			// The info label is optional and is set only through setPlanLayerInfoLabel; a null id
			// clears the active layer shown there.
			planLayerInfoLabel.setActiveLayer(planDto, layerId);
		}

			PlanInfo finalPlanDto = planDto;
			// The context id and the field are updated on the JavaFX thread; a null id flows
			// through to listeners as a null layer, which resets the interaction mode.
			Platform.runLater(() -> {
			context.setLayerId(layerId);
			currentlyEditablePlanLayerId = layerId;

			if (layerId != null) {
				// This is queued on the event thread after the show task queued by
				// setLayerVisible, so a layer created by that task is already in the map here.
				SwingUtilities.invokeLater(() -> {
					SymbolLayer layer = gisLayerMap.get(layerId);
					context.setSymbolLayer(layer);
					modelSelector.setActiveLayer(layer);
					// Raises every plan layer to the edit priority and puts the editable layer one
					// step above.
					updateLayerPriorities();

				});
			}
			// Listeners are notified on the JavaFX thread, after the field update and before the
			// event-thread layer assignment has run.
			layerActivated(layerId, finalPlanDto);
		});

	}

	@Override
	public void selectLayer(PlanLayerId layerId, boolean makeActive) {
		PlanInfo planDto = null;
		if (layerId != null) {
			planDto = planService.getPlanFromLayerId(layerId);
			if (makeLayerVisibleAndActivate(layerId, planDto, makeActive)) {
				return;
			}

		}
		SwingUtilities.invokeLater(() -> {
			// With no layer id the selector keeps its model: it takes no null layer.
			if (layerId != null) {
				SymbolLayer symbolLayer = gisLayerMap.get(layerId);
				modelSelector.setActiveLayer(symbolLayer);
			}
		});
		// Unlike setCurrentlyEditablePlanLayer, listeners are notified on the calling thread right
		// away; a null id reaches them as a null layer.
		layerActivated(layerId, planDto);
		if (planSidePanel != null) {
			// The plans side panel is updated only if one has been set, and then on the JavaFX
			// thread.
			Platform.runLater(() -> planSidePanel.setPlanLayerSelected(layerId));
		}
	}

	/**
	 * Returns true to tell the caller to stop, which happens only when no plan was found. Example:
	 * call sign "A", plan owner "B" and makeActive true throws; with makeActive false the layer is
	 * just shown.
	 */
	private boolean makeLayerVisibleAndActivate(PlanLayerId layerId, PlanInfo planDto, boolean makeActive) {
		if (planDto == null) {
			return true;
		}
		// Ownership compares the call sign with the plan owner's name;
		// isPlanBelongingToCurrentUser checks the originator instead.
		if (!userInformation.getCallSign().getCallSignString().equals(planDto.getNewPlan().getOwner().getName()) && makeActive) {
			throw new IllegalArgumentException("Cannot set layer as active: Plan owner differs from current user");
		}
		setLayerVisible(layerId, true, true);
		return false;
	}

	private void layerActivated(PlanLayerId layerId, PlanInfo planDto) {
		// The loop has no break, so if ids repeat the last match wins; with no plan or no match,
		// listeners receive null.
		PlanLayerInfo planLayer = null;
		if (planDto != null) {
			for (PlanLayerInfo planLayerInfo : planDto.getLayers()) {
				if (planLayerInfo.getId().equals(layerId)) {
					planLayer = planLayerInfo;
				}
			}
		}
		fireLayerActivated(planLayer);
	}

	@Override
	public PlanLayerId getCurrentlyEditablePlanLayerId() {
		return currentlyEditablePlanLayerId;
	}

	@CallFromEDT
	private void createLayerAndAddGisNotifier(PlanLayerInfo layerInfo) {

		// Idempotent: a layer already in the map is left as it is, along with its listeners and
		// settings hooks.
		final PlanLayerId layerId = layerInfo.getId();
		if(gisLayerMap.containsKey(layerId)) {
			return;
		}


		SymbolLayerModel symbolLayerModel = new SymbolLayerModelImpl();
		// Each layer's model gets its own listener, which tags added or updated objects as
		// plan-layer objects.
		gisModelChangeListener = createGisModelChangeListener();
		symbolLayerModel.addModelChangeListener(gisModelChangeListener);

		PlanSymbolsSelectionListener selectionListener = new PlanSymbolsSelectionListener(this, layerId);

		// New layers start at the normal plan priority and pick up the current object info
		// provider.
		SymbolLayer symbolLayer = PlanUtils.createGisSymbolLayer(layerInfo, selectionListener, symbolLayerModel,
				gisComponent, planLayerPriority, configService, objectInfoProvider);

		// The layer is put in the map before it is registered with the selector, so lookups made
		// later on the event thread find it.
		gisLayerMap.put(layerId, symbolLayer);
		modelSelector.addAndAssociateNewLayer(symbolLayer, symbolLayerModel);

		Platform.runLater(() -> {
			// A change to the remove-label flag recomputes the label range. Example: flag true and
			// LABEL_MAX_SCALE 50000 gives a range of 0 to 50000; flag false gives 0 to
			// Integer.MAX_VALUE.
			configService.addSettingListener(LabelSettings.REMOVE_LABEL_FOR_SCALE, (setting, oldValue, newValue) -> SwingUtilities.invokeLater(() -> {
				int maxScale;
				if ((boolean) newValue) {
					maxScale = (int) configService.readSetting(LabelSettings.LABEL_MAX_SCALE);
				} else {
					maxScale = Integer.MAX_VALUE;
				}
				symbolLayer.setLabelRange(0, maxScale);
			}));

			// A change to the maximum scale applies the same rule, reading both settings again,
			// not the value passed in.
			configService.addSettingListener(LabelSettings.LABEL_MAX_SCALE, (setting, oldValue, newValue) -> SwingUtilities.invokeLater(() -> symbolLayer.setLabelRange(0, (boolean) configService.readSetting(LabelSettings.REMOVE_LABEL_FOR_SCALE) ? (int) configService.readSetting(LabelSettings.LABEL_MAX_SCALE) : Integer.MAX_VALUE)));

			// Label visibility is read back from the setting and applied on the event thread.
			configService.addSettingListener(LabelSettings.LABEL_IS_VISIBLE, (setting, oldValue, newValue) -> SwingUtilities.invokeLater(() -> symbolLayer.setLabelsDisplayed((boolean) configService.readSetting(LabelSettings.LABEL_IS_VISIBLE))));

			SymbolLayerModelUpdater symbolLayerModelUpdater = new PlanSymbolLayerModelUpdater(layerId, symbolLayerModel, userInformation.getCallSign().getCallSignString());

			// Stored so that removeLayer can unregister it and getSymbolLayerUpdater can return
			// it.
			symbolServiceListenerMap.put(layerId, symbolLayerModelUpdater);
			planService.addSymbolServiceListener(symbolLayerModelUpdater);
			// The layer's current symbols are replayed through the same updater, so the new model
			// starts with the contents the layer already has.
			for (Symbol symbol : layerInfo.getPlanLayer().getSymbols().getSymbol()) {

				symbolLayerModelUpdater.symbolAdded(layerId, symbol);
			}
		});
	}

	@Override
	public SymbolLayerModelUpdater getSymbolLayerUpdater(PlanLayerId planLayerId) {
		// The cast holds because only SymbolLayerModelUpdater instances are put in this map; it
		// returns null for a layer that was never shown or has been removed.
		return (SymbolLayerModelUpdater)symbolServiceListenerMap.get(planLayerId);
	}

	private GisModelChangeListener<ShapeModelObject> createGisModelChangeListener() {
		return new GisModelChangeListener<ShapeModelObject>() {
			@Override
			public void objectsAdded(Collection<ShapeModelObject> objects) {

				// Tagging runs on the JavaFX thread; removals need no tag and are ignored.
				Platform.runLater(() ->update(objects));
			}

			@Override
			public void objectsRemoved(Collection<ShapeModelObject> objects) {
			}

			@Override
			public void objectsUpdated(Collection<ShapeModelObject> objects) {

				Platform.runLater(() -> update(objects));
			}

			/**
			 * Marks all added or updated objects as belonging to a plan layer.
			 */
			private void update(Collection<ShapeModelObject> objects) {

				for (ShapeModelObject object : objects) {
					object.setSymbolProperty(SymbolProperty.LAYER_TYPE, SymbolPropertyLayerType.PLAN_LAYER);
				}
			}
		};
	}

	private ContextImpl createContext(SymbolLayerModel layerModel, PlanLayerId layerId, SymbolLayer symbolLayer) {
		return new ContextImpl(layerId, planService, layerModel, gisComponent, infoLabel, userInformation, symbolLayer) {
			// Tells the symbol tooling that this context edits plan layers.
			public LayerType getLayerType() {
				return LayerType.PLAN;
			}

			@Override
			public void deleteSymbol() {
				super.deleteSymbol();
				// After a delete, the user is sent back to the plan drawing panel.
				showDrawSidePanel();
			}

			@Override
			public void endSymbolCreation() {
				// The selected object is read before the base method runs, and it is recorded as
				// the created object only if it is not null.
				ShapeModelObject selectedObject = getSelectedObject();
				super.endSymbolCreation();

				if (selectedObject != null) {
					setCreatedObject(selectedObject);
				}

				// A new text area whose TEXT property is null sends the user back to the drawing
				// panel.
				if (isTextAreaWithEmptyText(selectedObject)) {
					showDrawSidePanel();
				}
			}

			private boolean isTextAreaWithEmptyText(ShapeModelObject selectedObject) {
				return selectedObject instanceof SymbolGisObject && ((SymbolGisObject) selectedObject).getSymbol() instanceof TextArea && selectedObject
						.getSymbolProperty(SymbolProperty.TEXT) == null;
			}

			public boolean canAddOrEditSymbol(Object symbolId) {
				// Adding or editing is allowed only for symbols already in the current editable
				// layer; with no editable layer the answer is false.
				return PlanManagerImpl.this.canAddOrEditSymbol(symbolId, getCurrentlyEditablePlanLayerId());
			}

		};

	}

	private boolean canAddOrEditSymbol(Object symbolId, PlanLayerId currentlyEditablePlanLayerId) {
		return (currentlyEditablePlanLayerId == null) ? false : isSymbolFromLayer(symbolId, currentlyEditablePlanLayerId);
	}

	private boolean isSymbolFromLayer(Object symbolId, PlanLayerId gisLayer) {
		GisLayerModel gisLayerModel = gisLayerMap.get(gisLayer).getGisLayerModel();
		// A linear scan of the layer's objects that compares each object's id with the given
		// symbol id.
		return gisLayerModel.getObjects().stream().anyMatch(symbol -> ((GisModelObject) symbol).getId().equals(symbolId));
	}

	/**
	 * Gets all planlayerids (both for editable and readonly) for a given plan.
	 *
	 * @param planId the plan id
	 * @return a collection of all planlayerids for a given plan
	 */
	private Set<PlanLayerId> getAllPlanLayers(Id planId) {
		// Only layers present in the map are found, meaning layers that were shown in this
		// session; the UUID plan id is turned into an Id before comparing.
		Set<PlanLayerId> planLayerIds = new HashSet<>();
		for (PlanLayerId planLayerId : gisLayerMap.keySet()) {
			if (DomainObjectFactory.createId(planLayerId.getPlanId()).equals(planId)) {
				planLayerIds.add(planLayerId);
			}
		}
		return planLayerIds;
	}

	private PlanModel preparePlanModel() {
		// A new plan starts with the default classification and type and an empty HTML document.
		PlanModel.PlanModelBuilder modelBuilder = new PlanModel.PlanModelBuilder().planClassification(PlanUtils.DEFAULT_CLASSIFICATION_ID).planTypeId(PlanUtils.DEFAULT_TYPE_ID)
				.document((HTMLDocument) (new HTMLEditorKit().createDefaultDocument()));

		return modelBuilder.build();
	}

	public ClassificationsProvider getClassificationsProvider() {
		return classificationsProvider;
	}

	@Override
	public void createNewPlan() {
		new PlanPropertiesDialog(preparePlanModel(), true,
				configService, storage, model -> {
			try {
				// The plan is created with no initial entries for the list argument; any Throwable
				// is logged and an error alert is shown, and the tree is refreshed only on
				// success.
				PlanInfo newPlan = planService.createPlan(model.getPlanName(), model.getPlanPrefix(), model.getPlanPostfix(), model.getPlanClassificationId(),
						model.getPlanTypeId(), Collections.emptyList(), model.getLayersName(), model.getDocumentText());
				if (planSidePanel != null) {
					planSidePanel.refreshPlanTreeItem(newPlan);
				}
			} catch (Throwable e) {
				logger.error("Error occurred while creating new plan ", e);
				UIAlerts.showAlert(R.R.getString("CreatePlan.Error"), UIAlerts.ALERT_TYPE.ERROR);
			}
		}, appSettings, classificationsProvider);
	}

	private void removeLayer(PlanLayerId planLayerId) {
		SwingUtilities.invokeLater(() -> {
			if (gisLayerMap.containsKey(planLayerId)) {
				// Hiding queues another event-thread task, which runs after this one has removed
				// the layer, so that task only drops geosymbols, the editable state and the stored
				// visibility.
				setLayerVisible(planLayerId, false, true);
				SymbolLayer layer = gisLayerMap.remove(planLayerId);
				gisComponent.getLayerControl().removeLayer(layer);
				modelSelector.removeLayer(layer);

				// The per-layer updater is detached from the service so that it stops feeding a
				// layer that no longer exists.
				SymbolServiceListener listener = symbolServiceListenerMap.remove(planLayerId);
				if (listener != null) {
					planService.removeSymbolServiceListener(listener);
				}

				if(gisModelChangeListener != null) {
					layer.getGisLayerModel().removeModelChangeListener(gisModelChangeListener);
				}
			}
		});
	}

	@Override
	public ObjectInfoProvider getObjectInfoProvider() {
		return objectInfoProvider;
	}

	@Override
	public void setObjectInfoProvider(ObjectInfoProvider objectInfoProvider) {
		this.objectInfoProvider = objectInfoProvider;

		SwingUtilities.invokeLater(() -> {
			for (SymbolLayer symbolLayer : gisLayerMap.values()) {
				// Layers that already exist get the new provider on the event thread; layers
				// created later receive it from this field.
				symbolLayer.addObjectInfoProvider(objectInfoProvider);
			}
		});
	}

	@Override
	public Symbol getSymbol(GisModelObject gisObject) {
		Symbol originalSymbol = null;
		Symbol copyOfSymbol = null;

		// Only freehand, plain symbol and route objects carry a symbol; other object types return
		// null.
		if (gisObject instanceof FreehandGisObject) {
			originalSymbol = ((FreehandGisObject) gisObject).getSymbol();
		} else if (gisObject instanceof SymbolGisObject) {
			originalSymbol = ((SymbolGisObject) gisObject).getSymbol();
		} else if (gisObject instanceof RouteGisObject) {
			originalSymbol = ((RouteGisObject) gisObject).getSymbol();
		}

		if (originalSymbol != null) {
			try {
				// The deep copy is made through Java serialization, so the symbol graph must be
				// Serializable; on failure the error is logged and null is returned.
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
				objectOutputStream.writeObject(originalSymbol);

				ObjectInputStream objectInputStream = new ObjectInputStream(
						new ByteArrayInputStream(outputStream.toByteArray()));
				copyOfSymbol = (Symbol) objectInputStream.readObject();
			} catch (IOException | ClassNotFoundException e) {
				logger.error("Failed to clone symbol", e);
			}
		}
		return copyOfSymbol;
	}

	@Override
	public List<PlanInfo> getListOfPlans() {
		return planService.getListOfPlans();
	}


	@Override
	public boolean isLayerVisible(PlanLayerInfo layer) {
		PlanLayerId id = layer.getId();

		// A layer counts as visible only if it has been created and its map layer is visible.
		return gisLayerMap.get(id) != null && gisLayerMap.get(id).isVisible();
	}

	@Override
	public GisLayer getLayer(PlanLayerInfo layer) {
		PlanLayerId id = layer.getId();
		if (gisLayerMap.get(id) != null) {
			return gisLayerMap.get(id);
		} else {
			return null;
		}
	}

	@Override
	public void importLayers(List<ImportedLayerWrapper> layers, PlanInfo planInfo) {

		planService.importPlanLayers(planInfo, layers);
		Platform.runLater(() -> planSidePanel.refreshPlanTreeItem(planInfo));
	}

	@Override
	public void addPlanManagerListener(PlanManagerListener listener) {
		// Null listeners are ignored; the copy-on-write list lets firing iterate while listeners
		// are added or removed.
		if (listener != null) {
			listeners.add(listener);
		}
	}

	@Override
	public void removePlanManagerListener(PlanManagerListener listener) {
		listeners.remove(listener);
	}

	private void fireLayerActivated(PlanLayerInfo layer) {
		for (PlanManagerListener listener : listeners) {
			try {
				// A failing listener is logged and skipped, so the remaining listeners are still
				// notified.
				listener.layerActivated(layer);
			} catch (Exception e) {
				logger.warn("Couldn't notify listener " + e);
			}
		}
	}

	@Override
	public List<PlanLayer> getVisibleLayers() {
		final List<PlanLayer> visibleLayers = new ArrayList<>();
		// Only layers created in this session are considered; each visible one is resolved through
		// the service to its stored plan layer.
		for (final Map.Entry<PlanLayerId, SymbolLayer> entry : gisLayerMap.entrySet()) {
			if (entry.getValue().isVisible()) {
				visibleLayers.add(getPlanLayerInfo(entry.getKey()).getPlanLayer());
			}
		}
		return visibleLayers;
	}

	@Override
	public List<PlanV2> getAllPlans() {
		List<PlanV2> allPlans = new ArrayList<>();
		List<PlanInfo> planInfos = getListOfPlans();
		for (PlanInfo planInfo : planInfos) {
			allPlans.add(planInfo.getNewPlan());
		}

		return allPlans;
	}

	@Override
	public List<PlanLayer> getLayersById(Id id) {
		// The linked set drops repeated layer infos, as equals defines them, while keeping the
		// service order.
		Set<PlanLayerInfo> infos = new LinkedHashSet<>(planService.getPlanInfoById(id).getLayers());
		List<PlanLayer> layers = new ArrayList<>(infos.size());

		for (PlanLayerInfo info : infos) {
			layers.add(info.getPlanLayer());
		}

		return layers;
	}

	public UserInformation getUserInformation() {
		return userInformation;
	}

	private PlanLayerInfo getPlanLayerInfo(PlanLayerId planLayerId) {
		PlanInfo planInfo = planService.getPlanFromLayerId(planLayerId);
		List<PlanLayerInfo> layersInfo = planInfo.getLayers();
		PlanLayerInfo planLayerInfo = null;
		// Returns null when the plan lists no layer with this id.
		for (PlanLayerInfo layerInfo : layersInfo) {
			if (layerInfo.getId().equals(planLayerId)) {
				planLayerInfo = layerInfo;
				break;
			}
		}
		return planLayerInfo;
	}

	@Override
	public void openTreeOrgPanel(PlanInfo planInfo, String selectedItemPath, String header) {
		// Reloads the plan from the service so that the folder name and task organisation match
		// its current state.
		planInfo = planService.getPlanInfoById(planInfo.getPlanId());
		TaskOrganisation taskOrg = getTaskOrg(planInfo, selectedItemPath);

		// The cached dialog is reused only when the service returns the same instance, checked by
		// reference, and not an equal one.
		if (taskOrgDialog == null || taskOrg != lastTaskOrg) {
			taskOrgDialog = createTaskOrgTreeDialog(taskOrg, header, planInfo.getName());
			lastTaskOrg = taskOrg;
		}

		taskOrgDialog.show();
	}

	private TaskOrganisation getTaskOrg(PlanInfo planInfo, String taskOrgFileName) {
		// The task organisation is read from a path of the form separator, "Plans", separator, the
		// plan's folder name, together with the given file name.
		return planService.getTaskOrg(
				File.separator + "Plans" + File.separator + planService.getPlanFolderNameFromPlan(planInfo.getNewPlan()),
				taskOrgFileName);
	}

	private ModalSelectionDialog<TaskOrgItem> createTaskOrgTreeDialog(TaskOrganisation taskOrg, String header,
																	  String planName) {
		List<TaskOrgItem> taskOrgNodes = new ArrayList<>();
		TaskOrgItemTreeBuilder taskOrgItemTreeBuilder = new TaskOrgItemTreeBuilder(symbolSearch, symbolIconProvider);
		TaskOrgItem root = taskOrgItemTreeBuilder.buildTaskOrgNodes(taskOrg);
		if (root != null) {
			taskOrgNodes.add(root);
		}

		// Tree expansion state is stored per plan name in a user-data file under
		// "TreeExpandedInfo".
		String filePath = FileUtil.constructPath(DataType.USER_DATA, "TreeExpandedInfo", planName);
		File treeFile = new File(filePath);
		return new ModalTreeDialogBuilder<TaskOrgItem>().header(header).topLevelItems(taskOrgNodes)
				.selectionMode(SelectionMode.SINGLE).showCancelButton(false).build(treeFile);
	}

	@Override
	public void refreshPlanTree(PlanInfo plan) {
		if (planSidePanel != null) {
			Platform.runLater(() -> planSidePanel.refreshPlanTreeItem(plan));
		}
	}

	@Override
	public boolean deletePlan(Id planId) {
		// Geosymbols are removed for this plan's shown layers before the service deletes the plan.
		for (PlanLayerId planLayerId : getAllPlanLayers(planId)) {
			handleGeosymbols(planLayerId, extractPlanInfo(planLayerId), false);
		}
		return planService.deletePlan(planId);
	}

	@Override
	public void setAllPlanLayersSelected(PlanInfo planInfo) {
		if (planSidePanel != null) {
			Platform.runLater(() -> planSidePanel.setAllPlanLayersSelected(planInfo));
		}
	}

	@Override
	public boolean isObjectInEditedLayer(ShapeModelObject object) {
		// True only in editing mode and only when the context's layer holds an object with the
		// same id.
		if(isInEditingMode) {
			SymbolLayer symbolLayer = context.getSymbolLayer();

			if (symbolLayer != null) {
				GisModelObject modelObjectFromId = symbolLayer.getGisLayerModel().getModelObjectFromId(object.getId());
				return modelObjectFromId != null;
			}
		}
		return false;
	}

	@Override
	public void deleteAllPlans() {
		// Each plan goes through deletePlan so that its geosymbols are removed first; the whole
		// tree is cleared afterwards on the JavaFX thread.
		for (PlanInfo plan : planService.getListOfPlans()) {
			deletePlan(plan.getPlanId());
		}
		Platform.runLater(()->planSidePanel.removeAllPlans());
	}

	@Override
	public boolean deleteLayer(PlanLayerId planLayerId) {
		// The plan is looked up before the delete so the tree item can still be refreshed
		// afterwards.
		PlanInfo planToRefresh = planService.getPlanFromLayerId(planLayerId);

		handleGeosymbols(planLayerId, extractPlanInfo(planLayerId), false);

		boolean isDeleted = planService.deleteLayer(planLayerId);
		Platform.runLater(() -> planSidePanel.refreshPlanTreeItem(planToRefresh));

		return isDeleted;
	}

	@Override
	public void setLayerVisible(PlanLayerInfo layer, boolean visibility) {
		setLayerVisible(layer.getId(), visibility, true);
	}

	@Override
	public void setLayerVisible(SymbolLayer layer, boolean visibility) {
		for (Map.Entry<PlanLayerId, SymbolLayer> entry : gisLayerMap.entrySet()) {
			// Matches by identity, so only the exact layer instance stored in the map is affected.
			if (layer == entry.getValue()) {
				setLayerVisible(entry.getKey(), visibility, true);
			}
		}
	}

	@Override
	public PlanInfo extractPlanInfo(PlanLayerId id) {
		return planService.getPlanFromLayerId(id);
	}

	@Override
	public void setLayerVisible(PlanLayerId id, boolean visibility, boolean makeActive) {
		// On the event thread an existing layer is toggled, and a missing layer is built only when
		// showing. Then on JavaFX, geosymbols follow the visibility and the setting is updated.
		// Example: hiding the editable layer with makeActive false keeps it editable.
		SwingUtilities.invokeLater(() -> {
			PlanInfo planInfo = extractPlanInfo(id);
			if (gisLayerMap.get(id) != null) {
				gisLayerMap.get(id).setVisible(visibility);
			} else if (visibility) {
				showLayer(planInfo, id);
			}

			Platform.runLater(() -> {
				handleGeosymbols(id, planInfo, visibility);

				if (!visibility && id != null) {
					if (makeActive && id.equals(this.getCurrentlyEditablePlanLayerId())) {
						setCurrentlyEditablePlanLayer(null);
					}
				}
				updateLayerVisibilityInConfig(id, visibility);
			});
		});

	}

	/**
	 * Checks if the given layer contains geosymbols. If it does and visibility is true, the geosymbols are
	 * extracted from the layer and added to the layers with geodata. If visibility is false, they are removed
	 * from the layers with geodata.
	 *
	 * @param id PlanLayerId to check for geosymbols
	 * @param planInfo plan which the geosymbols belong to
	 * @param visibility visibility of the layer
	 */
	private void handleGeosymbols(PlanLayerId id, PlanInfo planInfo, boolean visibility) {
		boolean layerContainGeosymbols = GeotoolsDataPlanHelper.isLayerContainGeosymbols(id, planInfo);
		// Layers without geosymbols skip the geodata layers completely.
		if (!layerContainGeosymbols) {
			return;
		}

		if (!visibility) {
			geotoolsDataModelUpdater.removeFromLayersWithGeodata(id);
		} else {
			List<GeoSymbolGisObject> geosymbols = geotoolsDataModelUpdater.extractGeosymbolsFromLayer(id, planInfo, planInfo.getName());
			// An empty extraction adds nothing to the geodata layers.
			if (geosymbols.size() > 0) {
				geotoolsDataModelUpdater.addToLayersWithGeodata(id, geosymbols);
			}
		}
	}

	private void showLayer(PlanInfo planInfo, PlanLayerId id) {
		// With no plan for this id, the id is dropped from the stored visible list and no layer is
		// built.
		if (planInfo == null) {
			updateLayerVisibilityInConfig(id, false);
			return;
		}

		for (PlanLayerInfo layerInfo : planInfo.getLayers()) {
			if (layerInfo.getId().equals(id)) {
				createLayerAndAddGisNotifier(layerInfo);
				break;
			}
		}
	}

	private void updateLayerVisibilityInConfig(PlanLayerId id, boolean visibility) {
		// Copied into an ArrayList because Arrays.asList is fixed-size. Example: stored [a, b];
		// hiding a gives [b], showing c gives [b, c], and showing b again leaves it unchanged,
		// since ids are never added twice.
		List<String> visibleLayers = new ArrayList<>(Arrays.asList(configService.readSetting(VISIBLE_LAYERS)));
		if (!visibility) {
			visibleLayers.remove(id.toString());
		} else if (!visibleLayers.contains(id.toString())) {
			visibleLayers.add(id.toString());
		}
		configService.writeSetting(VISIBLE_LAYERS, visibleLayers.toArray(new String[visibleLayers.size()]));
	}

	/**
	 * Answers from the stored setting, not from the map, so it reflects persisted visibility even
	 * before a layer is built.
	 */
	public boolean isLayerVisible(PlanLayerId layerId) {
		String[] visibleLayerIds = configService.readSetting(VISIBLE_LAYERS);
		for (String visibleLayerId : visibleLayerIds) {
			if (layerId.equals(PlanLayerIdImpl.fromString(visibleLayerId))) {
				return true;
			}
		}
		return false;
	}

	public boolean isPlanBelongingToCurrentUser(PlanLayerId layerId) {
		CallSign callSign = userInformation.getCallSign();
		PlanInfo planDto = planService.getPlanFromLayerId(layerId);

		// Ownership here is judged by the plan's originator compared with the current call sign.
		String owner = planDto.getOriginator();
		return owner.equals(callSign.getCallSignString());
	}

	public boolean isPlanMode() {
		// Plan mode is on unless the disable-plan-mode setting is true.
		return !(boolean) configService.readSetting(ApplicationModeSettings.DISABLE_PLAN_MODE);
	}

	public boolean isInEditingMode() {
		return isInEditingMode;
	}

	public Context getContext() {
		return context;
	}

	private void updateLayerPriorities() {
		// Example: with an edit priority of 10, every plan layer gets 10 and the editable one 11,
		// so it is drawn above the rest.
		for (SymbolLayer layer : gisLayerMap.values()) {
			layer.setPriority(planLayerEditModePriority);
		}
		if (currentlyEditablePlanLayerId != null) {
			gisLayerMap.get(currentlyEditablePlanLayerId).setPriority(planLayerEditModePriority + 1);
		}
	}

	public List<PlanInfo> getSortedPlansList(List<PlanInfo> plansList) {
		// Sorts the given list in place, newest first, and returns that same list.
		plansList.sort(new PlanDateComparator());
		return plansList;
	}

	public ApplicationSettingsComponent getAppSettings() {
		return appSettings;
	}

	void setPlanLayerInfoLabel(PlanLayerInfoLabel planLayerInfoLabel) {
		this.planLayerInfoLabel = planLayerInfoLabel;
	}

	public void renamePlanLayer(PlanLayerInfo planLayerInfo) {
		PlanInfo plan = planService.getPlanFromLayerId(planLayerInfo.getId());
		// The service renames the layer first; the map layer's name is updated only if that layer
		// has been created.
		planService.renamePlanLayer(plan, planLayerInfo);

		SymbolLayer symbolLayer = gisLayerMap.get(planLayerInfo.getId());
		if(symbolLayer != null) {
			symbolLayer.setName(planLayerInfo.getName());
		}
	}


	/**
	 * Orders plans newest first. A plan without a date comes before a dated one, so null versus a
	 * date gives -1; two nulls are equal.
	 */
	private class PlanDateComparator implements Comparator<PlanInfo> {

		@Override
		public int compare(PlanInfo p1, PlanInfo p2) {
			Date date1 = p1.getLastModificationTime();
			Date date2 = p2.getLastModificationTime();

			if (date1 == null ^ date2 == null) {
				return (date1 == null) ? -1 : 1;
			}

			if (date1 == null && date2 == null) {
				return 0;
			}

			return date2.compareTo(date1);
		}
	}

	/**
	 * Orders layers oldest first, with undated layers first; layerDeleted takes the first element
	 * of this order.
	 */
	private class LayerDateComparator implements Comparator<PlanLayerInfo> {

		@Override
		public int compare(PlanLayerInfo o1, PlanLayerInfo o2) {
			Date date1 = o1.getLastModificationTime();
			Date date2 = o2.getLastModificationTime();

			if (date1 == null ^ date2 == null) {
				return (date1 == null) ? -1 : 1;
			}

			if (date1 == null && date2 == null) {
				return 0;
			}

			return date1.compareTo(date2);
		}
	}

	/**
	 * Marks the plan as changed on symbol service changes.
	 */
	private class ChangeSymbolServiceListener implements SymbolServiceListener {

		@Override
		public void symbolAdded(LayerId layerKey, Symbol symbol) {
			// Any symbol change in any layer marks the plan as changed; refreshPlanList reads this
			// flag and resets it.
			planWasChanged = true;
		}

		@Override
		public void symbolDeleted(LayerId layerKey, Id symbolId) {
			planWasChanged = true;
		}

		@Override
		public void symbolUpdated(LayerId layerKey, Symbol symbol) {
			planWasChanged = true;
		}
	}

	/**
	 * Notifies UI components on service changes.
	 */
	private class ChangePlanServiceListener implements PlanServiceListener {

		/**
		 * Holds the visibility and active layer captured when a plan is deleted, keyed by plan id,
		 * until a plan with that id is saved.
		 */
		private SoftHashMap<Id, VisibilityActivityInfo> cache = new SoftHashMap<>(10);

		@Override
		public void planDeleted(Id planId) {
			// Captured before the layers are removed, because removing them clears their ids from
			// the stored visible list.
			VisibilityActivityInfo info = getVisibilityActivityInfo(planId);
			cache.put(planId, info);

			Set<PlanLayerId> allPlanLayers = getAllPlanLayers(planId);

			for (PlanLayerId planLayerId : allPlanLayers) {
				removeLayer(planLayerId);
			}

			// If the editable layer belonged to the deleted plan, no layer stays editable.
			if(allPlanLayers.contains(getCurrentlyEditablePlanLayerId())) {
				setCurrentlyEditablePlanLayer(null);
			}
		}

		@Override
		public void layerDeleted(final PlanLayerId planLayerId) {
			removeLayer(planLayerId);

			if (planLayerId.equals(getCurrentlyEditablePlanLayerId())) {
				PlanInfo planInfo = planService.getPlanFromLayerId(planLayerId);
				// When the editable layer is deleted, editing moves to the plan's oldest remaining
				// layer by modification time, undated first; if the plan has no layers, editing
				// ends.
				if (planInfo.getLayers() == null || planInfo.getLayers().isEmpty()) {
					setCurrentlyEditablePlanLayer(null);
				} else {
					List<PlanLayerInfo> allPlanLayers = new ArrayList<>(planInfo.getLayers());
					Collections.sort(allPlanLayers, new LayerDateComparator());
					setCurrentlyEditablePlanLayer(allPlanLayers.get(0).getId());
				}
			}
		}

		@Override
		public void planSaved(Id planId) {
			// Restores visibility and the active layer from a matching earlier delete; with no
			// cached entry, nothing is restored.
			setVisibilityActivityInfo(cache.remove(planId));
			if (planSidePanel != null) {
				Platform.runLater(() -> planSidePanel.refreshPlanTreeItem(planService.getPlanInfoById(planId)));
			}
		}

		private VisibilityActivityInfo getVisibilityActivityInfo(Id planId) {
			VisibilityActivityInfo info = new VisibilityActivityInfo();

			Set<PlanLayerId> allPlanLayers = getAllPlanLayers(planId);
			PlanLayerId currentlyEditablePlanLayerId = getCurrentlyEditablePlanLayerId();

			for (PlanLayerId planLayerId : allPlanLayers) {
				// Visibility comes from the stored setting, so layers hidden in the map but still
				// listed there count as visible.
				if (isLayerVisible(planLayerId)) {
					info.addVisibleLayersId(planLayerId);
				}
				if (planLayerId.equals(currentlyEditablePlanLayerId)) {
					info.setActiveLayerId(planLayerId);
				}
			}

			return info;
		}

		private void setVisibilityActivityInfo(final VisibilityActivityInfo info) {
			if (info == null) {
				return; // Nothing to do
			}

			for (PlanLayerId visibleLayerId : info.getVisibleLayerIds()) {
				setLayerVisible(visibleLayerId, true, true);
			}
			// The active layer is restored only if nothing became editable meanwhile; a null
			// active id clears editing.
			Platform.runLater(() -> {
				if (getCurrentlyEditablePlanLayerId() == null) {
					setCurrentlyEditablePlanLayer(info.getActiveLayerId());
				}
			});
		}
	}

	/**
	 * Snapshot of one plan's visible layer ids and its active layer, kept between a delete and the
	 * next save.
	 */
	private static class VisibilityActivityInfo {

		private PlanLayerId activeLayerId = null;
		private Set<PlanLayerId> visibleLayersIds = new HashSet<>();

		public void addVisibleLayersId(PlanLayerId id) {
			visibleLayersIds.add(id);
		}

		public Set<PlanLayerId> getVisibleLayerIds() {
			return visibleLayersIds;
		}

		public PlanLayerId getActiveLayerId() {
			return activeLayerId;
		}

		public void setActiveLayerId(PlanLayerId activeLayerId) {
			this.activeLayerId = activeLayerId;
		}
	}

	/**
	 * Listener responsible for resetting interaction mode to default, when editing is cancelled.
	 */
	private static class LayerDeactivationListener implements PlanManager.PlanManagerListener {

		private final GisComponent gis;

		private LayerDeactivationListener(GisComponent gis) {
			this.gis = gis;
		}

		@Override
		public void layerActivated(PlanLayerInfo plan) {
			// Only a null activation, meaning editing was cleared, resets the map's interaction
			// mode, and that happens on the event thread.
			if (plan == null) {
				SwingUtilities.invokeLater(() -> gis.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null));
			}
		}
	}
}
