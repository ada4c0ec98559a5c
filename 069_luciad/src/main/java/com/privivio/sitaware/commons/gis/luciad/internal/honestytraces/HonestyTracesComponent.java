/*
 * Keeps honesty traces and their time markers on two map layers: the trace layer holds one adapter
 * per trace, and the marker layer holds start, end, interval, delay and DTG marker adapters.
 * Adding traces stores an adapter per trace and puts it in the trace model, then recomputes the
 * markers with the last used interval and DTG time. Marker state lives in two maps keyed by trace,
 * and redrawMarkers empties the marker model and refills it from them, so a map change is only
 * seen after that call. Each model edit takes the Luciad write lock and fires the collected
 * changes after unlocking.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.honestytraces;

import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.model.ALcdModel;
import com.luciad.model.ILcdModel;
import com.luciad.model.TLcd2DBoundsIndexedModel;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.util.concurrent.TLcdLockUtil;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.HonestyTraces;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceMarkerModelObject;
import com.privivio.sitaware.commons.gis.layer.HonestyTracePoint;
import com.privivio.sitaware.commons.gis.luciad.internal.ShowBalloonGisSelectionListener;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PriorityAwareModelDescriptor;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.HonestyTraceMarkerPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.HonestyTracePainter;
import com.privivio.sitaware.commons.gis.luciad.internal.ui.GisBalloonManager;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisLayerUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Displays honesty traces and their markers on the map.
 */
public class HonestyTracesComponent implements HonestyTraces {

    /**
     * The trace layer uses this priority and the marker layer uses one more (6).
     */
    private static final int LAYER_PRIORITY = 5;
    private static final Logger logger = LoggerFactory.getLogger(HonestyTracesComponent.class);
    private static final String HONESTY_TRACES_LAYER_NAME = "HonestyTraces";
    /**
     * 20 * 60 * 1000 ms; the default marker interval.
     */
    private static final long TWENTY_MINUTES = 1200000L;

    private final GisComponent gisComponent;
    private final TLcdMapJPanel mapPanel;
    private TLcdGXYLayer honestyTracesLayer;
    private TLcdGXYLayer honestyTracesMarkersLayer;
    private ObjectInfoProvider objectInfoProvider;
    private GisBalloonManager balloonManager;

    /**
     * Per trace, the MarkerCalculator result: a start marker, any intermediate markers, and an end
     * marker if the trace has more than one displayed point.
     */
    private Map<HonestyTraceGisModelObject, List<HonestyTraceMarkerToLuciadObjectAdaptor>> honestyTracesIntervalMarkers = new HashMap<>();
    /**
     * Holds at most one DTG marker per trace, because a later match for the same trace overwrites
     * the earlier one.
     */
    private Map<HonestyTraceGisModelObject, HonestyTraceMarkerToLuciadObjectAdaptor> honestyTracesDtgMarkers = new HashMap<>();
    /**
     * The adapter stored here is the exact object in the trace model, so removal needs it; the key
     * set also drives every marker recomputation.
     */
    private Map<HonestyTraceGisModelObject, HonestyTraceToLuciadObjectAdapter> honestyTraceGisModelObjects = new HashMap<>();

    /**
     * Kept so traces added later get markers too. With 0 the calculator still adds start and end
     * markers, and -1 is turned into twenty minutes.
     */
    private long markerInterval = TWENTY_MINUTES;
    /**
     * Zero means no DTG marker, and showDtgMarker then returns early.
     */
    private long dtgMarkerTime = 0;

    /**
     * Constructor.
     *
     * @param gisComponent             the gis component.
     * @param mapPanel                 map panel (canvas) that holds the map.
     * @param balloonManager           the balloon manger
     * @param applicationSettingsComponent application settings for displaying object info.
     */
    public HonestyTracesComponent(GisComponent gisComponent, TLcdMapJPanel mapPanel, GisBalloonManager balloonManager,
                                  ApplicationSettingsComponent applicationSettingsComponent) {
        this.gisComponent = gisComponent;
        this.mapPanel = mapPanel;
        this.balloonManager = balloonManager;

        objectInfoProvider = new HonestyTraceObjectInfoProvider(applicationSettingsComponent);
        honestyTracesLayer = createHonestyTracesLayer();
        // Only the trace layer gets the info provider, the balloon selection listener and the
        // sensitivity, so the marker layer has no balloons.
        addObjectInfoProvider((BasicLayer) honestyTracesLayer);
        honestyTracesMarkersLayer = createHonestyTraceMarkersLayer();
        // The trace layer is added before the marker layer.
        mapPanel.addGXYLayer(honestyTracesLayer);
        mapPanel.addGXYLayer(honestyTracesMarkersLayer);
    }

