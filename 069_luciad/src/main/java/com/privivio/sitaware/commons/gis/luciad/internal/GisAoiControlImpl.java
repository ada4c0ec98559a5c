/*
 * Keeps an area of interest made of a center point and two radii in meters: one for general alerts
 * and one for hostility alerts. The center and the general radius also drive the mini-map. While
 * either alert is on, a shared task runs every two seconds on the Swing event thread. It scans the
 * symbol layers that have alerts enabled, tests each object's position against circles around the
 * center, and flips the per-object inside flags and timestamps. Objects that just entered a circle
 * are passed to the matching listener list. A null center switches the whole check off.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.model.ILcdModel;
import com.luciad.model.TLcd2DBoundsIndexedModel;
import com.luciad.shape.shape2D.TLcdLonLatCircle;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.util.ILcdFunction;
import com.luciad.view.ILcdLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisAoiControl;
import com.privivio.sitaware.commons.gis.GisAoiControlListener;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.Hostility;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.AOIObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.AoiUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolLayerImpl;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.framework.utility.weakref.WeakListenerList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GisAoiControlImpl implements GisAoiControl {

    private static Logger logger = LoggerFactory.getLogger(GisAoiControl.class);
    private final TLcdMapJPanel mapPanel;
    private final GisViewControlInternal gisViewControlInternal;
    /**
     * Listeners for the general alert; the scheduled task calls them on the Swing event thread.
     */
    private final List<GisAoiControlListener> listeners = new WeakListenerList<>();
    /**
     * Listeners for the hostility alert; they only receive objects whose hostility is in the
     * hostilities collection.
     */
    private final List<GisAoiControlListener> hostilityAoIListeners = new WeakListenerList<>();
    /**
     * General radius in meters, default 10000; every change is also pushed to the mini-map.
     */
    private int radius = 10000;
    /**
     * Hostility radius in meters, default 1000; it never touches the mini-map.
     */
    private int hostilityRadius = 1000;
    /**
     * Hostility filter applied when hostility entries are queued; it starts as just UNKNOWN.
     */
    private Collection<Hostility> hostilities = new LinkedList<>();
    /**
     * Null means no AOI: containment checks return false, the scheduled task skips its pass, and
     * processAOI resets marks instead of scanning.
     */
    private GisPoint center;
    /**
     * Domain objects that entered since the last report. They are cleared right after being fired,
     * so each entry is reported once; entries found while their kind of alert is off are dropped.
     */
    private final List<GisModelObject> aoiObjects = new LinkedList<>();
    private final List<GisModelObject> aoiHostilityObjects = new LinkedList<>();
    /**
     * Handle of the repeating task; it stays null until an alert is first switched on.
     */
    private ScheduledFuture<?> aoiFuture;
    private boolean notifyAoiListeners = false;
    private boolean notifyHostilityAoiListeners = false;

    /**
     * Sends the default radius to the mini-map before any center is set.
     */
    public GisAoiControlImpl(TLcdMapJPanel mapPanel, GisViewControlInternal gisViewControlInternal) {
        this.mapPanel = mapPanel;
        this.gisViewControlInternal = gisViewControlInternal;
        this.gisViewControlInternal.setMiniMapRadius(radius);
        this.hostilities.add(Hostility.UNKNOWN);
    }

    @Override
    public synchronized void setAOI(GisPoint center, int radius) {
        setCenter(center);
        setRadius(radius);
    }

    @Override
    public synchronized void setRadius(int meters) {
        if (meters < 0) {
            throw new IllegalArgumentException("AOI radius may not be negative: " + meters);
        }

        this.radius = meters;
        gisViewControlInternal.setMiniMapRadius(radius);
    }

    @Override
    public synchronized void setHostilityRadius(int meters) {
        if (meters < 0) {
            throw new IllegalArgumentException("AOI radius may not be negative: " + meters);
        }

        this.hostilityRadius = meters;
    }

    @Override
    public void setHostilitiesAoi(Collection<Hostility> hostilityAoiChars) {
        this.hostilities = hostilityAoiChars;
    }

    @Override
    public synchronized int getRadius() {
        return this.radius;
    }

    @Override
    public synchronized int getHostilityRadius() {
        return this.hostilityRadius;
    }

    @Override
    public synchronized void setCenter(GisPoint center) {
        this.center = center;
        if (this.center != null) {
            this.gisViewControlInternal.centerMiniMapTo(center);
            this.gisViewControlInternal.setMiniMapRadius(radius);
        }
    }

    @Override
    public synchronized GisPoint getCenter() {
        return center;
    }

    @Override
    public boolean isInsideAOI(GisPoint point) {
        return isInsideAoiZones(point, radius);
    }

    @Override
    public boolean isInsideHostilityAoi(GisPoint point) {
        return isInsideAoiZones(point, hostilityRadius);
    }

    /**
     * Builds a geodesic circle on the ellipsoid of a default-constructed TLcdGeodeticDatum, then
     * tests the point against it. For example, with radius 10000, a point 5 km from the center
     * gives true and one 12 km away gives false.
     */
    private boolean isInsideAoiZones(GisPoint point, int radius) {
        ArgumentValidation.assertNotNull("point", point);
        GisPoint current = getCenter();
        if (current == null || point == null) {
            return false;
        }

        TLcdGeodeticDatum datum = new TLcdGeodeticDatum();

        TLcdLonLatPoint lonLatCenter = new TLcdLonLatPoint(current.longitude, current.latitude);
        TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(point.longitude, point.latitude);
        TLcdLonLatCircle aoiCircle = new TLcdLonLatCircle(lonLatCenter, radius, datum.getEllipsoid());

        return aoiCircle.contains2D(lonLatPoint);
    }

    @Override
    public synchronized void setShowAlert(boolean show) {
        if (notifyAoiListeners != show) {
            notifyAoiListeners = show;
            handleAoiExecution(show);
        }
    }

    @Override
    public synchronized void setShowHostilityAlerts(boolean show) {
        if (notifyHostilityAoiListeners != show) {
            notifyHostilityAoiListeners = show;
            handleAoiExecution(show);
        }
    }

    /**
     * Both alert kinds share one task, so this routes each toggle to start or to a stop that first
     * checks the other flag.
     */
    private void handleAoiExecution(boolean show) {
        if (show) {
            startAoiExecution();
        } else {
            stopAoiExecution();
        }
    }

    @Override
    public synchronized boolean isShowAlert() {
        return notifyAoiListeners;
    }

    @Override
    public void addGisAoiControlListener(GisAoiControlListener listener) {
        listeners.add(listener);
    }

    @Override
    public void addHostilityAoiControlListener(GisAoiControlListener listener) {
        hostilityAoIListeners.add(listener);
    }

    @Override
    public void removeGisAoiControlListener(GisAoiControlListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void removeGisAoiHostilityListener(GisAoiControlListener listener) {
        hostilityAoIListeners.remove(listener);
    }

    private void fireAoiAlertRaised(List<GisModelObject> modelObjectsRecentlyEnteredAOI, List<GisAoiControlListener> listeners) {
        for (GisAoiControlListener listener : listeners) {
            listener.aoiAlertRaised(modelObjectsRecentlyEnteredAOI);
        }
    }

    /**
     * Queues a reset of the object marks on the Swing thread. A new task is scheduled only if none
     * exists or the previous one was cancelled. Enabling the second alert kind while the first is
     * on therefore reuses the running task. The first run comes after 2 seconds, then every 2
     * seconds.
     */
    private void startAoiExecution() {
        SwingUtilities.invokeLater(this::markAllObjectForNoAlert);

        if (aoiFuture == null || aoiFuture.isCancelled()) {
            aoiFuture = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleAtFixedRate(
                    createAoiExecutionRunnable(), 2, 2, TimeUnit.SECONDS);
        }
    }

    /**
     * invokeAndWait makes each pass run fully on the Swing event thread, so the layer models and
     * pending lists are only touched there. Catching every exception keeps the fixed-rate schedule
     * alive, because an exception escaping the task would suppress all later runs.
     */
    private Runnable createAoiExecutionRunnable() {
        return () -> {
            try {
                SwingUtilities.invokeAndWait(() -> {
                    // If center is null, AOI is cancelled. Nothing to do here.
                    if (getCenter() == null) {
                        return;
                    }

                    processAOIOnLayers();

                    if (aoiObjects.size() > 0) {
                        if (notifyAoiListeners) {
                            // The live pending list is handed to listeners and cleared as soon as
                            // they return, so a listener that needs the objects later must copy
                            // them.
                            fireAoiAlertRaised(aoiObjects, listeners);
                        }
                        aoiObjects.clear();
                    }

                    if (aoiHostilityObjects.size() > 0) {
                        if (notifyHostilityAoiListeners) {
                            fireAoiAlertRaised(aoiHostilityObjects, hostilityAoIListeners);
                        }
                        aoiHostilityObjects.clear();
                    }
                });
            } catch (Exception e) {
                logger.error("Failed to calculate AOI confinement", e);
            }
        };
    }

    private void stopAoiExecution() {
        // Cancels only when both alerts are off. Passing false lets a pass already in progress
        // finish.
        if (aoiFuture != null && !notifyAoiListeners && !notifyHostilityAoiListeners) {
            aoiFuture.cancel(false);
        }
    }

    @Override
    public void processAOI() {
        if (getCenter() == null) {
            markAllObjectForNoAlert();
        } else {
            processAOIOnLayers();
        }
    }

    private void processAOIOnLayers() {
        // Only SymbolLayer instances whose own alert flag is set are scanned; each is then treated
        // as SymbolLayerImpl.
        for (int layerCount = 0; layerCount < mapPanel.layerCount(); layerCount++) {
            ILcdLayer layer = mapPanel.getLayer(layerCount);
            if (layer instanceof SymbolLayer) {
                SymbolLayerImpl symbolLayer = (SymbolLayerImpl) layer;
                if (symbolLayer.isShowAlert()) {
                    processAOIOnSingleLayer(symbolLayer);
                }
            }
        }
    }

    private void markAllObjectForNoAlert() {
        for (int layerCount = 0; layerCount < mapPanel.layerCount(); layerCount++) {
            ILcdLayer layer = mapPanel.getLayer(layerCount);
            if (layer instanceof SymbolLayer) {
                SymbolLayerImpl symbolLayer = (SymbolLayerImpl) layer;
                if (symbolLayer.isShowAlert()) {
                    markObjectsOnSingleLayerForNoAlert(symbolLayer);
                }
            }
        }
    }

    /**
     * Scans only layers that are BasicLayer instances backed by a TLcd2DBoundsIndexedModel; all
     * other layers are skipped.
     */
    private void processAOIOnSingleLayer(ILcdLayer layer) {
        ILcdModel model = layer.getModel();
        if (model instanceof TLcd2DBoundsIndexedModel) {
            TLcd2DBoundsIndexedModel indexedModel = (TLcd2DBoundsIndexedModel) model;
            if (layer instanceof BasicLayer) {
                processAOIOnSingleLayerModel(indexedModel, (BasicLayer) layer);
            }
        }
    }

    /**
     * Unlike the scan path, this resets both marks through AoiUtil on every element of any
     * bounds-indexed model, whatever the layer class.
     */
    private void markObjectsOnSingleLayerForNoAlert(ILcdLayer layer) {
        ILcdModel model = layer.getModel();
        if (model instanceof TLcd2DBoundsIndexedModel) {
            TLcd2DBoundsIndexedModel indexedModel = (TLcd2DBoundsIndexedModel) model;
            markObjectsOnSingleLayerModelForNoAlert(indexedModel);
        }
    }

    private void markObjectsOnSingleLayerModelForNoAlert(TLcd2DBoundsIndexedModel model) {
        for (int i = 0; i < model.size(); i++) {
            Object o = model.elementAt(i);
            AoiUtil.markObjectForNoAlert(o);
            AoiUtil.markObjectForNoHostilityAlert(o);
        }
    }

    /**
     * Runs two spatial queries, one per radius, then walks every element and compares its stored
     * flags with the query results. Only objects that are both AOIObject and
     * ModelObjectToLuciadObjectAdapter count, because the adapter is needed to look up the domain
     * object.
     */
    private void processAOIOnSingleLayerModel(TLcd2DBoundsIndexedModel model, BasicLayer layer) {
        List<AOIObject> insideAOIObjects = applyInsideAoiFunction(model, radius);
        List<AOIObject> insideHostilityAOIObjects = applyInsideAoiFunction(model, hostilityRadius);

        for (int i = 0; i < model.size(); i++) {
            Object o = model.elementAt(i);
            if (o instanceof AOIObject && o instanceof ModelObjectToLuciadObjectAdapter) {
                AOIObject aoiObject = (AOIObject) o;
                updateAOIObjects(insideAOIObjects, aoiObject, layer);
                updateHostilityAOIObjects(insideHostilityAOIObjects, aoiObject, layer);
            }
        }
    }

    /**
     * Returns null without a center; the caller turns that into an empty result.
     */
    private TLcdLonLatCircle createCircle(double radius) {
        GisPoint current = getCenter();
        if (current == null) {
            return null;
        }
        TLcdLonLatPoint center = new TLcdLonLatPoint(current.longitude, current.latitude);
        return new TLcdLonLatCircle(center, radius,
                new TLcdGeodeticDatum().getEllipsoid());
    }

    /**
     * The bounds query only narrows the candidates to the circle's bounding box; InsideAOIFunction
     * then does the exact circle test on each one.
     */
    private List<AOIObject> applyInsideAoiFunction(TLcd2DBoundsIndexedModel model, int radius) {
        TLcdLonLatCircle circle = createCircle(radius);
        if (circle == null) {
            return new ArrayList<>();
        }
        InsideAOIFunction evaluator = new InsideAOIFunction(circle);
        model.applyOnInteract2DBounds(circle.getBounds(), false, evaluator, 0.0, 0.0);

        return evaluator.getInsideAOIObjects();
    }

    /**
     * Reacts to edges only. Say an object was outside last pass and is inside now: its flag turns
     * true, it gets a timestamp and it is queued. On the next pass it is still inside, so this
     * returns early and it is not queued again. Leaving updates the flag and timestamp but queues
     * nothing.
     */
    private void updateAOIObjects(List<AOIObject> aoiObjectList, AOIObject aoiObject, BasicLayer layer) {
        boolean contains = aoiObjectList.contains(aoiObject);
        if (aoiObject.isInsideAOI() == contains) {
            return; //nothing has changed
        }

        aoiObject.setInsideAOI(contains);
        aoiObject.setAOITimestamp(SystemTimeProvider.getSystemTime());
        if (aoiObject.isInsideAOI()) {
            GisModelObject modelObject = layer.getDomainObjectFromLuciadObject((ModelObjectToLuciadObjectAdapter) aoiObject);
            aoiObjects.add(modelObject);
        }
    }

    /**
     * Flag and timestamp change whatever the object's hostility; the hostility filter only decides
     * whether the entry is queued.
     */
    private void updateHostilityAOIObjects(List<AOIObject> aoiObjectList, AOIObject aoiObject, BasicLayer layer) {
        boolean contains = aoiObjectList.contains(aoiObject);
        if (aoiObject.isInsideHostilityAOI() == contains) {
            return; //nothing has changed
        }

        aoiObject.setInsideHostilityAoI(contains);
        aoiObject.setAOIHostilityTimestamp(SystemTimeProvider.getSystemTime());
        if (aoiObject.isInsideHostilityAOI() && hostilities.contains(aoiObject.getHostility())) {
            GisModelObject modelObject = layer.getDomainObjectFromLuciadObject((ModelObjectToLuciadObjectAdapter) aoiObject);
            aoiHostilityObjects.add(modelObject);
        }
    }

    /**
     * Gathers the AOIObjects whose AOI position lies in the circle. applyOn always returns true,
     * so the model keeps enumerating every candidate.
     */
    private class InsideAOIFunction implements ILcdFunction {
        private final TLcdLonLatCircle aoiCircle;
        private final List<AOIObject> insideAOI = new ArrayList<>();

        private InsideAOIFunction(TLcdLonLatCircle aoiCircle) {
            this.aoiCircle = aoiCircle;
        }

        @Override
        public boolean applyOn(Object o) throws IllegalArgumentException {
            if (!(o instanceof AOIObject)) {
                return true;
            }

            AOIObject aoiObject = (AOIObject) o;
            // Uses the object's AOI position rather than its shape bounds, so only that point
            // decides containment.
            TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(aoiObject.getAOIPosition().longitude, aoiObject.getAOIPosition().latitude);
            if (aoiCircle.contains2D(lonLatPoint)) {
                insideAOI.add(aoiObject);
            }
            return true;
        }

        private List<AOIObject> getInsideAOIObjects() {
            return insideAOI;
        }
    }
}
