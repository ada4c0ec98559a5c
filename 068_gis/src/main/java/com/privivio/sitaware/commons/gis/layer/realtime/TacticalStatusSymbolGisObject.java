package com.privivio.sitaware.commons.gis.layer.realtime;

/**
 * Specifies tactical status
 */
public interface TacticalStatusSymbolGisObject {

    /**
     * @return true if the tactical unit is engaged in a local contact with supplying adversary
     */
    boolean isInContact();
    
    /**
     * @return true if object is captured, false otherwise
     */
    boolean isCaptured();
}