    /**
     * Add a set of honesty traces to a model.
     *
     * @param honestyTraceGisModelObjects A set of honesty traces to show.
     */
    public void addHonestyTraces(Set<HonestyTraceGisModelObject> honestyTraceGisModelObjects) {
        for (HonestyTraceGisModelObject honestyTraceGisModelObject : honestyTraceGisModelObjects) {
            // create adapter and add it to the list of elements in the honesty traces model
            HonestyTraceToLuciadObjectAdapter traceAdaptor = new HonestyTraceToLuciadObjectAdapter(mapPanel, honestyTraceGisModelObject);
            // Each call makes a fresh adapter for the trace, and the map entry points to it.
            this.honestyTraceGisModelObjects.put(honestyTraceGisModelObject, traceAdaptor);

            // make sure this object is added to the model
            addObjectToModel(honestyTracesLayer.getModel(), traceAdaptor);
        }
        // add the old markers and update them if new objects are added
        showIntervalMarkers(markerInterval);
        // Replays the stored settings over the whole key set, so markers of the older traces are
        // rebuilt as well.
        showDtgMarker(dtgMarkerTime);
    }

    /**
     * Remove a set of honesty traces from the model.
     *
     * @param honestyTraceGisModelObjects A list of honesty traces to remove from the model
     */
    public void removeHonestyTraces(Set<HonestyTraceGisModelObject> honestyTraceGisModelObjects) {

        // Traces with no stored adapter are skipped here, because there is no model object to
        // remove.
        honestyTraceGisModelObjects.stream().filter(honestyTraceGisModelObject -> this.honestyTraceGisModelObjects
                .get(honestyTraceGisModelObject) != null)
                .forEach(honestyTraceGisModelObject -> {
                    // Removes the model element before the map entry, because the map holds the
                    // only handle to the adapter.
                    removeObjectFromModel(honestyTracesLayer.getModel(), this.honestyTraceGisModelObjects.get(honestyTraceGisModelObject));

                    // remove elements from the list of honesty traces gis model object.
                    this.honestyTraceGisModelObjects.remove(honestyTraceGisModelObject);
                });

        // Runs for every passed trace, known or not, and each call redraws the marker layer, so
        // removing N traces rebuilds the marker model N times.
        honestyTraceGisModelObjects.forEach(this::removeMarkers);
    }

    private void removeMarkers(HonestyTraceGisModelObject traceGisModelObject) {
        // Map.remove returns null when the trace had no entry, which is only logged.
        if (honestyTracesIntervalMarkers.remove(traceGisModelObject) == null) {
            logger.info(String.format("Attempted to remove interval markers for object %s, but the object does not exist in class %s",
                    traceGisModelObject.getDisplayName(), getClass().getName()));
        }
        if (honestyTracesDtgMarkers.remove(traceGisModelObject) == null) {
            logger.info(String.format("Attempted to remove DTG marker for object %s, but the object does not exist in class %s",
                    traceGisModelObject.getDisplayName(), getClass().getName()));
        }
        redrawMarkers();
    }

    /**
     * Remove all honesty traces from the layer.
     */
    public void removeAllTraces() {
        // Both models are emptied first and the three maps after; the stored interval and DTG time
        // stay, so the next add uses them.
        clearAllHonestyTracesFromModel();
        clearAllHonestyTraceMarkersFromModel();
        clearHonestyTraceGisModelObjects();
        clearHonestyTraceIntervalMarkers();
        clearHonestyTraceDtgMarkers();
    }

    /**
     * Update the interval marker colors to the color of their trace.
     */
    public void updateIntervalMarkersColor() {
        // Only the colors of the marker objects change; the marker model is not rebuilt here.
        for (HonestyTraceGisModelObject honestyTraceGisModelObject : honestyTraceGisModelObjects.keySet()) {
            List<HonestyTraceMarkerToLuciadObjectAdaptor> markers = honestyTracesIntervalMarkers.get(honestyTraceGisModelObject);
            if (markers != null) {
                markers.forEach(t -> t.getGisObject().setColor(honestyTraceGisModelObject.getColor()));
            }
        }
    }

    /**
     * Recalculate and show the markers using the given interval.
     */
    public void showIntervalMarkers(long intervalInMilliseconds) {
        // Stored before the empty check so a later addHonestyTraces reuses it.
        markerInterval = intervalInMilliseconds;
        // With no traces there is nothing to compute, and the old interval markers stay in the
        // map.
        if (honestyTraceGisModelObjects.isEmpty()) {
            return;
        }

        // clear and recalculate interval markers.
        clearHonestyTraceIntervalMarkers();

        for (HonestyTraceGisModelObject honestyTraceGisModelObject : honestyTraceGisModelObjects.keySet()) {
            // Each displayed interior point adds its time gap since the previous point. With
            // points 5 minutes apart, moving, and a 20-minute interval, the totals are 5, 10, 15,
            // 20, 25, so the marker falls on the 25-minute point (the check is strictly greater)
            // and the total resets.
            List<HonestyTraceMarkerToLuciadObjectAdaptor> markers = calculateMarkers(honestyTraceGisModelObject, intervalInMilliseconds);
            // The list is copied into a Vector before being stored.
            honestyTracesIntervalMarkers.put(honestyTraceGisModelObject, new Vector<>(markers));
        }

        redrawMarkers();
    }

