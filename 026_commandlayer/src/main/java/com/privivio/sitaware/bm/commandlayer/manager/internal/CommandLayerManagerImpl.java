/*
 * Shows command layers on the map and keeps their visibility in a user setting that lists the
 * callsigns of visible layer owners. For each owner it builds one symbol layer model and one GIS
 * symbol layer, both keyed by originator, and fills the model by replaying the layer's symbols
 * through a model updater. The constructor registers a service listener that refreshes or removes
 * those layers. It then schedules initialization on the Swing event thread: that step creates the
 * current user's layer (creating it in the service if needed), builds the symbols side panel
 * around a context bound to that layer, and recreates a layer for each owner in the setting. GIS
 * changes are mostly deferred with SwingUtilities.invokeLater, while setting writes and layer
 * state updates run on the calling thread. Flags set by the context's creation hooks and by the
 * edit menu tell a side-panel listener when to end pending symbol creation or editing.
 */
package com.privivio.sitaware.bm.commandlayer.manager.internal;

import com.privivio.sitaware.bm.commandlayer.CommandLayerComponent;
import com.privivio.sitaware.bm.commandlayer.internal.CommandSymbolObjectInfoProvider;
import com.privivio.sitaware.bm.commandlayer.internal.CommandSymbolObjectRepresentationProvider;
import com.privivio.sitaware.bm.commandlayer.internal.R;
import com.privivio.sitaware.bm.commandlayer.manager.CommandLayerManager;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerInfo;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerService;
import com.privivio.sitaware.bm.commandlayer.service.CommandLayerServiceListener;
import com.privivio.sitaware.bm.commandlayer.ui.internal.CommandLayerSidePanel;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.ContextImpl;
import com.privivio.sitaware.bm.symbollibrary.FreehandGisObject;
import com.privivio.sitaware.bm.symbollibrary.IconProviderFactory;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.LayerType;
import com.privivio.sitaware.bm.symbollibrary.RouteGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelImpl;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolsSidePanel;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.SymbolMode;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.bm.userinformation.settings.CallSign;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.ContentCategoriesFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.categories.SidePanelContentCategory;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.commons.uilibrary.settings.LabelSettings;
import com.privivio.sitaware.commons.uilibrary.settings.UiLibrarySettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The CommandLayerManagerImpl implements the Command Layer Manager.
 *
 */
public class CommandLayerManagerImpl implements CommandLayerManager, CommandLayerComponent {

    private static final Logger logger = LoggerFactory.getLogger(CommandLayerManagerImpl.class);
    /**
     * Supplies the localized title of the options category.
     */
    private static ResourceManager RM = new ResourceManager(CommandLayerManagerImpl.class);
    /**
     * User-scoped list of originator callsigns whose layers are shown; the default is empty, so on
     * first start no other layers are created and the own layer ends up hidden.
     */
    private static final Setting<String[]> VISIBLE_COMMAND_LAYERS = new Setting.StringArraySettingBuilder(SettingType.USER,
            "commandlayer.service.visible.layers")
            .description("Visible command layers")
            .defaultValue(new String[0])
            .build();
    /**
     * Passed as the toolbar identifier when the sketching category is built.
     */
    private static final String COMMAND_LAYER_TOOLBAR_IDENTIFIER = "CommandLayer";


    private final SidePanel sidePanel;
    private final OnScreenKeyboardController osk;
    /**
     * Built on first use by getOrCreateCommandLayerSidePanel and then reused for every later
     * opening.
     */
    private CommandLayerSidePanel commandLayerSidePanel;
    private CommandLayerService commandLayerService;
    private GisComponent gisComponent;
    private PersistenceStorage storage;
    private UserInformation userInformation;
    private ConfigurationService configService;
    /**
     * Source of the messaging instance, the contacts menu element and the send-layer event used by
     * the categories below.
     */
    private CommandLayerMessagingController messagingUtil;
    /**
     * Overwritten by every getCurrentCommandLayer call and read when the command layer context is
     * built.
     */
    private LayerId commandLayerId;
    /**
     * Keyed by layer originator; filled by createGisLayer and emptied per owner by removeLayer on
     * the Swing thread.
     */
    private Map<String, SymbolLayer> ownerToGisLayerMap = new HashMap<>();
    /**
     * Filled by createGisLayer before the GIS layer exists, so addSymbols and the context can find
     * the model; removeLayer drops entries at once, not deferred.
     */
    private Map<String, SymbolLayerModel> ownerToLayerModelMap = new HashMap<>();
    /**
     * Added to every GIS layer that createGisLayer builds; setObjectInfoProvider also adds a
     * replacement to layers that already exist.
     */
    private ObjectInfoProvider objectInfoProvider;
    private SymbolSearch symbolSearch;

