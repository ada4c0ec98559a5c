/*
 * Carries the creation controller for a GIS object creation interaction as an
 * InteractionParameter, together with a flag telling whether creation was started by a long press;
 * both values are set at construction and only read afterwards.
 */
package com.privivio.sitaware.commons.gis.interaction.parameters;

import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.controller.ObjectCreationController;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * Class containing a controller for handling creation of a GIS object
 *
 * @param <O> the type of GisModelObject this interaction shall handle
 */
public class ObjectCreatingInteractionParameter<O extends GisModelObject> implements InteractionParameter {

    private ObjectCreationController<O> createObjectController;
    /**
     * Stays false when the one-argument constructor is used; only the two-argument constructor
     * sets it.
     */
    private boolean isLongPressCreation;

    public ObjectCreatingInteractionParameter(ObjectCreationController<O> createObjectController) {
        this.createObjectController = createObjectController;
    }

    public ObjectCreatingInteractionParameter(ObjectCreationController<O> createObjectController, boolean isLongPressCreation) {
        this.createObjectController = createObjectController;
        this.isLongPressCreation = isLongPressCreation;
    }

    public ObjectCreationController<O> getCreateObjectController() {
        return createObjectController;
    }

    public boolean isLongPressCreation() {
        return isLongPressCreation;
    }
}