    /**
     * Calculate and show dtg marker.
     *
     * @param dtgMarkerTimeInMilliseconds the time of the dtg marker in milliseconds.
     */
    public void showDtgMarker(long dtgMarkerTimeInMilliseconds) {
        dtgMarkerTime = dtgMarkerTimeInMilliseconds;
        // Returns early without clearing, so any DTG markers already in the map stay.
        if (honestyTraceGisModelObjects.isEmpty() || dtgMarkerTimeInMilliseconds == 0) {
            return;
        }
        // clear DTG marker and calculate a new one
        clearHonestyTraceDtgMarkers();

        for (HonestyTraceGisModelObject honestyTraceGisModelObject : honestyTraceGisModelObjects.keySet()) {
            // The range check uses all points (getPoints), while the segment search below uses
            // only the displayed points.
            if (!traceBetweenTimeRange(dtgMarkerTimeInMilliseconds, honestyTraceGisModelObject)) {
                continue;
            }
            List<HonestyTracePoint> tracePoints = honestyTraceGisModelObject.getDisplayedPoints();

            // place the DTG marker on the segment containing the DTG time
            for (int i = 0; i < tracePoints.size() - 1; i++) {
                // Both ends count. For points at 10:00, 10:10 and 10:20 with DTG 10:10, both
                // segments match, and the put on the second segment wins, placing the marker on
                // the 10:20 point.
                if (isDtgMarkerNeeded(dtgMarkerTimeInMilliseconds, i, tracePoints)) {
                    HonestyTraceMarkerToLuciadObjectAdaptor dtgMarkerAdaptor =
                            MarkerCalculator.createMarkerAdaptor(tracePoints.get(i + 1), dtgMarkerTimeInMilliseconds,
                                    HonestyTraceMarkerModelObject.MarkerPointType.DTG);
                    honestyTracesDtgMarkers.put(honestyTraceGisModelObject, dtgMarkerAdaptor);
                }
            }
        }
        redrawMarkers();
    }

    /**
     * True when the time falls inside the segment, both ends included; this assumes the points are
     * in ascending time order.
     */
    private boolean isDtgMarkerNeeded(long dtgMarkerTime, int index, List<HonestyTracePoint> tracePoints) {
        return dtgMarkerTime >= tracePoints.get(index).getTime().getTime() && dtgMarkerTime <= tracePoints.get(index + 1).getTime().getTime();
    }

    /**
     * Uses the first and last points as the time span, so an empty point list throws
     * IndexOutOfBoundsException.
     */
    private boolean traceBetweenTimeRange(long dtgMarkerTime, HonestyTraceGisModelObject honestyTraceGisModelObject) {
        List<HonestyTracePoint> tracePoints = honestyTraceGisModelObject.getPoints();
        long startTime = tracePoints.get(0).getTime().getTime();
        long endTime = tracePoints.get(tracePoints.size() - 1).getTime().getTime();
        // make sure dtg marker is displayed on the correct track.
        return dtgMarkerTime >= startTime && dtgMarkerTime <= endTime;
    }

    /**
     * MarkerCalculator also adds a DELAY marker when the accumulated distance stays under 20 for
     * more than twenty minutes since the last pause point. While such a pause lasts, no interval
     * marker is added, and neither is one on a no-GPS end point.
     */
    private List<HonestyTraceMarkerToLuciadObjectAdaptor> calculateMarkers(HonestyTraceGisModelObject honestyTraceGisModelObject,
                                                                           long interval) {
        MarkerCalculator markerCalculator = new MarkerCalculator(gisComponent, honestyTraceGisModelObject, interval);

        return markerCalculator.calculateMarkers();
    }

    /**
     * Remove all interval markers from the map.
     */
    public void removeIntervalMarkers() {
        // Setting 0 means a later addHonestyTraces rebuilds only start and end markers for each
        // trace.
        clearHonestyTraceIntervalMarkers();
        redrawMarkers();
        markerInterval = 0;
    }

    /**
     * Remove the dtg marker and repaint the map.
     */
    public void removeDtgMarkers() {
        clearHonestyTraceDtgMarkers();
        redrawMarkers();
        // Reset so later additions do not bring the DTG marker back.
        dtgMarkerTime = 0;
    }