    /**
     * Told about every visibility change applied through updateLayerGisState.
     */
    private LayerChangedMediator mediator;
    private SymbolsSidePanel symbolsSidePanel;
    /**
     * Selects and shows layers; it is dereferenced without a null check in the side-panel listener
     * and in the context's creation hooks, so setCommandLayerProvider must run before those fire.
     */
    private CommandLayerProvider layerProvider;
    private final ApplicationSettingsComponent appSettings;
    private License license;

    /**
     * Recorded by the context's endSymbolCreation only when no object is recorded yet; package
     * members read and reset it.
     */
    private ShapeModelObject createdObject;

    /**
     * True only between the five-argument startSymbolCreation overload and endSymbolCreation; the
     * four-argument overload leaves it unchanged.
     */
    private boolean insideSymbolCreation;
    /**
     * Set when the edit context menu is opened, so the side-panel listener skips saving; cleared
     * once a visibility change reports no panel or an open one.
     */
    private boolean editSymbolPanelJustOpened;

    public CommandLayerManagerImpl(BundleContext bundleContext,
                                   CommandLayerService commandLayerService,
                                   GisComponent gisComponent,
                                   PersistenceStorage storage,
                                   UserInformation userInformation,
                                   ConfigurationService configService,
                                   CommandLayerMessagingController messagingController,
                                   SymbolSearch symbolSearch,
                                   LayerChangedMediator mediator,
                                   ApplicationSettingsComponent appSettings,
                                   License license,
                                   SidePanel sidePanel,
                                   OnScreenKeyboardController osk) {
        // Only these seven arguments are checked; userInformation, symbolSearch, mediator,
        // license, sidePanel and osk are stored as given.
        ArgumentValidation.assertNotNull("bundleContext", bundleContext);
        ArgumentValidation.assertNotNull("commandLayerService", commandLayerService);
        ArgumentValidation.assertNotNull("gisComponent", gisComponent);
        ArgumentValidation.assertNotNull("storage", storage);
        ArgumentValidation.assertNotNull("configService", configService);
        ArgumentValidation.assertNotNull("messagingController", messagingController);
        ArgumentValidation.assertNotNull("appSettings", appSettings);
        this.osk = osk;
        this.commandLayerService = commandLayerService;
        this.gisComponent = gisComponent;
        this.storage = storage;
        this.userInformation = userInformation;
        this.configService = configService;
        messagingUtil = messagingController;
        // Registered before any layer exists; events for an owner with no model do nothing,
        // because addSymbols and removeSymbols both skip a missing model.
        this.commandLayerService.addCommandLayerServiceListener(new MyCommandLayerServiceListener());
        // Default info provider; it can be swapped later through setObjectInfoProvider.
        this.objectInfoProvider = new CommandSymbolObjectInfoProvider(gisComponent, commandLayerService, appSettings);
        this.symbolSearch = symbolSearch;
        this.mediator = mediator;
        this.appSettings = appSettings;
        this.license = license;
        this.sidePanel = sidePanel;

        doInitialize();
    }

