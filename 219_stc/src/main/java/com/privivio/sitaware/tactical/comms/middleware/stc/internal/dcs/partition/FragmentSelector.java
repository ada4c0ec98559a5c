/*
 * Builds and reads bucket-count answers for an interval of hashed fragments. collectKeys picks a
 * bucket count from the packet size, fragment count and interval length, pages the fragments over
 * the interval with PagedFragments and stores each page's count. toHashedPages rebuilds paging
 * from a received answer's interval and bucket count and pairs it with the counts that answer
 * carries.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.partition;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.FragmentGroup;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.HashedFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Interval;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.IntervalAnswerMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.HashedPages;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.PagedFragments;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class FragmentSelector<V> {

    public IntervalAnswerMessage collectKeys(Interval iv, int maxPacketSize, List<HashedFragment<V>> fragments, short fragmentSize) {
        int keyCount = computeLimit(maxPacketSize, fragments.size(), iv);
        // There is no room for even one bucket, so no answer is built.
        if (keyCount == 0)
            return null;
        int counter = 0;
        Long[] buckets = new Long[keyCount];
        PagedFragments<V> pages = new PagedFragments<>(iv, keyCount, fragments, fragmentSize);
        for (FragmentGroup bucket : pages) {
            // Counts are stored in the order the pages iterate.
            buckets[counter++] = bucket.getCount();
        }
        return new IntervalAnswerMessage(iv, buckets);
    }

    public HashedPages<V> toHashedPages(IntervalAnswerMessage answerMsg, List<HashedFragment<V>> fragments, short fragmentSize) {
        // Uses the answer's own interval and bucket count rather than a fresh limit, so local
        // paging runs with the same parameters as the sender's.
        PagedFragments<V> pages = new PagedFragments<>(answerMsg.getInterval(), answerMsg.getBucketCount(), fragments, fragmentSize);
        return new HashedPages<>(pages, answerMsg.getBuckets());
    }


    /**
     * Gets the limit of fragment groups in a message
     *
     * @param maxPacketSize    - Maximum size of a packet
     * @param n                - Number of fragments
     * @param initialInterval  - Interval of the message
     * @return - Number of allowed fragment groups.
     */
    int computeLimit(int maxPacketSize, int n, Interval initialInterval) {
        boolean flag = FragmentPartitioner.splitCount != 0;
        // Clamped at zero so small packets give no buckets; e.g. 1400 gives (1400-76)/65 = 20.
        int maxPerMesg = Math.max(0, (maxPacketSize - 76) / 65);
        // Takes the smallest of the fragment count (raised to n+1 when n is 0 or 1, so 0 gives 1
        // and 1 gives 2), the per-message room, the interval length and 256; e.g. n=50, packet
        // 1400 and length 1000 give 20.
        int limit = (int) NumberUtils.min(new long[]{
            n <= 1 ? n + 1 : n,
            maxPerMesg,
            initialInterval.getLength(),
            256L});
        // Only a nonzero FragmentPartitioner.splitCount advances the shared DcsCounters.counter.
        if (flag) {
            ++DcsCounters.counter;
        }
        return limit;
    }

}
