package com.privivio.sitaware.bm.plans.manager.internal.geotools;

import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.bm.plans.manager.PlanManager;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObjectFactory;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelUpdater;
import com.privivio.sitaware.bm.symbollibrary.geotools.AoSGeoSymbolObject;
import com.privivio.sitaware.bm.symbollibrary.geotools.GeoSymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.geotools.HPGeoSymbolObject;
import com.privivio.sitaware.bm.symbollibrary.geotools.LoSGeoSymbolObject;
import com.privivio.sitaware.commons.gis.GeotoolsAdaptor;
import com.privivio.sitaware.commons.gis.GeotoolsCacheFactory;
import com.privivio.sitaware.commons.gis.GeotoolsCalculationResultDataCache;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.TerrainAnalysis;
import com.privivio.sitaware.commons.gis.layer.symbol.GeosymbolType;
import com.privivio.sitaware.commons.uilibrary.javafx.ProgressListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ProgressDialogBuilder;
import com.privivio.sitaware.framework.utility.concurrent.Cancellable;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.TranslateLocationVisitor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.LocationWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * The class is loading Geosymbols data to the model.
 *
 * It is responsible for extracting geosymbols from the model and showing them.
 * When the layer is removed it is removing geosymbols as well.
 *
 *  Geosymbols are extracted from custom attributes where the GTL_TYPE key determines the type of a geosymbol.
 *
 */
public class GeotoolsDataModelUpdater {

    private TerrainAnalysis terrainAnalysis;
    private PlanManager planManager;
    /**
     * Represent loaded geosymbols that are displayed to the user
     */
    private Map<PlanLayerId, List<GeoSymbolGisObject>> displayedGeosymbols;
    /**
     * List of geosymbols that are waiting to be displayed
     */
    private volatile List<GeoSymbolGisObject> symbolsToDisplay;
    private List<GeoSymbolGisObject> canceledSymbols;
    private ProgressListener<Void> progressDialog;
    private GeosymbolType selectedHandler = null;
    private GeotoolsWorker worker;
    private GeotoolsCacheFactory geotoolsCacheFactory;

    /**
     * Creates an instance of GeotoolsDataModelUpdater
     * @param planManager - PlanManager
     * @param terrainAnalysis - terrain analysis
     * @param geotoolsCacheFactory - factory for caches of calculation results
     */
    public GeotoolsDataModelUpdater(PlanManager planManager, TerrainAnalysis terrainAnalysis,
                                    GeotoolsCacheFactory geotoolsCacheFactory) {
        this.planManager = planManager;
        this.terrainAnalysis = terrainAnalysis;
        this.geotoolsCacheFactory = geotoolsCacheFactory;
        this.symbolsToDisplay = new CopyOnWriteArrayList<>();
        this.displayedGeosymbols = new HashMap<>();
    }

    /**
     * Adds layer to {@link #displayedGeosymbols} that are displayed to user
     * @param id  - planLayerId
     * @param geoSymbols - collections of {@link GeoSymbolGisObject}
     */
    public void addToLayersWithGeodata(PlanLayerId id, List<GeoSymbolGisObject> geoSymbols) {
        // A layer that is already displayed is ignored, so adding it twice does not queue its
        // symbols twice.
        if (displayedGeosymbols.get(id) != null) {
            return;
        }
        displayedGeosymbols.put(id, geoSymbols);
        // The plain symbols behind the geosymbols are deleted from the layer model while the
        // geosymbols are drawn in their place. handleNotLoadedSymbols adds them back for symbols
        // that were not drawn.
        SymbolLayerModelUpdater modelUpdater = planManager.getSymbolLayerUpdater(id);
        if (modelUpdater != null) {
            for (GeoSymbolGisObject geoSymbolGisObject : geoSymbols) {
                modelUpdater.symbolDeleted(id, geoSymbolGisObject.getSymbol().getId());
            }
        }
        symbolsToDisplay.addAll(geoSymbols);
        // Starts a worker only if none is running. Otherwise the queued symbols are left for the
        // current run.
        showGeosymbolsOnPlan();
    }