    /**
     * Runs getCurrentCommandLayer on the calling thread, so the service layer and commandLayerId
     * exist before the deferred task builds the context.
     */
    private void doInitialize() {
        final CommandLayerInfo commandLayer = getCurrentCommandLayer();

        // Everything below touches GIS layers and the UI, so it runs later on the Swing event
        // thread.
        SwingUtilities.invokeLater(() -> {

            boolean isOwnCommandLayerVisible = false;
            String[] visibleLayerOwners = configService.readSetting(VISIBLE_COMMAND_LAYERS);

            //create GIS layer for own command layer
            SymbolLayer gisLayer = createGisLayer(commandLayer);

            // Must follow createGisLayer, because the context looks up the model by the user's
            // callsign; it finds the model just stored only when the current layer's originator
            // equals that callsign.
            Context context = createCommandLayerContext(
                    userInformation.getCallSign().getCallSignString(), gisLayer);

            symbolsSidePanel = new SymbolsSidePanel(
                    sidePanel,
                    null,
                    osk,
                    context,
                    storage,
                    gisComponent,
                    userInformation,
                    license,
                    symbolSearch,
                    messagingUtil.getMessaging(),
                    appSettings);

            // Listens to all side panels opening and closing.
            // If CommandLayerSidePanel may have been closed by some other side panel, then changes to the selected object are saved.
            // Excluded right after the edit symbol context menu has been opened.
            sidePanel.getSidePanelVisibleProperty().addListener((observable, oldValue, newValue) -> {
                // Ending creation or editing is deferred to a later Swing task rather than done
                // inside the property change, so the panel switch completes first.
                if (isCommandLayerSidePanelPossiblyClosedByOtherPanel(oldValue,newValue)) {
                    SwingUtilities.invokeLater(() -> saveChangesInSelectedObject(context));
                }
                // Every side-panel change re-reports the own layer's visibility to the provider,
                // reading fresh state from the service.
                layerProvider.visibilityChanged(
                        commandLayerService.getCommandLayer(commandLayer.getOriginator()),
                        getCurrentCommandLayer().isVisible());
                // Cleared only after the check above, so the event that arrives while the flag is
                // set still skips saving.
                updateEditSymbolPanelOpenedState(newValue);
            });

            // Owners listed in the setting are processed in stored order; each one is either
            // dropped from the setting or shown.
            for (String layerOwner : visibleLayerOwners) {

                CommandLayerInfo foundLayer = commandLayerService.getCommandLayer(layerOwner);

                // The owner no longer exists in the service, so it is removed from the setting to
                // keep the list in step.
                if (foundLayer == null) {
                    updateLayerVisibilityInConfig(layerOwner, false);
                } else {
                    // The own layer was already created above; creating it again would replace its
                    // map entries and add a second GIS layer.
                    if (!commandLayer.getOriginator().equals(foundLayer.getOriginator())) {
                        createGisLayer(foundLayer);
                    }
                    // The match is by the callsign of the layer objects, not by originator.
                    if (isOwnCommandLayer(commandLayer, foundLayer)) {
                        isOwnCommandLayerVisible = true;
                    }
                    updateLayerGisState(foundLayer, true);
                }
            }

            // createGisLayer always leaves a layer visible, so this hides the own layer unless its
            // callsign was listed. For example, setting [ALPHA, BRAVO] with own callsign ALPHA
            // keeps it shown, and an empty setting hides it.
            gisLayer.setVisible(isOwnCommandLayerVisible);

            // Unlike the listener above, this run tolerates a provider that is not set yet.
            if (layerProvider != null) {
                layerProvider.visibilityChanged(
                        commandLayerService.getCommandLayer(commandLayer.getOriginator()),
                        getCurrentCommandLayer().isVisible());
            }
        });
    }

    /**
     * True when no edit menu was just opened and either a panel opened during editing or the
     * visible panel changed during creation.
     */
    private boolean isCommandLayerSidePanelPossiblyClosedByOtherPanel(SidePanel.SidePanelVisibleProperty oldPanel, SidePanel.SidePanelVisibleProperty newPanel) {
            return !editSymbolPanelJustOpened && (newPanelOpenedDuringEditing(newPanel) || commandLayerPanelClosedByOtherPanelDuringCreation(oldPanel, newPanel));
    }

    /**
     * Outside creation, any panel reported as open counts.
     */
    private boolean newPanelOpenedDuringEditing(SidePanel.SidePanelVisibleProperty newPanel) {
        return !insideSymbolCreation &&
                newPanel != null &&
                newPanel.isCurrentlyOpen();
    }

    /**
     * During creation it counts only when the visible component changed and the previous component
     * was not a CommandLayerSidePanel.
     */
    private boolean commandLayerPanelClosedByOtherPanelDuringCreation(SidePanel.SidePanelVisibleProperty oldPanel, SidePanel.SidePanelVisibleProperty newPanel) {
        return insideSymbolCreation &&
                oldPanel!=null &&
                newPanel!=null &&
                oldPanel.getComponent() != newPanel.getComponent() &&
                !(oldPanel.getComponent() instanceof CommandLayerSidePanel);
    }

