package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

/**
 * Tells the queue whether a fragment must be joined with others or already stands alone.
 */
public enum FragmentType {

    //a normal fragment, requires assembly
    Fragment,

    //a fragment type that only contains one payload, and hence does not require assembly
    SoloFragment

}