    private void redrawMarkers() {
        // The marker model is rebuilt from scratch on every call, from both maps.
        clearAllHonestyTraceMarkersFromModel();
        if (!honestyTracesIntervalMarkers.isEmpty()) {
            showMarkers(honestyTracesMarkersLayer.getModel(), honestyTracesIntervalMarkers);
        }
        // Each DTG marker is added on its own, with its own lock and change event.
        for (HonestyTraceMarkerToLuciadObjectAdaptor adaptor : honestyTracesDtgMarkers.values()) {
            addObjectToModel(honestyTracesMarkersLayer.getModel(), adaptor);
        }
    }

    /**
     * Add all markers to the model that are in the provided list of map adaptors.
     */
    private void showMarkers(ILcdModel model, Map<HonestyTraceGisModelObject, List<HonestyTraceMarkerToLuciadObjectAdaptor>> mapAdaptors) {
        // One lock covers every list, and the change event is fired once after unlocking.
        TLcdLockUtil.writeLock(model);
        try {
            for (List<HonestyTraceMarkerToLuciadObjectAdaptor> adaptorList : mapAdaptors.values()) {
                model.addElements(new Vector<>(adaptorList), 0);
            }
        } finally {
            TLcdLockUtil.writeUnlock(model);
        }
        model.fireCollectedModelChanges();
    }

    private void clearHonestyTraceGisModelObjects() {
        honestyTraceGisModelObjects.clear();
    }

    private void clearHonestyTraceIntervalMarkers() {
        honestyTracesIntervalMarkers.clear();
    }

    private void clearHonestyTraceDtgMarkers() {
        honestyTracesDtgMarkers.clear();
    }

    private void clearAllHonestyTracesFromModel() {
        // Uses the same event mode as the other model edits, but fires no collected changes here.
        honestyTracesLayer.getModel().removeAllElements(0);
    }

    private void clearAllHonestyTraceMarkersFromModel() {
        honestyTracesMarkersLayer.getModel().removeAllElements(0);
    }

    private void addObjectToModel(ILcdModel model, Object object) {
        TLcdLockUtil.writeLock(model);
        try {
            // Used both for trace adapters and for DTG markers.
            model.addElement(object, 0);
        } finally {
            TLcdLockUtil.writeUnlock(model);
        }
        model.fireCollectedModelChanges();
    }

    private void removeObjectFromModel(ILcdModel model, Object object) {
        TLcdLockUtil.writeLock(model);
        try {
            model.removeElement(object, 0);
        } finally {
            TLcdLockUtil.writeUnlock(model);
        }
        model.fireCollectedModelChanges();
    }

    /**
     * Adds the object info provider to the layer.
     */
    private void addObjectInfoProvider(BasicLayer layer) {
        layer.addObjectInfoProvider(objectInfoProvider);
        layer.addObjectRepresentationProvider(new HonestyTraceObjectRepresentationProvider());
        layer.addGisSelectionListener(new ShowBalloonGisSelectionListener<>(gisComponent, mapPanel, balloonManager, layer));
        // This value applies to the trace layer only.
        layer.setSensitivity(30);
    }

    private TLcdGXYLayer createHonestyTracesLayer() {
        return createLayer(new HonestyTraceModelDescriptor(HONESTY_TRACES_LAYER_NAME, LAYER_PRIORITY),
                new HonestyTracePainter());
    }

    private TLcdGXYLayer createHonestyTraceMarkersLayer() {
        // Gets its own descriptor and painter; its priority is one above the trace layer.
        return createLayer(new HonestyMarkerModelDescriptor(LAYER_PRIORITY + 1), new HonestyTraceMarkerPainter());
    }

    private TLcdGXYLayer createLayer(PriorityAwareModelDescriptor descriptor, ILcdGXYPainterProvider painterProvider) {
        // Every layer gets a bounds-indexed model in geodetic coordinates on a default-constructed
        // datum.
        ALcdModel model = new TLcd2DBoundsIndexedModel();
        model.setModelDescriptor(descriptor);
        model.setModelReference(new TLcdGeodeticReference(new TLcdGeodeticDatum()));

        // The cast assumes the panel's layer factory returns a BasicLayer.
        BasicLayer layer = (BasicLayer) mapPanel.getGXYLayerFactory().createGXYLayer(model);
        layer.setGisComponent(gisComponent);
        layer.setMapPanel(mapPanel);
        layer.setVisible(true);
        // Reorders the panel's layers before the painter provider is set and before the
        // constructor adds the layer to the panel.
        GisLayerUtil.reorderMapLayers(mapPanel, null);

        layer.setGXYPainterProvider(painterProvider);
        return layer;
    }
}
