/*
 * Connects symbol shapes to the map objects that stand for them while a new object is being
 * created. The superclass is built from the UI controller model. It calls unwrapObjectAdapter to
 * get the shape back out of a map object, and createObjectAdapter to wrap a new shape for a given
 * layer. The GIS component kept here supplies the layer control and view control that each new
 * adapter is built with.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.model.symbol;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectCreationControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectCreationGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapterFactory;

/**
 * Model for controllers acting on {@link SymbolCreationGisController}.
 *
 */
public class SymbolCreationGisControllerModel extends ObjectCreationGisControllerModel<ShapeModelObject, SymbolObjectToLuciadObjectAdapter> {
    /**
     * Source of the layer control and view control handed to every adapter made by
     * createObjectAdapter.
     */
    private final GisComponent gisComponent;

    /**
     * Creates a new model based on an existing controller model.
     *
     * @param uiControllerModel the controller model for the UI specific controllers.
     * @param gisComponent the GIS component
     */
    public SymbolCreationGisControllerModel(ObjectCreationControllerModel<ShapeModelObject> uiControllerModel, GisComponent gisComponent) {
        super(uiControllerModel);
        this.gisComponent = gisComponent;
    }

    @Override
    protected ShapeModelObject unwrapObjectAdapter(Object target) {
        // Stays null for any target that is not a symbol adapter, including a null target, because
        // instanceof is false for null.
        ShapeModelObject result = null;
        if (target instanceof SymbolObjectToLuciadObjectAdapter) {
            result = ((SymbolObjectToLuciadObjectAdapter) target).getGisObject();
        }
        return result;
    }

    @Override
    protected SymbolObjectToLuciadObjectAdapter createObjectAdapter(ShapeModelObject shapeModelObject, GisLayer gisLayer) {
        // The layer's model is cast to SymbolLayerModel, so a layer backed by any other model type
        // throws ClassCastException here. The last factory argument is passed as null.
        return SymbolObjectToLuciadObjectAdapterFactory.createObjectAdapter(shapeModelObject, (SymbolLayerModel) gisLayer.getGisLayerModel(), gisComponent.getLayerControl(), gisComponent.getViewControl(), null);
    }
}
