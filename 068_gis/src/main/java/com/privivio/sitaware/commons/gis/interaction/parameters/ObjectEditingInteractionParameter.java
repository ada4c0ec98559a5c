/*
 * Bundles the object to edit, the layer it sits on and the editing controller into one
 * InteractionParameter, all typed to the same GisModelObject subtype so the three agree; the
 * fields are final and set once in the constructor, with plain getters for reading.
 */
package com.privivio.sitaware.commons.gis.interaction.parameters;

import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectEditingController;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * Class containing a controller for handling editing of a GIS object
 *
 * @param <T> the type of GisModelObject this interaction shall handle
 */
public class ObjectEditingInteractionParameter<T extends GisModelObject> implements InteractionParameter {

    private final T objectToEdit;
    private final GisLayer<T> gisLayer;
    private final ObjectEditingController<T> controller;

    /**
     * The three arguments are stored as passed and returned unchanged by the getters.
     */
    public ObjectEditingInteractionParameter(T objectToEdit, GisLayer<T> gisLayer, ObjectEditingController<T> controller) {
        this.objectToEdit = objectToEdit;
        this.gisLayer = gisLayer;
        this.controller = controller;
    }

    public T getObjectToEdit() {
        return objectToEdit;
    }

    public GisLayer<T> getGisLayer() {
        return gisLayer;
    }

    public ObjectEditingController<T> getObjectEditingController() {
        return controller;
    }
}
