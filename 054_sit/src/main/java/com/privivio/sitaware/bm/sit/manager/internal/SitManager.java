/*
 * Keeps one GIS symbol layer per SIT mission, plus a fallback layer for users with no missions,
 * and shows them as a single entry in the Layer panel. For each situation layer id from the
 * client-side service, it registers a model updater with the service, then on the Swing event
 * thread creates a map layer and a Context and caches both per layer id. initialize must run after
 * setSitLayerProvider; it builds the UI on the EDT and subscribes to configuration changes from
 * the periodic updater. Each change makes refreshUI compare the old and new layer ids and create
 * or tear down layers. The shared contexts collection receives the current direction service, or
 * null, from setDirectionService, serviceAvailable and thresholdExceeded.
 */
package com.privivio.sitaware.bm.sit.manager.internal;

import com.privivio.sitaware.bm.application.api.sse.servicerunning.ServiceWatcherCallback;
import com.privivio.sitaware.bm.layermanager.AbstractLayerProvider;
import com.privivio.sitaware.bm.layermanager.Layer;
import com.privivio.sitaware.bm.layermanager.LayerProviderListener;
import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.sit.SITResourceManager;
import com.privivio.sitaware.bm.sit.SitComponent;
import com.privivio.sitaware.bm.sit.SitMission;
import com.privivio.sitaware.bm.sit.internal.PeriodicUpdater;
import com.privivio.sitaware.bm.sit.internal.SITSymbolObjectInfoProvider;
import com.privivio.sitaware.bm.sit.internal.ServerProxy;
import com.privivio.sitaware.bm.sit.internal.SitClientSideServiceInternal;
import com.privivio.sitaware.bm.sit.internal.SitConfigurationChangeListener;
import com.privivio.sitaware.bm.sit.internal.settings.SitClientConfiguration;
import com.privivio.sitaware.bm.sit.manager.internal.layerprovider.SitLayerItem;
import com.privivio.sitaware.bm.sit.manager.internal.layerprovider.SitLayerProvider;
import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.FreehandGisObject;
import com.privivio.sitaware.bm.symbollibrary.IconProviderFactory;
import com.privivio.sitaware.bm.symbollibrary.InfoLabel;
import com.privivio.sitaware.bm.symbollibrary.InfoLabelImpl;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.RouteGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelImpl;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelUpdater;
import com.privivio.sitaware.bm.symbollibrary.SymbolServiceListener;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolObjectRepresentationProvider;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.settings.LabelSettings;
import com.privivio.sitaware.commons.uilibrary.settings.UiLibrarySettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class manages the GIS layers displaying the SIT symbols and their representation in the Layer panel.
 */
public class SitManager implements SitComponent, SitConfigurationChangeListener, ServiceWatcherCallback {

    private static final Logger logger = LoggerFactory.getLogger(SitManager.class);
    private static final ImageResourceReader images = new ImageResourceReader(SitManager.class.getClassLoader());
    private static final ResourceBundleReader messages = new ResourceBundleReader(SitManager.class.getClassLoader(), "Messages");

    private final OwnPosition ownPosition;
    private final PeriodicUpdater periodicUpdater;
    private final SitSymbolLayerMouseManager mouseManager;
    /**
     * Keyed by mission, not layer id. Written on the EDT by setupLayer and by removeGisSymbolLayer
     * from refreshUI's thread, and read from any thread by the visibility, priority and
     * info-provider methods.
     */
    private final Map<SitMission, SymbolLayer> layerMap = new ConcurrentHashMap<>();
    private final ConfigurationService configurationService;
    private final ApplicationSettingsComponent applicationSettingsComponent;
    private final MissionNameCache missionNameCache;
    /**
     * Copy-on-write, so loops that push the direction service or clear symbols can iterate while
     * new contexts are added on the EDT, without a ConcurrentModificationException.
     */
    private final Collection<Context> contexts = new CopyOnWriteArrayList<>();
    /**
     * Per-layer-id cache of everything setupLayer created, so refreshUI can undo each registration
     * when a layer id disappears.
     */
    private final AllLayerInformation allLayerInformation = new AllLayerInformation();
    /**
     * A LayerId owned only by this manager, used for the fallback context of users without
     * missions. getClearSitAction skips the context that has this id.
     */
    private final LayerId emptyLayerId = new LayerId() { };

