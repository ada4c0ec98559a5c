/*
 * Holds two lookup arrays from FragmentManager enum ordinals to case numbers: FindScope constants
 * map to 1 through 3 and FragmentState constants to 1 through 5, while any ordinal not set here
 * stays 0.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

/**
 * Maps the ordinals of the FragmentManager enums to switch case numbers.
 */
class StateSwitchMap {
    static final int[] findScopeOrdinals = new int[FragmentManager.FindScope.values().length];
    static {
        // Each assignment is guarded on its own, so a constant missing at run time only leaves its
        // slot at 0 and the other mappings still load.
        try { findScopeOrdinals[FragmentManager.FindScope.ExactVersion.ordinal()] = 1; } catch (NoSuchFieldError e) {}
        try { findScopeOrdinals[FragmentManager.FindScope.PreviousVersions.ordinal()]= 2; } catch (NoSuchFieldError e) {}
        try { findScopeOrdinals[FragmentManager.FindScope.ExactAndPreviousVersion.ordinal()]= 3; } catch (NoSuchFieldError e) {}
    }

    static final int[] fragmentStateOrdinals = new int[FragmentManager.FragmentState.values().length];
    static {
        try { fragmentStateOrdinals[FragmentManager.FragmentState.Known.ordinal()] = 1; } catch (NoSuchFieldError e) {}
        try { fragmentStateOrdinals[FragmentManager.FragmentState.Override.ordinal()] = 2; } catch (NoSuchFieldError e) {}
        try { fragmentStateOrdinals[FragmentManager.FragmentState.New.ordinal()]= 3; } catch (NoSuchFieldError e) {}
        try { fragmentStateOrdinals[FragmentManager.FragmentState.Invalid.ordinal()]= 4; } catch (NoSuchFieldError e) {}
        try { fragmentStateOrdinals[FragmentManager.FragmentState.Old.ordinal()]= 5; } catch (NoSuchFieldError e) {}
    }
}