    /**
     * Ends creation first, then editing; editing of a selected text area is left running.
     */
    private void saveChangesInSelectedObject(Context context) {
        if (context.isSymbolCreationStarted()) {
            context.endSymbolCreation();
        }

        if (context.isSymbolEditingStarted() &&
                !isTextAreaSelected(context)) {
            context.endSymbolEditing();
        }
    }

    /**
     * The cast to Object lets the instanceof check compile whatever type getSelectedSymbol
     * declares.
     */
    private boolean isTextAreaSelected(Context context) {
        return (Object) context.getSelectedSymbol() instanceof TextArea;
    }

    /**
     * Keeps the flag while a panel is reported closed; clears it on no panel or an open one.
     */
    private void updateEditSymbolPanelOpenedState(SidePanel.SidePanelVisibleProperty newPanel) {
        if (newPanel == null || newPanel.isCurrentlyOpen()) {
            editSymbolPanelJustOpened = false;
        }
    }

    /**
     * Context bound to the command layer model of the given callsign, reporting the COMMAND layer
     * type and hooking creation to layer visibility and the flags above.
     */
    private ContextImpl createCommandLayerContext(String callsign, SymbolLayer symbolLayer) {
        return new ContextImpl(commandLayerId, commandLayerService, ownerToLayerModelMap.get(callsign), gisComponent, null, userInformation, symbolLayer) {

            public LayerType getLayerType() {
                return LayerType.COMMAND;
            }

            @Override
            public void startSymbolCreation(String symbolCode, String subtypeSymbolCode, String symbolName,
                                            ObjectCreationController<ShapeModelObject> controller) {
                super.startSymbolCreation(symbolCode, subtypeSymbolCode, symbolName, controller);
                // This overload turns on own layers but does not set insideSymbolCreation.
                CommandLayerManagerImpl.this.layerProvider.turnOnOwnLayers();
            }

            @Override
            public void startSymbolCreation(String symbolCode, String subtypeSymbolCode, String symbolName, ObjectCreationController<ShapeModelObject> controller, boolean isLongPress) {
                super.startSymbolCreation(symbolCode, subtypeSymbolCode, symbolName, controller, isLongPress);
                CommandLayerManagerImpl.this.layerProvider.turnOnOwnLayers();
                // Marks creation as running so panel switches are judged by the creation rule.
                CommandLayerManagerImpl.this.insideSymbolCreation = true;
            }

            @Override
            public void endSymbolCreation() {
                // Clears the flag and re-shows the own layer before the base class ends creation.
                CommandLayerManagerImpl.this.insideSymbolCreation = false;
                updateOwnLayerVisibility();

                // Keeps the first created object until a package member resets it to null.
                if(CommandLayerManagerImpl.this.getCreatedObject() == null){
                    CommandLayerManagerImpl.this.setCreatedObject(getSelectedObject());
                }
                super.endSymbolCreation();
            }

            // Shows the own layer only if the service knows it and its GIS layer is currently
            // hidden.
            private void updateOwnLayerVisibility() {
                if (CommandLayerManagerImpl.this.commandLayerService != null) {
                    CommandLayerInfo layerInfo = CommandLayerManagerImpl.this.commandLayerService.getCommandLayer(callsign);
                    if(layerInfo != null && getSymbolLayer() != null && !getSymbolLayer().isVisible()) {
                        // setLayerVisible updates the setting and layer state, but defers the GIS
                        // change, so the layer is also shown directly here.
                        CommandLayerManagerImpl.this.setLayerVisible(layerInfo, true);
                        getSymbolLayer().setVisible(true);
                    }
                }
            }
        };
    }

    /**
     * Sets the CommandLayerProvider to be used by the manager.
     * The provider is responsible for selection/visibility of layers.
     *
     * @param layerProvider The provider assigned to the manager.
     */
    public void setCommandLayerProvider(CommandLayerProvider layerProvider) {
        this.layerProvider = layerProvider;
    }

    /**
     * Closes the current panel, then shows the edit menu with the lazily built command layer panel
     * as its parent. The flag is set first so the side-panel listener does not end editing for
     * this change.
     */
    void openEditSymbolContextMenu(ShapeModelObject obj, GisLongPressEvent e) {
        SwingUtilities.invokeLater(() -> {
            sidePanel.closePanel(null);
            editSymbolPanelJustOpened = true;
            symbolsSidePanel.showEditSymbolContextMenu(obj, e, getSymbolModeFromEvent(e), false, null, getOrCreateCommandLayerSidePanel());
        });
    }