    private DirectionService directionService;
    private GisComponent gisComponent;
    private SitClientSideServiceInternal sitClientSideService;
    private InfoLabel infoLabel;
    private UserInformation userInformation;
    /**
     * Filled on the first getAllMissions call and assigned nowhere else, so configuration changes
     * do not rebuild it.
     */
    private Collection<SitMission> allMissions = null;
    private SitLayerItem layerItem;
    /**
     * Snapshot of the last known layer ids; refreshUI compares the new ids against it, then
     * replaces it.
     */
    private Collection<LayerId> allLayerIds;
    private LayerProviderDelegator layerProviderDelegator = new LayerProviderDelegator();
    private volatile SitLayerProvider sitLayerProvider;
    /**
     * Last availability seen by serviceAvailable. It starts false, so a first report of false
     * changes nothing.
     */
    private boolean lastState;

    /**
     * Only seven arguments are null-checked; ownPosition, applicationSettingsComponent,
     * periodicUpdater and missionNameCache are stored unchecked. The constructor also registers
     * this manager as the server proxy's callback.
     */
    public SitManager(GisComponent gisComponent,
                      SitClientSideServiceInternal sitClientSideService,
                      PersistenceStorage storage,
                      ServerProxy serverProxy,
                      SitSymbolLayerMouseManager mouseManager,
                      UserInformation userInformation,
                      ConfigurationService configurationService,
                      OwnPosition ownPosition,
                      ApplicationSettingsComponent applicationSettingsComponent,
                      PeriodicUpdater periodicUpdater,
                      MissionNameCache missionNameCache) {
        this.ownPosition = ownPosition;
        ArgumentValidation.assertNotNull("gisComponent", gisComponent);
        ArgumentValidation.assertNotNull("sitClientSideService", sitClientSideService);
        ArgumentValidation.assertNotNull("storage", storage);
        ArgumentValidation.assertNotNull("serverProxy", serverProxy);
        ArgumentValidation.assertNotNull("mouseManager", mouseManager);
        ArgumentValidation.assertNotNull("userInformation", userInformation);
        ArgumentValidation.assertNotNull("configurationService", configurationService);

        this.gisComponent = gisComponent;
        this.sitClientSideService = sitClientSideService;
        this.mouseManager = mouseManager;
        this.userInformation = userInformation;
        this.configurationService = configurationService;
        this.periodicUpdater = periodicUpdater;
        this.applicationSettingsComponent = applicationSettingsComponent;
        this.missionNameCache = missionNameCache;

        // Make sure we receive callbacks from the SIT server
        serverProxy.setCallback(this);
    }

    /**
     * Precondition: sitLayerProvider must be set, because every Context built later is handed that
     * provider. Layer ids are read on the calling thread, while the layers, the layer item and the
     * updater start are done on the EDT.
     */
    void initialize() {
        if (sitLayerProvider == null) {
            throw new IllegalStateException("sitLayerProvider must be set before calling initialize");
        }

        Collection<LayerId> allLayerIds = sitClientSideService.getAllSituationLayerIds();
        LayerId primaryLayerId = sitClientSideService.getPrimarySituationLayerId();

        // Add UI components
        SwingUtilities.invokeLater(() -> {
            // Started only after addUI, so periodic configuration changes are processed once the
            // initial layers have been set up.
            addUI(allLayerIds, primaryLayerId);

            // Start now when UI is shown
            periodicUpdater.start();

            // Enable AOI alerts 10 seconds after the UI is shown
            ScheduledExecutorService executor = ExecutorServiceFactory.getMainScheduledExecutorService();
            // Runs on the scheduled executor thread, 10 seconds after this EDT task, not on the
            // EDT.
            executor.schedule(() -> gisComponent.getAoiControl().setShowAlert(true), 10, TimeUnit.SECONDS);
        });

        // Two listeners on the same updater. This manager rebuilds layers, and UIChangesNotifier
        // alerts the user when the primary mission changes.
        periodicUpdater.addSitConfigurationChangedListener(this);
        periodicUpdater.addSitConfigurationChangedListener(new UIChangesNotifier(sitClientSideService));
    }

