/*
 * Edits and deletes a terrain-analysis object shown through adapters held in a list of map layers.
 * delete first collects, from every layer, adapters whose wrapped object has the edited object's
 * id. It then asks each layer's model to remove those of its own elements that match and may be
 * removed. backupObject keeps a clone of the edited object, and restoreObject puts that clone back
 * in its place and drops it.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.interaction.controller.gis.ObjectEditingDeletingGisController;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectEditingGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea.TerrainAnalysisObjectToLuciadObjectAdapter;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Implementation of the editing controller for terrain analysis objects.
 */
public class TerrainAnalysisObjectEditingGisControllerImpl
        extends BaseObjectEditingGisController<TerrainAnalysisGisModelObject,
        ModelObjectToLuciadObjectAdapter<TerrainAnalysisGisModelObject>>
        implements ObjectEditingDeletingGisController {

    /**
     * Searched twice on delete: once to find matching adapters and once to remove them layer by
     * layer.
     */
    private final List<TLcdGXYLayer> layers;
    private TerrainAnalysisGisModelObject editObject;
    private TerrainAnalysisGisModelObject backup;

    /**
     * Construct an editing controller instance.
     */
    public TerrainAnalysisObjectEditingGisControllerImpl(ObjectEditingGisControllerModel
                                                                 <TerrainAnalysisGisModelObject,
                                                                 ModelObjectToLuciadObjectAdapter
                                                                         <TerrainAnalysisGisModelObject>> gisControllerModel,
                                                         TLcdMapJPanel mapPanel, List<TLcdGXYLayer> layers,
                                                         TerrainAnalysisGisModelObject editObject) {
        super(gisControllerModel, mapPanel);
        this.layers = layers;
        this.editObject = editObject;
    }

    /**
     * Removes the adapters for the edited object from the layers. Each layer's model is passed only
     * the removable matches that it currently holds, once each. Nothing happens when no adapter
     * matches.
     */
    public void delete() {
        // The matches from all layers are gathered first, so the per-layer pass below sees every
        // matching adapter whichever layer it was found in.
        List<TerrainAnalysisObjectToLuciadObjectAdapter> elements = findElement();
        layers.stream().forEach(layer -> {
            // A Vector because the model's removeElements takes one; checking it before adding
            // skips an element the model enumerates twice.
            Vector<Object> owned = new Vector<>();
            Enumeration modelElements = layer.getModel().elements();
            while (modelElements.hasMoreElements()) {
                Object element = modelElements.nextElement();
                // Membership uses the adapters' equals; null elements and elements the model
                // refuses to remove are left in place.
                if (element != null && elements.contains(element) && !owned.contains(element)
                        && layer.getModel().canRemoveElement(element)) {
                    owned.add(element);
                }
            }
            // No removal call is made for a layer with no matches.
            if (!owned.isEmpty()) {
                layer.getModel().removeElements(owned, 0);
            }
        });
    }

    /**
     * Returns an empty list when no layer holds an adapter with the same id; one adapter per hit,
     * so the same object in two layers gives two entries.
     */
    private List<TerrainAnalysisObjectToLuciadObjectAdapter> findElement() {
        List<TerrainAnalysisObjectToLuciadObjectAdapter> result = new ArrayList<>();

        layers.stream().forEach(layer -> {
            Enumeration elements = layer.getModel().elements();

            while (elements.hasMoreElements()) {
                Object element = elements.nextElement();
                if (element instanceof TerrainAnalysisObjectToLuciadObjectAdapter &&
                        ((TerrainAnalysisObjectToLuciadObjectAdapter)element).getGisObject().getId().equals(editObject.getId())) {
                    result.add((TerrainAnalysisObjectToLuciadObjectAdapter)element);
                }
            }
        });

        return result;
    }

    @Override
    protected void backupObject() {
        // The clone becomes the backup that restoreObject later swaps in.
        backup = editObject.clone();
    }

    @Override
    protected void restoreObject() {
        // The backup is dropped after use, so each restore needs its own earlier backupObject
        // call.
        editObject = backup;
        backup = null;
    }

}
