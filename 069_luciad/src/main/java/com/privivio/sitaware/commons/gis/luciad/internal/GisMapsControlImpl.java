/*
 * Opens, closes, reorders and hides background maps on a Luciad map panel, and keeps the view,
 * projection and maximum zoom in line with what is open. A map is looked up by name in the default
 * MapRepository, and a MapLoaderWorker builds its layers in the background. Its executionDone step
 * then adds the layers to the panel and registers the map in openedMaps. Restoring several maps
 * first loads a shared default elevation layer in DefaultElevationLoaderWorker, then runs a chain
 * of MapLoaderWorkers, where each one starts the next after it finishes. The open-map list, the
 * current map name and the restore-order comparator are shared state that these steps read and
 * change, and names and visibility are saved through GisUserSettingsUtil after each change.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

import com.luciad.model.ILcdModelDescriptor;
import com.luciad.model.ILcdModelReference;
import com.luciad.model.ILcdModelReferenceParser;
import com.luciad.projection.ILcdProjection;
import com.luciad.projection.TLcdEquidistantCylindrical;
import com.luciad.projection.TLcdMercator;
import com.luciad.projection.TLcdTransverseMercator;
import com.luciad.reference.ILcdGridReference;
import com.luciad.reference.TLcdGridReference;
import com.luciad.reference.format.TLcdEPSGReferenceParser;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.util.TLcdInterval;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.BackgroundMap;
import com.privivio.sitaware.commons.gis.GisBounds;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.event.BackgroundMapChangeEvent;
import com.privivio.sitaware.commons.gis.event.BackgroundMapChangeListener;
import com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactoryImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.model.MultilevelRasterModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common.ClipNShip2MapInfo;
import com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common.ClipNShip2MapInfoParser;
import com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.MapCacheConfigUtils;
import com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.model.EnvelopeN;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.BackgroundMapInternal;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.BackgroundMapInternal.BackgroundMapType;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.MapRepository;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.OpenedMap;
import com.privivio.sitaware.commons.gis.luciad.internal.model.map.OpenedMaps;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisLayerUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisUserSettingsUtil;
import com.privivio.sitaware.commons.gis.luciad.map.EquidistantCylindrical;
import com.privivio.sitaware.commons.gis.luciad.map.InitialDisplayBounds;
import com.privivio.sitaware.commons.gis.luciad.map.Layer;
import com.privivio.sitaware.commons.gis.luciad.map.LayerFormat;
import com.privivio.sitaware.commons.gis.luciad.map.Map;
import com.privivio.sitaware.commons.gis.luciad.map.MapProjection;
import com.privivio.sitaware.commons.gis.luciad.map.Mercator;
import com.privivio.sitaware.commons.gis.luciad.map.TransverseMercator;
import com.privivio.sitaware.commons.gis.map.MapLoadCallback2;
import com.privivio.sitaware.commons.gis.map.Reason;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;
import com.privivio.sitaware.framework.utility.CollectionTransformer;
import com.privivio.sitaware.framework.utility.logging.PerfLogging;
import com.privivio.sitaware.framework.utilityjse.swing.BmSwingWorker;
import com.privivio.sitaware.framework.utilityjse.swing.InfiniteProgressPanel;

import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link GisMapsControlInternal}
 */
public class GisMapsControlImpl implements GisMapsControlInternal {

    /**
     * Boxed on purpose: passing an Integer to JLayeredPane.add selects the add(Component, Object)
     * overload, so 32000 is used as the pane layer (far above the standard Swing layers) rather
     * than as a child index, which keeps the progress overlay drawn on top of the map.
     */
    private static final Integer PROGRESS_INDICATOR_COMPONENT_INDEX = 32000;

    /**
     * Multiplies the largest per-layer maximum scale of a clip-and-ship map in
     * getMaxScaleForClipNShip, e.g. 250000 becomes 237250.
     */
    static final float CLIP_N_SHIP_RATIO = 0.949f;
    private static final Logger logger = LoggerFactory.getLogger(GisMapsControlImpl.class);
    private final LayerFactory layerFactory;
    private final TLcdMapJPanel mapPanel;
    /**
     * Starts empty, is set to null while a map is being added, and holds the last map added
     * through doOpenBackgroundMap or doOpenBackgroundMapAsLast afterwards.
     */
    private String mapName = "";

    private final GisViewControlInternal gvc;

    /**
     * A copy-on-write list lets listeners add or remove themselves while fireBackgroundMapChanged
     * is iterating over it.
     */
    private final List<BackgroundMapChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Stays null until the first resize event finds a JLayeredPane ancestor; progress indicators
     * created before that are never shown on any pane.
     */
    private JLayeredPane layeredPane = null;
    private String defaultMapName;
    private OpenedMaps openedMaps = new OpenedMaps();
    /**
     * Holds the saved map order used by moveLatestMapToCorrectPosition; it is replaced by
     * openLastMap and sortMaps.
     */
    private Comparator<OpenedMap> onRestoreMapComparator;

