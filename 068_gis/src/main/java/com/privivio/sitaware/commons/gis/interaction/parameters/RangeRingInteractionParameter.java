/*
 * Exposes the range ring editing controller and the range ring model being edited as one
 * InteractionParameter for a range ring editing interaction.
 */
package com.privivio.sitaware.commons.gis.interaction.parameters;

import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.controller.RangeRingEditingController;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;

public interface RangeRingInteractionParameter extends InteractionParameter{

    RangeRingEditingController getEditingController();

    RangeRingsGisModelObject getEditingObject();
}
