package com.privivio.sitaware.commons.gis.layer;

import com.privivio.sitaware.commons.gis.GisPoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The main class to handle a distance object model
 *
 */
public class DistanceGisModelObject implements GisModelObject {

    private final Object id;
    private List<GisPoint> gisPoints;
    private HashMap<Integer, GisModelObject> snappedObjects;
    /**
     * Created lazily by getAltitudes, so the getter never returns null even when no altitude was
     * ever stored.
     */
    private Map<GisPoint, Double> altitudes;

    /**
     * Constructor for a distance GIS object model
     *
     * @param id the id of the model object
     * @param gisPoints the points to be shown for the model when rendering
     * distance on the map
     */
    public DistanceGisModelObject(Object id, List<GisPoint> gisPoints) {
        this.id = id;
        // The list is kept by reference, not copied, so updatePosition changes the caller's list
        // too.
        this.gisPoints = gisPoints;
    }

    @Override
    public Object getId() {
        return id;
    }

    /**
     * @return the GisPoints
     */
    public List<GisPoint> getPoints() {
        return gisPoints;
    }

    /**
     * @param points the points to set
     */
    public void setPoints(List<GisPoint> points) {
        this.gisPoints = points;
    }

    /**
     * @param snappedObjects to be cached in a model
     */
    public void setSnappedObjects(HashMap<Integer, GisModelObject> snappedObjects) {
        this.snappedObjects = snappedObjects;
    }

    /**
     * @return the cached snapped objects associated with the object
     * represented by this model
     */
    public HashMap<Integer, GisModelObject> getSnappedObjects() {
        return snappedObjects;
    }

    /**
     * Update a position for the GisPoint in a model when dragging is performed
     *
     * @param index to indicate an object position for update
     * @param position a new GisPoint to replace the one to be changed
     */
    public void updatePosition(int index, GisPoint position) {
        // Removing and then inserting at the same index keeps the size and order. For example, [A,
        // B, C] with updatePosition(1, X) gives [A, X, C]. The index must be within range and the
        // list must be modifiable. Altitudes stay keyed by the old point.
        gisPoints.remove(index);
        gisPoints.add(index, position);
    }

    /**
     * Map containing altitudes of all points of this GIS object
     *
     * @return Map of Altitudes (Double) for each of the GisPoints in {@link #getPoints()}, indexed by
     * their GisPoint in {@link #getPoints()}
     */
    public Map<GisPoint, Double> getAltitudes() {
        if (altitudes == null) {
            altitudes = new HashMap<>();
        }

        return altitudes;
    }
}