    /**
     * A click count of zero gives CREATE and any other count gives EDIT; for example, an event
     * carrying one click opens the menu in edit mode.
     */
    private SymbolMode getSymbolModeFromEvent(GisLongPressEvent e) {
        return e.getMouseEvent().getClickCount() == 0 ?
                SymbolMode.CREATE :
                SymbolMode.EDIT;
    }

    ShapeModelObject getCreatedObject() {
        return createdObject;
    }

    void setCreatedObject(ShapeModelObject createdObject) {
        this.createdObject = createdObject;
    }

    void openSketchSidePanel() {
        // Reuses the single command layer panel instance.
        SwingUtilities.invokeLater(() -> sidePanel.openPanel(getOrCreateCommandLayerSidePanel()));
    }

    /**
     * Creates the GIS layer if the owner has none, then applies visibility on the Swing thread.
     * The setting and the layer's state are updated immediately on the caller's thread, and the
     * updated layer is returned.
     */
    @Override
    public CommandLayerInfo setLayerVisible(CommandLayerInfo layer, boolean visibility) {

        try{
            SwingUtilities.invokeLater(() -> {
                SymbolLayer symbolLayer = ownerToGisLayerMap.get(layer.getOriginator());
                if (symbolLayer == null) {
                    symbolLayer = createGisLayer(layer);
                }
                symbolLayer.setVisible(visibility);
            });
            updateLayerVisibilityInConfig(layer.getOriginator(), visibility);
            return updateLayerGisState(layer, visibility);

        }catch (Exception e){
            // Only exceptions thrown on the calling thread land here, for example from a null
            // layer; the method then returns null.
            logger.error("CommandLayerInfo contains null value.",e);
        }
        return null;
    }

    /**
     * Asks the service for the current layer by originator instead of trusting the passed object;
     * an unknown owner gives false.
     */
    @Override
    public boolean isLayerVisible(CommandLayerInfo layer) {

        CommandLayerInfo commandLayer = commandLayerService.getCommandLayer(layer.getOriginator());
        if(commandLayer != null){
            return commandLayer.isVisible();
        }

        return false;
    }

    @Override
    public List<CommandLayerInfo> getCommandLayers() {
        return commandLayerService.getCommandLayers();
    }

    /**
     * Removes the owner from the visible setting before the service deletes the layer.
     */
    @Override
    public boolean deleteCommandLayer(String callsign) {
        updateLayerVisibilityInConfig(callsign, false);
        return commandLayerService.deleteCommandLayer(callsign);
    }

    /**
     * Returns the service's current layer, creating one named from the user's callsign if none
     * exists, and records its id in commandLayerId as a side effect.
     */
    private CommandLayerInfo getCurrentCommandLayer() {
        CommandLayerInfo currentLayer = commandLayerService.getCurrentCommandLayer();
        if (currentLayer == null) {
            currentLayer = commandLayerService.createCommandLayer(buildCommandLayerName());
        }

        commandLayerId = currentLayer.getId();
        return currentLayer;
    }

    /**
     * Creates side panel category which contains buttons for selecting sketching shape and available parameters for it.
     *
     * @param previousSidePanel It stands for type of side panel which opened current category.
     * @return Category which contains buttons for sketching shapes.
     */
    public SidePanelContentCategory getCommandLayerSketchingCategory(SidePanelActionBar previousSidePanel) {
        // Relies on symbolsSidePanel, which exists only after the deferred initialization has run.
        return symbolsSidePanel.createSketchObjectsCategory(null, 1, COMMAND_LAYER_TOOLBAR_IDENTIFIER, null, previousSidePanel);
    }

    /**
     * Creates category that contains buttons for showing the current station command layer contacts and clearing all the symbols.
     *
     * @return Category that contains buttons for showing the current station command layer contacts and clearing all the symbols.
     */
    public SidePanelContentCategory getCommandLayerOptionsCategory() {
        // The contacts element is added through a raw List, so the compiler does not check it
        // against MenuButton; the clear-all element follows it.
        List<MenuButton> buttons = new ArrayList<>();
        ((List) buttons).add(messagingUtil.getOrCreateShowContactsDialogMenuElement());
        buttons.add(symbolsSidePanel.getClearAllMenuElement());
        return ContentCategoriesFactory.createMultiColumnCategory(RM.getString("Commandlayer.Options"), 1, buttons);
    }