    /**
     * The method is responsible for loading geosymbols into the model.
     * The list of symbols to display can modify dynamically depending on user's actions.
     */
    public void showGeosymbolsOnPlan() {
        // A non-null progressDialog marks a running load. The worker's done() clears it, so only
        // one worker runs at a time.
        if (progressDialog != null) {
            return;
        }
        worker = new GeotoolsWorker();
        progressDialog = new ProgressDialogBuilder().header(R.R.getString("GeotoolsLoading"))
                .progressMessageFormatter(item -> item)
                .runningTask(worker).build();
        // execute() is called on the EDT.
        SwingUtilities.invokeLater(() -> worker.execute());
    }

    /**
     * Removes geosymbols from model if layer is removed from the model
     * @param planInfo - planLayerId
     */
    public void removeFromLayersWithGeodata(PlanLayerId planInfo) {
        // An unknown layer id is ignored.
        if (displayedGeosymbols.get(planInfo) == null) {
            return;
        }
        // Removes the drawn geosymbols from the model before the layer entry is dropped.
        displayedGeosymbols.get(planInfo).forEach(GeoSymbolGisObject::removeFromModel);
        displayedGeosymbols.remove(planInfo);
    }

    /**
     * Extracts geosymbols from the layer.
     * Geosymbols strings are loaded from custom attributes, list of attributes contains GTL_TYPE key,
     * which determines geoSymbol object type.
     *
     * @param id - planLayerId
     * @param planInfo - plan info object contains list of {@link PlanLayerInfo}
     * @param planName - name of a plan
     * @return - list of geosymbols
     */
    public List<GeoSymbolGisObject> extractGeosymbolsFromLayer(PlanLayerId id, PlanInfo planInfo, String planName) {
        return extractGeosymbolsFromLayer(id, planInfo.getLayers(), planName);
    }

    /**
     * Extracts geosymbols from the layer.
     * Geosymbols strings are loaded from custom attributes, list of attributes contains GTL_TYPE key,
     * which determines geoSymbol object type.
     *
     * @param id - planLayerId
     * @param planLayerInfo - list of {@link PlanLayerInfo}
     * @param planName - name of a plan
     * @return - list of geosymbols
     */
    public List<GeoSymbolGisObject> extractGeosymbolsFromLayer(PlanLayerId id, List<PlanLayerInfo> planLayerInfo, String planName){
        List<GeoSymbolGisObject> gisObjects = new ArrayList<>();
        // Each GTL_TYPE entry on a symbol yields one geosymbol. Entries with an unknown type are
        // dropped.
        planLayerInfo.stream()
                .filter(layerInfo -> layerInfo.getId().equals(id))
                .forEach(layerInfo -> {
                    for (Symbol symbol : layerInfo.getPlanLayer().getSymbols().getSymbol()) {
                        ArrayOfCustomAttributes customAttributes = symbol.getCustomAttributes();
                        if (customAttributes != null) {
                            gisObjects.addAll(customAttributes.getCustomAttributeEntry().stream()
                                    .filter(entry -> "GTL_TYPE".equals(entry.getKey()))
                                    .map(entry -> createGeosymbol(symbol, entry.getValue(), planName, layerInfo.getName()))
                                    .filter(Objects::nonNull)
                                    .collect(Collectors.toList()));
                        }
                    }
                });
        // Sorting by type groups symbols of the same type together, so changeHandler only switches
        // handlers once per type during loading.
        gisObjects.sort(new GeosymbolComparator());
        return gisObjects;

    }

