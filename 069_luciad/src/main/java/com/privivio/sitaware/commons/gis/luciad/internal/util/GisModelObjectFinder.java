package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.model.ILcdModel;
import com.privivio.sitaware.commons.gis.layer.GisLayerModel;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

import java.util.Enumeration;

/**
 * Provides functionality for finding {@link GisModelObject} instances (or by {@link GisModelObject#getId()} when needed)
 * on a provided {@link BasicLayer}, either in its GIS layer model or among its Luciad model objects.
 */
public final class GisModelObjectFinder {

    private GisModelObjectFinder() {}

    /**
     * Locates the specified {@link GisModelObject} on the provided {@link BasicLayer}.
     *
     * @param gisObject the {@link GisModelObject} which obtain on the map
     * @param layer the {@link BasicLayer} on which the provided {@link GisModelObject} is located
     *
     * @return the {@link GisModelObject} when found, or {@code null} when not found
     */
    public static GisModelObject findObjectOnLayer(GisModelObject gisObject, BasicLayer<?, ?> layer) {       
        // A waypoint is looked up through its route, so the route, not the waypoint, is returned.
        if (gisObject instanceof GisWayPoint) {
            gisObject = ((GisWayPoint)gisObject).getRoute();
        }

        // The id lookup in the GIS layer model comes first. The Luciad model is scanned only when
        // that lookup returns null.
        GisModelObject foundObject = retrieveObjectFromGisLayerModel(gisObject, layer.getGisLayerModel());

        if (foundObject == null) {
            foundObject = retrieveGisObjectFromLuciadModel(gisObject, layer.getModel());
        }

        return foundObject;
    }

    private static GisModelObject retrieveObjectFromGisLayerModel(GisModelObject gisObject, GisLayerModel<?> model) {
        GisModelObject foundObject = null;
        // A null model, null object or null id gives null here, which sends the search on to the
        // Luciad model scan.
        if(model != null && gisObject != null && gisObject.getId() != null) {
            foundObject = ((GisLayerModel)model).getModelObjectFromId(gisObject.getId());
        }
        return foundObject;
    }

    /*
     * The Luciad model contains all ModelObjectToLuciadObjectAdapters, and not the actual
     * GisObjects, so the adapters are searched for the wrapped object
     */
    private static GisModelObject retrieveGisObjectFromLuciadModel(GisModelObject gisObject, ILcdModel model) {
        GisModelObject gisModelObject = null;

        if(model != null && gisObject != null) {
            Enumeration luciadObjects = model.elements();
            GisModelObject objectFromModel;

            // This is a linear scan, and the first matching adapter wins.
            while(luciadObjects.hasMoreElements()) {
                Object luciadObject = luciadObjects.nextElement();

                if(luciadObject instanceof ModelObjectToLuciadObjectAdapter) {
                    objectFromModel = ((ModelObjectToLuciadObjectAdapter)luciadObject).getGisObject();
                    if(areObjectsOrTheirIdsEqual(gisObject, objectFromModel)) {
                        gisModelObject = objectFromModel;
                        break;
                    }
                }
            }
        }

        return gisModelObject;
    }
    
    private static boolean areObjectsOrTheirIdsEqual(GisModelObject firstObject, GisModelObject secondObject) {
        // Objects match when they are equal or when their ids are equal. Two null ids never match,
        // because areEqual requires a non-null first argument.
        return areEqual(firstObject, secondObject) || areEqual(getId(firstObject), getId(secondObject));
    }
    
    private static boolean areEqual(Object firstObject, Object secondObject) {
        return firstObject != null && firstObject.equals(secondObject);
    }
    
    private static Object getId(GisModelObject modelObject) {
        return modelObject == null ? null : modelObject.getId();
    }
}