    /**
     * Creates category that contains buttons for sending the current command layer.
     *
     * @return Category that contain buttons for sending the current command layer.
     */
    public SidePanelContentCategory getCommandLayerSendCategory() {
        // Builds the send category around a fresh send event from the messaging controller.
        return symbolsSidePanel.getSendCommandLayerCategory(messagingUtil.createSendCommandLayerEvent());
    }

    private SymbolLayer createGisLayer(CommandLayerInfo commandLayer) {
        // Stores a new model under the originator first, replacing any earlier one, so addSymbols
        // below finds it.
        LayerId layerIdDto = commandLayer.getId();
        SymbolLayerModelImpl impl = new SymbolLayerModelImpl();
        ((Map) ownerToLayerModelMap).put(commandLayer.getOriginator(), impl);

        // Every layer starts from the configured priority; the own layer gets one more, so a
        // setting of 10 gives 11 for the own layer and 10 for the others.
        int gisLayerPriority = configService.readSetting(CommandLayerSettings.COMMAND_LAYER_PRIORITY);

        // The command layer of the current user gets a priority one higher than usual
        if (isCurrentCommandLayer(commandLayer.getOriginator())) {
            gisLayerPriority++;
        }

        // Named by display name when present, else by layer name.
        SymbolLayer gisCommandLayer = gisComponent.getLayerControl()
                .createSymbolLayer(retrieveLayerName(commandLayer), (SymbolLayerModel) impl, gisLayerPriority);
        ownerToGisLayerMap.put(commandLayer.getOriginator(), gisCommandLayer);

        gisCommandLayer.setIconProvider(IconProviderFactory.create(configService.readSetting(UiLibrarySettings.FRIENDLY_FORCES_COLOR_SETTING)));
        gisCommandLayer.setSensitivity(30);
        // The upper label bound is the configured maximum scale when label removal is on, and
        // Integer.MAX_VALUE otherwise, so labels show at every scale.
        gisCommandLayer.setLabelRange(0, configService.readSetting(LabelSettings.REMOVE_LABEL_FOR_SCALE) ? configService.readSetting(LabelSettings.LABEL_MAX_SCALE) : Integer.MAX_VALUE);
        gisCommandLayer.setLabelsDisplayed(configService.readSetting(LabelSettings.LABEL_IS_VISIBLE));

        // Each call registers three more setting listeners that capture this GIS layer, and they
        // update it on the Swing thread.
        configService.addSettingListener(LabelSettings.REMOVE_LABEL_FOR_SCALE,
                ((setting, oldValue, newValue) -> {
                    Integer maxScale = newValue ? configService.readSetting(LabelSettings.LABEL_MAX_SCALE) : Integer.MAX_VALUE;
                    SwingUtilities.invokeLater(() -> gisCommandLayer.setLabelRange(0, maxScale));
                }));

        // Reads both settings again rather than using the new value, so the range matches the
        // current toggle.
        configService.addSettingListener(LabelSettings.LABEL_MAX_SCALE, (setting, oldValue, newValue) -> {
            Integer maxScale = configService.readSetting(LabelSettings.REMOVE_LABEL_FOR_SCALE) ? configService.readSetting(LabelSettings.LABEL_MAX_SCALE) : Integer.MAX_VALUE;
            SwingUtilities.invokeLater(() -> gisCommandLayer.setLabelRange(0, maxScale));
        });

        configService.addSettingListener(LabelSettings.LABEL_IS_VISIBLE, ((setting, oldValue, newValue) -> {
            // Reads the setting on the Swing thread and then applies it in a further queued task.
            SwingUtilities.invokeLater(() -> {
                Boolean displayLabels = configService.readSetting(LabelSettings.LABEL_IS_VISIBLE);
                SwingUtilities.invokeLater(() -> gisCommandLayer.setLabelsDisplayed(displayLabels));
            });
        }));

        gisCommandLayer.addObjectInfoProvider(objectInfoProvider);
        // The representation provider is told whether this is the current user's layer.
        gisCommandLayer.addObjectRepresentationProvider(new CommandSymbolObjectRepresentationProvider(
                gisComponent.getViewControl().getCustomSymbology(),
                isCurrentCommandLayer(commandLayer.getOriginator())));
        // One selection listener per layer, carrying its originator.
        gisCommandLayer.addGisSelectionListener(new CommanderLayerSymbolsSelectionListener(this, commandLayer.getOriginator()));

        // The command layer of the current user listens for symbol changes of the service
        if (isCurrentCommandLayer(commandLayer.getOriginator())) {
            // Only the own layer follows live symbol changes from the service. The call to
            // getCurrentCommandLayer here also resets commandLayerId.
            CommandLayerModelUpdater symbolLayerModelUpdater = new CommandLayerModelUpdater(layerIdDto, (SymbolLayerModel) impl,
                    userInformation.getCallSign().getCallSignString(), getCurrentCommandLayer(), layerProvider);
            commandLayerService.addSymbolServiceListener(symbolLayerModelUpdater);
        }

        // Loads the layer's existing symbols, then shows the layer; callers such as doInitialize
        // may hide it afterwards.
        addSymbols(commandLayer);
        gisCommandLayer.setVisible(true);

        return gisCommandLayer;
    }

