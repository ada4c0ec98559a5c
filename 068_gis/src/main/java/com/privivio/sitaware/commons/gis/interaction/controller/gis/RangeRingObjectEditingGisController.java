package com.privivio.sitaware.commons.gis.interaction.controller.gis;

/**
 * Range ring controller to handle editing of range rings.
 * For now, this just extends the basic editing controller interface. If specialized editing for range rings
 * is required it can be done here
 *
 */
public interface RangeRingObjectEditingGisController extends ObjectEditingGisController{
    /**
     * Declared here rather than inherited, because the base editing interface has no delete.
     */
    void delete();
}
