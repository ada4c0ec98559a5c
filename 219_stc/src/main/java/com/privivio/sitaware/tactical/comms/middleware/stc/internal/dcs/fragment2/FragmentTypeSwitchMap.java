/*
 * Builds a lookup from each FragmentType ordinal to a case number: Fragment maps to 1,
 * SoloFragment to 2, and any other constant to 0.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentType;

/**
 * Maps the ordinals of {@link FragmentType} to switch case numbers.
 */
class FragmentTypeSwitchMap {
    static final int[] fragmentTypeOrdinals = new int[FragmentType.values().length];
    static {
        // If a constant is missing at run time, the NoSuchFieldError is swallowed and its slot
        // stays 0.
        try {
            fragmentTypeOrdinals[FragmentType.Fragment.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            fragmentTypeOrdinals[FragmentType.SoloFragment.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