    private String retrieveLayerName(CommandLayerInfo commandLayer) {
        if(commandLayer.hasDisplayName()) {
            return commandLayer.getDisplayName();
        }
        else {
            return commandLayer.getName();
        }
    }
    /**
     * Null when no GIS layer was created for this owner or it was already removed.
     */
    @Override
    public GisLayer getLayer(CommandLayerInfo layer) {
        return ownerToGisLayerMap.get(layer.getOriginator());
    }

    private CommandLayerInfo updateLayerGisState(CommandLayerInfo layer, boolean isVisible) {
        String owner = layer.getOriginator();

        boolean isOwner = userInformation.getCallSign().getCallSignString().equals(owner);
        // Both ownership flags are true only for the current user's own layer.
        layer.setGisState(isVisible, isOwner, isOwner);

        // The mediator receives every visibility change applied here.
        mediator.visibilityChanged(layer, isVisible);

        return layer;
    }

    /**
     * The name is the resource prefix, a hyphen and the user's callsign.
     */
    private String buildCommandLayerName() {
        return R.R.getString("Commandlayer.Name.Prefix", "commandLayer") + "-" + userInformation.getCallSign().getCallSignString();
    }

    /**
     * Compares the user's callsign with the given originator string.
     */
    boolean isCurrentCommandLayer(String callsign) {
        CallSign callSign = userInformation.getCallSign();
        return callSign.getCallSignString().equals(callsign);
    }

    /**
     * Compares the callsigns stored in the two layer objects.
     */
    private boolean isOwnCommandLayer(CommandLayerInfo currentLayer, CommandLayerInfo foundLayer) {
        return currentLayer.getLayer().getCallSign().equals(foundLayer.getLayer().getCallSign());
    }

    /**
     * Rewrites the whole setting. From [ALPHA, BRAVO], hiding BRAVO gives [ALPHA], showing CHARLIE
     * gives [ALPHA, BRAVO, CHARLIE], and showing ALPHA again changes nothing, so owners are not
     * duplicated.
     */
    private void updateLayerVisibilityInConfig(String callsign, boolean visibility) {
        List<String> visibleLayers = new ArrayList<>(Arrays.asList(configService.readSetting(VISIBLE_COMMAND_LAYERS)));
        if (!visibility) {
            visibleLayers.remove(callsign);
        } else if (!visibleLayers.contains(callsign)){
            visibleLayers.add(callsign);
        }

        configService.writeSetting(VISIBLE_COMMAND_LAYERS, visibleLayers.toArray(new String[visibleLayers.size()]));
    }

    private void addSymbols(CommandLayerInfo commandLayer) {
        SymbolLayerModel model = ownerToLayerModelMap.get(commandLayer.getOriginator());
        if (model != null) {
            LayerId layerIdDto = commandLayer.getId();
            CommandLayerModelUpdater updater = new CommandLayerModelUpdater(layerIdDto, model, userInformation.getCallSign().getCallSignString(), getCurrentCommandLayer(), layerProvider);
            // A fresh updater replays each stored symbol as an added event into the model; nothing
            // happens if the owner has no model.
            for (Symbol symbol : commandLayer.getLayer().getSymbols().getSymbol()) {
                updater.symbolAdded(layerIdDto, symbol);
            }
        }
    }

