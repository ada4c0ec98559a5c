package com.privivio.sitaware.commons.gis.interaction.parameters;

import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * Class containing gis layer and GIS object to be moved
 *
 * @param <T> the type of GisModelObject this interaction shall handle
 */
public class ObjectMovingInteractionParameter<T extends GisModelObject> implements InteractionParameter {

    private final T objectToMove;
    private final GisLayer<T> gisLayer;
    /**
     * Fixed at construction, so a caller that wants the map to stay in move mode must pass false
     * to the three-argument constructor.
     */
    private final boolean switchToDefaultModeAfterMove;

    /**
     * Defaults to switching the map back to default mode once the move is done.
     */
    public ObjectMovingInteractionParameter(T objectToMove, GisLayer<T> gisLayer) {
        this(objectToMove, gisLayer, true);
    }

    public ObjectMovingInteractionParameter(T objectToMove, GisLayer<T> gisLayer, boolean switchToDefaultModeAfterMove) {
        this.objectToMove = objectToMove;
        this.gisLayer = gisLayer;
        this.switchToDefaultModeAfterMove = switchToDefaultModeAfterMove;
    }

    public T getObjectToMove() {
        return objectToMove;
    }

    public GisLayer<T> getGisLayer() {
        return gisLayer;
    }

    /**
     * Get should the GIS map switch back into default mase after the object has been moved
     * @return true is the map should switch back into default mode
     */
    public boolean isSwitchToDefaultModeAfterMove() {
        return switchToDefaultModeAfterMove;
    }
}
