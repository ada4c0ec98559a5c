/*
 * Carries what FragmentSearcher.searchLarge found: either a finished result whose encoded size hit
 * the limit exactly, with a null queue, or a count range plus the merged queue to binary-search
 * next, with a null result.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.TransmissionQueue;

class FragmentSearchResult {

    final FragmentSearcher searcher;
    /**
     * Last count known to fit; together with high it bounds the follow-up binary search.
     */
    private final int low;
    private final int high;
    private final DcsObjectResult result;
    private final TransmissionQueue chosen;

    FragmentSearchResult(
            FragmentSearcher searcher,
            int low,
            int high,
            DcsObjectResult result,
            TransmissionQueue chosen) {

        this.searcher = searcher;
        this.low = low;
        this.high = high;
        this.result = result;
        this.chosen = chosen;
    }

    public int getLow() {
        return low;
    }

    public int getHigh() {
        return high;
    }

    public DcsObjectResult getResult() {
        return result;
    }

    public TransmissionQueue getChosen() {
        return chosen;
    }
}
