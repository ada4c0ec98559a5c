package com.privivio.sitaware.commons.gis;

import java.io.Serializable;

/**
 * This interface is used to declare something that should be able to provide data to the {@link GeotoolsCalculationResultDataCache}, by 
 * implementing this interface in a object its data can be stored in and read from the cache.
 */
public interface GeotoolsAdaptor extends Serializable {
    /**
     * Interface fields are implicitly public static final. Serialization reads only a class's own
     * declared serialVersionUID, never this inherited constant.
     */
    long serialVersionUID = 8606967182446943533L;
    
}
