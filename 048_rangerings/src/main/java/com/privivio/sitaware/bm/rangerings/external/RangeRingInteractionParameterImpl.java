/*
 * Carries a range ring and its editing controller as an interaction parameter, exposing them
 * through the two getters; it holds no logic of its own.
 */
package com.privivio.sitaware.bm.rangerings.external;

import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.controller.RangeRingEditingController;
import com.privivio.sitaware.commons.gis.interaction.parameters.RangeRingInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;

public class RangeRingInteractionParameterImpl implements InteractionParameter, RangeRingInteractionParameter {

    private RangeRingsGisModelObject rrModel;
    private RangeRingEditingController rrEditingController;

    /**
     * Nothing else assigns the fields, so objects built with this constructor keep both null and
     * both getters return null.
     */
    public RangeRingInteractionParameterImpl(){
    }

    public RangeRingInteractionParameterImpl(RangeRingsGisModelObject rrModel, RangeRingEditingController rrEditingController){
        this.rrModel = rrModel;
        this.rrEditingController = rrEditingController;
    }

    @Override
    public RangeRingEditingController getEditingController() {
        return rrEditingController;
    }

    @Override
    public RangeRingsGisModelObject getEditingObject() {
        return rrModel;
    }
}
