package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.bm.plans.manager.PlanManager;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelImpl;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * A SymbolLayerModel used during import (taking over, effectively) a certain model (object updates like graphic updates
 * or removal) depending upon SymbolLayer visibility on the map, i.e. upon selecting a given layer.
 *
 */

public class PlanLayerSelector implements SymbolLayerModel {

    /**
     * Until setActiveLayer is called, calls go to this standalone model, which is in no map.
     * getActiveLayer then returns null, so addObjects changes no visibility.
     */
    private SymbolLayerModel model = new SymbolLayerModelImpl();
    private Map<SymbolLayer, SymbolLayerModel> layer2ModelMap = new HashMap<>();
    private PlanManager planManager;
    private Map<GisModelChangeListener<ShapeModelObject>, SymbolLayerModel> listener2ModelMap = new HashMap<>();

    /**
     * Construct a PlanLayerSelector used during import
     *
     * @param planManager - A PlanManager used to manage now visible layers as objects are added.
     */
    public PlanLayerSelector(PlanManager planManager) {
        this.planManager = planManager;
    }

    /**
     * Set the active layer, making updates, add and delete of objects journaled to the SymbolLayerModel associated with
     * the supplied SymbolLayer
     *
     * @param layer the currently active SymbolLayer.
     */
    public void setActiveLayer(final SymbolLayer layer) {
        ArgumentValidation.assertNotNull("layer", layer);
        if (!layer2ModelMap.containsKey(layer)) {
            // A layer must be registered with addAndAssociateNewLayer before it can become active.
            throw new IllegalStateException("Cannot change to layer before addAndAssociateNewLayer has been called");
        }
        model = layer2ModelMap.get(layer);
    }

    /**
     * Remove the specified layer.
     *
     * @param symbolLayer The layer to remove
     */
    public void removeLayer(final SymbolLayer symbolLayer) {
        // If the removed layer is active, calls keep going to its model, but getActiveLayer no
        // longer finds it.
        layer2ModelMap.remove(symbolLayer);
    }

    /**
     * Register a new layer and associate it with the supplied SymbolLayerModel
     *
     * @param layer the SymbolLayer to register.
     * @param layerModel the SymbolLayerModel to associate.
     */
    public void addAndAssociateNewLayer(final SymbolLayer layer, final SymbolLayerModel layerModel) {
        ArgumentValidation.assertNotNull("model", layer);
        // Each layer can be associated once; remove it first to associate a different model.
        if (layer2ModelMap.containsKey(layer)) {
            throw new IllegalStateException("Cannot add a layer that already exists: " + layer);
        }
        layer2ModelMap.put(layer, layerModel);
    }

    @Override
    public void updateObjects(Collection<ShapeModelObject> symbolModelObjects) {
        model.updateObjects(symbolModelObjects);
    }

    @Override
    public ShapeModelObject getModelObjectFromId(Object id) {
        return model.getModelObjectFromId(id);
    }

    @Override
    public Collection<ShapeModelObject> getObjects() {
        return model.getObjects();
    }

    @Override
    public void addModelChangeListener(GisModelChangeListener<ShapeModelObject> shapeModelObjectGisModelChangeListener) {
        model.addModelChangeListener(shapeModelObjectGisModelChangeListener);
        listener2ModelMap.put(shapeModelObjectGisModelChangeListener, model);
    }

    @Override
    public void removeModelChangeListener(GisModelChangeListener<ShapeModelObject> shapeModelObjectGisModelChangeListener) {
        SymbolLayerModel listenerModel = listener2ModelMap.remove(shapeModelObjectGisModelChangeListener);
        (listenerModel != null ? listenerModel : model).removeModelChangeListener(shapeModelObjectGisModelChangeListener);
    }

    @Override
    public void addObjects(Collection<ShapeModelObject> objects) {
        ensureLayerIsVisible(); // Ensure that the active layer is visible when it has objects
        model.addObjects(objects);
    }

    @Override
    public void removeObjects(Collection<ShapeModelObject> objects) {
        model.removeObjects(objects);
    }

    private SymbolLayer getActiveLayer() {
        // Reverse lookup by model equality. If one model is associated with several layers, the
        // first in HashMap iteration order is returned.
        for(Map.Entry<SymbolLayer, SymbolLayerModel> entry : layer2ModelMap.entrySet()) {
            if(entry.getValue().equals(model)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private void ensureLayerIsVisible() {
        SymbolLayer layer = getActiveLayer();
        // Only makes a hidden layer visible; a visible layer is never hidden here.
        if (layer != null && layer.isVisible() == false) {
            planManager.setLayerVisible(layer, true);
        }
    }
}
