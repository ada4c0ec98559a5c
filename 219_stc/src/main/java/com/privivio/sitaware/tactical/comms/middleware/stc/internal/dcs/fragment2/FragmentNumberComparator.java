/*
 * Orders fragments by ascending fragment number by subtracting the second number from the first,
 * so sorting puts fragment 1 first.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.Comparator;

public class FragmentNumberComparator implements Comparator<DcsObjectFragment> {
    @Override
    public int compare(DcsObjectFragment o1, DcsObjectFragment o2) {
        return o1.getFragmentNumber() - o2.getFragmentNumber();
    }
}
