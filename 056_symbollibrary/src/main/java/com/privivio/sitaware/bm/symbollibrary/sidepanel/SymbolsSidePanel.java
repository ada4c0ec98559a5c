/*
 * Builds the symbols side panel and the panels it opens: favourite symbol and hostility menus,
 * sketch object and tactical graphic menus, route import, and the details or edit panels shown
 * when a map object is selected. Menus are looked up by id in the XML toolbar configuration
 * provider and turned into buttons by one shared menu factory, whose selected object, context
 * menu, controller and event setters must be called before each create call. Panel objects are
 * built on the Swing event thread, their JavaFX contents are filled later through
 * Platform.runLater, and the side panel service opens them. Ghost points, the selection state and
 * read-only mode live in the shared Context. In the SIT variant, one static guard zone controller
 * is shared by every instance.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sit.SITSymbolEditMenuProvider;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.SitSymbolDetailsCustomPanelProvider;
import com.privivio.sitaware.bm.symbollibrary.SymbolHolder;
import com.privivio.sitaware.bm.symbollibrary.controller.ObjectEditingControllerImpl;
import com.privivio.sitaware.bm.symbollibrary.controller.SymbolEditingControllerModel;
import com.privivio.sitaware.bm.symbollibrary.internal.customsymbols.CustomSymbolNode;
import com.privivio.sitaware.bm.symbollibrary.internal.customsymbols.RootNodeWithCustomSymbols;
import com.privivio.sitaware.bm.symbollibrary.internal.filter.IsCustomSymbol;
import com.privivio.sitaware.bm.symbollibrary.internal.filter.IsNotSupportedByCustomSymbology;
import com.privivio.sitaware.bm.symbollibrary.internal.filter.SupportedSymbolsFilter;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.controller.GuardZoneController;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.controller.impl.GuardZoneControllerImpl;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.controller.impl.GuardZoneGisModelChangeListener;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.util.GuardZoneUtil;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.view.GuardZoneContent;
import com.privivio.sitaware.bm.symbollibrary.message.PositionMessageSender;
import com.privivio.sitaware.bm.symbollibrary.provider.GuardZoneBannerProvider;
import com.privivio.sitaware.bm.symbollibrary.route.ImportRouteController;
import com.privivio.sitaware.bm.symbollibrary.route.view.EditPlanRouteSidePanel;
import com.privivio.sitaware.bm.symbollibrary.route.view.EditSitRouteSidePanel;
import com.privivio.sitaware.bm.symbollibrary.route.view.RouteDetailsSidePanelContext;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.DeleteAllSymbolsAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.ImportRouteAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.action.SymbolToolboxAction;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.element.SymbolsSidePanelElementFactory;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.DetailsSketchObjectSidePanel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.PlanDetailsSketchObjectSidePanel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SketchObjectDetailSidePanelContext;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SymbolMode;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.TemplatePlanSidePanel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.DetailsSidePanel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.ObservationTimeField;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.PlanDetailsSidePanel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SymbolDetailsSidePanelContext;
import com.privivio.sitaware.bm.symbollibrary.toolbar.CommonToolbarItems;
import com.privivio.sitaware.bm.symbollibrary.toolbar.SymbolToolbarXMLConfigurationProvider;
import com.privivio.sitaware.bm.symbollibrary.toolbar.SymbolsToolbarUtil;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.ContextMenuItem;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.MenuItem;
import com.privivio.sitaware.bm.symbollibrary.toolbox.MenuMode;
import com.privivio.sitaware.bm.symbollibrary.toolbox.SymbolsToolboxConfiguration;
import com.privivio.sitaware.bm.symbollibrary.toolbox.ToolbarConfigurationProvider;
import com.privivio.sitaware.bm.symbollibrary.toolbox.ToolboxConfigurator;
import com.privivio.sitaware.bm.symbollibrary.toolbox.ToolboxConfiguratorFactory;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbol;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.IconCache;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SkipAsPreviousSidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.ContentCategoriesFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.SidePanelContent;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utility.filter.And;
import com.privivio.sitaware.framework.utility.filter.Filter;
import com.privivio.sitaware.framework.utility.filter.Or;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.awt.Image;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import javax.swing.SwingUtilities;

import org.controlsfx.glyphfont.Glyph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Side panel main.
 */