    /**
     * Default constructor for the Maps Controller
     *
     * @param mapPanel the map panel that the controller is controlling
     * @param gvc      the View Control
     */
    public GisMapsControlImpl(TLcdMapJPanel mapPanel, GisViewControlInternal gvc) {
        this.gvc = gvc;
        this.mapPanel = mapPanel;
        // The factory is given the same panel and view control, so the layers it builds are tied
        // to this panel.
        layerFactory = new LayerFactoryImpl(mapPanel, gvc);
        // The panel is usually not yet inside a layered pane when it is built, so the ancestor is
        // looked up on resize instead. The listener removes itself once the pane is found and
        // keeps listening until then.
        this.mapPanel.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                Container container = SwingUtilities.getAncestorOfClass(JLayeredPane.class, mapPanel);
                if (container instanceof JLayeredPane) {
                    layeredPane = (JLayeredPane) container;
                    mapPanel.removeComponentListener(this);
                }
            }
        });
    }

    @Override
    public void openBackgroundMap(BackgroundMap map, MapLoadCallback2 callback) {
        // Fits to the map bounds only when the panel has no layers yet, so the first map fills the
        // view and later maps keep the current view.
        openBackgroundMap(map, mapPanel.layerCount() == 0, callback);
    }

    /**
     * This is similar to the public openBackgroundMap method.
     * The only difference being that it will fit to bounds only if fitToBounds is true.
     *
     * @param map          the map
     * @param fitToBounds  flag for fit to bounds
     * @param callback     the map load callback
     */
    public void openBackgroundMap(BackgroundMap map, boolean fitToBounds, MapLoadCallback2 callback) {
        // A map that is already tracked and still has all its layers on the panel is ignored, and
        // no callback is called in that case.
        if (!containsMap(map.name)) {
            BackgroundMapInternal newMap = getMapRepository().getMapByName(map.name);
            if (newMap != null) {
                // A lone worker with no follow-up worker; the callback replaces its empty default
                // only when it is not null.
                new MapLoaderWorker(newMap, fitToBounds, null).withCallBack(callback).execute();
            } else {
                // The callback is also used on this path, so a null one is swapped for a no-op
                // before reporting NOT_FOUND.
                callback = ensureNotNull(callback);
                String errorString = "Unable to load background map with name " + map.name
                        + ". The map does not exist in any repository.";
                logger.error(errorString);
                callback.onFail(map.name, Reason.NOT_FOUND, Arrays.asList(errorString));
            }
        }
    }

    /**
     * Opens the default map
     *
     * @param callback the map load callback
     * @return true if default map found and loading started.
     */
    public boolean openDefaultMap(MapLoadCallback2 callback) {
        BackgroundMapInternal defaultMap = getMapRepository().getMapByName(defaultMapName);
        if (defaultMap != null) {
            // Loads the default elevation layer first; its executionDone then calls doOpenMaps
            // with just this name, not as a restored map, so the map is later fitted to its
            // bounds.
            new DefaultElevationLoaderWorker(callback, new String[] {defaultMapName}, false)
                    .execute();
            // Runs right away on the calling thread, before the background worker has loaded
            // anything.
            scaleAndCenterByUserSettings();
            return true;
        } else {
            scaleAndCenterByUserSettings();
            callback.onFail(defaultMapName, Reason.NOT_FOUND, Collections.emptyList());
        }
        return false;
    }


    /**
     * Opens the last map
     *
     * @param callback the map load callback
     *
     * @return true if maps found and loading started.
     */
    public boolean openLastMap(MapLoadCallback2 callback) {
        callback = ensureNotNull(callback);
        String[] openedMapNames = GisUserSettingsUtil.getOpenedMapNames();

        // Keeps the saved order so that each restored map can later be slid into place; an empty
        // array stands in when nothing was saved.
        onRestoreMapComparator = new OnRestoreMapComparator(openedMapNames != null ? openedMapNames : new String[0]);
        if (openedMapNames == null || openedMapNames.length == 0) {
            // Nothing saved means there is no name to report, so the failure carries a null map
            // name.
            callback.onFail(null, Reason.NOT_FOUND, Collections.emptyList());
        } else {
            // asLast is true, so every map in the chain is added with its saved visibility and
            // position instead of being fitted to its bounds.
            new DefaultElevationLoaderWorker(callback, openedMapNames, true).execute();
            return true;
        }

        return false;
    }

    /**
     * Convenience methoed for opening all expected maps with their elevations.
     *
     * DefaultElevation layer which does not belong to any map, it needs to be added before adding any other maps
     */
    public void doOpenMaps(MapLoadCallback2 callback, String[] openedMapNames, TLcdGXYLayer defaultElevation, boolean asLast) {
        // Replaces the whole open-map registry with a fresh one that carries the default elevation
        // layer. Its callback swaps elevation layers on the panel: it removes the old ones, then
        // adds the new ones through addGisLayersToMapPanel.
        openedMaps = new OpenedMaps(defaultElevation, (oldElevations, newElevations) -> {
            for (TLcdGXYLayer gxyLayer : oldElevations) {
                mapPanel.removeLayer(gxyLayer);
            }
            addGisLayersToMapPanel(newElevations);
        });
        String latestMapName = null;
        boolean atLeastOneMapOpened = false;
        // Refreshes the repository cache before the lookups below, so maps added on disk since the
        // last scan can be found.
        getMapRepository().reCache();
        MapLoaderWorker previousWorker = null;
        // Each new worker is given the previously built one as its next worker, so the chain runs
        // in reverse order: for names A, B, C, worker C starts first, then B, then A.
        for (String mapName : openedMapNames) {
            if (!containsMap(mapName)) {
                // Remembers the last name that was not open, so that a total failure can report
                // it.
                latestMapName = mapName;
                BackgroundMapInternal lastMap = getMapRepository().getMapByName(mapName);
                if (lastMap != null) {
                    previousWorker = new MapLoaderWorker(lastMap, true, previousWorker).withCallBack(callback);
                    // Marks every worker in the chain for the restore path (saved visibility,
                    // position and view) when asLast is set.
                    if (asLast && previousWorker != null) {
                        previousWorker = previousWorker.useLastMapSetup();
                    }
                    atLeastOneMapOpened = true;
                }
            }
        }
        // Only the head of the chain is started here; each following worker is started from
        // handleExecutionFinish of the one before it.
        if (previousWorker != null) {
            previousWorker.execute();
        }

        // Reports failure only when no name at all was found in the repository; names missing next
        // to found ones are skipped silently.
        if (!atLeastOneMapOpened) {
            callback = ensureNotNull(callback);
            callback.onFail(latestMapName, Reason.NOT_FOUND, Collections.emptyList());
        }
    }

    /**
     * Swaps a null callback for a no-op one, so callers can report without null checks.
     */
    private MapLoadCallback2 ensureNotNull(MapLoadCallback2 callback) {
        return callback == null ? new EmptyMapLoadCallback() : callback;
    }

    /**
     * @return The currently opened map or empty string.
     */
    public String getBackgroundMapName() {
        // Returns null while a map is being added, because doOpenBackgroundMap clears the field
        // until its listeners have been notified.
        return mapName;
    }

    /**
     * Setter for the default map name
     *
     * @param defaultMap the default map name
     */
    @Override
    public void setDefaultMapName(String defaultMap) {
        defaultMapName = defaultMap;
    }

    /**
     * This method returns the default map name
     *
     * @return the default map name
     */
    public String getDefaultMapName() {
        return defaultMapName;
    }

    /**
     * This method returns available BackgroundMap objects for the maps available in the default
     * map repository.
     *
     * @return BackgroundMap objects for the available maps in the repository
     */
    public BackgroundMap[] getAvailableBackgroundMaps() {
        return getAvailableBackgroundMaps(false);
    }

    /**
     * This method returns available BackgroundMap objects for the maps available in the default
     * map repository.
     *
     * @param forceReload true if available maps should be searched from underlying dirs
     *
     * @return BackgroundMap objects for the available maps in the repository
     */
    @Override
    public BackgroundMap[] getAvailableBackgroundMaps(boolean forceReload) {
        // With forceReload false the repository may answer from what it already knows; true asks
        // it to search its directories again.
        return getMapRepository().findAllAvailableMaps(forceReload);
    }

    /**
     * Register a listener interested in changes to the new background map
     *
     * @see BackgroundMapChangeEvent
     */
    @Override
    public void addBackgroundMapChangeListener(BackgroundMapChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Unregister a background map change listener
     */
    @Override
    public void removeBackgroundMapChangeListener(BackgroundMapChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * This method returns the path to the permanent map repository
     */
    @Override
    public String getPermanentMapRepositoryPath() {
        // Resolved on every call from the repository's file, so the returned path always matches
        // the current default repository.
        return getMapRepository().getPermanentMapRepositoryFile().getAbsolutePath();
    }

    /**
     * This method returns the path to the map repository
     */
    @Override
    public String getMapRepositoryPath() {
        return getMapRepository().getMapRepositoryFile().getAbsolutePath();
    }

    @Override
    public Collection<String> getBackgroundMapNames() {
        // Names come back in openedMaps order, which is also the order used when saving and moving
        // maps.
        return openedMaps.getMapNames();
    }

    @Override
    public List<BackgroundMap> getOpenedMaps() {
        // Builds a fresh BackgroundMap snapshot for each open map, taking the name, description
        // and zoom levels from the repository entry and the visibility from the open-map state.
        return new CollectionTransformer<OpenedMap, BackgroundMap>() {
            @Override
            public BackgroundMap transform(OpenedMap openedMap) {
                return new BackgroundMap(openedMap.getMap().getName(),
                        openedMap.getMap().getBackgroundMap().description, openedMap.isVisible(),
                        openedMap.getMap().getBackgroundMap().availableZoomLevels);
            }
        }.transform(openedMaps.getAllOpenedMaps());
    }

    @Override
    public void closeBackgroundMap(BackgroundMap map, MapLoadCallback2 callback) {
        // Unregisters first; a null result means the name was not open, which leads to the failure
        // branch below.
        OpenedMap openedMap = openedMaps.removeMap(map.name);
        if (openedMap != null) {
            // Only the map's background layers are taken off the panel here.
            for (TLcdGXYLayer layer : openedMap.getBackgroundLayers()) {
                mapPanel.removeLayer(layer);
            }
            for (LayerScaleChangeListener listener : openedMap.getListeners()) {
                // Detaches the scale listeners that createClipNShipMap registered under the
                // "scale" property, so closed layers no longer react to zooming.
                mapPanel.removePropertyChangeListener("scale", listener);
            }
            // Re-projects the view for whatever is still open, keeping the current center.
            setupViewAfterMapClosed();
            fireBackgroundMapChanged(openedMap.getMap(), null);
            saveOpenedMapNames();
            // Visibility is saved again only when the closed map was visible, since only then does
            // the visible-name list change.
            if (openedMap.isVisible()) {
                saveVisibilitySettings();
            }
            // Runs last, after the map has been removed, so the closed map's scale limit no longer
            // counts.
            recalculateMaximumScale();

        } else {
            callback = ensureNotNull(callback);
            String errorString = "Unable to close background map with name " + map.name;
            logger.error(errorString);
            callback.onFail(map.name, Reason.NOT_FOUND, Arrays.asList(errorString));
        }
    }

    /**
     * Does nothing when no maps are left. Otherwise setupView picks the projection across all open
     * maps, so the first map passed here is only one of the candidates.
     */
    private void setupViewAfterMapClosed() {
        Collection<OpenedMap> allOpenedMaps = openedMaps.getAllOpenedMaps();
        if (!allOpenedMaps.isEmpty()) {
            OpenedMap firstMap = allOpenedMaps.iterator().next();
            setupView(firstMap.getMap(), false);
        }
    }

    /**
     * Showing a map sets the maximum scale from that map alone. Hiding one recomputes it from
     * every map that is still visible.
     */
    public void setMapVisibility(BackgroundMap map, boolean visibility) {
        openedMaps.setVisibility(map.name, visibility);
        saveVisibilitySettings();
        if (visibility) {
            OpenedMap openMap = openedMaps.getMap(map.name);
            ensureMaximumScale(openMap.getMap(), openMap.getBackgroundLayers());
        } else {
            recalculateMaximumScale();
        }
    }

    private void saveVisibilitySettings() {
        GisUserSettingsUtil.saveVisibleMapNames(openedMaps.getVisibleMapNames());
    }

    public boolean getMapVisibility(BackgroundMap map) {
        return openedMaps.getMapVisibility(map.name);
    }

    /**
     * A negative step moves the map toward index 0 and a positive step moves it toward the end. A
     * zero step, or one that would leave the list, is ignored without any event.
     */
    public void moveBackgroundMap(BackgroundMap map, int step) {
        if (step == 0 || !isMovingInArrayRange(map, step)) {
            return;
        }

        OpenedMap currMap = openedMaps.getMap(map.name);
        OpenedMap moveToMap = doMoveBackgroundMap(currMap, step);
        saveOpenedMapNames();
        // The event's old map is the one that moved and its new map is the neighbour it swapped
        // with.
        fireBackgroundMapChanged(currMap.getMap(), moveToMap.getMap());
    }

    /**
     * With three open maps, a map at index 2 and step +1 gives 3, which is out of range, so the
     * move is skipped.
     */
    private boolean isMovingInArrayRange(BackgroundMap map, int step) {
        int newPosition = openedMaps.getMapNames().indexOf(map.name) + step;
        return (0 <= newPosition && newPosition < openedMaps.getMapNames().size());
    }

    private void saveOpenedMapNames() {
        GisUserSettingsUtil.saveOpenedMapNames(openedMaps.getMapNames());
    }

    /**
     * Both maps need at least one background layer on the panel. The target is the neighbour's
     * outermost layer and the source is the moving map's nearest layer. Each pass moves whatever
     * is at moveFrom, so the moving map's layers keep their order. For example, moving layers at 2
     * and 3 right past layers at 4 to 6: the first pass gives c1 at 2, neighbour at 3 to 5 and c0
     * at 6, and the second pass gives neighbour at 2 to 4, c0 at 5 and c1 at 6.
     */
    private OpenedMap doMoveBackgroundMap(OpenedMap currMap, int step) {
        int moveTo, moveFrom;

        // openedMaps swaps the order first and returns the neighbour, whose layer indices are then
        // read from the panel, which has not yet changed.
        OpenedMap moveToMap = openedMaps.moveMap(currMap, step);
        if (step > 0) {  // move right
            moveTo = mapPanel
                    .indexOf(
                            moveToMap.getBackgroundLayers().get(moveToMap.getBackgroundLayers().size() - 1));
            moveFrom = mapPanel.indexOf(currMap.getBackgroundLayers().get(0));
        } else {       // move left
            moveTo = mapPanel.indexOf(moveToMap.getBackgroundLayers().get(0));
            moveFrom = mapPanel
                    .indexOf(currMap.getBackgroundLayers().get(currMap.getBackgroundLayers().size() - 1));
        }
        for (int j = 0; j < currMap.getBackgroundLayers().size(); j++) {
            mapPanel.moveLayerAt(moveTo, mapPanel.getLayer(moveFrom));
        }

        return moveToMap;
    }

    /**
     * True only when the map is tracked and every one of its background layers is still on the
     * panel. A tracked map that has lost a layer is treated as not open and can be opened again.
     */
    private boolean containsMap(String mapName) {
        OpenedMap map = openedMaps.getMap(mapName);
        boolean result = map != null;
        if (result) {
            for (TLcdGXYLayer layer : map.getBackgroundLayers()) {
                result &= mapPanel.containsLayer(layer);
            }
        }
        return result;
    }

    /**
     * @return the internal representation of all maps in the repository
     */
    private MapRepository getMapRepository() {
        // Every lookup goes through the shared default repository, so this class holds no
        // repository state of its own.
        return MapRepository.getDefaultInstance();
    }

    /**
     * Swing Worker that loads a background map
     */
    private class MapLoaderWorker extends BmSwingWorker {
        /**
         * Swing worker that builds one map's layers in doInBackground, adds them to the panel in
         * executionDone, then starts its nextWorker if it has one.
         */
        private BackgroundMapInternal backgroundMap;
        private boolean fitToBounds;
        private InfiniteProgressPanel progressIndicator;
        /**
         * When set, executionDone takes the restore path (doOpenBackgroundMapAsLast) instead of
         * doOpenBackgroundMap.
         */
        private boolean isLastMap = false;
        /**
         * Never null: withCallBack only replaces this no-op with a non-null callback.
         */
        private MapLoadCallback2 callback = new EmptyMapLoadCallback();
        /**
         * Started from handleExecutionFinish whether or not this load succeeded, so one failed map
         * does not stop the chain.
         */
        private final MapLoaderWorker nextWorker;

        /**
         * Default contructor
         *
         * @param backgroundMap the background map
         * @param fitToBounds   the flag indicating if map should be fitted to bounds
         * @param nextWorker    the next worker for the one that's going to be initialised
         */
        public MapLoaderWorker(BackgroundMapInternal backgroundMap, boolean fitToBounds, MapLoaderWorker nextWorker) {
            this.nextWorker = nextWorker;
            // Timing starts when the worker is built, not when it runs. Workers in a chain are all
            // built up front, so later ones include their time waiting.
            PerfLogging.start("MAP_LOAD", backgroundMap.getName());
            this.backgroundMap = backgroundMap;
            this.fitToBounds = fitToBounds;
            String progressIndicatorMessage = GisConfiguration.getMessageOrDefault("MapLoadingProgressIndicator", "Loading map");
            progressIndicator = new InfiniteProgressPanel(mapPanel, progressIndicatorMessage, GisUiUtil.getGisFontFamily());
            // The overlay is added only when the layered pane is already known.
            if (layeredPane != null) {
                if (layeredPane.getLayout() != null) {
                    // A null layout makes the pane keep the bounds set below instead of laying the
                    // overlay out itself.
                    layeredPane.setLayout(null);
                }
                layeredPane.add(progressIndicator, PROGRESS_INDICATOR_COMPONENT_INDEX);
            }
            // Covers exactly the map panel's area, using the panel's position within its parent.
            progressIndicator.setBounds(mapPanel.getX(), mapPanel.getY(), mapPanel.getWidth(),
                    mapPanel.getHeight());
        }

        @Override
        protected OpenedMap doInBackground() throws Exception {
            // doInBackground runs off the event thread, so the indicator is started through
            // invokeLater.
            handleExecutionStart();
            return createMap(backgroundMap);
        }

        /**
         * Waits at most 30 seconds for the result. A timeout, an exception from the load, or a
         * null map all end in logMapLoadFailure, and onSuccess is called only when none of these
         * happened.
         */
        protected void executionDone() {
            boolean hasErrors = false;
            try {
                OpenedMap openedMap = (OpenedMap) get(30, TimeUnit.SECONDS);
                if (openedMap != null) {
                    if (isLastMap) {
                        doOpenBackgroundMapAsLast(openedMap);
                    } else {
                        doOpenBackgroundMap(openedMap, fitToBounds);
                    }
                    // Saved after every successful load, so the stored names follow the chain as
                    // it progresses.
                    saveOpenedMapNames();
                } else {
                    hasErrors = true;
                    logMapLoadFailure(backgroundMap.getBackgroundMap().name, null);
                }
            } catch (Exception e) {
                hasErrors = true;
                logMapLoadFailure(backgroundMap.getBackgroundMap().name, e);
            } finally {
                // In finally, so the overlay is always removed and the next worker always started,
                // even when the load failed.
                handleExecutionFinish();
            }

            if (!hasErrors) {
                callback.onSuccess(backgroundMap.getBackgroundMap(), Collections.<String>emptyList());
            }
        }

        /**
         * Logs with or without the cause and reports INVALID_DATA to the callback under the
         * internal map name.
         */
        private void logMapLoadFailure(String name, Exception e) {
            String errorString = "Unable to create background map with name " + name;
            if (e != null) {
                logger.error(errorString, e);
            } else {
                logger.error(errorString);
            }
            callback.onFail(backgroundMap.getName(), Reason.INVALID_DATA, Arrays.asList(errorString));
        }

        /**
         * Fluent setter, so doOpenMaps can chain it right after construction.
         */
        public MapLoaderWorker useLastMapSetup() {
            this.isLastMap = true;
            return this;
        }

        public MapLoaderWorker withCallBack(MapLoadCallback2 callback) {
            if (callback != null) {
                this.callback = callback;
            }
            return this;
        }

        private void handleExecutionStart() {
            SwingUtilities.invokeLater(() -> {
                if (progressIndicator != null) {
                    progressIndicator.start();
                }
            });
        }

        /**
         * The indicator is set to null after removal, so a second call skips the overlay part.
         */
        private void handleExecutionFinish() {
            if (progressIndicator != null) {
                progressIndicator.stop();
                if (layeredPane != null) {
                    layeredPane.remove(progressIndicator);
                }
                progressIndicator = null;

            }
            PerfLogging.end("MAP_LOAD", backgroundMap.getName());
            if (nextWorker != null) {
                nextWorker.execute();
            }
        }

        /**
         * Builds clip-and-ship layers from the map's layer list. EXTENSION entries are skipped,
         * and layers the factory cannot build are dropped. Elevation layers are kept apart from
         * display layers. builtLayers and gxyLayers grow together so that index i pairs a config
         * layer with its built layer, which getListeners relies on.
         */
        private OpenedMap createClipNShipMap(BackgroundMapInternal backgroundMapInternal) {
            List<Layer> layers = ((Map) backgroundMapInternal.getMap()).getLayers().getLayer();
            List<TLcdGXYLayer> gxyLayers = new ArrayList<>();
            List<Layer> builtLayers = new ArrayList<>();
            List<TLcdGXYLayer> elevationLayers = new ArrayList<>();

            for (Layer layer : layers) {
                if (layer.getLayerFormat().equals(LayerFormat.EXTENSION)) {
                    continue;
                }

                TLcdGXYLayer lcdGXYLayer = layerFactory.createLayer(layer, false);
                if (lcdGXYLayer != null) {
                    lcdGXYLayer.setSelectable(false);
                    if (layer.isElevationData()) {
                        elevationLayers.add(lcdGXYLayer);
                    } else {
                        gxyLayers.add(lcdGXYLayer);
                        builtLayers.add(layer);
                    }
                }
            }

            // The shared default elevation layer is used only when the map brings none of its own.
            if (elevationLayers.isEmpty()) {
                TLcdGXYLayer elevationLayer = openedMaps.getDefaultElevationLayer();
                if (elevationLayer != null) {
                    elevationLayers.add(elevationLayer);
                }
            }

            // Entries are null for layers that have neither a minimum nor a maximum scale.
            List<LayerScaleChangeListener> listeners = getListeners(builtLayers, gxyLayers);
            for (LayerScaleChangeListener listener : listeners) {
                mapPanel.addPropertyChangeListener("scale", listener);
            }
            return new OpenedMap(backgroundMapInternal, getProjection(backgroundMapInternal), gxyLayers, elevationLayers, listeners);
        }

        /**
         * Single-file formats yield one background layer and no elevation layers. A null from the
         * factory returns null, which executionDone reports as a failure.
         */
        private OpenedMap createGeoTiffMap(BackgroundMapInternal backgroundMapInternal) {
            List<TLcdGXYLayer> gxyLayers = new ArrayList<>(1);
            TLcdGXYLayer lcdGXYLayer =
                    layerFactory.createGeoTiffLayer(backgroundMapInternal.getFile(), true);

            if (lcdGXYLayer == null) {
                return null;
            }

            gxyLayers.add(lcdGXYLayer);
            return new OpenedMap(backgroundMapInternal, getProjection(backgroundMapInternal), gxyLayers, new ArrayList<>());
        }

        private OpenedMap createShapeMap(BackgroundMapInternal backgroundMapInternal) {
            List<TLcdGXYLayer> gxyLayers = new ArrayList<>(1);
            TLcdGXYLayer lcdGXYLayer =
                    layerFactory.createLayer(backgroundMapInternal.getFile(), true);

            if (lcdGXYLayer == null) {
                return null;
            }

            gxyLayers.add(lcdGXYLayer);
            return new OpenedMap(backgroundMapInternal, getProjection(backgroundMapInternal), gxyLayers, new ArrayList<>());
        }

        private OpenedMap createMrSidLayer(BackgroundMapInternal backgroundMapInternal) {
            List<TLcdGXYLayer> gxyLayers = new ArrayList<>(1);
            TLcdGXYLayer lcdGXYLayer =
                    layerFactory.createMrSidLayer(backgroundMapInternal.getFile(), true);

            if (lcdGXYLayer == null) {
                return null;
            }

            gxyLayers.add(lcdGXYLayer);
            return new OpenedMap(backgroundMapInternal, getProjection(backgroundMapInternal), gxyLayers, new ArrayList<>());
        }

        private OpenedMap createCadRgLayer(BackgroundMapInternal backgroundMapInternal) {
            List<TLcdGXYLayer> gxyLayers = new ArrayList<>(1);
            TLcdGXYLayer lcdGXYLayer =
                    layerFactory.createCadRgLayer(backgroundMapInternal.getFile(), true);

            if (lcdGXYLayer == null) {
                return null;
            }

            gxyLayers.add(lcdGXYLayer);
            return new OpenedMap(backgroundMapInternal, getProjection(backgroundMapInternal), gxyLayers, new ArrayList<>());
        }

        private OpenedMap createGeoPdfLayer(BackgroundMapInternal backgroundMapInternal) {
            List<TLcdGXYLayer> gxyLayers = new ArrayList<>(1);
            TLcdGXYLayer lcdGXYLayer =
                    layerFactory.createGeoPdfLayer(backgroundMapInternal.getFile(), true);

            if (lcdGXYLayer == null) {
                return null;
            }

            gxyLayers.add(lcdGXYLayer);
            return new OpenedMap(backgroundMapInternal, getProjection(backgroundMapInternal), gxyLayers, new ArrayList<>());
        }

        /**
         * For ESRI_CACHE and CLIP_AND_SHIP_2 the repository entry's map object is the map's
         * directory.
         */
        private OpenedMap createMapFromDirectory(BackgroundMapInternal backgroundMapInternal) {
            File directory = (File) backgroundMapInternal.getMap();
            List<TLcdGXYLayer> layers = new ArrayList<>();
            List<TLcdGXYLayer> elevationLayers = new ArrayList<>();
            TLcdGXYLayer gisLayer = layerFactory.createLayer(directory.getAbsolutePath(), false);
            if (gisLayer == null) {
                return null;
            }
            gisLayer.setSelectable(false);
            layers.add(gisLayer);

            TLcdGXYLayer elevationLayer = getMapCacheElevationLayer(directory);
            if (elevationLayer != null) {
                elevationLayers.add(elevationLayer);
            }

            return new OpenedMap(backgroundMapInternal, getProjection(backgroundMapInternal), layers, elevationLayers);
        }

        /**
         * Uses the elevation location named in the cache's configuration, or falls back to the
         * shared default elevation layer when none is given.
         */
        private TLcdGXYLayer getMapCacheElevationLayer(File cachedMapFolder) {
            File location = MapCacheConfigUtils.getElevationLayerLocation(cachedMapFolder.getAbsolutePath());
            TLcdGXYLayer gisLayer;
            if (location != null) {
                gisLayer = createMapCacheElevationLayer(location);
            } else {
                gisLayer = openedMaps.getDefaultElevationLayer();
            }
            return gisLayer;
        }

        /**
         * Elevation layers are added hidden and cannot be selected, so they supply data without
         * drawing over the map.
         */
        private TLcdGXYLayer createMapCacheElevationLayer(File elevationLayerLocation) {
            TLcdGXYLayer gisLayer = layerFactory.createLayer(elevationLayerLocation.getAbsolutePath(), false);
            if (gisLayer != null) {
                gisLayer.setSelectable(false);
                gisLayer.setVisible(false);
            }
            return gisLayer;
        }

        /**
         * @param backgroundMapInternal the internal representation of the background map
         * @return OpenedMap for the BackgroundMapInternal
         */
        private OpenedMap createMap(BackgroundMapInternal backgroundMapInternal) {
            // Map types not listed in the switch leave the result null, which executionDone
            // reports as a failure.
            OpenedMap map = null;

            switch (backgroundMapInternal.getMapType()) {
                case CLIP_AND_SHIP:
                    map = createClipNShipMap(backgroundMapInternal);
                    break;
                case ESRI_CACHE:
                    map = createMapFromDirectory(backgroundMapInternal);
                    break;
                case CLIP_AND_SHIP_2:
                    map = createMapFromDirectory(backgroundMapInternal);
                    break;
                case GEOTIFF:
                    map = createGeoTiffMap(backgroundMapInternal);
                    break;
                case SHAPE:
                    map = createShapeMap(backgroundMapInternal);
                    break;
                case MR_SID:
                    map = createMrSidLayer(backgroundMapInternal);
                    break;
                case GEOPDF:
                    map = createGeoPdfLayer(backgroundMapInternal);
                    break;
                case CADRG:
                    map = createCadRgLayer(backgroundMapInternal);
                    break;
            }

            return map;
        }
    }

    /**
     * Loads the shared default elevation layer in the background, then hands it to doOpenMaps, so
     * it exists before any map worker looks for it.
     */
    private class DefaultElevationLoaderWorker extends BmSwingWorker {
        private MapLoadCallback2 callback = new EmptyMapLoadCallback();
        private String[] openedMapNames;
        private boolean asLast;

        /**
         * Default contructor
         *
         * @param callback the map load callback
         * @param openedMapNames List of maps that are expected to be loaded
         */
        public DefaultElevationLoaderWorker(MapLoadCallback2 callback, String[] openedMapNames, boolean asLast) {
            this.callback = callback;
            this.openedMapNames = openedMapNames;
            this.asLast = asLast;
        }

        @Override
        protected Object doInBackground() throws Exception {
            return getDefaultElevationLayer();
        }

        /**
         * get() has no timeout here. Any failure reports INVALID_DATA with an empty map name, and
         * doOpenMaps is then never called.
         */
        protected void executionDone() {
            try {
                TLcdGXYLayer layer = (TLcdGXYLayer) get();
                doOpenMaps(callback, openedMapNames, layer, asLast);
            } catch (Exception e) {
                String errorString = "Unable to load default elevation ";
                logger.error(errorString, e);
                callback.onFail("", Reason.INVALID_DATA, Arrays.asList(errorString));
            }
        }

        /**
         * The working repository's elevation location is tried first and the permanent
         * repository's second. With neither, the result is null and the maps open without a
         * default elevation layer.
         */
        private TLcdGXYLayer getDefaultElevationLayer() {
            TLcdGXYLayer layer = null;
            File location = MapCacheConfigUtils.getElevationLayerLocation(getMapRepositoryPath());
            if (location == null) {
                location = MapCacheConfigUtils.getElevationLayerLocation(getPermanentMapRepositoryPath());
            }
            if (location != null) {
                layer = createMapCacheElevationLayer(location);
            }
            return layer;
        }

        /**
         * Same setup as the map worker's helper: the layer is hidden and cannot be selected.
         */
        private TLcdGXYLayer createMapCacheElevationLayer(File elevationLayerLocation) {
            TLcdGXYLayer gisLayer = layerFactory.createLayer(elevationLayerLocation.getAbsolutePath(), false);
            if (gisLayer != null) {
                gisLayer.setSelectable(false);
                gisLayer.setVisible(false);
            }
            return gisLayer;
        }
    }

    /**
     * Only clip-and-ship, ESRI cache and clip-and-ship 2 maps carry projection data. Every other
     * case, and any of these that cannot be resolved, ends in equidistant cylindrical.
     */
    private ILcdProjection getProjection(BackgroundMapInternal backgroundMapInternal) {
        Object projection = null;
        if (BackgroundMapType.CLIP_AND_SHIP.equals(backgroundMapInternal.getMapType())) {
            Map map = ((Map) backgroundMapInternal.getMap());
            if (map.getProjection() != null) {
                MapProjection mapProjection = map.getProjection();
                if (mapProjection instanceof EquidistantCylindrical) {
                    projection = new TLcdEquidistantCylindrical();
                } else if (mapProjection instanceof Mercator) {
                    projection = new TLcdMercator();
                } else if (mapProjection instanceof TransverseMercator) {
                    TransverseMercator transMercator = (TransverseMercator) mapProjection;
                    BigDecimal meridian = transMercator.getCentralMeridian();
                    if (meridian != null) {
                        // intValue drops the fraction, so a central meridian of 15.7 becomes 15.
                        projection = new TLcdTransverseMercator(meridian.intValue());
                    } else {
                        projection = new TLcdTransverseMercator();
                    }
                }
            }
        } else if (BackgroundMapType.ESRI_CACHE.equals(backgroundMapInternal.getMapType())) {
            // Returned as Object by the cache utility and cast to ILcdProjection at the end.
            projection = MapCacheConfigUtils.getProjection(((File) backgroundMapInternal.getMap()).getAbsolutePath());
        } else if (BackgroundMapType.CLIP_AND_SHIP_2.equals(backgroundMapInternal.getMapType())) {
            ILcdModelReference modelReference = getClipNShip2MapReference(backgroundMapInternal);
            if (modelReference instanceof ILcdGridReference) {
                // Only a grid reference has a projection; a geodetic reference leaves projection
                // null, which falls through to the default.
                projection = ((ILcdGridReference) modelReference).getProjection();
            }
        }

        if (projection == null) {
            projection = new TLcdEquidistantCylindrical();
        }

        return (ILcdProjection) projection;
    }

    /**
     * Turns the map info's WKID into an EPSG code, e.g. 4326 gives "EPSG:4326". A code the parser
     * rejects gives null, and callers then use their defaults.
     */
    private ILcdModelReference getClipNShip2MapReference(BackgroundMapInternal backgroundMapInternal) {
        ClipNShip2MapInfo mapInfo = new ClipNShip2MapInfoParser()
                .parse(((File) backgroundMapInternal.getMap()).getAbsolutePath());

        String wkt = "EPSG:" + mapInfo.getWKID();
        ILcdModelReferenceParser wktReferenceParser = new TLcdEPSGReferenceParser();

        try {
            return wktReferenceParser.parseModelReference(wkt);
        } catch (ParseException ignore) {
            return null;
        }
    }

    /**
     * Order matters. The view is re-projected with the new map counted before its layers are
     * added. Bounds fitting comes after setupView, because converting the ESRI bounds uses the
     * panel's current world reference. mapName stays null until listeners have been notified.
     */
    private void doOpenBackgroundMap(OpenedMap map, boolean fitToBounds) {
        BackgroundMapInternal oldMap = getMapRepository().getMapByName(mapName);
        BackgroundMapInternal newMap = map.getMap();

        mapName = null;
        setupView(newMap, fitToBounds);
        ensureMaximumScale(newMap, map.getAllLayers());
        doAddMapToMapPanel(map, false);
        saveVisibilitySettings();
        fitToBounds(newMap, fitToBounds);
        fireBackgroundMapChanged(oldMap, newMap);

        mapName = newMap.getBackgroundMap().name;
    }

    /**
     * Starts from the configured maximum. Each ensureMaximumScale call replaces the value
     * outright, so the result is that of the last visible map in openedMaps order, or the
     * configured maximum when none is visible.
     */
    private void recalculateMaximumScale() {
        gvc.setMaximumMapScale(GisConfiguration.getMaximumScale().intValue());
        for (OpenedMap map : openedMaps.getAllOpenedMaps()) {
            if (map.isVisible()) {
                ensureMaximumScale(map.getMap(), map.getBackgroundLayers());
            }
        }

    }

    /**
     * Types other than clip-and-ship and ESRI cache pass -1 to the view control.
     */
    private void ensureMaximumScale(BackgroundMapInternal newMap, List<TLcdGXYLayer> gxyLayers) {
        long maxScale = -1;
        switch (newMap.getMapType()) {
            case CLIP_AND_SHIP:
                maxScale = getMaxScaleForClipNShip(newMap);
                break;
            case ESRI_CACHE:
                maxScale = getMaxScaleForEsriMap(gxyLayers);
                break;
        }
        gvc.setMaximumMapScale(maxScale);
    }

    /**
     * Takes the largest scale listed by any multilevel raster layer and doubles it, e.g. scales
     * 5000, 20000 and 100000 give 200000.
     */
    private long getMaxScaleForEsriMap(List<TLcdGXYLayer> gxyLayers) {
        long maxScale = -1;
        for (TLcdGXYLayer layer : gxyLayers) {
            ILcdModelDescriptor modelDescriptor = layer.getModel().getModelDescriptor();
            if (modelDescriptor instanceof MultilevelRasterModelDescriptor) {
                long[] mapScales = ((MultilevelRasterModelDescriptor) modelDescriptor).getMapScales();
                for (long mapScale : mapScales) {
                    if (mapScale > maxScale) {
                        maxScale = mapScale;
                    }
                }
            }
        }

        // double the largest cached map scale
        return maxScale * 2;
    }

    /**
     * Any layer without a maximum scale makes the whole map return -1 at once. Otherwise the
     * largest value is scaled by CLIP_N_SHIP_RATIO and cast down to a long.
     */
    private long getMaxScaleForClipNShip(BackgroundMapInternal newMap) {
        List<Layer> layers = ((Map) newMap.getMap()).getLayers().getLayer();
        long maxScale = -1;
        for (Layer layer : layers) {
            BigInteger maximumScale = layer.getMaximumScale();
            if (maximumScale != null) {
                maxScale = Math.max(maximumScale.longValue(), maxScale);
            } else {
                return -1;
            }
        }
        return (long) (maxScale * CLIP_N_SHIP_RATIO);
    }

    /**
     * The view origin is copied and the center is read before the world reference changes, then
     * both are restored afterwards, so the visible area stays put across the projection switch.
     * The center is skipped when the caller will fit to bounds anyway.
     */
    private void setupView(BackgroundMapInternal backgroundMapInternal, boolean fitToBounds) {
        TLcdGridReference oldWorldRef = (TLcdGridReference) mapPanel.getXYWorldReference();
        TLcdGridReference newWorldRef = new TLcdGridReference(oldWorldRef);

        Point oldViewOrigin = null;
        if (mapPanel.getViewOrigin() != null) {
            oldViewOrigin = new Point(mapPanel.getViewOrigin());
        }

        GisPoint center = null;
        if (!fitToBounds) {
            center = gvc.getMapCenter();
        }

        // Only the projection changes; the datum of the old reference is kept and rotation is
        // reset to zero.
        newWorldRef.setProjection(chooseCorrectProjection(backgroundMapInternal));

        newWorldRef.setGeodeticDatum(oldWorldRef.getGeodeticDatum());
        newWorldRef.setRotation(0.0D);

        mapPanel.setXYWorldReference(newWorldRef);

        if (center != null) {
            gvc.centerTo(center);
        }

        if (oldViewOrigin != null) {
            gvc.setViewOrigin(oldViewOrigin);
            mapPanel.setViewOrigin(oldViewOrigin, true);
        }
    }

    /**
     * Ranks every open map plus the new one by type and uses the projection of the highest-ranked
     * map: ESRI cache above clip-and-ship 2 above clip-and-ship above all others. Collections.sort
     * is stable and the new map is added last, so it wins ties. For example, open clip-and-ship
     * and GeoTIFF maps plus a new GeoTIFF map give the clip-and-ship projection.
     */
    private ILcdProjection chooseCorrectProjection(BackgroundMapInternal newlyOpenedMap) {
        List<BackgroundMapInternal> maps = new ArrayList<>();
        for (OpenedMap openedMap : openedMaps.getAllOpenedMaps()) {
            maps.add(openedMap.getMap());
        }
        maps.add(newlyOpenedMap);
        Collections.sort(maps, BackgroundMapByTypeComparator.INSTANCE);
        int lastIndex = maps.size() - 1;
        return getProjection(maps.get(lastIndex));
    }

    /**
     * Restore path for saved maps. Last-map settings are cached before the view changes, the map
     * is added with its saved visibility and moved to its saved position, and scale and center are
     * then taken from the settings instead of being fitted to bounds.
     */
    private void doOpenBackgroundMapAsLast(OpenedMap map) {
        BackgroundMapInternal oldMap = getMapRepository().getMapByName(mapName);
        BackgroundMapInternal newMap = map.getMap();

        mapName = null;
        GisUserSettingsUtil.cacheLastMapSettings();
        setupView(newMap, false);
        ensureMaximumScale(newMap, map.getAllLayers());
        doAddMapToMapPanel(map, true);
        moveLatestMapToCorrectPosition();

        fireBackgroundMapChanged(oldMap, newMap);
        scaleAndCenterByUserSettings();

        mapName = newMap.getBackgroundMap().name;

    }

    /**
     * A missing world origin falls back to a default point and a missing view origin falls back to
     * the panel's center. Scale, world origin and view origin are applied twice in a row.
     */
    private void scaleAndCenterByUserSettings() {
        double scale = GisUserSettingsUtil.getScale();
        ILcdPoint worldOrigin = GisUserSettingsUtil.getWorldOrigin();
        if (worldOrigin == null) {
            worldOrigin = new TLcdXYPoint();
        }
        Point viewOrigin = GisUserSettingsUtil.getViewOrigin();
        if (viewOrigin == null) {
            viewOrigin = new Point(mapPanel.getWidth() / 2, mapPanel.getHeight() / 2);
        }

        for (int i = 0; i < 2; i++) {
            mapPanel.setScale(scale);
            mapPanel.setWorldOrigin(worldOrigin);

            gvc.setViewOrigin(viewOrigin);
            mapPanel.setViewOrigin(viewOrigin);
        }
    }

    /**
     * Needs at least one open map. Only the last entry moves, one step left at a time, while it
     * ranks before its left neighbour in the comparator's name order. Saved order A, B, C with C,
     * A open becomes A, C after one step. Names missing from that order rank as -1, before all
     * listed names. The loop uses a snapshot, and each move swaps with exactly the neighbour at
     * snapshot index i, so the two stay in step.
     */
    private void moveLatestMapToCorrectPosition() {
        List<OpenedMap> maps = new ArrayList<>(openedMaps.getAllOpenedMaps());
        OpenedMap latestMap = maps.get(maps.size() - 1);
        for (int i = maps.size() - 2; i >= 0; i--) {
            OpenedMap map = maps.get(i);
            if (onRestoreMapComparator.compare(latestMap, map) >= 0) {
                return;
            }
            doMoveBackgroundMap(latestMap, -1);
        }

    }

    private void doAddMapToMapPanel(OpenedMap openedMap, boolean isLast) {
        boolean visible = true;
        // Normal opens are always visible. A restored map is visible only if its name is in the
        // saved visible-name list.
        if (isLast) {
            Set<String> visibleMapNames = new HashSet<>(Arrays.asList(GisUserSettingsUtil.getVisibleMapNames()));
            visible = visibleMapNames.contains(openedMap.getMap().getName());
        }

        openedMap.setVisible(visible);
        // Layers are added before the map is registered, so the insertion index that addGisLayers
        // reads from openedMaps does not yet include this map.
        addGisLayersToMapPanel(openedMap.getBackgroundLayers());
        openedMaps.addMap(openedMap);
        GisLayerUtil.reorderMapLayers(mapPanel, null);

    }

    /**
     * Walks the config layers and pairs each with the built layer at the same index, so gxyLayers
     * must be at least as long as layers.
     */
    private List<LayerScaleChangeListener> getListeners(List<Layer> layers, List<TLcdGXYLayer> gxyLayers) {
        List<LayerScaleChangeListener> listeners = new ArrayList<>();
        for (int i = 0; i < layers.size(); i++) {
            // Each built non-elevation layer, with the map-file layer it was built from.
            listeners.add(createListener(gxyLayers.get(i), layers.get(i)));
        }
        return listeners;
    }

    /**
     * Applies the range once right away and returns a listener that reapplies it; returns null
     * when neither limit is set.
     */
    private LayerScaleChangeListener createListener(TLcdGXYLayer gxyLayer, Layer layer) {
        BigInteger minMapScale = layer.getMinimumScale();
        BigInteger maxMapScale = layer.getMaximumScale();

        if (minMapScale != null || maxMapScale != null) {
            setLayerScaleRange(gxyLayer, mapPanel, minMapScale, maxMapScale);
            return new LayerScaleChangeListener(gxyLayer, mapPanel, minMapScale, maxMapScale);
        }
        return null;
    }

    /**
     * Panel changes go onto the event thread. Off that thread, invokeAndWait blocks the caller
     * until the layers are added, and an interruption or failure is logged and rethrown unchecked.
     */
    private void addGisLayersToMapPanel(List<TLcdGXYLayer> gxyLayers) {
        if (EventQueue.isDispatchThread()) {
            addGisLayers(gxyLayers);
        } else {
            try {
                SwingUtilities.invokeAndWait(() -> addGisLayers(gxyLayers));
            } catch (InterruptedException | InvocationTargetException e) {
                String errorText = "Failed to add map layers to Gis Component";
                logger.error(errorText);
                throw new RuntimeException(errorText, e);
            }
        }
    }

    /**
     * Each layer is added and then moved to consecutive indices, keeping the given order: starting
     * at index 3, two layers end up at 3 and 4.
     */
    private void addGisLayers(List<TLcdGXYLayer> gxyLayers) {
        int layerIndex = openedMaps.getLayerNumber();
        for (TLcdGXYLayer gxyLayer : gxyLayers) {
            mapPanel.addGXYLayer(gxyLayer);
            mapPanel.moveLayerAt(layerIndex++, gxyLayer);
        }
    }

    private void fitToBounds(BackgroundMapInternal backgroundMapInternal, boolean fitToBounds) {
        if (fitToBounds) {
            gvc.fitToBounds(getBounds(backgroundMapInternal));
        }
    }

    /**
     * Returns null for every type other than clip-and-ship, ESRI cache and clip-and-ship 2.
     */
    private GisBounds getBounds(BackgroundMapInternal backgroundMapInternal) {
        GisBounds bounds = null;
        double upperLatitude;
        double upperLongitude;
        double lowerLatitude;
        double lowerLongitude;
        switch (backgroundMapInternal.getMapType()) {
            case CLIP_AND_SHIP:
                InitialDisplayBounds mapBounds =
                        ((Map) backgroundMapInternal.getMap()).getInitialDisplayBounds();
                upperLatitude = mapBounds.getUpperLatitude().doubleValue();
                upperLongitude = mapBounds.getUpperLongitude().doubleValue();
                lowerLatitude = mapBounds.getLowerLatitude().doubleValue();
                lowerLongitude = mapBounds.getLowerLongitude().doubleValue();
                bounds = new GisBounds(upperLatitude, upperLongitude, lowerLatitude, lowerLongitude);
                break;
            case ESRI_CACHE:
                bounds = getESRIMapCacheBounds((File) backgroundMapInternal.getMap());
                break;
            case CLIP_AND_SHIP_2:
                bounds = getClipNShip2Bounds(backgroundMapInternal);
                break;
        }
        return bounds;
    }

    private GisBounds getClipNShip2Bounds(BackgroundMapInternal backgroundMapInternal) {
        ClipNShip2MapInfo mapInfo = new ClipNShip2MapInfoParser()
                .parse(((File) backgroundMapInternal.getMap()).getAbsolutePath());

        // The Y values go in first and the X values second for both corners.
        GisPoint nw = new GisPoint(mapInfo.getNorthWestY(), mapInfo.getNorthWestX());
        GisPoint se = new GisPoint(mapInfo.getSouthEastY(), mapInfo.getSouthEastX());
        return new GisBounds(nw, se);
    }

    /**
     * When the cache uses a grid reference, the envelope corners are world coordinates and are
     * converted through the panel's current world reference. Otherwise they are used directly as
     * latitude and longitude.
     */
    private GisBounds getESRIMapCacheBounds(File mapLocation) {
        EnvelopeN envelope = MapCacheConfigUtils.readMapBoundsInfo(mapLocation.getAbsolutePath());
        double upperLatitude = envelope.getYMax();
        double upperLongitude = envelope.getXMax();
        double lowerLatitude = envelope.getYMin();
        double lowerLongitude = envelope.getXMin();

        GisBounds bounds;
        ILcdModelReference modelReference
                = MapCacheConfigUtils.getModelReference(MapCacheConfigUtils.readMapCacheInfo(mapLocation.getAbsolutePath()));
        if (modelReference instanceof ILcdGridReference) {
            GisPoint northWestPoint
                    = ConversionUtil.convertWorldCoordinatesToGisPoint(new TLcdXYPoint(upperLongitude, upperLatitude),
                            mapPanel);

            GisPoint southEastPoint
                    = ConversionUtil.convertWorldCoordinatesToGisPoint(new TLcdXYPoint(lowerLongitude, lowerLatitude),
                            mapPanel);

            bounds = new GisBounds(northWestPoint, southEastPoint);
        } else {
            bounds = new GisBounds(upperLatitude, upperLongitude, lowerLatitude, lowerLongitude);
        }
        return bounds;
    }

    /**
     * Null maps become null in the event. Listeners run synchronously on the calling thread, in
     * registration order.
     */
    private void fireBackgroundMapChanged(BackgroundMapInternal oldMapInternal, BackgroundMapInternal newMapInternal) {
        BackgroundMap oldMap = oldMapInternal != null ? oldMapInternal.getBackgroundMap() : null;
        BackgroundMap newMap = newMapInternal != null ? newMapInternal.getBackgroundMap() : null;
        BackgroundMapChangeEvent event = new BackgroundMapChangeEvent(oldMap, newMap);
        for (BackgroundMapChangeListener listener : listeners) {
            listener.backgroundMapChanged(event);
        }
    }

    /**
     * The roles swap on conversion: the configured minimum scale sets the upper end of the layer's
     * interval and the configured maximum sets the lower end. A missing bound falls back to the
     * panel's current limit, read on every call.
     */
    private static void setLayerScaleRange(TLcdGXYLayer gxyLayer, TLcdMapJPanel mapPanel, BigInteger minMapScale,
            BigInteger maxMapScale) {
        double maxScale = mapPanel.getMaxScale();
        if (minMapScale != null) {
            maxScale = ConversionUtil.convertMapScaleToLuciadMapScale(minMapScale.intValue());
        }
        double minScale = mapPanel.getMinScale();
        if (maxMapScale != null) {
            minScale = ConversionUtil.convertMapScaleToLuciadMapScale(maxMapScale.intValue());
        }
        gxyLayer.setScaleRange(new TLcdInterval(minScale, maxScale));
    }

    @Override
    public List<String> getElevationLayers() {
        return openedMaps.getElevationLayerNames();
    }

    /**
     * Renders the panel once into a throwaway RGB image of the panel's current size.
     */
    @Override
    public void freeMapResources() {
        BufferedImage img = new BufferedImage(mapPanel.getWidth(),
                mapPanel.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        mapPanel.paint(img.getGraphics());
    }

    /**
     * Only the last open map is moved into the new order. The names are not saved here, and the
     * event carries null for both maps.
     */
    @Override
    public void sortMaps(String[] names) {
        onRestoreMapComparator = new OnRestoreMapComparator(names);
        moveLatestMapToCorrectPosition();
        fireBackgroundMapChanged(null, null);
    }

    /**
     * Listener used when maps has min and/or max map scale specified
     */
    public static class LayerScaleChangeListener implements PropertyChangeListener {

        private final TLcdGXYLayer iLcdLayer;
        private final TLcdMapJPanel mapPanel;
        private final BigInteger minMapScale;
        private final BigInteger maxMapScale;

        /**
         * Default constructor.
         *
         * @param iLcdLayer   The layer which should be listened to.
         * @param mapPanel    The map panel.
         * @param minMapScale The min map scale the given layer should be shown (ESRI RI scale).
         * @param maxMapScale The max map scale the given layer should be shown (ESRI RI scale).
         */
        public LayerScaleChangeListener(TLcdGXYLayer iLcdLayer, TLcdMapJPanel mapPanel, BigInteger minMapScale,
                BigInteger maxMapScale) {
            this.iLcdLayer = iLcdLayer;
            this.mapPanel = mapPanel;
            this.minMapScale = minMapScale;
            this.maxMapScale = maxMapScale;
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            setLayerScaleRange(iLcdLayer, mapPanel, minMapScale, maxMapScale);
        }
    }

    /**
     * Ranks map types by their position in types. Types not listed get -1 and sort before all
     * listed ones.
     */
    private static class BackgroundMapByTypeComparator implements Comparator<BackgroundMapInternal> {

        public static BackgroundMapByTypeComparator INSTANCE = new BackgroundMapByTypeComparator();

        private static List<BackgroundMapType> types = new ArrayList<>();

        static {
            types.add(BackgroundMapType.CLIP_AND_SHIP);
            types.add(BackgroundMapType.CLIP_AND_SHIP_2);
            types.add(BackgroundMapType.ESRI_CACHE);
        }

        @Override
        public int compare(BackgroundMapInternal o1, BackgroundMapInternal o2) {
            BackgroundMapType t1 = o1.getMapType();
            BackgroundMapType t2 = o2.getMapType();

            int i1 = types.indexOf(t1);
            int i2 = types.indexOf(t2);

            return i1 - i2;
        }

    }

    /**
     * Orders open maps by where their names appear in the given array; unknown names get -1 and
     * sort first. The array is copied, so later changes to it do not affect the order.
     */
    private static class OnRestoreMapComparator implements Comparator<OpenedMap> {

        private final ArrayList<String> maps;

        public OnRestoreMapComparator(String[] openedMapNames) {
            maps = new ArrayList<>(Arrays.asList(openedMapNames));
        }

        @Override
        public int compare(OpenedMap o1, OpenedMap o2) {
            String n1 = o1.getMap().getName();
            String n2 = o2.getMap().getName();

            return maps.indexOf(n1) - maps.indexOf(n2);
        }
    }

    /**
     * No-op callback used wherever none was supplied, so success and failure can be reported
     * without null checks.
     */
    public static class EmptyMapLoadCallback implements MapLoadCallback2 {
        @Override
        public void onSuccess(BackgroundMap map, List<String> warnings) {

        }

        @Override
        public void onFail(String mapName, Reason reason, List<String> errors) {

        }
    }
}
