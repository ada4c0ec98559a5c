/*
 * Wraps a set of honesty trace GIS model objects so it can be handed over as an interaction
 * parameter.
 */
package com.privivio.sitaware.bm.honestytrace.internal;

import com.privivio.sitaware.commons.gis.InteractionParameter;
import com.privivio.sitaware.commons.gis.interaction.parameters.HonestyTraceInteractionParameter;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;

import java.util.Set;

public class HonestyTraceParameterImpl implements InteractionParameter,HonestyTraceInteractionParameter {

  private Set<HonestyTraceGisModelObject> honestyTraceGisModelObjects;

  /**
   * Creates a parameter holding the honesty traces to show.
   *
   * @param honestyTraceGisModelObjects the honesty trace
   */
  public HonestyTraceParameterImpl(Set<HonestyTraceGisModelObject> honestyTraceGisModelObjects) {
    this.honestyTraceGisModelObjects = honestyTraceGisModelObjects;
  }

  @Override
  public Set<HonestyTraceGisModelObject> getObjectForShowing() {
    // Returns the same set object given to the constructor, not a copy, so changes to it are
    // shared; this is null if null was given.
    return honestyTraceGisModelObjects;
  }

}
