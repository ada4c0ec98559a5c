package com.privivio.sitaware.commons.gis.interaction.parameters;

import com.privivio.sitaware.commons.gis.interaction.controller.DistanceCreationController;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceEditingController;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;

/**
 * Interface with getting all needed data to manage creation/editing of
 * distance objects
 *
 */
public interface DistanceInteractionParameter {

    /**
     * @return the distance creation controller for the creation
     */
    DistanceCreationController getDistanceCreationController();

    /**
     * @return the distance editing controller to be called from the
     * editing flow
     */
    DistanceEditingController getDistanceEditingController();

    /**
     * Method to retrieve an object to be edited per the
     * mode set by DistanceEditingController
     *
     * @return a distanceGisModelObject to be edited
     */
    DistanceGisModelObject getObjectForEditing();
}
