/*
 * Mirrors the objects of a realtime layer model into a Luciad vector model by wrapping each object
 * in a track adapter kept in a map keyed by the object's id. The constructor wraps and adds all
 * current objects, then registers a listener that turns later adds, removals and updates into
 * matching vector model calls through the same map. Each batch queues its changes with FIRE_LATER
 * and then fires them once. Calling dispose detaches the listener but leaves the vector model's
 * elements and the map as they are.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.model.ILcdModel;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayerModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter, syncing the Luciad vector model with the GIS Model
 */
public class TrackModelToLuciadVectorModelAdapter {
    private final ILcdModel vectorModel;

    private final RealtimeLayerModel layerModel;
    private final MyGisModelChangeListener changeListener;

    /**
     * Keyed by gisObject.getId() rather than by the object, so a replaced object with the same id
     * finds its existing adapter; removal also depends on this key.
     */
    private final Map<Object, TrackObjectToLuciadObjectAdapter> objectAdapterMap;

    public TrackModelToLuciadVectorModelAdapter(ILcdModel vectorModel, RealtimeLayerModel layerModel) {
        this.vectorModel = vectorModel;
        this.layerModel = layerModel;

        Collection<RealtimeGisObject> gisObjects = layerModel.getObjects();
        objectAdapterMap = new HashMap<>(gisObjects.size());

        for (RealtimeGisObject gisObject : gisObjects) {
            // FIRE_LATER only queues the change; the single fireCollectedModelChanges below
            // notifies listeners once for the whole initial set.
            vectorModel.addElement(createGisObjectAdapter(gisObject), ILcdModel.FIRE_LATER);
        }

        vectorModel.fireCollectedModelChanges();

        // Registered only after the initial fill, so the listener never sees the objects that the
        // constructor has already added.
        changeListener = new MyGisModelChangeListener();
        layerModel.addModelChangeListener(changeListener);
    }

    private TrackObjectToLuciadObjectAdapter createGisObjectAdapter(RealtimeGisObject gisObject) {
        TrackObjectToLuciadObjectAdapter toLuciadObjectAdapter = getAdapterFromGisObject(gisObject);

        // A known id returns its existing adapter instead of creating a second one.
        if (toLuciadObjectAdapter == null) {
            toLuciadObjectAdapter = new TrackObjectToLuciadObjectAdapter(gisObject, layerModel);
            objectAdapterMap.put(gisObject.getId(), toLuciadObjectAdapter);
        }
        
        return toLuciadObjectAdapter;
    }

    public TrackObjectToLuciadObjectAdapter getAdapterFromGisObject(RealtimeGisObject gisObject) {
        return objectAdapterMap.get(gisObject.getId());
    }

    public void dispose() {
        layerModel.removeModelChangeListener(changeListener);
    }

    private class MyGisModelChangeListener implements GisModelChangeListener<RealtimeGisObject> {
        @Override
        public void objectsAdded(Collection<RealtimeGisObject> objects) {
            for (RealtimeGisObject gisObject : objects) {
                vectorModel.addElement(createGisObjectAdapter(gisObject), ILcdModel.FIRE_LATER);
            }

            vectorModel.fireCollectedModelChanges();
        }

        @Override
        public void objectsRemoved(Collection<RealtimeGisObject> objects) {
            for (RealtimeGisObject gisObject : objects) {
                // One lookup both drops the adapter from the map and gives the vector model the
                // element to remove.
                vectorModel.removeElement(objectAdapterMap.remove(gisObject.getId()), ILcdModel.FIRE_LATER);
            }

            vectorModel.fireCollectedModelChanges();
        }

        @Override
        public void objectsUpdated(Collection<RealtimeGisObject> objects) {
            for (RealtimeGisObject gisObject : objects) {
                TrackObjectToLuciadObjectAdapter luciadObject = getAdapterFromGisObject(gisObject);

                // An update for an id with no adapter is handled as an add.
                if (luciadObject == null) {
                    luciadObject = createGisObjectAdapter(gisObject);
                    vectorModel.addElement(luciadObject, ILcdModel.FIRE_LATER);
                } else {
                    // The adapter takes over the new object before elementChanged, so listeners
                    // see the refreshed symbol code, style and position.
                    luciadObject.setUpdatedGisObject(gisObject);
                    vectorModel.elementChanged(luciadObject, ILcdModel.FIRE_LATER);
                }
            }

            vectorModel.fireCollectedModelChanges();
        }
    }
}
