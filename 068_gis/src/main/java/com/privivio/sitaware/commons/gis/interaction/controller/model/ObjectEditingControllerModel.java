package com.privivio.sitaware.commons.gis.interaction.controller.model;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

import java.util.List;

/**
 * Interface for the model that shall be controller by the ObjectEditingController. The ObjectEditingController is
 * responsible for the common functionality of renderers for editing different GIS object types.
 *
 * The implementation of this class is responsible for providing the specialized editing functionality that is GIS
 * object type specific.
 *
 * @param <T> The GisModelObject type that is being edited
 */
public interface ObjectEditingControllerModel<T extends GisModelObject> {

    /**
     * Get the layer that the edited object is present on
     *
     * @return the layer
     */
    GisLayer<T> getLayer();

    /**
     * Get the object that is being edited
     *
     * @return the object
     */
    T getObject();

    /**
     * Create a backup of the points representing the model object
     *
     * @return the backup of the points
     */
    List createBackupPoints();

    /**
     * Get the points for the model object
     *
     * @return the points
     */
    List<GisPoint> getObjectPoints();

    /**
     * Can the GIS object point at the given index be removed
     *
     * @param index the index
     * @return true if the point can be removed
     */
    boolean canRemovePoint(int index);

    /**
     * Can a new point be added to the GIS object
     *
     * @return true if a point can be added to the GIS object being edited
     */
    boolean canAddPoint();

    /**
     * Can the GIS object point at the given index be modified
     *
     * @param index the index
     * @return true if the point can be edited
     */
    boolean canModifyPoint(int index);

    /**
     * Implementations of this interface might not have the ability to modify points. Deliver a boolean indication if point editing is supported
     *
     * @return true if points are modifiable
     */
    boolean isPointEditingSupported();
}
