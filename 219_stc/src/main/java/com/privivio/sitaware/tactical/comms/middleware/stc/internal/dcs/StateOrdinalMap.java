package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.DcsObjSetState;

class StateOrdinalMap {
    /**
     * Maps each state's ordinal to a fixed index: CREATED 1, UPDATED 2, DISCARDED 3. A constant
     * absent from the loaded enum leaves 0, and catching NoSuchFieldError keeps class
     * initialization from failing.
     */
    static final int[] ordinals = new int[DcsObjSetState.values().length] ;
    static {
        try {
            ordinals[DcsObjSetState.CREATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant not present in the loaded enum
        }
        try {
            ordinals[DcsObjSetState.UPDATED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant not present in the loaded enum
        }
        try {
            ordinals[DcsObjSetState.DISCARDED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // constant not present in the loaded enum
        }
    }

}
