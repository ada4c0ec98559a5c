/*
 * Orders DCS object fragments by ascending fragment number, returning a negative value when the
 * first fragment's number is the lower one.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.Comparator;

class FragmentOrderComparator implements Comparator<DcsObjectFragment> {

    final FragmentStore store;

    FragmentOrderComparator(
            FragmentStore store) {

        this.store = store;
    }

    @Override
    public int compare(DcsObjectFragment one, DcsObjectFragment two) {
        return one.getFragmentNumber() - two.getFragmentNumber();
    }

}
