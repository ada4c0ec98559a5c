package com.privivio.sitaware.commons.gis;

/**
 * Parameters which can be transferred between the different gis interaction modes
 */
public interface InteractionParameter {
       
}
