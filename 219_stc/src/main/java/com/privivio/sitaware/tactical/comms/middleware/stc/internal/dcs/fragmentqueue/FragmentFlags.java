package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue;

/**
 * Holds the debug flag the fragment code reads; when set, loops handle one element per call.
 */
public final class FragmentFlags {

    public static boolean debugFlag;

    private FragmentFlags() {
    }
}
