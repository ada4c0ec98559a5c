/*
 * Accepts a model-object/layer pair only when the object is still present in its layer's model, is
 * shown on the map, and passes DeclutterableObjectsFilter. The checks run in that order and stop
 * at the first failure, so the visibility lookup is made only for objects found in the model.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter;

import com.privivio.sitaware.commons.gis.GisModelObjectLayerPair;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisLayerModel;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.GisLayerInternal;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

import java.util.function.Predicate;

/**
 * Filter which checks whether specified {@link com.privivio.sitaware.commons.gis.GisModelObjectLayerPair} exist, is visible and passes {@link DeclutterableObjectsFilter}
 */
class IsObjectDeclutterable implements Predicate<GisModelObjectLayerPair> {
    private final DeclutterableObjectsFilter filter;

    IsObjectDeclutterable() {
        filter = new DeclutterableObjectsFilter();
    }

    @Override
    public boolean test(GisModelObjectLayerPair gisModelObject) {
        GisLayer<GisModelObject> layer = gisModelObject.getLayer();
        GisModelObject modelObject = gisModelObject.getModelObject();

        return isObjectExist(modelObject, layer) && isObjectVisible(modelObject, layer) && filter.test(modelObject);
    }

    private boolean isObjectExist(GisModelObject modelObject, GisLayer<GisModelObject> layer) {
        GisLayerModel<GisModelObject> layerModel = layer.getGisLayerModel();
        // A layer with no model makes the object count as absent. Presence is checked by looking
        // up the object's id in the model.
        return layerModel != null && layerModel.getModelObjectFromId(modelObject.getId()) != null;
    }

    private boolean isObjectVisible(GisModelObject modelObject, GisLayer<GisModelObject> layer) {
        // Layers that are not internal are treated as visible
        if (layer instanceof GisLayerInternal) {
            // An internal layer is asked for the rendered object mapped to this model object, and
            // that object's visibility is the result.
            ModelObjectToLuciadObjectAdapter luciadObject = ((GisLayerInternal) layer).getLuciadObjectFromDomainObject(modelObject);
            return luciadObject.isVisible();
        }
        return true;
    }


}