    /**
     * Used for creating geosymbols objects
     *
     * @param symbol - symbol to create new geosymbol
     * @param geoTypeValue - geotype name ( LineOfSight, AreaOfSight)
     * @return - geosymbol, or null if the type is unknown
     */
    private GeoSymbolGisObject createGeosymbol(Symbol symbol, String geoTypeValue, String planName, String layerName) {
        // Returns null for a type string that does not map to a known type. Such entries are
        // filtered out by the caller.
        GeosymbolType geosymbolType = GeosymbolType.createGeosymbolType(geoTypeValue);
        if (geosymbolType == null) {
            return null;
        }
        switch (geosymbolType) {
            case LINE_OF_SIGHT:
                return new LoSGeoSymbolObject(geosymbolType, symbol.getCustomAttributes(), symbol,
                        extractGisPointsFromSymbol(symbol), terrainAnalysis, planName, layerName);
            case AREA_OF_SIGHT:
                return new AoSGeoSymbolObject(geosymbolType, symbol.getCustomAttributes(), symbol,
                        extractGisPointsFromSymbol(symbol), terrainAnalysis, planName, layerName);
            case HIGHEST_POINT:
                return new HPGeoSymbolObject(geosymbolType, symbol.getCustomAttributes(), symbol,
                        extractGisPointsFromSymbol(symbol), terrainAnalysis, planName, layerName);
            default:
                return null;
        }
    }

    /**
     * Extracts GisPoints from a symbol object
     *
     * @param symbol  - symbol to read the location from
     * @return - list of points
     */
    private List<GisPoint> extractGisPointsFromSymbol(Symbol symbol) {
        TranslateLocationVisitor translateLocationVisitor = new TranslateLocationVisitor();
        LocationWrapper locationWrapper = new LocationWrapper(symbol.getLocation());
        // The visitor collects the model points of the symbol's location, and these are then
        // converted to GisPoints.
        locationWrapper.accept(translateLocationVisitor);
        return SymbolGisObjectFactory.convertModelPointsToGisPoints(translateLocationVisitor.getPoints());
    }

    /**
     * Changes current handler for drawing geosymbols on the model depending on the geoSymbol type.
     * Only changes it when the type differs from the currently selected one.
     *
     * @param geoSymbolGisObject - geosymbol to be drawn
     */
    private void changeHandler(GeoSymbolGisObject geoSymbolGisObject) {
        // The handler is set only when the type changes. done() resets selectedHandler to null, so
        // the first symbol of the next run always sets its handler.
        if (selectedHandler == geoSymbolGisObject.getGeosymbolType()) {
            return;
        }
        selectedHandler = geoSymbolGisObject.getGeosymbolType();
        geoSymbolGisObject.setHandler();
    }

    /**
     * For geosymbols whose loading was cancelled or gave no result,
     * marks them as cancelled and adds their original symbols back to the layer.
     */
    private void handleNotLoadedSymbols() {
        // Does nothing if every symbol in the run was drawn.
        if (canceledSymbols == null) {
            return;
        }
        for (GeoSymbolGisObject symbolGisObject : canceledSymbols) {
            // A symbol is restored in every displayed layer whose list contains it.
            displayedGeosymbols.keySet().stream()
                    .filter(id -> displayedGeosymbols.get(id).contains(symbolGisObject))
                    .forEach(id -> {
                        symbolGisObject.setLoadingCancelled();
                        SymbolLayerModelUpdater modelUpdater = planManager.getSymbolLayerUpdater(id);
                        // Re-adds the original symbol that addToLayersWithGeodata deleted from the
                        // layer.
                        modelUpdater.symbolAdded(id, symbolGisObject.getSymbol());
                    });
        }
        // Cleared, so the same symbols are not restored again after the next run.
        canceledSymbols = null;
    }

    /**
     * Calculates and shows geosymbols on the model one by one.
     * It uses cached data when available.
     * It is managed by a progress dialog.
     * During a loading process, the user can abort it.
     */
    private class GeotoolsWorker extends SwingWorker <Void, String> implements Cancellable {

        private boolean isCancelled;
        /**
         * Counts the symbols drawn so far. done() uses it to find the symbols that were left
         * undrawn.
         */
        private volatile int displayedCounter;

        @Override
        protected Void doInBackground() throws Exception {
            progressDialog.taskStarted();
            // Indexed, so symbols that another thread appends during the run are drawn in it too.
            for (int i = 0; i < symbolsToDisplay.size(); i++) {
                GeoSymbolGisObject symbolGisObject = symbolsToDisplay.get(i);
                // Cancellation is checked before each symbol, so a symbol that is already being
                // calculated finishes first.
                if (isCancelled) {
                    return null;
                }
                progressDialog.subTaskStarted(createLoadingMessage(symbolGisObject));
                changeHandler(symbolGisObject);
                // Cached results are reused; otherwise they are calculated and then cached.
                List<GeotoolsAdaptor> adaptors = handleAdaptorsCaching(symbolGisObject);
                symbolGisObject.drawOnModel(adaptors);
                displayedCounter++;
            }
            return null;
        }

