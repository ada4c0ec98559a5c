/*
 * Keeps distance lines attached to the symbols and tracks their points were snapped to. On each
 * model event, it checks the ghost layer and then the distance layer. For each layer, it first
 * maps every snapped object's id to the distance objects linked to it. It then walks the changed
 * elements of the event. A changed object moves the linked points, while a removed one only drops
 * the links. The static helpers supply the snapping itself: getSnappedSymbol finds a symbol or
 * track near a position within a radius that grows with map scale. getPositionFromGisObject picks
 * the point to use for it.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.distancemeasurement;

import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.model.ILcd2DBoundsIndexedModel;
import com.luciad.model.ILcdModelListener;
import com.luciad.model.TLcdModelChangedEvent;
import com.luciad.shape.ILcdBounds;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatCircle;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.util.ILcdFunction;
import com.luciad.view.ILcdLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement.DistanceLineToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DistanceUpdateManager implements ILcdModelListener {

    /**
     * Snap radius used when the converted map scale is 50000 or more; smaller scales use the
     * smaller radii in getSnapRadiusAccordingToMapScale.
     */
    public static final int SNAP_RADIUS_IN_METERS = 500;
    private BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> distanceLayer;
    private BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> ghostLayer;
    private final GeoTools geoTools;

    public DistanceUpdateManager(
            BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> distanceLayer,
            BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> ghostLayer, GeoTools geoTools) {
        this.distanceLayer = distanceLayer;
        this.ghostLayer = ghostLayer;
        this.geoTools = geoTools;
    }

    /**
     * The two layers are handled one after the other and independently, each with its own snap map
     * built from its current contents.
     */
    @Override
    public void modelChanged(TLcdModelChangedEvent tLcdModelChangedEvent) {
        // Ghost layer
        modelChanged(tLcdModelChangedEvent, ghostLayer, geoTools);
        // Normal layer
        modelChanged(tLcdModelChangedEvent, distanceLayer, geoTools);
    }

    private void modelChanged(TLcdModelChangedEvent tLcdModelChangedEvent,
            BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> basicLayer, GeoTools geoTools) {
        // The map is rebuilt on every event, so it reflects the layer as it is now; an empty map
        // means nothing in the layer is snapped, and the event is skipped.
        HashMap<Object, List<DistanceGisModelObject>> distanceGisModelObjectsMap = new HashMap<>();
        getDistanceGisModelObjects(basicLayer, distanceGisModelObjectsMap);
        if (distanceGisModelObjectsMap.isEmpty()) {
            return;
        }
        applyModelChanges(basicLayer, tLcdModelChangedEvent, distanceGisModelObjectsMap, geoTools);
    }

    /**
     * Collects the distance objects of the layer, keyed by the ids of the objects they are snapped to.
     *
     * @param distanceLayer              The distance-layer
     * @param distanceGisModelObjectsMap The map to fill
     */
    private static void getDistanceGisModelObjects(BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> distanceLayer,
            HashMap<Object, List<DistanceGisModelObject>> distanceGisModelObjectsMap) {
        // Every element of the layer's model is cast to DistanceLineToLuciadObjectAdapter, so any
        // other element type would raise a ClassCastException.
        Enumeration<?> enumeration = distanceLayer.getModel().elements();
        while(enumeration.hasMoreElements()) {
            DistanceGisModelObject distanceGisModelObject =
                    ((DistanceLineToLuciadObjectAdapter) enumeration.nextElement()).getGisObject();
            if (!distanceGisModelObject.getSnappedObjects().isEmpty()) {
                // A distance object is added to an id's list once per snapped index, so a line
                // snapped to the same object at two points appears twice in that list.
                for (Map.Entry<Integer, GisModelObject> entry : distanceGisModelObject.getSnappedObjects().entrySet()) {
                    if (!distanceGisModelObjectsMap.containsKey(entry.getValue().getId())) {
                        List<DistanceGisModelObject> list = new ArrayList<>();
                        list.add(distanceGisModelObject);
                        distanceGisModelObjectsMap.put(entry.getValue().getId(), list);
                    } else {
                        distanceGisModelObjectsMap.get(entry.getValue().getId()).add(distanceGisModelObject);
                    }
                }
            }
        }
    }

    private static void applyModelChanges(
            BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> distanceLayer,
            TLcdModelChangedEvent tLcdModelChangedEvent,
            HashMap<Object, List<DistanceGisModelObject>> distanceGisModelObjectsMap, GeoTools geoTools) {
        // Only M2525 symbol adapters and track adapters are considered; any other changed element
        // is ignored, as are objects no distance line is snapped to.
        for (Enumeration elements = tLcdModelChangedEvent.elements();
             elements.hasMoreElements(); ) {
            Object element = elements.nextElement();
            int change = tLcdModelChangedEvent.retrieveChange(element);
            if (element instanceof M2525ObjectToLuciadObjectAdapter) {
                ShapeModelObject gisObject = ((M2525ObjectToLuciadObjectAdapter) element).getGisObject();
                if (distanceGisModelObjectsMap.containsKey(gisObject.getId())) {
                    updateSnappedObjects(distanceLayer, distanceGisModelObjectsMap, change, gisObject, geoTools);
                }
            } else if (element instanceof TrackObjectToLuciadObjectAdapter) {
                RealtimeGisObject gisObject = ((TrackObjectToLuciadObjectAdapter) element).getGisObject();
                if (distanceGisModelObjectsMap.containsKey(gisObject.getId())) {
                    updateSnappedObjects(distanceLayer, distanceGisModelObjectsMap, change, gisObject, geoTools);
                }
            }
        }
    }

    private static void updateSnappedObjects(
            BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> distanceLayer,
            HashMap<Object, List<DistanceGisModelObject>> distanceGisModelObjectsMap, int change,
            GisModelObject gisModelObject, GeoTools geoTools) {
        List<DistanceGisModelObject> distanceGisModelObjects = distanceGisModelObjectsMap.get(gisModelObject.getId());
        // The update runs per distance object linked to the changed object's id, and within it per
        // snapped index that points at that id.
        for (DistanceGisModelObject distanceGisModelObject : distanceGisModelObjects) {
            List<Integer> objectsToRemove = new ArrayList<>();
            // OBJECT_CHANGED moves every point snapped to this object to its current position.
            // OBJECT_REMOVED and codes 3 and 8 only drop the snap links and leave the points where
            // they are. Any other code changes nothing.
            switch (change) {
            case TLcdModelChangedEvent.OBJECT_CHANGED:
                distanceGisModelObject.getSnappedObjects().entrySet().stream()
                        .filter(entry -> entry.getValue().getId().equals(gisModelObject.getId())).forEach(entry -> {
                    // Anything that is not a ShapeModelObject is treated as a RealtimeGisObject,
                    // which holds because applyModelChanges only passes these two types.
                    GisPoint gisPoint = gisModelObject instanceof ShapeModelObject ? ((ShapeModelObject) gisModelObject).getPosition() :
                            ((RealtimeGisObject) gisModelObject).getPosition();
                    // The drawn polyline is moved first, then the model point; the old point is
                    // read before updatePosition so its altitude entry can be found and removed.
                    updateLuciadPolyLine(distanceLayer, distanceGisModelObject, entry, gisPoint);
                    GisPoint oldGisPoint = distanceGisModelObject.getPoints().get(entry.getKey());
                    distanceGisModelObject.updatePosition(entry.getKey(), gisPoint);

                    distanceGisModelObject.getAltitudes().remove(oldGisPoint);
                    // Altitudes are keyed by the point itself, so the entry is re-keyed to the new
                    // position. Unlike in DistanceMeasurementContext, a null altitude is stored
                    // here as a null value.
                    distanceGisModelObject.getAltitudes().put(gisPoint, geoTools.getAltitudeAboveSeaLevel(gisPoint));
                });
                break;
            case 3:
            case TLcdModelChangedEvent.OBJECT_REMOVED:
            case 8:
                objectsToRemove.addAll(
                        distanceGisModelObject.getSnappedObjects().entrySet().stream()
                                .filter(entry -> entry.getValue().getId().equals(gisModelObject.getId())).map(Map.Entry::getKey)
                                .collect(Collectors.toList()));
                break;
            }
            // Links are removed only after the stream over the snap map has finished, so the map
            // is not changed while it is being iterated.
            for (Integer index : objectsToRemove) {
                distanceGisModelObject.getSnappedObjects().remove(index);
            }
        }
        // Invalidated once after all linked distance objects are handled, whatever the change code
        // was.
        distanceLayer.invalidate();
    }

    /**
     * Scans the layer for the adapter that wraps this exact distance object, compared by identity,
     * and moves the polyline vertex at the snapped index.
     */
    private static void updateLuciadPolyLine(
            BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> distanceLayer,
            DistanceGisModelObject distanceGisModelObject, Map.Entry<Integer, GisModelObject> entry, GisPoint gisPoint) {
        Enumeration<?> distanceLineElements = distanceLayer.getModel().elements();
        while(distanceLineElements.hasMoreElements()) {
            DistanceLineToLuciadObjectAdapter polyLineAdapter =
                    (DistanceLineToLuciadObjectAdapter) distanceLineElements.nextElement();
            if (polyLineAdapter.getGisObject() == distanceGisModelObject) {
                ILcd2DEditablePointList pointList = polyLineAdapter.get2DEditablePointList();
                // The vertex is moved only when the index exists in the polyline; the point list
                // is written back to the adapter in either case.
                if (pointList.getPointCount() > entry.getKey()) {
                    // move2DPoint takes longitude before latitude. For example, a track snapped at
                    // index 1 that moves makes vertex 1 follow its new position.
                    pointList.move2DPoint(entry.getKey(), gisPoint.longitude, gisPoint.latitude);
                }
                polyLineAdapter.set2DEditablePointList(pointList);
            }
        }
    }

    /**
     * Get GisPoint of the gisModelObject that should be used as the point for distance-calculation.
     *
     * @param gisModelObject The object to get gisPoint from.
     * @param endLat         The lat to use in case of gisModelObject not being found.
     * @param endLon         The lon to use in case of gisModelObject not being found.
     * @return GisPoint of the GisModelObject
     */
    public static GisPoint getPositionFromGisObject(GisModelObject gisModelObject, double endLat, double endLon) {
        GisPoint gisPoint = null;
        // Snap to symbol
        if (gisModelObject instanceof ShapeModelObject) {
            gisPoint = ((ShapeModelObject) gisModelObject).getPosition();
        } // Snap to track
        else if (gisModelObject instanceof RealtimeGisObject) {
            gisPoint = ((RealtimeGisObject) gisModelObject).getPosition();
        } // Snap to the used position from mouseEvent
        else {
            // A null gisModelObject also ends up here, because instanceof is false for null, so
            // the given coordinates are returned.
            gisPoint = new GisPoint(endLat, endLon);
        }
        return gisPoint;
    }

    public static GisModelObject getSnappedSymbol(TLcdMapJPanel mapPanel, double latitude, double longitude) {
        // Layers are searched in the order layersBackwards gives, and the first layer that yields
        // a match decides the result.
        Enumeration layers = mapPanel.layersBackwards();
        while (layers.hasMoreElements()) {
            ILcdLayer iLayer = (ILcdLayer) layers.nextElement();
            // Only layers with a bounds-indexed model can be queried by area; others are skipped.
            if ((iLayer.getModel() instanceof ILcd2DBoundsIndexedModel)) {
                TLcdGeodeticDatum datum = new TLcdGeodeticDatum();
                TLcdLonLatPoint pointToSearch = new TLcdLonLatPoint(longitude, latitude);
                // A circle of scale-dependent radius is built on the default geodetic datum's
                // ellipsoid. Its bounding box narrows the index query, and the function then
                // checks exact containment in the circle.
                TLcdLonLatCircle searchRange =
                        new TLcdLonLatCircle(pointToSearch, getSnapRadiusAccordingToMapScale(mapPanel),
                                datum.getEllipsoid());
                ILcdBounds boundsToSearch = searchRange.getBounds();

                SymbolNearPointFunction symbolNearPointFunction = new SymbolNearPointFunction(searchRange);
                ((ILcd2DBoundsIndexedModel) iLayer.getModel()).applyOnInteract2DBounds(boundsToSearch, false,
                        symbolNearPointFunction, 0, 0);

                if (symbolNearPointFunction.getSymbol() != null) {
                    return symbolNearPointFunction.getSymbol();
                }
            }
        }
        // Null when no layer has a qualifying symbol or track inside the radius.
        return null;
    }

    /**
     * Visitor for the index query that keeps the first qualifying object in range; returning false
     * from applyOn stops the traversal at that object.
     */
    static class SymbolNearPointFunction implements ILcdFunction {

        private final TLcdLonLatCircle searchRange;
        private GisModelObject gisModelObject;

        private SymbolNearPointFunction(TLcdLonLatCircle searchRange) {
            this.searchRange = searchRange;
        }

        @Override
        public boolean applyOn(Object object) throws IllegalArgumentException {
            if (object instanceof M2525ObjectToLuciadObjectAdapter) {
                M2525ObjectToLuciadObjectAdapter modelObject = (M2525ObjectToLuciadObjectAdapter) object;
                ShapeModelObject gisObject = modelObject.getGisObject();
                GisPoint position = gisObject.getPosition();
                // Only single-point symbols qualify; other M2525 symbols are skipped even when
                // their position lies in range.
                if (GisSymbolsUtil.isSinglePointSymbol(gisObject)) {
                    if (searchRange.contains2D(position.longitude, position.latitude)) {
                        gisModelObject = gisObject;
                        return false;
                    }
                }
            } else if (object instanceof TrackObjectToLuciadObjectAdapter) {
                TrackObjectToLuciadObjectAdapter modelObject = (TrackObjectToLuciadObjectAdapter) object;
                RealtimeGisObject gisObject = modelObject.getGisObject();
                GisPoint position = gisObject.getPosition();
                // Tracks qualify by their position alone, with no shape check.
                if (searchRange.contains2D(position.longitude, position.latitude)) {
                    gisModelObject = gisObject;
                    return false;
                }
            }
            // True continues the traversal with the next candidate.
            return true;
        }

        public GisModelObject getSymbol() {
            return gisModelObject;
        }
    }

    /**
     * True when the position given by toFindLat and toFindLon lies inside a circle around
     * comparePoint whose radius comes from the current map scale.
     */
    public static boolean isNearSymbol(TLcdMapJPanel mapPanel, double toFindLat, double toFindLon,
            GisPoint comparePoint) {
        TLcdGeodeticDatum tLcdGeodeticDatum = new TLcdGeodeticDatum();
        TLcdLonLatPoint gisPoint = new TLcdLonLatPoint(comparePoint.longitude, comparePoint.latitude);

        TLcdLonLatCircle tLcdLonLatCircle =
                new TLcdLonLatCircle(gisPoint, getSnapRadiusAccordingToMapScale(mapPanel), tLcdGeodeticDatum.getEllipsoid());
        return tLcdLonLatCircle.contains2D(toFindLon, toFindLat);
    }

    private static double getSnapRadiusAccordingToMapScale(TLcdMapJPanel mapPanel) {
        // The Luciad scale is converted to a map scale before the thresholds apply, so the radius
        // grows as the map zooms out.
        double scale = ConversionUtil.convertLuciadScaleToMapScale(mapPanel.getScale());
        // Worked example: a converted scale of 4000 fails the first test and passes the second,
        // giving 25 m; 60000 passes none and falls through to 500 m.
        if (scale < 3000) {
            return 10;
        } else if (scale < 5000) {
            return 25;
        } else if (scale < 10000) {
            return 50;
        } else if (scale < 25000) {
            return 100;
        } else if (scale < 50000) {
            return 300;
        }
        return SNAP_RADIUS_IN_METERS;
    }

}