    public void addSymbolUpdaterListener(SymbolUpdaterListener listener) {
        periodicUpdater.addSymbolUpdaterListener(listener);
    }

    public void removeSymbolUpdaterListener(SymbolUpdaterListener listener) {
        periodicUpdater.removeSymbolUpdaterListener(listener);
    }

    /**
     * Runs on the EDT, so setupLayer's runOnEDT executes inline and fills layerMap at once. The
     * nested invokeLater is queued behind the empty-layer setup task. When it runs, the layer item
     * exists, priorities can be applied to a populated layerMap, and listeners are notified.
     */
    private void addUI(Collection<LayerId> allLayerIds, LayerId primaryLayerId) {
        infoLabel = createInfoLabel();
        initGisLayers(allLayerIds, primaryLayerId);
        
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                layerItem = createSitLayerItem();
                updateLayerPriorities(primaryLayerId);

                fireLayerChanged();
            }
        });
        
    }

    /**
     * Builds one layer per mission id, then the fallback layer. The ids are copied into a HashSet
     * so later diffs do not depend on the caller's collection.
     */
    private void initGisLayers(Collection<LayerId> allLayerIds, LayerId primaryLayerId) {
        for (LayerId layerId : allLayerIds) {
            setupLayer(primaryLayerId, layerId, ownPosition);
        }

        // Setup the empty layerId which can be used as primary context
        // for users that do not have access to any missions
        setupEmptyLayer(ownPosition);

        this.allLayerIds = new HashSet<>(allLayerIds);
    }

    /**
     * Every mission layer gets the same display name from the Messages bundle. Per-mission detail
     * comes from the SITSymbolObjectInfoProvider built with the mission's name.
     */
    private SymbolLayer createGisLayer(LayerId layerId, SitMission missionForLayerId, SymbolLayerModel layerModel) {
        SymbolLayer symbolLayer = gisComponent.getLayerControl().createSymbolLayer(
            messages.getString("SIT.Layer.DisplayName"),
                layerModel,
                SitClientConfiguration.getSitLayerPriority());

        symbolLayer.setIconProvider(IconProviderFactory.create(configurationService.readSetting(UiLibrarySettings.FRIENDLY_FORCES_COLOR_SETTING)));
        symbolLayer.setVisible(true);

        symbolLayer.setSensitivity(30);

        symbolLayer.setMiniMapLayerVisible(true);

        symbolLayer.setShowAlert(true);

        // When REMOVE_LABEL_FOR_SCALE is true, labels show only up to LABEL_MAX_SCALE; otherwise
        // the upper bound is Integer.MAX_VALUE. For example, true with a maximum of 50000 gives
        // setLabelRange(0, 50000).
        symbolLayer.setLabelRange(0,
                (configurationService.readSetting(LabelSettings.REMOVE_LABEL_FOR_SCALE))?
                        (int)configurationService.readSetting(LabelSettings.LABEL_MAX_SCALE):
                        Integer.MAX_VALUE);
        symbolLayer.setLabelsDisplayed(configurationService.readSetting(LabelSettings.LABEL_IS_VISIBLE));

        symbolLayer.addObjectInfoProvider(new SITSymbolObjectInfoProvider(gisComponent,
                missionForLayerId.getName(), applicationSettingsComponent, missionNameCache));
        symbolLayer.addObjectRepresentationProvider(
                new SymbolObjectRepresentationProvider(gisComponent.getViewControl().getCustomSymbology()));

        // Each layer adds three setting listeners so label range and visibility follow later
        // setting changes. This one uses the new flag value t directly, while the max-scale
        // listener re-reads the flag.
        configurationService.addSettingListener(LabelSettings.REMOVE_LABEL_FOR_SCALE, (s, o, t) ->
                symbolLayer.setLabelRange(0,
                (t)?
                (int)configurationService.readSetting(LabelSettings.LABEL_MAX_SCALE):
                Integer.MAX_VALUE)
        );
        configurationService.addSettingListener(LabelSettings.LABEL_MAX_SCALE, (s, o, t) ->
                symbolLayer.setLabelRange(0,
                (configurationService.readSetting(LabelSettings.REMOVE_LABEL_FOR_SCALE))?
                (int)configurationService.readSetting(LabelSettings.LABEL_MAX_SCALE):
                Integer.MAX_VALUE)
        );
        configurationService.addSettingListener(LabelSettings.LABEL_IS_VISIBLE, (s, o, t) ->
                symbolLayer.setLabelsDisplayed(configurationService.readSetting(LabelSettings.LABEL_IS_VISIBLE))
        );

        return symbolLayer;
    }

    /**
     * A single layer item stands for all mission layers. It is stamped with the current system
     * time and carries an action whose only job is to supply the icon.
     */
    private SitLayerItem createSitLayerItem() {
        return new SitLayerItem(
                messages.getString("SIT.Layer.DisplayName"),
                null,
                createSitLayerAction(),
                this,
                SystemTimeProvider.getCalendar().getTime());
    }

    /**
     * The returned task deletes every symbol in each mission context but leaves the fallback
     * context alone. It iterates a copy-on-write snapshot, so contexts added meanwhile are not
     * visited.
     */
    Runnable getClearSitAction() {
        return () -> {
            for (Context context : contexts) {
                if (context.getLayerId().equals(emptyLayerId)) {
                    continue;
                }
                context.deleteAllSymbols();
            }
        };
    }

    /**
     * One hidden label, created before any layer, is shared by every Context built afterwards.
     */
    private InfoLabel createInfoLabel() {
        InfoLabelImpl infoLabel = new InfoLabelImpl("-", null);
        infoLabel.setVisible(false);
        return infoLabel;
    }

    public void stop() {
        periodicUpdater.stop();
    }

    /**
     * Lazily maps each situation layer id to its mission in id order. Later calls return the same
     * list, even after missions change.
     */
    @Override
    public Collection<SitMission> getAllMissions() {
        if (allMissions == null) {
            Collection<LayerId> allSituationLayerIds = sitClientSideService.getAllSituationLayerIds();

            allMissions = new ArrayList<>(allSituationLayerIds.size());
            for (LayerId layerId : allSituationLayerIds) {
                SitMission mission = sitClientSideService.getMissionForLayerId(layerId);
                allMissions.add(mission);
            }
        }
        return allMissions;
    }

    @Override
    public SitMission getPrimaryMission() {
        return sitClientSideService.getMissionForLayerId(sitClientSideService.getPrimarySituationLayerId());
    }

    /**
     * Returns null when the mission has no layer, for example before its EDT setup has run or
     * after refreshUI removed it.
     */
    @Override
    public ObjectInfoProvider getObjectInfoProvider(SitMission mission) {
        SymbolLayer symbolLayer = layerMap.get(mission);
        return symbolLayer != null ? symbolLayer.getObjectInfoProvider() : null;
    }

    /**
     * Done on the EDT because it touches a Swing-side layer. A mission without a layer is silently
     * ignored.
     */
    @Override
    public void setObjectInfoProvider(SitMission mission, ObjectInfoProvider objectInfoProvider) {
        runOnEDT(() -> {
            SymbolLayer symbolLayer = layerMap.get(mission);
            if (symbolLayer != null) {
                symbolLayer.addObjectInfoProvider(objectInfoProvider);
            }
        });
    }

    /**
     * Returns an independent deep copy, made with a Java serialization round trip, so callers
     * cannot alter the object drawn on the map. The result is null for other object types, for a
     * null symbol, or when serialization fails. NotSerializableException is an IOException, so it
     * is logged, not thrown.
     */
    @Override
    public Symbol getSymbol(GisModelObject gisObject) {
        Object o = null;
        Symbol copyOfSymbol = null;
        if (gisObject instanceof FreehandGisObject) {
            o = ((FreehandGisObject) gisObject).getSymbol();
        } else if (gisObject instanceof SymbolGisObject) {
            o = ((SymbolGisObject) gisObject).getSymbol();
        } else if (gisObject instanceof RouteGisObject) {
            o = ((RouteGisObject) gisObject).getSymbol();
        }

        if (o != null) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
                objectOutputStream.writeObject(o);
                ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(outputStream.toByteArray()));
                copyOfSymbol = (Symbol) objectInputStream.readObject();
            } catch (IOException | ClassNotFoundException e) {
                logger.error("Failed to clone symbol", e);
            }
        }
        return copyOfSymbol;
    }

    /**
     * True only when every mission layer is visible; an empty map gives true. The fallback layer
     * is not in layerMap and is never checked.
     */
    public boolean isLayerVisible() {
        for (SymbolLayer layer : layerMap.values()) {
            if (!layer.isVisible()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Empty until the layer item has been created and at least one mission layer exists; otherwise
     * it is the one shared item.
     */
    public List<SitLayerItem> getLayers() {
        return layerMap.isEmpty() || layerItem == null ? Collections.emptyList() : Collections.singletonList(layerItem);
    }

    /**
     * Affects mission layers only; the fallback layer keeps its visibility.
     */
    public void setLayerVisibility(boolean visible) {
        for (SymbolLayer layer : layerMap.values()) {
            layer.setVisible(visible);
        }
    }

    /**
     * The action deliberately does nothing when triggered; it exists to carry the small icon for
     * the layer item.
     */
    private Action createSitLayerAction() {
        Action action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Nothing
            }
        };

        ImageIcon icon = images.getImageIcon("sit-layer.png");
        action.putValue(Action.SMALL_ICON, icon);

        return action;
    }

    /**
     * Must run before allLayerInformation.clear for this id, since it reads the cached layer and
     * mission. layerMap is updated at once, while removal from the map view is queued on the EDT.
     */
    private void removeGisSymbolLayer(LayerId layerId) {
        final SymbolLayer symbolLayer = allLayerInformation.getSymbolLayer(layerId);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                gisComponent.getLayerControl().removeLayer(symbolLayer);
            }
        });
        layerMap.remove(allLayerInformation.getMission(layerId));
    }

    /**
     * layerItem is null until addUI's nested EDT task runs, and an unknown layerId has no cached
     * entry. Either case throws NullPointerException here.
     */
    public Map<String, SymbolLayer> getGisSymbolLayer(LayerId layerId) {
        return Collections.singletonMap(layerItem.getName(), allLayerInformation.getSymbolLayer(layerId));
    }

    /**
     * Splits ids into three sets. For old {A, B} and new {B, C}, C is created, B stays and A is
     * deleted.
     */
    private void refreshUI(Collection<LayerId> allLayerIds, LayerId primaryLayerId) {
        Collection<LayerId> layersToCreate = new HashSet<>();
        Collection<LayerId> layersToDelete = new HashSet<>();
        Collection<LayerId> layersToStay = new HashSet<>();
        for (LayerId newLayer : allLayerIds) {
            if (!this.allLayerIds.contains(newLayer)) {
                layersToCreate.add(newLayer);
            } else {
                layersToStay.add(newLayer);
            }
        }
        for (LayerId oldLayer : this.allLayerIds) {
            if (!allLayerIds.contains(oldLayer)) {
                layersToDelete.add(oldLayer);
            }
        }

        for (LayerId layerId : layersToCreate) {
            setupLayer(primaryLayerId, layerId, ownPosition);
        }

        // Only staying layers are passed, because setupLayer already sets the primary context for
        // a new primary layer. Being queued after setupLayer's tasks, it runs after new layers
        // reach layerMap, so their priorities are reset too.
        SwingUtilities.invokeLater(() -> updatePrimaryContext(layersToStay, primaryLayerId));

        // Undoes each setup step for a removed id: selection listener, map layer, symbol service
        // listener and context. The cache entry is cleared last because the earlier steps read it.
        for (LayerId layerId : layersToDelete) {
            SymbolLayer symbolLayer = allLayerInformation.getSymbolLayer(layerId);
            symbolLayer.removeGisSelectionListener(allLayerInformation.getGisSelectionListener(layerId));
            removeGisSymbolLayer(layerId);
            sitClientSideService.removeSymbolServiceListener(allLayerInformation.getSymbolLayerModelUpdater(layerId));
            contexts.remove(allLayerInformation.getContext(layerId));

            allLayerInformation.clear(layerId);
        }

        // With no primary layer, updatePrimaryContext finds no match, so the mouse manager's
        // primary context is cleared here instead.
        if (primaryLayerId == null) {
            mouseManager.setPrimaryContext(null);
        }

        this.allLayerIds = new HashSet<>(allLayerIds);

        fireLayerChanged();
    }

    /**
     * Named after emptyLayerId's string form and never put in layerMap or allLayerInformation.
     * Visibility, priority and refresh logic ignore it, but its context joins contexts and still
     * receives direction service updates.
     */
    private void setupEmptyLayer(final OwnPosition ownPosition) {
        final SymbolLayerModel layerModel = new SymbolLayerModelImpl();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                final SymbolLayer symbolLayer = gisComponent.getLayerControl().createSymbolLayer(
                        emptyLayerId.toString(),
                        layerModel,
                        SitClientConfiguration.getSitLayerPriority());
                symbolLayer.setIconProvider(IconProviderFactory.create(configurationService.readSetting(UiLibrarySettings.FRIENDLY_FORCES_COLOR_SETTING)));

                symbolLayer.setVisible(true);

                symbolLayer.setSensitivity(30);

                symbolLayer.setMiniMapLayerVisible(true);

                symbolLayer.setShowAlert(true);

                Context context = new SitContextImpl(emptyLayerId, sitClientSideService, layerModel, gisComponent, infoLabel,
                        userInformation, symbolLayer, sitLayerProvider);
                context.setOwnPosition(ownPosition);
                contexts.add(context);

                GisSelectionListener<ShapeModelObject> selectionMouseListener = mouseManager.createSelectionMouseListener(context);
                symbolLayer.addGisSelectionListener(selectionMouseListener);
            }
        });
    }

    /**
     * The model updater is registered with the service on the calling thread, before the map layer
     * exists. Symbol updates can therefore fill the model while the EDT task is still pending.
     */
    private void setupLayer(LayerId primaryLayerId, LayerId layerId, final OwnPosition ownPosition) {
        final SymbolLayerModel layerModel = new SymbolLayerModelImpl();
        SymbolLayerModelUpdater symbolLayerModelUpdater = new SymbolLayerModelUpdater(layerId, layerModel,
            userInformation.getCallSign().getCallSignString());
        sitClientSideService.addSymbolServiceListener(symbolLayerModelUpdater);

        final SitMission missionForLayerId = sitClientSideService.getMissionForLayerId(layerId);
        runOnEDT(() -> {
            SymbolLayer symbolLayer = createGisLayer(layerId, missionForLayerId, layerModel);
            layerMap.put(missionForLayerId, symbolLayer);

            Context context = new SitContextImpl(layerId, sitClientSideService, layerModel, gisComponent, infoLabel,
                userInformation, symbolLayer, sitLayerProvider);
            context.setOwnPosition(ownPosition);
            contexts.add(context);

            // Hand the direction service to the new context on the thread pool rather than on the EDT
            ExecutorServiceFactory.
                getMainExecutorService().
                submit(() -> resetDirectionService());

            GisSelectionListener<ShapeModelObject> selectionMouseListener =
                mouseManager.createSelectionMouseListener(context);
            symbolLayer.addGisSelectionListener(selectionMouseListener);

            // Cached only once the EDT task runs; until then refreshUI, updateLayerPriorities and
            // getGisSymbolLayer cannot find this id.
            allLayerInformation.setupInformation(layerId, symbolLayer, context, selectionMouseListener,
                symbolLayerModelUpdater, missionForLayerId);

            if (layerId.equals(primaryLayerId)) {
                mouseManager.setPrimaryContext(context);
            }
        });
    }

    /**
     * The mission ids passed in are ignored; the current ids and primary id are re-read from the
     * client-side service.
     */
    @Override
    public void configurationChanged(Integer primaryMissionId, Collection<Integer> missionIds) {
        Collection<LayerId> allLayerIds = sitClientSideService.getAllSituationLayerIds();
        LayerId primaryLayerId = sitClientSideService.getPrimarySituationLayerId();
        refreshUI(allLayerIds, primaryLayerId);   
    }

    private synchronized void  resetDirectionService() {
        // Gives the new context the current direction service
        setDirectionService(directionService);
    }

    /**
     * Priorities are reset first; then the primary context is set only if the primary id is among
     * the given ids.
     */
    private void updatePrimaryContext(Collection<LayerId> allLayerIds, LayerId primaryLayerId) {
        updateLayerPriorities(primaryLayerId);

        for (LayerId layerId : allLayerIds) {
            if (layerId.equals(primaryLayerId)) {
                Context context = allLayerInformation.getContext(layerId);
                mouseManager.setPrimaryContext(context);
            }
        }
    }

    /**
     * Alerts the user when the primary layer changes, tracking the last primary id it saw. The
     * check applies only when primaryMissionId is non-null and the id reference differs. A null
     * primary gives the no-mission alert. An equal but distinct instance is skipped by the equals
     * test, though it is still remembered. When primaryMissionId is null, the old id is kept. For
     * example, old L1, new L2 and mission id 5 show the new mission's name, and L2 is stored.
     */
    private class UIChangesNotifier implements SitConfigurationChangeListener {
        private final SITResourceManager RM = SITResourceManager.getRM();

        private SitClientSideServiceInternal sitClientSideService;
        private LayerId oldPrimaryLayerId;

        public UIChangesNotifier(SitClientSideServiceInternal sitClientSideService) {
            this.sitClientSideService = sitClientSideService;
            this.oldPrimaryLayerId = sitClientSideService.getPrimarySituationLayerId();
        }

        @Override
        public void configurationChanged(Integer primaryMissionId, Collection<Integer> missionIds) {
            LayerId primaryLayerId = sitClientSideService.getPrimarySituationLayerId();
            if (oldPrimaryLayerId != primaryLayerId && primaryMissionId != null) {
                if (primaryLayerId == null) {
                    UIAlerts.showAlert(RM.getString("MissionChanged.NoMission"));
                } else if (!primaryLayerId.equals(oldPrimaryLayerId)) {
                String missionName = sitClientSideService.getMissionForLayerId(primaryLayerId).getName();
                    UIAlerts.showAlert(RM.format("MissionChanged.HasMission", new Object[]{missionName}));
                }
                oldPrimaryLayerId = primaryLayerId;
            }
        }
    }

    /**
     * The layer item is passed as the changed layer, and also as the deleted layer only while
     * mission layers exist; with none, the deleted argument is null.
     */
    private void fireLayerChanged() {
        layerProviderDelegator.fireLayerChanged(layerItem, layerMap.isEmpty() ? null : layerItem);
    }

    public void addLayerProviderListener(LayerProviderListener listener) {
        layerProviderDelegator.addListener(listener);
    }

    public void removeLayerProviderListener(LayerProviderListener listener) {
        layerProviderDelegator.removeListener(listener);
    }

    /**
     * Volatile because it is set on one thread and read inside EDT tasks that build contexts.
     */
    public void setSitLayerProvider(SitLayerProvider sitLayerProvider) {
        this.sitLayerProvider = sitLayerProvider;
    }

    /**
     * Synchronized with resetDirectionService, so a context added concurrently does not miss the
     * newest service.
     */
    public synchronized void setDirectionService(DirectionService directionService) {
        this.directionService = directionService;
        for (Context context : contexts) {
            context.setDirectionService(directionService);
        }
    }

    /**
     * Every mission layer gets the configured base priority, and the primary gets one less; for
     * example, 10 for all and 9 for the primary. If the primary id has no cached mission yet,
     * getMission returns null and ConcurrentHashMap.get(null) throws NullPointerException.
     */
    private void updateLayerPriorities(LayerId primaryLayerId) {
        int priority = SitClientConfiguration.getSitLayerPriority();

        for (SymbolLayer layer : layerMap.values()) {
            layer.setPriority(priority);
        }

        if (primaryLayerId == null) {
            return;
        }

        SymbolLayer primaryLayer = layerMap.get(allLayerInformation.getMission(primaryLayerId));
        primaryLayer.setPriority(priority - 1);
    }

    /**
     * Removes the service from every context but keeps the field, so a later resetDirectionService
     * or setDirectionService pushes it again. lastState is left unchanged.
     */
    @Override
    public void thresholdExceeded() {
        for (Context context : contexts) {
            context.setDirectionService(null);
        }
    }

    /**
     * Acts only on a transition. From false, a call with true hands out the stored service; a
     * repeated true does nothing; a later false sets null on every context.
     */
    @Override
    public void serviceAvailable(boolean available) {
        if(lastState != available) {
            for (Context context : contexts) {
                context.setDirectionService(available ? directionService : null);
            }
        }
        lastState = available;
    }

    /**
     * Runs inline when already on the EDT, keeping the order of steps; otherwise it queues the
     * task after pending EDT work.
     */
    private static void runOnEDT(Runnable runnable) {
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * Holds the per-layer objects that setupLayer registered, so refreshUI can unregister exactly
     * those instances.
     */
    private static class CachedLayerInformation {

        private Context context;
        private SymbolLayer symbolLayer;
        private GisSelectionListener<ShapeModelObject> selectionMouseListener;
        private SymbolLayerModelUpdater symbolLayerModelUpdater;

        public CachedLayerInformation(SymbolLayer symbolLayer, Context context,
                                      GisSelectionListener<ShapeModelObject> selectionMouseListener,
                                      SymbolLayerModelUpdater symbolLayerModelUpdater) {
            this.context = context;
            this.symbolLayer = symbolLayer;
            this.selectionMouseListener = selectionMouseListener;
            this.symbolLayerModelUpdater = symbolLayerModelUpdater;
        }

        public SymbolLayer getSymbolLayer() {
            return symbolLayer;
        }

        public GisSelectionListener<ShapeModelObject> getSelectionMouseListener() {
            return selectionMouseListener;
        }

        public SymbolLayerModelUpdater getSymbolLayerModelUpdater() {
            return symbolLayerModelUpdater;
        }

        public Context getContext() {
            return context;
        }
    }

    /**
     * Backed by plain HashMaps. Every getter except getMission throws NullPointerException for an
     * id with no entry; getMission returns null.
     */
    private static class AllLayerInformation {

        private final Map<LayerId, CachedLayerInformation> info = new HashMap<>();
        private final Map<LayerId, SitMission> sitMissions = new HashMap<>();

        public void setupInformation(LayerId layerId, SymbolLayer symbolLayer, Context context,
                                     GisSelectionListener<ShapeModelObject> selectionMouseListener,
                                     SymbolLayerModelUpdater symbolLayerModelUpdater, SitMission missionForLayerId) {
            info.put(layerId, new CachedLayerInformation(symbolLayer, context, selectionMouseListener, symbolLayerModelUpdater));
            sitMissions.put(layerId, missionForLayerId);
        }

        public Context getContext(LayerId layerId) {
            return info.get(layerId).getContext();
        }

        public SymbolLayer getSymbolLayer(LayerId layerId) {
            return info.get(layerId).getSymbolLayer();
        }

        public SitMission getMission(LayerId layerId) {
            return sitMissions.get(layerId);
        }

        public GisSelectionListener<ShapeModelObject> getGisSelectionListener(LayerId layerId) {
            return info.get(layerId).getSelectionMouseListener();
        }

        public SymbolServiceListener getSymbolLayerModelUpdater(LayerId layerId) {
            return info.get(layerId).getSymbolLayerModelUpdater();
        }

        public void clear(LayerId layerId) {
            info.remove(layerId);
            sitMissions.remove(layerId);
        }
    }

    /**
     * Overrides the protected method in this package, so SitManager can fire layer changes through
     * its own instance.
     */
    private static class LayerProviderDelegator extends AbstractLayerProvider {

        @Override
        protected void fireLayerChanged(Layer layer, Layer deletedLayer) {
            super.fireLayerChanged(layer, deletedLayer);
        }
    }
}