    private void removeSymbols(CommandLayerInfo commandLayer) {
        SymbolLayerModel model = ownerToLayerModelMap.get(commandLayer.getOriginator());
        if (model != null) {
            LayerId layerIdDto = commandLayer.getId();
            CommandLayerModelUpdater updater = new CommandLayerModelUpdater(layerIdDto, model, userInformation.getCallSign().getCallSignString(), getCurrentCommandLayer(), layerProvider);
            // Loops over a copy of the model's objects, so the loop is unaffected if the updater
            // changes the model while deleting.
            List<ShapeModelObject> objectsToRemove = new ArrayList<>(model.getObjects());
            for (ShapeModelObject remove : objectsToRemove) {
                updater.symbolDeleted(layerIdDto, (Id) remove.getId());
            }
        }
    }

    /**
     * Clears the model, then reloads it from the given layer's symbols.
     */
    private void refreshLayerContent(CommandLayerInfo commandLayer) {
        removeSymbols(commandLayer);
        addSymbols(commandLayer);
    }

    /**
     * The setting and the model map are updated at once, while the GIS layer is removed later on
     * the Swing thread.
     */
    private void removeLayer(String callsign) {
        updateLayerVisibilityInConfig(callsign, false);
        ownerToLayerModelMap.remove(callsign);
        SwingUtilities.invokeLater(() -> {
            SymbolLayer symbolLayer = ownerToGisLayerMap.remove(callsign);
            if (symbolLayer != null) {
                gisComponent.getLayerControl().removeLayer(symbolLayer);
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
            // Adds the new provider to each existing layer without removing any earlier one;
            // layers created later get it through the field.
            for (SymbolLayer symbolLayer : ownerToGisLayerMap.values()) {
                symbolLayer.addObjectInfoProvider(objectInfoProvider);
            }
        });
    }

    /**
     * Returns a deep copy of the symbol behind a freehand, symbol or route GIS object, made by
     * serializing and deserializing it, so callers can change the copy freely. Any other object
     * type, or a copy failure, yields null.
     */
    @Override
    public Symbol getSymbol(GisModelObject gisObject) {
        Object o = null;
        Symbol copyOfSymbol = null;
        // The casts to Object let these instanceof checks compile regardless of GisModelObject's
        // relation to the concrete types.
        if ((Object) gisObject instanceof FreehandGisObject) {
            o = ((FreehandGisObject) (Object) gisObject).getSymbol();
        } else if ((Object) gisObject instanceof SymbolGisObject) {
            o = ((SymbolGisObject) (Object) gisObject).getSymbol();
        } else if ((Object) gisObject instanceof RouteGisObject) {
            o = ((RouteGisObject) (Object) gisObject).getSymbol();
        }


        if (o != null) {
            // Get a copy of the symbol by serializing and deserializing it
            try {

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
                objectOutputStream.writeObject(o);

                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(outputStream.toByteArray());
                ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                copyOfSymbol = (Symbol) objectInputStream.readObject();
            } catch (IOException | ClassNotFoundException e) {

                // On failure the error is logged and null is returned.
                logger.error("Failed to clone symbol", e);
            }
        }

        return copyOfSymbol;
    }

    /**
     * Created once and kept in a field so the panel keeps its state between openings.
     */
    private SidePanelActionBar getOrCreateCommandLayerSidePanel() {
        if (commandLayerSidePanel == null) {
            commandLayerSidePanel = new CommandLayerSidePanel(sidePanel, this);
        }

        return commandLayerSidePanel;
    }

    /**
     * Turns service events into map changes: a stored or changed layer is reloaded, and a deleted
     * layer is removed by the callsign of its layer object.
     */
    private class MyCommandLayerServiceListener implements CommandLayerServiceListener {
        @Override
        public void commandLayerStored(CommandLayerInfo commandLayer) {
            refreshLayerContent(commandLayer);
        }

        @Override
        public void commandLayerDeleted(CommandLayerInfo commandLayerInfo) {
            removeLayer(commandLayerInfo.getLayer().getCallSign());
        }

        @Override
        public void commandLayerChanged(CommandLayerInfo oldCommandLayer, CommandLayerInfo newCommandLayer) {
            // Only the new layer is used; the old one is ignored.
            refreshLayerContent(newCommandLayer);
        }
    }
}
