/*
 * Keeps the unit objects shown on the FFT unit layer, keyed by id, and reports every change to the
 * registered listeners. setObjects replaces the whole set and works out which units were added,
 * updated or removed. The add, update and remove methods apply a batch and report it under one
 * kind of change. Each listener is told about added, then updated, then removed objects, and empty
 * groups are skipped.
 */
package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayerModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the {@link RealtimeLayerModel} interface for the FFT unit realtime layer. See the documentation for
 * {@link RealtimeLayerModel} for further explanation.
 */
public class UnitGisModel implements RealtimeLayerModel<UnitGisObject> {
    /**
     * One shared empty list stands for the change kinds a batch method does not report.
     */
    private static final List<UnitGisObject> NO_CHANGES = Collections.emptyList();
    private static final Logger logger = LoggerFactory.getLogger(UnitGisModel.class);

    /**
     * Copy-on-write lets a listener add or remove listeners while notification is running without
     * disturbing that pass.
     */
    private final List<GisModelChangeListener<UnitGisObject>> listeners;
    private volatile Map<String, UnitGisObject> unitGisObjects;

    public UnitGisModel() {
        this.unitGisObjects = new HashMap<>();
        this.listeners = new CopyOnWriteArrayList<>();
    }

    @Override
    public UnitGisObject getModelObjectFromId(Object id) {
        if (!(id instanceof String)) {
            logger.debug("incorrect type of id. It must be unit fqn.");
            return null;
        }

        return unitGisObjects.get(id);
    }

    @Override
    public Collection<UnitGisObject> getObjects() {
        // Returns the map's live values view, which changes as the model changes.
        return unitGisObjects.values();
    }

    @Override
    public void addModelChangeListener(GisModelChangeListener<UnitGisObject> changeListener) {
        listeners.add(changeListener);
    }

    public void removeModelChangeListener(GisModelChangeListener<UnitGisObject> changeListener) {
        listeners.remove(changeListener);
    }

    public void setObjects(Collection<UnitGisObject> objects) {
        List<UnitGisObject> addedObjs = new ArrayList<>();
        List<UnitGisObject> updatedObjs = new ArrayList<>();
        List<UnitGisObject> removedObjs = new ArrayList<>();

        // Example: the model holds {A, B} and the new set is {B, C}. C is reported as added, B as
        // updated, and A as removed below.
        for (UnitGisObject obj : objects) {
            if (!unitGisObjects.containsKey(obj.getId())) {
                addedObjs.add(obj);
            } else {
                updatedObjs.add(obj);
                // Transfer the object's showSubordinates value to the new object.
                obj.setShowSubordinates(getModelObjectFromId(obj.getId()).shouldShowSubordinates());
            }
        }

        // Removed objects must be collected before the map is cleared below. contains scans the
        // whole input for each existing id.
        removedObjs.addAll(unitGisObjects.keySet().stream()
                .filter((String id) -> !contains(objects, id))
                .map(unitGisObjects::get)
                .collect(Collectors.toList()));

        unitGisObjects.clear();
        for (UnitGisObject obj : objects) {
            unitGisObjects.put(obj.getId(), obj);
        }

        notifyListeners(addedObjs, updatedObjs, removedObjs);
    }

    public void addObjects(Collection<UnitGisObject> objects) {
        for (UnitGisObject obj : objects) {
            unitGisObjects.put(obj.getId(), obj);
        }

        // Every object passed in is reported as added, even one that replaced an entry with the
        // same id.
        notifyListeners(objects, NO_CHANGES, NO_CHANGES);
    }

    public void removeObjects(Collection<UnitGisObject> objects) {
        for (UnitGisObject obj : objects) {
            unitGisObjects.remove(obj.getId());
        }

        // Every object passed in is reported as removed, whether or not its id was in the map.
        notifyListeners(NO_CHANGES, NO_CHANGES, objects);
    }

    @Override
    public void updateObjects(Collection<UnitGisObject> objects) {
        for (UnitGisObject obj : objects) {
            unitGisObjects.put(obj.getId(), obj);
        }

        notifyListeners(NO_CHANGES, objects, NO_CHANGES);
    }

    private void notifyListeners(Collection<UnitGisObject> addObjs, Collection<UnitGisObject> updateObjs, Collection<UnitGisObject> removedObjs) {
        for (GisModelChangeListener<UnitGisObject> listener : listeners) {
            if (!addObjs.isEmpty()) {
                listener.objectsAdded(addObjs);
            }
            if (!updateObjs.isEmpty()) {
                listener.objectsUpdated(updateObjs);
            }
            if (!removedObjs.isEmpty()) {
                listener.objectsRemoved(removedObjs);
            }
        }
    }

    private static boolean contains(Collection<UnitGisObject> objects, String id) {
        boolean retVal = false;
        for (UnitGisObject obj : objects) {
            if (obj.getId().equals(id)) {
                retVal = true;
                break;
            }
        }
        return retVal;
    }
}
