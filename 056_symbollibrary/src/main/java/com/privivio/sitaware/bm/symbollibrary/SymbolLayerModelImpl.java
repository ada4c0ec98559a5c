/*
 * Keeps the shape objects of one symbol layer in a map keyed by each object's id and tells
 * registered change listeners about every add, remove and update. Each public mutator only queues
 * its work on the Swing event thread with invokeLater, so the map changes and the listener calls
 * happen later, in the order they were queued. A lookup made right after a mutator call therefore
 * still sees the old content. The list constructor is the only path that fills the map at once and
 * without notifying anyone.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.framework.utility.weakref.WeakListenerList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

public class SymbolLayerModelImpl implements SymbolLayerModel {
    /**
     * Keyed by getId(); a ConcurrentHashMap rejects null keys and values, so an object with a null
     * id makes put throw NullPointerException.
     */
    private final Map<Object, ShapeModelObject> objects = new ConcurrentHashMap<>();
    private final List<GisModelChangeListener<ShapeModelObject>> listeners = new WeakListenerList();

    public SymbolLayerModelImpl() {
        
    }
    
    /**
     * Objects sharing an id overwrite each other, so the last one in the list is kept; no listener
     * is told about this initial content.
     */
    public SymbolLayerModelImpl(List<ShapeModelObject> objects) {
        this();
        
        for (ShapeModelObject object : objects) {
            this.objects.put(object.getId(), object);
        }
    }
    
    @Override
    public ShapeModelObject getModelObjectFromId(Object id) {
        return objects.get(id);
    }

    public Collection<ShapeModelObject> getObjects() {
        // Returns the live view of the map values, so it reflects queued changes once they have
        // run.
        return objects.values();
    }

    @Override
    public void addModelChangeListener(GisModelChangeListener<ShapeModelObject> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeModelChangeListener(GisModelChangeListener<ShapeModelObject> listener) {
        listeners.remove(listener);
    }

    @Override
    public void addObjects(Collection<ShapeModelObject> added) {
        SwingUtilities.invokeLater(() -> {
            for (ShapeModelObject symbolModelObject : added) {
                // The listeners receive the caller's collection as passed, even if some ids
                // already existed and were replaced.
                objects.put(symbolModelObject.getId(), symbolModelObject);
            }

            for (GisModelChangeListener<ShapeModelObject> listener : listeners) {
                listener.objectsAdded(added);
            }
        });
    }

    @Override
    public void removeObjects(Collection<ShapeModelObject> deleted) {
        SwingUtilities.invokeLater(() -> {
            // Only objects actually found by id are collected, and the stored instance is reported
            // rather than the argument, so a caller may pass a fresh object that merely carries
            // the same id.
            Collection<ShapeModelObject> toDeleteObjects = new ArrayList<>();

            for (ShapeModelObject symbolModelObject : deleted) {
                ShapeModelObject removedObject = objects.remove(symbolModelObject.getId());
                if (removedObject != null) {
                    toDeleteObjects.add(removedObject);
                }
            }

            // Listeners are called even when nothing was removed, in which case they get an empty
            // collection.
            for (GisModelChangeListener<ShapeModelObject> listener : listeners) {
                listener.objectsRemoved(toDeleteObjects);
            }
        });
    }
    
    public void addObject(ShapeModelObject modelObject) {
        SwingUtilities.invokeLater(() -> {
            objects.put(modelObject.getId(), modelObject);
            for (GisModelChangeListener<ShapeModelObject> listener : listeners) {
                listener.objectsAdded(Arrays.asList(modelObject));
            }
        });
    }
    
    @Override
    public void updateObjects(Collection<ShapeModelObject> shapeModelObjects) {
        SwingUtilities.invokeLater(() -> {
            for (ShapeModelObject modelObject : shapeModelObjects) {
                // An id not yet present is simply inserted, yet listeners still get objectsUpdated
                // rather than objectsAdded for it.
                objects.put(modelObject.getId(), modelObject);
            }
            
            for (GisModelChangeListener<ShapeModelObject> listener : listeners) {
                listener.objectsUpdated(shapeModelObjects);
            }
        });
    }
}
