/*
 * Builds the distance line while the user places points. Each point is snapped to a nearby symbol
 * or track when one is found, or taken as it is otherwise. The point and its altitude are added to
 * distanceGisModelObject. A snapped point's index is also recorded with its object in
 * snappedObjects. After every added or undone point, listeners are told, and the ghost layer is
 * redrawn from a new adapter. The inherited ghost point list is expected to stay in step with the
 * distance object's point list, index for index.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.distancemeasurement;

import com.luciad.model.ILcdModel;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceChangedListener;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.GhostInteractionCompleted;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.GisGeodataContext;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement.DistanceLineToLuciadObjectAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DistanceMeasurementContext extends GisGeodataContext {

    private final TLcdMapJPanel mapPanel;
    private final DistanceGisModelObject distanceGisModelObject;
    /**
     * Called after every added or undone point and whenever a listener is registered.
     */
    private List<DistanceChangedListener> listeners;
    /**
     * Maps an index in distanceGisModelObject's point list to the symbol or track that point was
     * snapped to; points without a snap have no entry.
     */
    private HashMap<Integer, GisModelObject> snappedObjects = new HashMap<>();

    public DistanceMeasurementContext(TLcdMapJPanel mapPanel, GisComponent gisComponent, TLcdGXYLayer ghostLayer, GhostInteractionCompleted ghostInteractionCompleted) {
        super(gisComponent, ghostLayer, ghostInteractionCompleted);
        listeners = new ArrayList<>();
        this.mapPanel = mapPanel;
        // A fresh random id and an empty point list, so each context measures one new line.
        this.distanceGisModelObject = new DistanceGisModelObject(UUID.randomUUID(), new ArrayList<>());
    }

    @Override
    public void drawGhost(GisMouseEvent e) {
        // Only latitude and longitude of the mouse event are used; the snapping is done in
        // drawGhostFromPoint.
        drawGhostFromPoint(new GisPoint(e.getLat(), e.getLon()));
    }

    @Override
    public void drawGhostFromPoint(GisPoint perimeterPoint) {
        // Null when no symbol or track lies within the scale-dependent snap radius of the point,
        // in which case unsnapped coordinates are used.
        GisModelObject gisModelObject =
                DistanceUpdateManager.getSnappedSymbol(mapPanel, perimeterPoint.latitude, perimeterPoint.longitude);
        // With a single ghost point, the start point is added (snapped to a nearby symbol if there is one).
        if (getGhostPointCount() == 1) {
            if (gisModelObject != null) {
                GisPoint gisPoint =
                        DistanceUpdateManager.getPositionFromGisObject(gisModelObject, perimeterPoint.latitude, perimeterPoint.longitude);
                distanceGisModelObject.getPoints().add(gisPoint);
                updateModelObjectAltitudes(distanceGisModelObject, gisPoint);
                // Key 0 because this is the line's first point; movePoint then replaces the single
                // ghost point with the snapped position.
                snappedObjects.put(0, gisModelObject);
                movePoint(0, gisPoint);
            } else {
                // Without a snap, the start point is taken from the ghost points rather than from
                // perimeterPoint.
                GisPoint startPoint = getGisPoints().get(0);
                distanceGisModelObject.getPoints().add(startPoint);
                updateModelObjectAltitudes(distanceGisModelObject, startPoint);
            }
        } else {
            if (gisModelObject != null) {
                GisPoint gisPoint =
                        DistanceUpdateManager.getPositionFromGisObject(gisModelObject, perimeterPoint.latitude, perimeterPoint.longitude);
                distanceGisModelObject.getPoints().add(gisPoint);
                updateModelObjectAltitudes(distanceGisModelObject, gisPoint);
                // The key is the index just appended: adding a snapped third point stores key 2,
                // matching its slot in getPoints().
                snappedObjects.put(distanceGisModelObject.getPoints().size() - 1, gisModelObject);
                // Update the last point to where the gis object is positioned
                movePoint(getGisPoints().size() - 1, gisPoint);
            } else {
                distanceGisModelObject.getPoints().add(perimeterPoint);
                updateModelObjectAltitudes(distanceGisModelObject, perimeterPoint);
            }
        }
        // Listeners are notified before the snap map is handed to the distance object and before
        // the ghost layer is redrawn.
        notifyListeners();
        distanceGisModelObject.setSnappedObjects(snappedObjects);
        ILcdModel pointModel = getGhostLayer().getModel();
        // The ghost layer holds only the current line: all earlier elements are removed and one
        // new adapter is built from the updated object.
        pointModel.removeAllElements(0);
        pointModel.addElement(new DistanceLineToLuciadObjectAdapter(mapPanel, distanceGisModelObject, getGisComponent().getGeoTools()), 0);
    }

    private void updateModelObjectAltitudes(DistanceGisModelObject modelObject, GisPoint gisPoint) {
        // When no altitude is available, the point gets no entry in the altitude map rather than a
        // null value.
        Double altitude = getGisComponent().getGeoTools().getAltitudeAboveSeaLevel(gisPoint);
        if (altitude != null) {
            modelObject.getAltitudes().put(gisPoint, altitude);
        }
    }

    /**
     * The point at index is removed and the new one appended at the end, so this only replaces in
     * place for the last index; the single-point case at index 0 also qualifies.
     */
    private void movePoint(int index, GisPoint gisPoint) {
        getGisPoints().remove(index);
        getGisPoints().add(gisPoint);
    }

    @Override
    public void undoLastPoint() {
        if (distanceGisModelObject.getPoints().size() > 0) {
            // The last ghost point's index also serves as the snapped-object key, which relies on
            // both point lists having the same length.
            int snappedObjectIndex = getGisPoints().size() - 1;
            distanceGisModelObject.getAltitudes().remove(getGisPoints().remove(snappedObjectIndex));
            if (snappedObjects.containsKey(snappedObjectIndex)) {
                snappedObjects.remove(snappedObjectIndex);
            }

            // The same last point, its altitude and its snap link are also removed from the
            // distance object itself.
            GisPoint point = distanceGisModelObject.getPoints().remove(distanceGisModelObject.getPoints().size() - 1);
            distanceGisModelObject.getAltitudes().remove(point);
            if (distanceGisModelObject.getSnappedObjects().containsKey(snappedObjectIndex)) {
                distanceGisModelObject.getSnappedObjects().remove(snappedObjectIndex);
            }

            ILcdModel pointModel = getGhostLayer().getModel();
            pointModel.removeAllElements(0);
            pointModel.addElement(new DistanceLineToLuciadObjectAdapter(mapPanel, distanceGisModelObject, getGisComponent().getGeoTools()), 0);
        }
        // Listeners are notified even when there was no point to undo.
        notifyListeners();
    }

    @Override
    protected void notifyListeners() {
        for (DistanceChangedListener listener : listeners) {
            listener.distanceObjectChanged();
        }
    }

    public HashMap<Integer, GisModelObject> getSnappedObjects() {
        return snappedObjects;
    }

    public List<GisPoint> getSnappedGisPoints() {
        return distanceGisModelObject.getPoints();
    }

    public Map<GisPoint, Double> getSnappedAltitudes() {
        return distanceGisModelObject.getAltitudes();
    }

    /**
     * Adds the given listener to the context.
     *
     * @param listener The listener to add
     */
    public void addDistanceChangedListener(DistanceChangedListener listener) {
        listeners.add(listener);
        // The new listener, like every existing one, is notified at once and so sees the current
        // state.
        notifyListeners();
    }
}
