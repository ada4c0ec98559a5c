/*
 * Carries either a distance creation controller or a distance editing controller, together with
 * the object to edit, to the GIS when an interaction mode is set. Each constructor fills only its
 * own fields. The getters for the other case therefore return null. A parameter built for creation
 * has no editing controller or edit object, and one built for editing has no creation controller.
 */
package com.privivio.sitaware.bm.bmgis.internal.distance;

import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceCreationController;
import com.privivio.sitaware.commons.gis.interaction.controller.DistanceEditingController;
import com.privivio.sitaware.commons.gis.interaction.parameters.DistanceInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;

/**
 * Class that encapsulates the {@link DistanceCreationController} or {@link DistanceEditingController} interface
 * that will be used during Distance measuring interaction.
 */
public class DistanceInteractionParameterImpl implements InteractionParameter, DistanceInteractionParameter {

    private DistanceCreationController distanceCreationGisController;
    private DistanceEditingController distanceEditingController;
    private DistanceGisModelObject editObject;

    public DistanceInteractionParameterImpl(DistanceCreationController distanceCreationGisController) {
        this.distanceCreationGisController = distanceCreationGisController;
    }

    /**
     * Edit-mode form; the selection listener passes the long-pressed distance object here together
     * with its new editing controller.
     */
    public DistanceInteractionParameterImpl(DistanceEditingController distanceEditingController,
            DistanceGisModelObject object) {
        this.distanceEditingController = distanceEditingController;
        this.editObject = object;
    }

    public DistanceCreationController getDistanceCreationController() {
        return distanceCreationGisController;
    }

    public DistanceEditingController getDistanceEditingController() {
        return distanceEditingController;
    }

    public DistanceGisModelObject getObjectForEditing() {
        return editObject;
    }
}