        /**
         * The counter is 1-based. For example, with 2 of 7 symbols drawn, the message ends in
         * "3/7".
         */
        private String createLoadingMessage(GeoSymbolGisObject symbolGisObject) {
            StringBuilder sb = new StringBuilder();
            sb.append(R.R.getString("Loading")).append(" ");
            switch (symbolGisObject.getGeosymbolType()) {
                case LINE_OF_SIGHT:
                    sb.append(R.R.getString("LineOfSight")).append(" ");
                    break;
                case AREA_OF_SIGHT:
                    sb.append(R.R.getString("AreaOfSight")).append(" ");
                    break;
                case HIGHEST_POINT:
                    sb.append(R.R.getString("HighestPoint")).append(" ");
                    break;
            }
            sb.append(String.valueOf(displayedCounter + 1)).append("/").append(String.valueOf(symbolsToDisplay.size()));
            return sb.toString();
        }

        private List<GeotoolsAdaptor> handleAdaptorsCaching(GeoSymbolGisObject symbolGisObject)
                throws IOException,
                ClassNotFoundException {
            GeotoolsCalculationResultDataCache geotoolsCalculationResultDataCache;
            // The area-of-sight cache key also includes the symbol's points. The other types are
            // keyed only by plan name, layer name and symbol key.
            if (symbolGisObject instanceof AoSGeoSymbolObject) {
                geotoolsCalculationResultDataCache =
                        geotoolsCacheFactory.createGeotoolsCache(symbolGisObject.getPlanName(),
                                symbolGisObject.getLayerName(),
                                symbolGisObject.getSymbolTSkey(),
                                symbolGisObject.getPoints());
            } else {
                geotoolsCalculationResultDataCache =
                        geotoolsCacheFactory.createGeotoolsCache(symbolGisObject.getPlanName(),
                                symbolGisObject.getLayerName(),
                                symbolGisObject.getSymbolTSkey());
            }

            List<GeotoolsAdaptor> adaptors;
            if (geotoolsCalculationResultDataCache.isCacheAvailable()) {
                adaptors = geotoolsCalculationResultDataCache.readAdaptors();
            } else {
                adaptors = symbolGisObject.calculate();
                // An empty calculation result marks the symbol for restoring its original symbol.
                // The empty result is still saved to the cache.
                if (adaptors.size() == 0) {
                    if (canceledSymbols == null) {
                        canceledSymbols = new ArrayList<>();
                    }
                    canceledSymbols.add(symbolGisObject);
                }
                geotoolsCalculationResultDataCache.saveAdaptors(adaptors);
            }
            return adaptors;
        }

        @Override
        protected void done() {
            // Resets all state so that the next showGeosymbolsOnPlan starts a fresh run.
            selectedHandler = null;
            progressDialog.taskCompleted(null);
            progressDialog = null;
            // The undrawn tail of the queue is taken before the counter is reset and the list is
            // replaced. For example, if 2 of 5 were drawn, subList(2, 5) holds the 3 symbols to
            // restore.
            if (displayedCounter < symbolsToDisplay.size()) {
                canceledSymbols = symbolsToDisplay.subList(displayedCounter, symbolsToDisplay.size());
            }
            displayedCounter = 0;
            symbolsToDisplay = new CopyOnWriteArrayList<>();
            handleNotLoadedSymbols();
        }

        public void handleCancelOperation() {
            // Sets the flag polled by the loop, then interrupts the background thread.
            isCancelled = true;
            cancel(true);
        }

        @Override
        public boolean cancel() {
            handleCancelOperation();
            // Always returns true, because handleCancelOperation has just set the flag.
            return isCancelled;
        }
    }

}