public class SymbolsSidePanel
        extends SidePanelActionBar
        implements PlanSidePanelNotClosable, SitSymbolDetailsCustomPanelProvider {


    /**
     * Context menu id used both for read-only objects and for routes when the route licence is
     * missing; getSidePanelName and getContextMenuName return it in those cases.
     */
    private static final String PLAN_READ_ONLY_CONTEXT_MENU = "PlanReadonlyContextMenu";

    /**
     * Ids of menus and context menus in the XML configuration served by provider; lookups that
     * find no entry log an error and return early.
     */
    public static final String EDIT_CONTEXT_MENU = "EditContextMenu";
    public static final String COLOR_STYLE_TYPE = "color";
    public static final String FONT_COLOR_STYLE_TYPE = "font-color";
    public static final String TYPE_STYLE_TYPE = "type";
    public static final String WIDTH_STYLE_TYPE = "width";
    public static final String PATTERN_STYLE_TYPE = "pattern";

    /**
     * Menu ids for the toolbox sections; TACTICAL_GRAPHICS_TOOLBAR_ID is the MenuItem read by
     * getTacticalGraphicsMenuButtons.
     */
    public static final String SYMBOLS_TOOLBAR_ID = "Toolbox.Symbols";
    public static final String TACTICAL_GRAPHICS_TOOLBAR_ID = "Toolbox.TactGraphics";
    public static final String REPORT_TOOLBAR_ID = "Report";
    public static final String READ_ONLY_CONTEXT_MENU = "ReadonlyContextMenu";
    public static final String REPORT_CONTEXT_MENU = "ReportContextMenu";
    /**
     * Set by init from the constructor argument; every panel this class builds is opened through
     * this service.
     */
    private SidePanel sidePanelService;
    private String headerText;
    private OnScreenKeyboardController osk;
    private Context context;
    private PersistenceStorage storage;
    private GisComponent gis;
    private UserInformation userInfo;
    private License license;
    private SymbolSearch symbolSearch;
    private ApplicationSettingsComponent appSettings;
    private SymbolToolbarXMLConfigurationProvider provider;
    private PositionMessageSender messageSender;
    private SymbolsSidePanelMenuFactory symbolsSidePanelMenuFactory;
    private CommonToolbarItems commonToolbarItems;
    private boolean hasReportingLicense;
    private List<SITSymbolEditMenuProvider> editMenuProviders;
    private DefaultSITMenuMenuProvider defaultSymbolEditMenuProvider;
    private ToolbarConfigurationProvider toolbarConfigurationProvider;
    /**
     * Rebuilt in place by updateExistingItemsInModel, and this same set object is handed to each
     * SymbolDetailsSidePanelContext, so the set is cleared and refilled before each details panel
     * is created.
     */
    private Set<SymbolNode> existingSymbols = new HashSet<>();
    /**
     * Built once by initFilter during init and passed to every toolbox action and details context
     * created here.
     */
    private Filter<SymbolNode> filter;
    /**
     * Passed as the maximum count argument to the tactical graphics SymbolToolboxAction.
     */
    private static final int MAX_NUMBER_OF_TACTICAL_GRAPHICS = Integer.MAX_VALUE;
    /**
     * Scheme code handed to getParentNodeForScheme, which compares the first 15 characters of each
     * top-level node code against it, ignoring case.
     */
    private static final String TACTICAL_GRAPHICS_CODE = "G*------------X";

    /**
     * Adds edit buttons to a foreign side panel in addMenuButtons.
     */
    private final SidePanelMenuButtonsUtil sidePanelMenuButtonsUtil = new SidePanelMenuButtonsUtil();
    /**
     * Route edit panels keyed by the selected object's id; the map holds its keys weakly, so an
     * entry disappears once that id object is no longer referenced elsewhere.
     */
    private Map<Object, EditSitRouteSidePanel> sidePanelMap = new WeakHashMap<>();
    private ImportRouteController importRouteController;
    /**
     * True only when built by the SIT constructor; enables the observation time field and guard
     * zone content in sketch object panels and is passed into symbol details contexts.
     */
    private boolean isSit;
    private final static int COLUMN_LAYOUT_1 = 1;
    private final static int COLUMN_LAYOUT_2 = 2;
    /**
     * Static, so one controller serves every instance; the first SIT constructor creates it with
     * its own gis and banner provider, and later instances reuse it as is.
     */
    private static GuardZoneController guardZoneController;
    private static ResourceManager RM = new ResourceManager(SymbolsSidePanel.class);
    private static final Logger logger = LoggerFactory.getLogger(SidePanelActionBar.class);
    /**
     * Set only by the SIT constructor; other constructors leave it null.
     */
    private GuardZoneGisModelChangeListener guardZoneGisModelChangeListener;


    /**
     * @param sidePanelService         side panel executibles factory
     * @param headerText               header text
     * @param osk                      on screen key board controller
     * @param context                  symbol side panel context
     * @param storage                  persistance storage for icons
     * @param gis                      gis component
     * @param userInfo                 user information
     * @param license                  license manager
     * @param symbolSearch             symbol search
     * @param messaging                messaging service
     * @param appSettings              application settings service
     * @param sidePanelWidth           side panel width
     */
    public SymbolsSidePanel(SidePanel sidePanelService, String headerText, OnScreenKeyboardController osk, Context context, PersistenceStorage storage, GisComponent gis, UserInformation userInfo,
                            License license, SymbolSearch symbolSearch, Messaging messaging, ApplicationSettingsComponent appSettings, SidePanelWidth sidePanelWidth) {
        // Uses the supplied width and passes null as the second super argument; no guard zone
        // listener is registered, so isSit stays false.
        super(sidePanelService, null, sidePanelWidth, false, headerText, osk);
        init(sidePanelService, headerText, osk, context, storage, gis, userInfo, license, symbolSearch, messaging, appSettings);

    }

    /**
     * @param sidePanelService side panel executibles factory
     * @param headerText       header text
     * @param osk              on screen key board controller
     * @param context          symbol side panel context
     * @param storage          persistance storage for icons
     * @param gis              gis component
     * @param userInfo         user information
     * @param license          license manager
     * @param symbolSearch     symbol search
     * @param messaging        messaging service
     * @param appSettings      application settings service
     */
    public SymbolsSidePanel(SidePanel sidePanelService, String headerText, OnScreenKeyboardController osk, Context context, PersistenceStorage storage, GisComponent gis, UserInformation userInfo,
                            License license, SymbolSearch symbolSearch, Messaging messaging, ApplicationSettingsComponent appSettings) {
        // Relies on the shorter super constructor, leaving width and the remaining base settings
        // to SidePanelActionBar.
        super(sidePanelService, headerText, osk);
        init(sidePanelService, headerText, osk, context, storage, gis, userInfo, license, symbolSearch, messaging, appSettings);

    }

    /**
     * {@link SymbolsSidePanel} constructor for SIT scenario. Instantiates data and actions to be shown in the root panel.
     *
     * @param service                  Panel opening and closing functionality.
     * @param headerText               Side panel header
     * @param osk                      OSK panel controller
     * @param context                  Side panel state
     * @param storage                  Data storage
     * @param gis                      Gis component
     * @param userInfo                 User information service
     * @param license                  Server licensing component
     * @param symbolSearch             Searches node in symbol tree
     * @param messaging                Messaging component
     * @param appSettings              Application settings component
     * @param isSit                    flag indicating situational awareness context
     * @param guardZoneBannerProvider  guard zone banner provider
     */
    public SymbolsSidePanel(SidePanel service, String headerText, OnScreenKeyboardController osk, Context context, PersistenceStorage storage,
                            GisComponent gis, UserInformation userInfo, License license, SymbolSearch symbolSearch, Messaging messaging,
                            ApplicationSettingsComponent appSettings, boolean isSit, GuardZoneBannerProvider guardZoneBannerProvider) {
        // Width is computed by DisplayUtils from SidePanelWidth.SIXTH rather than taken from the
        // caller.
        super(service, null, DisplayUtils.getDynamicSidePanelWidth(SidePanelWidth.SIXTH), false, headerText, osk);
        this.isSit = isSit;
        // Lazy creation of the static controller; a second SIT panel does not replace it, so its
        // guardZoneBannerProvider and gis are ignored here.
        if (guardZoneController == null) {
            guardZoneController = new GuardZoneControllerImpl(gis, guardZoneBannerProvider, service, 0);
        }
        // Each SIT instance gets its own listener bound to the shared controller and registered on
        // the model of the given context's symbol layer; it is registered before init validates
        // that context.
        guardZoneGisModelChangeListener = new GuardZoneGisModelChangeListener(guardZoneController, symbolSearch);
        context.getSymbolLayer().getGisLayerModel().addModelChangeListener(guardZoneGisModelChangeListener);

        // init runs last so that guard zone setup above uses the raw constructor arguments, while
        // fields are only assigned inside init.
        init(service, headerText, osk, context, storage, gis, userInfo, license, symbolSearch, messaging, appSettings);
    }


    /**
     * Shared body of all three constructors; it stores collaborators, builds the message sender
     * and menu factories, then reads the licence, creates the route import controller and the
     * filter, in that order.
     */
    private void init(SidePanel service, String headerText, OnScreenKeyboardController osk, Context context, PersistenceStorage storage,
                      GisComponent gis, UserInformation userInfo, License license, SymbolSearch symbolSearch, Messaging messaging, ApplicationSettingsComponent appSettings) {
        this.sidePanelService = service;
        this.headerText = headerText;
        this.osk = osk;
        // Only these six arguments are checked; service, headerText, osk, symbolSearch and
        // messaging are stored or used as given.
        ArgumentValidation.assertNotNull("context", context);
        ArgumentValidation.assertNotNull("storage", storage);
        ArgumentValidation.assertNotNull("gis", gis);
        ArgumentValidation.assertNotNull("userInfo", userInfo);
        ArgumentValidation.assertNotNull("appSettings", appSettings);
        ArgumentValidation.assertNotNull("license", license);

        // IconCache holds the storage statically, so the most recently constructed panel decides
        // which storage every IconCache user reads from.
        IconCache.setStorage(storage);
        this.appSettings = appSettings;
        this.userInfo = userInfo;
        this.gis = gis;
        this.storage = storage;
        this.license = license;
        // The sender is shared with the menu factory and the common toolbar items; setMessaging
        // later swaps the messaging on this same sender.
        messageSender = new PositionMessageSender(userInfo, gis.getGeoTools(), messaging);
        this.context = context;
        // Source of every MenuItem and ContextMenuItem looked up by id in this class.
        provider = SymbolToolbarXMLConfigurationProvider.getInstance(storage);
        this.symbolSearch = symbolSearch;
        SymbolsSidePanelElementFactory symbolsSidePanelElementFactory = new SymbolsSidePanelElementFactory(context, service, osk);
        // This factory keeps mutable state such as the selected object, context menu and edit
        // controller; every method that builds menus sets that state immediately before asking for
        // elements.
        symbolsSidePanelMenuFactory = new SymbolsSidePanelMenuFactory(symbolsSidePanelElementFactory, gis, license, messageSender);
        commonToolbarItems = new CommonToolbarItems(messaging, messageSender, storage);
        defaultSymbolEditMenuProvider = new DefaultSITMenuMenuProvider();
        // Must follow the assignment of this.license above, since the check reads the field.
        checkReportingLicense();
        initImportRouteController();
        // Needs storage and gis already assigned, as both feed the filters it builds.
        initFilter();
    }


    /**
     * Answers false for any code, ignoring the argument.
     */
    @Override
    public boolean isSymbolCodeSupported(GisSymbolCode symbolCode) {
        return false;
    }

    /**
     * Ignores both arguments and hands back this panel.
     */
    @Override
    public SidePanelActionBar getSidePanel(ShapeModelObject selectedObject, boolean isReadOnly) {
        return this;
    }


    /**
     * The controller imports routes into the context using a fixed symbol code with a null subtype
     * code.
     */
    private void initImportRouteController() {
        GisSymbolCode gisSymbolCode = new GisSymbolCode("X---M----------", null);
        importRouteController = new ImportRouteController(context, storage, gisSymbolCode);
    }


    /**
     * The flag stays false when license is null; otherwise it reflects the licence's answer for
     * the reporting feature key.
     */
    private void checkReportingLicense() {
        if (license != null) {
            hasReportingLicense = license.hasFeature("sitaware-frontline@version/reporting");
        }
    }

    /**
     * Forwards to the menu factory and to the static guard zone controller; the controller is
     * created only by the SIT constructor, so this call expects such a panel to exist.
     */
    public void setPositionService(PositionService positionService) {
        symbolsSidePanelMenuFactory.setPositionService(positionService);
        guardZoneController.setPositionService(positionService);
    }

    /**
     * Both the sender and the toolbar items received the constructor's messaging; this replaces it
     * in both places.
     */
    public void setMessaging(Messaging messaging) {
        messageSender.setMessaging(messaging);
        commonToolbarItems.setMessaging(messaging);
    }

    /**
     * Stored as given; when left null, getEditMenuElements uses only the default provider.
     */
    public void setEditMenuProviders(List<SITSymbolEditMenuProvider> editMenuProviders) {
        this.editMenuProviders = editMenuProviders;
    }

    @Override
    protected void handleClosing() {
        //We have to clear ghost points when closing the panel
        context.clearGhostPoints();
    }

    /**
     * Construct the report panel.
     *
     * @return reporting panel
     */
    public SidePanelActionBar getReportPanel() {
        // The width changes at once, but the categories are built later on the JavaFX thread, so
        // the returned panel is still empty when this returns. Building the symbols category also
        // replaces this panel's actions through createSymbolToolbox.
        setSidePanelWidth(SidePanelWidth.THIRD);
        Platform.runLater(() -> {
            List<SidePanelContentCategory> catList = new ArrayList<>();
            addIfCategoryNotEmpty(catList, createHostilityCategory(null, this));
            addIfCategoryNotEmpty(catList, createSymbolsCategory(null));
            addIfCategoryNotEmpty(catList, createSketchObjectsCategory(null, COLUMN_LAYOUT_2, "Report.Shapes"));
            // Categories with no child nodes were dropped by addIfCategoryNotEmpty, so the report
            // panel can end up with fewer than three sections.
            setContents(SidePanelContent.createCategoriesContent(catList, true));
        });
        return this;
    }


    /**
     * Sets the previous panel immediately, fills contents on the JavaFX thread, and opens the
     * panel at once from the calling thread, which can happen before the contents are set.
     */
    public void showPlanSymbolsPanel(SidePanelActionBar previousPlanPanel, Runnable planSidePanelCloseOnExitAction) {
        setPrevious(previousPlanPanel);
        Platform.runLater(() -> {
            List<SidePanelContentCategory> catList = new ArrayList<>();

            addIfCategoryNotEmpty(catList, createSketchObjectsCategory(null, COLUMN_LAYOUT_1, "Toolbox", planSidePanelCloseOnExitAction, null));
            addIfCategoryNotEmpty(catList, createSymbolCategory(planSidePanelCloseOnExitAction));
            addIfCategoryNotEmpty(catList, createTacticalGraphicsCategory(planSidePanelCloseOnExitAction));
            addIfCategoryNotEmpty(catList, createRouteCategory(COLUMN_LAYOUT_1));
            setContents(SidePanelContent.createCategoriesContent(catList, true));
            // Runs after setContents in the same task and removes whatever action bar items
            // earlier menus left on this shared panel instance.
            clearActions();
        });
        sidePanelService.openPanel(this);
    }

    /**
     * Public variant used by plan panels; the category has no title, and a null previousPanel
     * makes the sketch object buttons return to this panel.
     */
    public SidePanelContentCategory createSketchObjectsCategory(GisLongPressEvent e, int columnsNumber, String contextMenuId, Runnable planSidePanelCloseOnExitAction,
                                                                SidePanelActionBar previousPanel) {
        List<MenuButton> sketchObjectsList = new ArrayList<>();
        sketchObjectsList.addAll(getCreateSketchObjectElements(contextMenuId, e, planSidePanelCloseOnExitAction, previousPanel));
        return ContentCategoriesFactory.createMultiColumnCategory(null, columnsNumber, sketchObjectsList);
    }


    /**
     * One full-width button whose action opens the tactical graphics submenu with the same plan
     * exit action.
     */
    private SidePanelContentCategory createTacticalGraphicsCategory(Runnable planSidePanelCloseOnExitAction) {
        List<MenuButton> symbolObjectsList = new ArrayList<>();
        Glyph icon = GlyphReader.instance().getGlyph('\ue994');
        symbolObjectsList.add(new MenuElement(RM.getString("SymbolSidePanel.TacticalGraphics"), RM.getString("SymbolSidePanel.TacticalGraphics"), 0, icon, getInitialWidth(),
                () -> showTacticalGraphicsMenu(planSidePanelCloseOnExitAction)));
        return ContentCategoriesFactory.createMultiColumnCategory(null, 1, symbolObjectsList);
    }

    /**
     * The single route button runs ImportRouteAction with the route import controller built in
     * init.
     */
    private SidePanelContentCategory createRouteCategory(int columnsNumber) {
        List<MenuButton> routesButtons = new ArrayList<>();
        routesButtons.add(getImportRouteButton());
        return ContentCategoriesFactory.createMultiColumnCategory(null, columnsNumber, routesButtons);
    }

    private MenuButton getImportRouteButton() {
        ImportRouteAction action = new ImportRouteAction(importRouteController, appSettings);
        return new MenuElement("importRoute", RM.getString("ImportRoute.Button"), 0, GlyphReader.instance().getGlyph('\ue612'), getInitialWidth(),
                action);
    }

    /**
     * Also called again from the toolbox action's refreshAfterClose, so closing the toolbox
     * rebuilds this submenu with a fresh panel. The panel is created on the Swing thread; its
     * contents are filled on the JavaFX thread.
     */
    private void showTacticalGraphicsMenu(Runnable planSidePanelCloseOnExitAction) {
        SwingUtilities.invokeLater(() -> {
            TemplatePlanSidePanel templatePlanSidePanel = new TemplatePlanSidePanel(sidePanelService, this, RM.getString("SymbolSidePanel.Tactical"), osk, SidePanelWidth.THIRD,
                    planSidePanelCloseOnExitAction);
            Platform.runLater(() -> {
                // Without the reporting licence the submenu panel is opened with neither contents
                // nor actions.
                if (hasReportingLicense) {
                    List<SidePanelContentCategory> catList = new ArrayList<>();
                    addIfCategoryNotEmpty(catList, createTacticalGraphicsMenuCategory(templatePlanSidePanel, planSidePanelCloseOnExitAction));
                    templatePlanSidePanel.setContents(catList, true);
                    templatePlanSidePanel.setActions(getTacticalGraphicsToolBox(planSidePanelCloseOnExitAction));
                }
            });
            // Called on the Swing thread right after scheduling the JavaFX task, so the panel may
            // be opened before its contents arrive.
            sidePanelService.openPanel(templatePlanSidePanel);
        });
    }

    /**
     * Two-column, untitled category; the buttons come from the TACTICAL_GRAPHICS_TOOLBAR_ID menu
     * item, with the template panel as their previous panel.
     */
    private SidePanelContentCategory createTacticalGraphicsMenuCategory(SidePanelActionBar previousSidePanel, Runnable planSidePanelCloseOnExitAction) {
        List<MenuButton> symbolObjectsList = new ArrayList<>();
        symbolObjectsList.addAll(getTacticalGraphicsMenuButtons(TACTICAL_GRAPHICS_TOOLBAR_ID, previousSidePanel, planSidePanelCloseOnExitAction));
        return ContentCategoriesFactory.createMultiColumnCategory(null, 2, symbolObjectsList);
    }

    /**
     * The configurator is created once per call, but every click builds a new SymbolToolboxAction
     * around it.
     */
    private List<ActionBarMenuItem> getTacticalGraphicsToolBox(Runnable planSidePanelCloseOnExitAction) {
        ToolboxConfigurator toolboxConfigurator = ToolboxConfiguratorFactory
                .createToolboxConfigurator(MenuMode.PLAN_TACTICAL_GRAPHICS, symbolSearch, storage);
        List<ActionBarMenuItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionBarMenuItem(RM.getString("symbolToolboxButton.Name"), event -> {
            getTacticalGraphicslToolboxAction(planSidePanelCloseOnExitAction, toolboxConfigurator).doAction();
        }));
        return actionItems;
    }

    /**
     * The root node is the top-level node matching TACTICAL_GRAPHICS_CODE, wrapped to include
     * custom symbols from the GIS view. Requesting the configuration provider in
     * PLAN_TACTICAL_GRAPHICS mode switches the shared cached provider to that mode.
     */
    private SymbolToolboxAction getTacticalGraphicslToolboxAction(Runnable planSidePanelCloseOnExitAction, ToolboxConfigurator toolboxConfigurator) {
        return new SymbolToolboxAction(context, new RootNodeWithCustomSymbols(getParentNodeForScheme(TACTICAL_GRAPHICS_CODE), gis.getViewControl()),
                toolboxConfigurator, getToolbarConfigurationProvider(MenuMode.PLAN_TACTICAL_GRAPHICS), filter,
                MAX_NUMBER_OF_TACTICAL_GRAPHICS, true) {
            // Overridden so that closing the toolbox reopens the tactical graphics menu and shows
            // the updated favourites.
            @Override
            protected void refreshAfterClose() {
                SymbolsSidePanel.this.showTacticalGraphicsMenu(planSidePanelCloseOnExitAction);
            }
        };
    }


    /**
     * One full-width button that opens the create symbol submenu with the given plan exit action.
     */
    private SidePanelContentCategory createSymbolCategory(Runnable planSidePanelCloseOnExitAction) {
        List<MenuButton> symbolObjectsList = new ArrayList<>();
        Glyph icon = GlyphReader.instance().getGlyph('\ue98c');

        symbolObjectsList.add(new MenuElement(RM.getString("Symbols"), RM.getString("Symbols"), 0, icon, getInitialWidth(),
                () -> showCreateSymbolMenu(planSidePanelCloseOnExitAction)));

        return ContentCategoriesFactory.createMultiColumnCategory(null, COLUMN_LAYOUT_1, symbolObjectsList);
    }

    /**
     * Builds a template panel on the Swing thread with this panel as previous, then fills it with
     * hostility and favourite symbol categories on the JavaFX thread.
     */
    private void showCreateSymbolMenu(Runnable planSidePanelCloseOnExitAction) {
        SwingUtilities.invokeLater(() -> {
            TemplatePlanSidePanel templatePlanSidePanel = new TemplatePlanSidePanel(sidePanelService, this, RM.getString("Symbols"), osk, SidePanelWidth.THIRD,
                    planSidePanelCloseOnExitAction);
            templatePlanSidePanel.setPrevious(this);
            Platform.runLater(() -> {
                List<SidePanelContentCategory> catList = new ArrayList<>();

                addIfCategoryNotEmpty(catList, createHostilityCategory(null, this, planSidePanelCloseOnExitAction));
                addIfCategoryNotEmpty(catList, createSymbolsCategory(null, planSidePanelCloseOnExitAction));
                templatePlanSidePanel.setContents(catList, true);
                // Must follow createSymbolsCategory, because that call replaces this panel's
                // actions with the configure favourites item, which getActions then copies onto
                // the template panel.
                templatePlanSidePanel.setActions(getActions());
            });
            sidePanelService.openPanel(templatePlanSidePanel);
        });
    }

    /**
     * Chooses a panel by object kind: routes get the route edit panel, other generic shapes the
     * sketch object panel, tactical graphics a details panel with no previous panel passed in, and
     * all other symbols a details panel whose previous panel is the currently opened one. Panel
     * work is deferred to the Swing thread.
     */
    public void showEditSymbolContextMenu(ShapeModelObject selectedObject, GisLongPressEvent event, SymbolMode symbolMode, boolean isReadOnlyMode,
                                          Runnable planSidePanelCloseOnExitAction, SidePanelActionBar previousPanel) {

        // While symbol creation is under way, selecting an object that is not a tactical graphic
        // is ignored.
        if (isTacticalGraphicSymbolCreationStarted(context, selectedObject)) {
            return;
        }

        if (selectedObject != null) {
            // A new controller is created for every call, before knowing which panel will use it.
            ObjectEditingController<ShapeModelObject> editController = createObjectEditingController(selectedObject);
            // The selected object must implement SymbolHolder; the cast fails otherwise.
            if (((SymbolHolder) selectedObject).getSymbol() instanceof GenericShape) {

                if (SymbolsToolbarUtil.isRouteSymbol(selectedObject)) {

                    SwingUtilities.invokeLater(() -> {

                        openEditRoutePanel(selectedObject, event, isReadOnlyMode, editController, planSidePanelCloseOnExitAction,
                                getPreviousSidePanel(isReadOnlyMode, planSidePanelCloseOnExitAction, previousPanel, symbolMode));
                    });


                } else {

                    SwingUtilities.invokeLater(() -> {
                        openSketchObjectEditPanel(selectedObject, event, isReadOnlyMode, editController, planSidePanelCloseOnExitAction, previousPanel);
                    });


                }
            } else {
                // The raw symbol code decides between the tactical graphics header and the general
                // details header.
                if (SymbolCodeTypeHelper.isTacticalGraphics(selectedObject.getSymbolCode().getSymbolCode())) {
                    SwingUtilities.invokeLater(() -> {

                        createAndOpenSidePanel(RM.getString("SymbolDetails.Header.TacticalGraphics"), selectedObject,
                                event, isReadOnlyMode, planSidePanelCloseOnExitAction,
                                editController, null, symbolMode);

                    });
                } else {
                    // getOpenedPanel is read inside the deferred task, so it is whichever panel is
                    // open when the Swing thread runs it.
                    SwingUtilities.invokeLater(() -> {
                        createAndOpenSidePanel(RM.getString("SymbolDetails.Header"), selectedObject,
                                event, isReadOnlyMode, planSidePanelCloseOnExitAction,
                                editController, (SidePanelActionBar) sidePanelService.getOpenedPanel(), symbolMode);

                    });
                }
            }
            // Runs immediately, before any deferred panel creation above, so the context is
            // already in the requested mode when those tasks run.
            context.setReadOnlyMode(isReadOnlyMode);
        }
    }


    /**
     * Returns true if symbol creation is active and the selected symbol is not a tactical graphic.
     */
    private boolean isTacticalGraphicSymbolCreationStarted(Context context, ShapeModelObject selectedObject) {
        // Only the second operand dereferences selectedObject, and it is evaluated only when
        // creation has started.
        return context.isSymbolCreationStarted()
                && !SymbolCodeTypeHelper.isTacticalGraphics(selectedObject.getSymbolCode().getSymbolCode());
    }

    /**
     * Prepares shared state before building the details panel: ghost points are cleared, the menu
     * id chosen, the existing symbol set refreshed, and the tree node for the object's code looked
     * up.
     */
    @CallFromEDT
    private void createAndOpenSidePanel(String header, ShapeModelObject selectedObject, GisLongPressEvent event,
                                        boolean isReadOnlyMode, Runnable planSidePanelCloseOnExitAction, ObjectEditingController<ShapeModelObject> editController,
                                        SidePanelActionBar previousPanel, SymbolMode symbolMode) {
        removeGhostPoints();
        String menuName = getContextMenuName(selectedObject, isReadOnlyMode);
        updateExistingItemsInModel();

        // The code is normalised before searching so the lookup uses the form SymbolCodeHelper
        // produces; the subtype code is passed unchanged.
        String symbolCode = SymbolCodeHelper.normalize(selectedObject.getSymbolCode().getSymbolCode());
        String subtypeSymbolCode = selectedObject.getSymbolCode().getSubtypeSymbolCode();

        SymbolNode symbolNode = symbolSearch.search(DomainObjectFactory.createSymbolCode(symbolCode, subtypeSymbolCode));

        SidePanelActionBar previousSidePanel = getPreviousSidePanel(isReadOnlyMode, planSidePanelCloseOnExitAction, previousPanel, symbolMode);

        createAndOpenSymbolDetailsSidePanel(header, selectedObject, event, isReadOnlyMode, planSidePanelCloseOnExitAction, editController, symbolMode, menuName, symbolNode, previousSidePanel, isSit, guardZoneController);
    }

    /**
     * The isSit and guardZoneController parameters hide the fields of the same names; callers pass
     * the fields. The created panel is not kept here; constructing it with the context is the only
     * step taken.
     */
    private void createAndOpenSymbolDetailsSidePanel(String header, ShapeModelObject selectedObject, GisLongPressEvent event, boolean isReadOnlyMode, Runnable planSidePanelCloseOnExitAction, ObjectEditingController<ShapeModelObject> editController, SymbolMode symbolMode, String menuName, SymbolNode symbolNode, SidePanelActionBar previousSidePanel, boolean isSit, GuardZoneController guardZoneController) {

        // If the previous side panel has a parent, the object is taken as created by long press
        // and the details panel gets no previous panel.

        SidePanelActionBar previousPanel = isObjectCreatedByLongPress(previousSidePanel) ? null : previousSidePanel;

        // The edit menu is passed as a supplier, so getEditMenuElements, and its setting of the
        // shared menu factory state, runs only when the supplier is called. The root node is the
        // top-level node for scheme S wrapped with custom symbols.
        SymbolDetailsSidePanelContext symbolDetailsSidePanelContext = new SymbolDetailsSidePanelContext(
                symbolSearch, sidePanelService, previousPanel, header, osk,
                selectedObject, context, gis.getGeoTools(), existingSymbols, symbolNode,
                () -> getEditMenuElements(menuName, event, selectedObject, editController),
                new RootNodeWithCustomSymbols(getParentNodeForScheme("S"), gis.getViewControl()),
                filter, editController, symbolMode, isReadOnlyMode,
                appSettings, gis.getViewControl().getCustomSymbology(), planSidePanelCloseOnExitAction, guardZoneController, isSit);

        // A null plan exit action selects the SIT details panel; any non-null action selects the
        // plan variant.
        if (planSidePanelCloseOnExitAction == null) {
            new DetailsSidePanel(symbolDetailsSidePanelContext);
        } else {
            new PlanDetailsSidePanel(symbolDetailsSidePanelContext);
        }
    }

    /**
     * Any previous panel that has a parent counts as opened by long press.
     */
    private boolean isObjectCreatedByLongPress(SidePanelActionBar previousSidePanel) {
        return previousSidePanel != null && previousSidePanel.getParent() != null;
    }

    /**
     * Worked cases: with a plan exit action and editable mode the result is this panel; with no
     * plan action, previous panel X and mode CREATE the result is this panel; read-only without
     * CREATE keeps X. If X's class has SkipAsPreviousSidePanel, X is returned in every case.
     */
    private SidePanelActionBar getPreviousSidePanel(boolean isReadOnlyMode, Runnable planSidePanelCloseOnExitAction, SidePanelActionBar previousPanel,
                                                    SymbolMode symbolMode) {

        SidePanelActionBar previousSidePanel = previousPanel;

        // Both arguments are the same reference, so this checks that previousPanel is non-null and
        // its class carries the annotation.
        if (hasSkipAsPreviousSidePanelAnnotation(previousPanel, previousSidePanel)) {
            return previousPanel;
        }

        // A null previous panel stays null in CREATE mode unless the plan exit action is set and
        // mode is editable.
        if ((planSidePanelCloseOnExitAction != null && !isReadOnlyMode) || ((previousSidePanel != null) && SymbolMode.CREATE.equals(symbolMode))) {
            previousSidePanel = this;
        }
        return previousSidePanel;
    }

    private boolean hasSkipAsPreviousSidePanelAnnotation(SidePanelActionBar previousPanel, SidePanelActionBar previousSidePanel) {
        return previousSidePanel != null && previousPanel.getClass().isAnnotationPresent(SkipAsPreviousSidePanel.class);
    }

    /**
     * Open side panel for edit route
     *
     * @param selectedObject         shape object
     * @param event                  long press event
     * @param isReadOnlyMode         readonly mode
     * @param editController         object editing controller
     * @param planSidePanelCloseOnExitAction exit action
     * @param previousPanel          previous side panel
     */
    @CallFromEDT
    private void openEditRoutePanel(ShapeModelObject selectedObject, GisLongPressEvent event, boolean isReadOnlyMode, ObjectEditingController<ShapeModelObject> editController,
                                    Runnable planSidePanelCloseOnExitAction, SidePanelActionBar previousPanel) {
        // An earlier route panel for the same object id is disposed before a new one replaces it
        // in the map.
        EditSitRouteSidePanel sidePanel = sidePanelMap.get(selectedObject.getId());
        if (sidePanel != null) {
            sidePanel.dispose();
        }

        // No mouse button pressed means the object was selected automatically
        boolean objectAutoSelected = (event.getMouseEvent().getButton() == 0);
        // An unlicensed route is still opened, but the flag is passed on and the style menu id
        // falls back to the read-only menu.
        boolean isRouteWithoutLicense = SymbolsToolbarUtil.isRouteSymbol(selectedObject) && !SymbolsToolbarUtil.hasRouteLicense(license);

        // The previous panel is kept when the object was auto-selected or is editable; a read-only
        // object picked by mouse gets no previous panel. Style categories and the bookmark action
        // are suppliers evaluated when the panel needs them.
        RouteDetailsSidePanelContext routeDetailSidePanelContext = new RouteDetailsSidePanelContext(sidePanelService, (objectAutoSelected || !isReadOnlyMode) ? previousPanel : null,
                RM.getString("EditRoutePanel.Header"), osk, appSettings, context, editController, storage, () -> getRouteStyleCategoryList(selectedObject, event, isReadOnlyMode, editController),
                isReadOnlyMode, () -> getBookmarkActionForRoute(selectedObject, event), planSidePanelCloseOnExitAction, isRouteWithoutLicense, true);

        if (planSidePanelCloseOnExitAction == null) {
            sidePanel = new EditSitRouteSidePanel(routeDetailSidePanelContext);
        } else {
            sidePanel = new EditPlanRouteSidePanel(routeDetailSidePanelContext);
        }
        // Keyed by id so a later selection of the same object finds and disposes this panel.
        sidePanelMap.put(selectedObject.getId(), sidePanel);
        sidePanelService.openPanel(sidePanel);
    }

    /**
     * In read-only mode no style categories are built and null is returned.
     */
    private List<SidePanelContentCategory> getRouteStyleCategoryList(ShapeModelObject selectedObject, GisLongPressEvent event, boolean isReadOnlyMode,
                                                                     ObjectEditingController<ShapeModelObject> editController) {
        if (!isReadOnlyMode) {
            return createRouteStyleCategoryList(selectedObject, event, isReadOnlyMode, editController);
        }
        return null;
    }

    /**
     * Uses one bookmark element from the provider list, or returns null when there is no provider
     * or it returns an empty list.
     */
    private MenuElementAction getBookmarkActionForRoute(ShapeModelObject selectedObject, GisLongPressEvent event) {
        MenuElement menuElement = getBookmarkElements(selectedObject, event, context.getLayerId()).stream().findAny().orElse(null);
        if (menuElement != null) {
            return menuElement.getMenuElementAction();
        }
        return null;
    }

    /**
     * Get style category list for selected object
     *
     * @param selectedObject         object for editing
     * @param event                  long press event
     * @param isReadOnlyMode         readonly mode
     * @param editController         object editing controller
     *
     * @return style category list
     */
    private List<SidePanelContentCategory> createRouteStyleCategoryList(ShapeModelObject selectedObject, GisLongPressEvent event, boolean isReadOnlyMode,
                                                                        ObjectEditingController<ShapeModelObject> editController) {
        // The menu id depends on read-only mode and route licence; the factory's shared state is
        // set before asking for style elements, which end up in a single one-column category.
        String contextMenuId = getSidePanelName(selectedObject, isReadOnlyMode);
        ContextMenuItem contextMenuItem = provider.getContextMenuItem(contextMenuId);
        if (contextMenuItem == null) {
            logger.error("Can not find context menu with id " + contextMenuId);
            return null;
        }
        symbolsSidePanelMenuFactory.setSelectedObject(selectedObject);
        symbolsSidePanelMenuFactory.setContextMenuItem(contextMenuItem);
        symbolsSidePanelMenuFactory.setEditController(editController);
        symbolsSidePanelMenuFactory.setCurrentContext(context);
        symbolsSidePanelMenuFactory.setLongPressEvent(event);

        List<SidePanelContentCategory> categoryList = new ArrayList<>();
        categoryList.add(ContentCategoriesFactory.createMultiColumnCategory(null, 1, symbolsSidePanelMenuFactory.createStyleSymbolElements()));

        return categoryList;
    }

    @CallFromEDT
    private void openSketchObjectEditPanel(ShapeModelObject selectedObject, GisLongPressEvent event, boolean isReadOnlyMode, ObjectEditingController<ShapeModelObject> editController,
                                           Runnable planSidePanelCloseOnExitAction, SidePanelActionBar previousPanel) {
        // Same auto-selection rule as the route panel: button 0 on the mouse event.
        boolean objectAutoSelected = (event.getMouseEvent().getButton() == 0);
        String contextMenuId = getSidePanelName(selectedObject, isReadOnlyMode);
        ContextMenuItem contextMenuItem = provider.getContextMenuItem(contextMenuId);
        if (contextMenuItem == null) {
            logger.error("Can not find context menu with id " + contextMenuId);
            return;
        }
        symbolsSidePanelMenuFactory.setSelectedObject(selectedObject);
        symbolsSidePanelMenuFactory.setContextMenuItem(contextMenuItem);
        symbolsSidePanelMenuFactory.setEditController(editController);
        symbolsSidePanelMenuFactory.setCurrentContext(context);
        symbolsSidePanelMenuFactory.setLongPressEvent(event);

        // Selection is recorded now; editing itself is queued on the JavaFX thread and skipped in
        // read-only mode.
        selectSketchAndStartEditing(selectedObject, isReadOnlyMode, editController);

        GuardZoneContent guardZoneContent = null;
        ObservationTimeField observationTimeField = null;
        // Outside SIT neither field is created; within SIT the guard zone part appears only for
        // objects GuardZoneUtil supports.
        if (isSit) {
            if (GuardZoneUtil.isGuardZoneSupported(selectedObject)) {
                guardZoneContent = new GuardZoneContent(appSettings, selectedObject, guardZoneController, context, symbolSearch);
            }
            observationTimeField = new ObservationTimeField(appSettings, context);
        }

        // Copies into effectively final locals, as the lambda below cannot capture the reassigned
        // originals.
        GuardZoneContent guardZoneContentFinal = guardZoneContent;
        ObservationTimeField observationTimeFieldFinal = observationTimeField;

        // The category list is a supplier, so the factory state set above must still be current
        // when the panel calls it.
        initializeAndOpenDetailsSketchObjectSidePanel(guardZoneContent, selectedObject, objectAutoSelected, () ->
                createSketchObjectSidePanelContent(isReadOnlyMode, planSidePanelCloseOnExitAction, guardZoneContentFinal, observationTimeFieldFinal), planSidePanelCloseOnExitAction, previousPanel, isReadOnlyMode, editController);

        // Runs after the panel is opened; read-only mode is set on the context last.
        SymbolsToolbarUtil.validateSymbolId(selectedObject.getId());
        context.setReadOnlyMode(isReadOnlyMode);
    }


    /**
     * Deferring startSymbolEditing lets the panel open before editing begins.
     */
    private void selectSketchAndStartEditing(ShapeModelObject selectedObject, boolean isReadOnlyMode, ObjectEditingController<ShapeModelObject> editController) {
        context.setSymbolSelected(selectedObject);
        // Editing is scheduled so that the side panel is shown first
        Platform.runLater(() -> {
            if (!isReadOnlyMode) {
                context.startSymbolEditing(selectedObject, editController);
            }
        });

    }


    /**
     * Order of sections: observation time, style buttons, guard zone, then one column holding
     * details, bookmark, move and delete buttons. Read-only mode and the plan exit action are
     * pushed into the factory first so the buttons reflect them.
     */
    private List<SidePanelContentCategory> createSketchObjectSidePanelContent(boolean isReadOnlyMode, Runnable planSidePanelCloseOnExitAction, GuardZoneContent guardZoneContent, ObservationTimeField observationTimeField) {
        List<SidePanelContentCategory> categoryList = new ArrayList<>();
        symbolsSidePanelMenuFactory.setReadOnlyMode(isReadOnlyMode);
        symbolsSidePanelMenuFactory.setPlanSidePanelCloseOnExitAction(planSidePanelCloseOnExitAction);

        if (observationTimeField != null) {
            categoryList.add(ContentCategoriesFactory.createCustomCategory(null, observationTimeField));
        }

        List<MenuButton> styleButtons = symbolsSidePanelMenuFactory.createStyleSymbolElements();

        // The factory may return null style buttons, in which case that section is left out.
        if (styleButtons != null) {
            categoryList.add(ContentCategoriesFactory.createMultiColumnCategory(null, 1, styleButtons));
        }

        if (guardZoneContent != null) {
            categoryList.add(ContentCategoriesFactory.createCustomCategory(null, guardZoneContent));
        }

        List<MenuButton> menuButtons = new ArrayList<>();

        menuButtons.addAll(symbolsSidePanelMenuFactory.createSymbolDetailsElement());
        menuButtons.addAll(symbolsSidePanelMenuFactory.createBookmarkElements());
        menuButtons.addAll(symbolsSidePanelMenuFactory.createMoveSymbolElements());
        menuButtons.addAll(symbolsSidePanelMenuFactory.createDeleteSymbolElements());
        categoryList.add(ContentCategoriesFactory.createMultiColumnCategory(null, 1, menuButtons));
        return categoryList;
    }

    /**
     * Previous panel rules: auto-selected objects return to prevPanel or, if that is null, this
     * panel; editable plan objects return to this panel; read-only objects picked by mouse get
     * none.
     */
    @CallFromEDT
    private void initializeAndOpenDetailsSketchObjectSidePanel(GuardZoneContent guardZoneContent, ShapeModelObject selectedObject,
                                                               boolean objectAutoSelected, Supplier<List<SidePanelContentCategory>> categoryListSupplier,
                                                               Runnable planSidePanelCloseOnExitAction, SidePanelActionBar prevPanel, boolean isReadOnlyMode, ObjectEditingController<ShapeModelObject> editController) {
        SidePanelActionBar previousPanel = null;

        if (objectAutoSelected) {
            previousPanel = prevPanel != null ? prevPanel : this;
        } else if (planSidePanelCloseOnExitAction != null && !isReadOnlyMode) {
            previousPanel = this;
        }

        // Deselect and close callbacks are bound here; closing first runs the plan exit action and
        // then deselects.
        SketchObjectDetailSidePanelContext sketchObjectDetailSidePanelContext = new SketchObjectDetailSidePanelContext(sidePanelService, previousPanel,
                SidePanelUtil.getSketchObjectName(selectedObject), osk, categoryListSupplier, this::deselectSymbol,
                () -> closeAndDeselectSymbol(planSidePanelCloseOnExitAction), selectedObject, editController, context);

        SidePanelActionBar detailsSketchObjectSidePanel = getSketchObjectSidePanel(guardZoneContent, planSidePanelCloseOnExitAction, sketchObjectDetailSidePanelContext);
        sidePanelService.openPanel(detailsSketchObjectSidePanel);
        // Registers the opened panel with the factory so later menu actions can address it.
        symbolsSidePanelMenuFactory.setDetailsSketchObjectSidePanel(detailsSketchObjectSidePanel);
    }

    /**
     * Only the SIT variant adds guard zone checks and deselection on back and destroy; the plan
     * variant is returned without them.
     */
    private SidePanelActionBar getSketchObjectSidePanel(GuardZoneContent guardZoneContent, Runnable planSidePanelCloseOnExitAction, SketchObjectDetailSidePanelContext sketchObjectDetailSidePanelContext) {
        if (planSidePanelCloseOnExitAction == null) {
            return new DetailsSketchObjectSidePanel(sketchObjectDetailSidePanelContext) {
                @Override
                protected void navigateBack() {
                    // While a guard zone extension point exists with invalid time parameters, back
                    // navigation is held and the revert dialog is shown, receiving navigateBack
                    // itself as the callback.
                    if (guardZoneContent != null && guardZoneContent.isGuardZoneExtensionPointCreated() && !guardZoneContent.areTimeParametersValid()) {
                        GuardZoneUtil.showRevertDataDialog(guardZoneContent, this::navigateBack);
                        return;
                    }

                    // With no symbol selected in the context, back navigation does nothing.
                    if (SymbolsSidePanel.this.context.isSymbolSelected()) {
                        SymbolsToolbarUtil.deselectObject(SymbolsSidePanel.this.context);
                        super.navigateBack();
                    }
                }

                @Override
                public void destroy() {
                    // Same guard zone check as navigateBack, retrying destroy through the dialog
                    // callback.
                    if (guardZoneContent != null && guardZoneContent.isGuardZoneExtensionPointCreated() && !guardZoneContent.areTimeParametersValid()) {
                        GuardZoneUtil.showRevertDataDialog(guardZoneContent, this::destroy);
                        return;
                    }

                    // Order: the panel is destroyed, then the plan exit action is handled on the
                    // outer panel, then the selection is cleared if still present.
                    super.destroy();
                    SymbolsSidePanel.this.closeOnExit(planSidePanelCloseOnExitAction);
                    if (SymbolsSidePanel.this.context.isSymbolSelected()) {
                        SymbolsToolbarUtil.deselectObject(SymbolsSidePanel.this.context);
                    }
                }
            };
        }

        return new PlanDetailsSketchObjectSidePanel(sketchObjectDetailSidePanelContext);
    }

    /**
     * Used as the deselect callback of sketch object panels; does nothing when nothing is
     * selected.
     */
    private void deselectSymbol() {
        if (context.isSymbolSelected()) {
            SymbolsToolbarUtil.deselectObject(context);
        }
    }

    /**
     * The plan exit action, when present, runs before the deselection.
     */
    private void closeAndDeselectSymbol(Runnable planSidePanelCloseOnExitAction) {
        if (planSidePanelCloseOnExitAction != null) {
            planSidePanelCloseOnExitAction.run();
        }

        deselectSymbol();
    }

    /**
     * Get sidePanelName which will be used to retrieve menu configuration from xml file
     *
     * @param selectedObject         - shape object selected
     * @param isReadOnlyMode         - if side panel is in readonly mode
     * @return name of the menu configuration
     */
    private String getSidePanelName(ShapeModelObject selectedObject, boolean isReadOnlyMode) {
        // Read-only mode or a route without licence gives PLAN_READ_ONLY_CONTEXT_MENU; with both
        // false the branch below yields EDIT_CONTEXT_MENU.
        boolean isRouteWithoutLicense = SymbolsToolbarUtil.isRouteSymbol(selectedObject) && !SymbolsToolbarUtil.hasRouteLicense(license);
        if (isReadOnlyMode || isRouteWithoutLicense) {
            return PLAN_READ_ONLY_CONTEXT_MENU;
        } else {
            return isReadOnlyMode || isRouteWithoutLicense ? READ_ONLY_CONTEXT_MENU : EDIT_CONTEXT_MENU;
        }
    }

    /**
     * Each call builds a separate controller over the object and the context's symbol layer.
     */
    public ObjectEditingController<ShapeModelObject> createObjectEditingController(ShapeModelObject selectedObject) {
        ObjectEditingControllerModel<ShapeModelObject> model = new SymbolEditingControllerModel(selectedObject,
                context.getSymbolLayer());
        return new ObjectEditingControllerImpl<>(model);
    }

    /**
     * Same selection rule as getSidePanelName; the result is the menu id used by the edit menu
     * supplier of symbol details panels.
     */
    private String getContextMenuName(ShapeModelObject selectedObject, boolean isReadOnlyMode) {
        boolean isRouteWithoutLicense = SymbolsToolbarUtil.isRouteSymbol(selectedObject) && !SymbolsToolbarUtil.hasRouteLicense(license);

        if (isReadOnlyMode || isRouteWithoutLicense) {
            return PLAN_READ_ONLY_CONTEXT_MENU;
        } else {
            return isReadOnlyMode || isRouteWithoutLicense ? READ_ONLY_CONTEXT_MENU : EDIT_CONTEXT_MENU;
        }
    }

    /**
     * Construct create symbol panel
     *
     * @return created symbol panel
     */
    public SidePanelActionBar getCreateSymbolMenu(GisLongPressEvent e) {
        // Contents are built later on the JavaFX thread: hostility and favourite symbols, then the
        // titled two-column Use Location section for the pressed point.
        setSidePanelWidth(SidePanelWidth.THIRD);
        Platform.runLater(() -> {
            List<SidePanelContentCategory> catList = new ArrayList<>();
            addIfCategoryNotEmpty(catList, createHostilityCategory(e, this));
            addIfCategoryNotEmpty(catList, createSymbolsCategory(e));
            addIfCategoryNotEmpty(catList, createUseLocationCategory(e));
            setContents(SidePanelContent.createCategoriesContent(catList, true));
        });
        return this;
    }

    /**
     * Construct create symbol panel
     *
     * @return created symbol panel
     */
    public SidePanelActionBar getCreateSymbolMenuNoReport(GisLongPressEvent e) {
        // Only the Use Location section is built, so no favourites action is set on the panel by
        // this path.
        setSidePanelWidth(SidePanelWidth.THIRD);
        Platform.runLater(() -> {
            List<SidePanelContentCategory> catList = new ArrayList<SidePanelContentCategory>();
            addIfCategoryNotEmpty(catList, createUseLocationCategory(e));
            setContents(SidePanelContent.createCategoriesContent(catList, true));
        });
        return this;
    }

    /**
     * Besides returning hostility and general symbol elements for the point, it replaces this
     * panel's actions with the favourites item whose refresh runs reopenPanel.
     */
    public List<MenuElement> getElementsForPoint(GisLongPressEvent e, Runnable reopenPanel) {
        List<MenuElement> elements = new ArrayList<>();
        elements.addAll(getCreateHostilityMenuElements(REPORT_CONTEXT_MENU, e, null));
        elements.addAll(getCreateGeneralMenuElements(REPORT_CONTEXT_MENU, e, null));

        //Set the toolbox action for configuring favourite symbols
        createSymbolToolbox(null, null, reopenPanel);
        return elements;
    }

    /**
     * Combines coordinate elements, provider elements and bookmark elements into one titled
     * two-column category.
     */
    private SidePanelContentCategory createUseLocationCategory(GisLongPressEvent e) {
        List<MenuButton> useLocationButtonsList = new ArrayList<>();
        useLocationButtonsList.addAll(getCoordinateMenuElements(REPORT_CONTEXT_MENU, e));
        useLocationButtonsList.addAll(getMenuElements(null, e, context.getLayerId()));
        useLocationButtonsList.addAll(getBookmarkElements(null, e, context.getLayerId()));

        return ContentCategoriesFactory.createMultiColumnCategory(RM.getString("SymbolsSidePanel.UseLocation"), 2, useLocationButtonsList);
    }

    /**
     * Untitled two-column category from REPORT_CONTEXT_MENU with no plan exit action.
     */
    private SidePanelContentCategory createHostilityCategory(GisLongPressEvent e, SymbolsSidePanel symbolsSidePanel) {
        List<MenuButton> hostilityList = new ArrayList<>();
        hostilityList.addAll(getCreateHostilityMenuElements(REPORT_CONTEXT_MENU, e, null));
        return ContentCategoriesFactory.createMultiColumnCategory(null, 2, hostilityList);
    }

    private SidePanelContentCategory createHostilityCategory(GisLongPressEvent e, SymbolsSidePanel symbolsSidePanel, Runnable planSidePanelCloseOnExitAction) {
        List<MenuButton> hostilityList = new ArrayList<>();
        hostilityList.addAll(getCreateHostilityMenuElements(REPORT_CONTEXT_MENU, e, planSidePanelCloseOnExitAction));
        return ContentCategoriesFactory.createMultiColumnCategory(null, 2, hostilityList);
    }

    /**
     * Building this category also sets this panel's actions through createSymbolToolbox, with a
     * null plan exit action.
     */
    private SidePanelContentCategory createSymbolsCategory(GisLongPressEvent e) {
        List<MenuButton> symbolsList = new ArrayList<>();
        symbolsList.addAll(getCreateGeneralMenuElements(REPORT_CONTEXT_MENU, e, null));
        createSymbolToolbox(e, null, null);

        return ContentCategoriesFactory.createMultiColumnCategory(RM.getString("SymbolsSidePanel.FavoriteSymbols"), 2, symbolsList);
    }

    private SidePanelContentCategory createSymbolsCategory(GisLongPressEvent e, Runnable planSidePanelCloseOnExitAction) {
        List<MenuButton> symbolsList = new ArrayList<>();
        symbolsList.addAll(getCreateGeneralMenuElements(REPORT_CONTEXT_MENU, e, planSidePanelCloseOnExitAction));
        createSymbolToolbox(e, planSidePanelCloseOnExitAction, null);

        return ContentCategoriesFactory.createMultiColumnCategory(RM.getString("SymbolsSidePanel.FavoriteSymbols"), 2, symbolsList);
    }

    /**
     * Titled variant used by the report panel; the buttons' previous panel is this panel.
     */
    private SidePanelContentCategory createSketchObjectsCategory(GisLongPressEvent e, int columnsNumber, String contextMenuId) {
        List<MenuButton> sketchObjectsList = new ArrayList<>();
        sketchObjectsList.addAll(getCreateSketchObjectElements(contextMenuId, e, null, null));
        return ContentCategoriesFactory.createMultiColumnCategory(RM.getString("SymbolsSidePanel.SketchObjects"), columnsNumber, sketchObjectsList);
    }

    /**
     * Logs and returns null when the id is not in the configuration.
     */
    private List<MenuElement> getCoordinateMenuElements(String contextMenuId, GisLongPressEvent event) {

        ContextMenuItem contextMenuItem = provider.getContextMenuItem(contextMenuId);

        if (contextMenuItem == null) {
            logger.error("Cannot find context menu with id " + contextMenuId);
            return null;
        }

        return symbolsSidePanelMenuFactory.getCoordinateMenuElements(contextMenuItem, event);
    }

    /**
     * Returns the hostility menu elements of the given context menu
     */
    protected List<MenuElement> getCreateHostilityMenuElements(String contextMenuId, GisLongPressEvent event, Runnable planSidePanelCloseOnExitAction) {

        // Passes this panel to the factory along with the plan exit action; null is returned when
        // the context menu id is not configured.
        ContextMenuItem contextMenuItem = provider.getContextMenuItem(contextMenuId);

        if (contextMenuItem == null) {
            logger.error("Cannot find context menu with id " + contextMenuId);
            return null;
        }
        return symbolsSidePanelMenuFactory.getCreateHostilitySymbolElements(contextMenuItem, event, this, planSidePanelCloseOnExitAction);
    }

    private List<MenuButton> getTacticalGraphicsMenuButtons(String menuItemId, SidePanelActionBar previousSidePanel, Runnable planSidePanelCloseOnExitAction) {

        // Reads a MenuItem rather than a ContextMenuItem; a missing id logs and yields null.
        MenuItem menuItem = provider.getMenuItem(menuItemId);

        if (menuItem == null) {
            logger.error("Cannot find menu item with id " + menuItemId);
            return null;
        }
        return symbolsSidePanelMenuFactory.createTacticalGraphicsElements(menuItem, previousSidePanel, planSidePanelCloseOnExitAction);
    }

    /**
     * Returns the general menu elements of the given context menu
     */
    protected List<MenuElement> getCreateGeneralMenuElements(String contextMenuId, GisLongPressEvent e, Runnable planSidePanelCloseOnExitAction) {

        // Same lookup as the hostility elements, asking the factory for general symbol buttons
        // instead.
        ContextMenuItem contextMenuItem = provider.getContextMenuItem(contextMenuId);

        if (contextMenuItem == null) {
            logger.error("Cannot find context menu with id " + contextMenuId);
            return null;
        }
        return symbolsSidePanelMenuFactory.getCreateGeneralSymbolElements(contextMenuItem, e, this, planSidePanelCloseOnExitAction);
    }

    /**
     * Returns the sketch objects menu elements
     */
    protected List<MenuElement> getCreateSketchObjectElements(String contextMenuId, GisLongPressEvent event, Runnable planSidePanelCloseOnExitAction, SidePanelActionBar previousPanel) {

        // Looks up a MenuItem under the given id and defaults the previous panel to this panel
        // when none is given.
        MenuItem menuItem = provider.getMenuItem(contextMenuId);
        if (menuItem == null) {
            logger.error("Cannot find context menu with id " + contextMenuId);
            return null;
        }

        return symbolsSidePanelMenuFactory.getCreateSketchObjectElements(provider, menuItem, (previousPanel == null) ? this : previousPanel, planSidePanelCloseOnExitAction);
    }

    /**
     * The configurator always uses EXECUTION_REPORT mode here; the result is stored as this
     * panel's action bar.
     */
    private void createSymbolToolbox(GisLongPressEvent e, Runnable planSidePanelCloseOnExitAction, Runnable refreshAfterCloseAction) {
        ToolboxConfigurator toolboxConfigurator = ToolboxConfiguratorFactory
                .createToolboxConfigurator(MenuMode.EXECUTION_REPORT, symbolSearch, storage);
        setToolbarConfigurationItem(planSidePanelCloseOnExitAction, toolboxConfigurator, refreshAfterCloseAction, e);
    }

    /**
     * Moving a symbol keeps it selected; so does a null symbol code in the context.
     */
    public void deselectObject() {
        //deselect and deselectObject only if user started editing the object
        if (context.isSymbolEditingStarted() && !context.isSymbolMovingStarted() && context.getSymbolCode() != null) {
            SymbolsToolbarUtil.deselectObject(context);
        }
    }

    /**
     * Finds the parent node for the specified symbol scheme (top level node)
     *
     * @param scheme for which parent node should be found
     * @return the parent node for the specified scheme or null if not found
     */
    private SymbolNode getParentNodeForScheme(String scheme) {
        // Returns the first top-level SymbolNode whose code starts with the scheme, ignoring case.
        // Example: scheme S, length 1, matches a child whose code begins with s or S; with no
        // match the result is null.
        List<TypeNode> children = symbolSearch.getHierarchy().getChildren();
        for (TypeNode child : children) {
            if (child instanceof SymbolNode && ((SymbolNode) child).getCode().substring(0, scheme.length()).equalsIgnoreCase(scheme)) {
                return (SymbolNode) child;
            }
        }

        return null;
    }

    /**
     * @return toolbar configuration provider
     */
    private ToolbarConfigurationProvider getToolbarConfigurationProvider(MenuMode menuMode) {
        // Creates the single cached provider on first use; every call resets its menu mode, so the
        // mode is whatever the latest caller set.
        if (toolbarConfigurationProvider == null) {
            toolbarConfigurationProvider = new ToolbarConfigurationProvider(provider);
        }
        toolbarConfigurationProvider.setMenuMode(menuMode);
        return toolbarConfigurationProvider;
    }

    /**
     * Rebuilds the set of existing symbols from the toolbar configuration.
     */
    public void updateExistingItemsInModel() {
        // Refills the shared set used by details panels. Saved codes the custom symbology supports
        // become CustomSymbolNode wrappers with their saved name; others are searched in the
        // symbol tree and skipped if not found.
        existingSymbols.clear();
        // The no-argument getter switches the shared provider back to EXECUTION_REPORT before
        // reading.
        Collection<ToolbarConfigurationProvider.ExistingSymbolCode> existingSymbolCodes = getToolbarConfigurationProvider().readExistingSymbols();
        CustomSymbology customSymbology = getCustomSymbology();
        Collection<CustomSymbol> customSymbols = customSymbology.getCustomSymbols();

        for (ToolbarConfigurationProvider.ExistingSymbolCode symbolCode : existingSymbolCodes) {
            if (customSymbology.isSymbolSupported(symbolCode.getSymbolCodeString(), symbolCode.getSubtypeSymbolCodeString())) {
                CustomSymbol symbol = findCustomSymbol(customSymbols, symbolCode.getSymbolCodeString(), symbolCode.getSubtypeSymbolCodeString());

                // Create custom symbol wrapper.
                existingSymbols.add(new CustomSymbolNode(symbol, symbolCode.getName()));
            } else {
                SymbolNode symbolNode = symbolSearch.search(symbolCode);
                if (symbolNode != null) {
                    existingSymbols.add(symbolNode);
                }
            }
        }
    }

    /**
     * Always uses EDIT_CONTEXT_MENU and a fresh controller; buttons are added to the given panel
     * only when the list is non-empty.
     */
    public void addMenuButtons(SidePanelActionBar sidePanel, GisLongPressEvent event, ShapeModelObject selectedObject) {
        List<MenuButton> menuButtons = getEditMenuElements(EDIT_CONTEXT_MENU, event, selectedObject, createObjectEditingController(selectedObject));
        if (menuButtons != null && !menuButtons.isEmpty()) {
            sidePanelMenuButtonsUtil.addSidePanelMenuButtons(sidePanel, menuButtons);
        }
    }

    /**
     * Unlike other lookups, a missing context menu gives an empty list rather than null. The
     * factory state is set before any provider is asked.
     */
    private List<MenuButton> getEditMenuElements(String contextMenuId, GisLongPressEvent event,
                                                 ShapeModelObject selectedObject, ObjectEditingController<ShapeModelObject> editController) {
        ContextMenuItem contextMenuItem = provider.getContextMenuItem(contextMenuId);
        List<MenuButton> contextMenu = new ArrayList<>();
        if (contextMenuItem == null) {
            logger.error("Can not find context menu with id " + contextMenuId);
            return contextMenu;
        }
        symbolsSidePanelMenuFactory.setCurrentContext(context);
        symbolsSidePanelMenuFactory.setContextMenuItem(contextMenuItem);
        symbolsSidePanelMenuFactory.setSelectedObject(selectedObject);
        symbolsSidePanelMenuFactory.setLongPressEvent(event);
        symbolsSidePanelMenuFactory.setEditController(editController);

        List<MenuButton> elements = null;
        // Providers are asked in list order and the first non-empty result wins.
        if (editMenuProviders != null) {
            for (SITSymbolEditMenuProvider editProvider : editMenuProviders) {
                elements = editProvider.getEditMenuElements(symbolsSidePanelMenuFactory, event, selectedObject, editController);
                if (elements.size() > 0) {
                    break;
                }
            }
        }

        // The default provider is used when no providers are registered or all returned empty
        // lists.
        if (elements == null || elements.isEmpty()) {
            elements = defaultSymbolEditMenuProvider.getEditMenuElements(symbolsSidePanelMenuFactory, event, selectedObject, editController);
        }

        return elements;
    }

    /**
     * Shares the cached field with the MenuMode overload, fixing the mode to EXECUTION_REPORT.
     */
    private ToolbarConfigurationProvider getToolbarConfigurationProvider() {
        if (toolbarConfigurationProvider == null) {
            toolbarConfigurationProvider = new ToolbarConfigurationProvider(provider);
        }
        toolbarConfigurationProvider.setMenuMode(MenuMode.EXECUTION_REPORT);
        return toolbarConfigurationProvider;
    }

    /**
     * Substitutes the empty symbology so callers can query it without null checks.
     */
    private CustomSymbology getCustomSymbology() {
        CustomSymbology customSymbology = gis.getViewControl().getCustomSymbology();
        if (customSymbology == null) {
            return EmptyCustomSymbology.getInstance();
        }

        return customSymbology;
    }

    /**
     * Both codes must match exactly with equals; null when nothing matches.
     */
    private CustomSymbol findCustomSymbol(Collection<CustomSymbol> customSymbols, String symbolCode, String subtypeSymbolCode) {
        for (CustomSymbol customSymbol : customSymbols) {
            if (customSymbol.getSymbolCode().equals(symbolCode) && customSymbol.getSubtypeSymbolCode().equals(subtypeSymbolCode)) {
                return customSymbol;
            }
        }
        return null;
    }

    /**
     * Button with id deleteAll running DeleteAllSymbolsAction against this panel's context.
     */
    public MenuButton getClearAllMenuElement() {
        DeleteAllSymbolsAction deleteAllAction = new DeleteAllSymbolsAction(context);
        return new MenuElement("deleteAll", RM.getString("Button.ClearAll"), 0, GlyphReader.instance().getGlyph('\ue6d2'), getInitialWidth(),
                deleteAllAction);
    }

    /**
     * Wraps one Send button, label upper-cased, in a padded box; the caller's handler runs when it
     * is pressed.
     */
    public SidePanelContentCategory getSendCommandLayerCategory(EventHandler<ActionEvent> event) {
        VBox content = new VBox();
        HBox whiteHBox = new HBox();
        whiteHBox.setPadding(new Insets(8, 0, 8, 0));
        whiteHBox.setStyle("-fx-background-color: swfl-white;");
        content.setStyle("-fx-background-color: swfl-grey90;");
        whiteHBox.setAlignment(Pos.TOP_CENTER);

        Button finishButton = new Button(RM.getString("Send").toUpperCase());
        finishButton.setAlignment(Pos.CENTER);
        FXUtils.addCSS(SymbolsSidePanel.class.getClassLoader(), finishButton, "SketchSymbols");
        FXUtils.addStyles(finishButton, "sketch-button-finish");
        finishButton.setOnAction(event);
        whiteHBox.getChildren().add(finishButton);
        content.getChildren().add(whiteHBox);
        return ContentCategoriesFactory.createCustomCategory(null, content);
    }

    /**
     * Keeps at most one ghost point: any existing ones are cleared before adding the point from
     * the event's latitude and longitude.
     */
    public void createGhostPoint(GisLongPressEvent event) {
        if (context.getGhostPointCount() > 0) {
            context.clearGhostPoints();
        }
        GisPoint point = new GisPoint(event.getLat(), event.getLon());
        context.addGhostPoint(point);
    }

    /**
     * Resets the GIS interaction mode and clears ghost points before the base class tears the
     * panel down.
     */
    @Override
    public void destroy() {
        gis.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
        removeGhostPoints();
        super.destroy();
    }

    /**
     * Same reset as destroy, done before navigating back.
     */
    @Override
    protected void navigateBack() {
        gis.getInteractionControl().setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
        removeGhostPoints();
        super.navigateBack();
    }

    /**
     * A symbol passes when the supported symbols filter accepts it and it is either not covered by
     * the custom symbology or is itself a custom symbol. Built only once; later calls return the
     * cached filter.
     */
    private Filter<SymbolNode> initFilter() {
        if (filter == null) {
            Filter<SymbolNode> supportedSymbolListFilter = new SupportedSymbolsFilter(storage);
            filter = new And<>(new Filter[]{supportedSymbolListFilter, new Or<>(new Filter[]{
                    new IsNotSupportedByCustomSymbology(gis.getViewControl()),
                    new IsCustomSymbol(gis.getViewControl())})});
        }

        return filter;
    }

    /**
     * Null-object symbology with no symbols, nothing supported and no icons.
     */
    private static class EmptyCustomSymbology implements CustomSymbology {

        /**
         * One instance created at class load and shared.
         */
        private static CustomSymbology instance = new EmptyCustomSymbology();

        public static CustomSymbology getInstance() {
            return instance;
        }

        @Override
        public Collection<CustomSymbol> getCustomSymbols() {
            return Collections.emptyList();
        }

        @Override
        public boolean isSymbolSupported(String symbolCode, String subtypeSymbolCode) {
            return false;
        }

        @Override
        public Image getSymbolImageIcon(String symbolCode, String subtypeSymbolCode) {
            return null;
        }
    }

    /**
     * Get additional menu elements; currently there are none.
     *
     * @param selectedObject selected object
     * @param e              long press event
     * @param layerId        selected layer id
     * @return an empty list
     */
    public static List<MenuElement> getAdditionalMenuElements(ShapeModelObject selectedObject, GisLongPressEvent e, LayerId layerId) {

        // Arguments are ignored; the returned empty list is immutable, so callers cannot add to
        // it.
        return Collections.emptyList();
    }


    /**
     * Get menu elements from menu element providers.
     * The list should be merged with the main menu elements to be shown at top level.
     *
     * @param selectedObject selected object
     * @param e              long press event
     * @param layerId        selected layer id
     * @return the list of menu elements (empty in case of none).
     */
    public static List<MenuElement> getMenuElements(ShapeModelObject selectedObject, GisLongPressEvent e, LayerId layerId) {
        // Providers come from the SymbolsToolboxConfiguration singleton; each one's elements are
        // appended in order.
        SymbolsToolboxConfiguration configuration = SymbolsToolboxConfiguration.getInstance();
        List<MenuElement> elements = new ArrayList<>();
        for (SymbolsSidePanelMenuElementProvider symbolProvider : configuration.getSidePanelMenuElementProvider()) {
            // A failure in one provider, of any Throwable type, is logged and skipped so the
            // remaining providers still contribute.
            try {
                elements.addAll(symbolProvider.getMenuElements(selectedObject, e, layerId));
            } catch (Throwable t) {
                logger.error("Unable to get MenuElements from " + symbolProvider.getClass().getSimpleName(), t);
            }
        }
        return elements;
    }

    /**
     * Get bookmark menu elements from bookmark menu element provider.
     * The list should be merged with the main menu elements to be shown at top level.
     *
     * @param selectedObject selected object
     * @param e              long press event
     * @param layerId        selected layer id
     * @return the list of bookmark menu elements (empty in case of none).
     */
    public static List<MenuElement> getBookmarkElements(ShapeModelObject selectedObject, GisLongPressEvent e, LayerId layerId) {
        // Without a configured bookmark provider the result is an immutable empty list.
        BookmarkSidePanelProvider provider = SymbolsToolboxConfiguration.getInstance().getBookmarkSidePanelProvider();
        return provider != null ? provider.getMenuElements(selectedObject, e, layerId) : Collections.emptyList();

    }

    /**
     * Replaces this panel's action bar: one configure favourites item with the reporting licence,
     * otherwise no items.
     */
    private void setToolbarConfigurationItem(Runnable planSidePanelCloseOnExitAction, ToolboxConfigurator configurator, Runnable refreshAfterCloseAction, GisLongPressEvent event) {
        setActions(hasReportingLicense
                ? Collections.singletonList(
                new ConfigureFavouritesMenuItem(
                        createConfigureFavouritesToolboxAction(configurator, planSidePanelCloseOnExitAction, refreshAfterCloseAction, event)))
                : Collections.emptyList());
    }

    /**
     * The action gets the scheme S root with custom symbols, the shared provider switched to
     * EXECUTION_REPORT, the filter, this panel and the long press event.
     */
    private ConfigureFavouritesToolboxAction createConfigureFavouritesToolboxAction(ToolboxConfigurator configurator,
                                                                                    Runnable planSidePanelCloseOnExitAction, Runnable refreshAfterCloseAction, GisLongPressEvent longPressEvent) {
        // In plan mode, closing the toolbox reopens the create symbol submenu; without a plan exit
        // action no close action is given.
        Runnable closeOnExitAction = planSidePanelCloseOnExitAction == null ? null : () -> showCreateSymbolMenu(planSidePanelCloseOnExitAction);
        RootNodeWithCustomSymbols rootNode = new RootNodeWithCustomSymbols(getParentNodeForScheme("S"), gis.getViewControl());
        ToolbarConfigurationProvider configurationProvider = getToolbarConfigurationProvider(MenuMode.EXECUTION_REPORT);

        return new ConfigureFavouritesToolboxAction(context, rootNode, configurator, configurationProvider,
                filter, closeOnExitAction, refreshAfterCloseAction, this, longPressEvent);
    }

    /**
     * Clears only when the context reports at least one ghost point.
     */
    private void removeGhostPoints() {
        if (context.getGhostPointCount() > 0) {
            context.clearGhostPoints();
        }
    }


    /**
     * Only Pane categories with at least one child are kept; a null category fails instanceof and
     * is dropped too.
     */
    private void addIfCategoryNotEmpty(List<SidePanelContentCategory> catList, SidePanelContentCategory category) {
        if (category instanceof Pane && !category.getContents().getChildren().isEmpty()) {
            catList.add(category);
        }
    }
}
