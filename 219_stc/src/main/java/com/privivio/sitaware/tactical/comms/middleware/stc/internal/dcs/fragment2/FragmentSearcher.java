/*
 * Chooses the largest number of a subnet's queued fragments whose encoded size stays within a byte
 * limit, treating size as growing with the count. Backlogs of up to 16 fragments are merged once
 * and binary-searched over the whole range; larger ones first double a count from an estimate to
 * bracket the limit, then binary-search inside that bracket. Every trial encodes a peeked prefix
 * and feeds its size into a running per-fragment average, so the searcher carries state from call
 * to call.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoder;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.TransmissionQueue;

import java.util.List;

class FragmentSearcher<T extends DcsObject<V>, V> {
    private final DcsEncoder<T, V> encoder;
    private final FragmentMerger merger;

    /**
     * Fragment totals at or below this skip the doubling phase and are searched directly over [1,
     * total].
     */
    private static final int DIRECT_LIMIT = 16;
    private static final int STEP_FACTOR = 4;

    /**
     * Smoothed encoded bytes per fragment; -1 means no sample yet, which makes estimate fall back
     * to 1.
     */
    private int averageSize = -1;
    private static final int SMOOTHING_DIVISOR = 10;


    FragmentSearcher(DcsEncoder<T, V> encoder, FragmentMerger merger) {
        this.encoder = encoder;
        this.merger = merger;
    }

    /**
     * Picks as many queued fragments for the subnet as fit within maxSize once encoded.
     */
    DcsObjectResult<T, V> search(int maxSize, Address subnet, TransmissionQueue<V> front, TransmissionQueue<V> back) {
        // Counts only fragments for this subnet across both queues; an empty total yields null,
        // not an empty result.
        int size = front.count(subnet) + back.count(subnet);
        if (size == 0) {
            return null;
        } else if (size <= DIRECT_LIMIT) {
            TransmissionQueue<V> queue = merger.merge(subnet, front, back, size);
            DcsObjectResult<T, V> result = binarySearch(maxSize, subnet, queue, 1, size);
            return result;
        } else {
            FragmentSearchResult result = searchLarge(maxSize, subnet, size, front, back);
            if (result == null) {
                return null;
            }

            // A non-null result means a doubling step hit maxSize exactly, so no binary search is
            // needed.
            if (result.getResult() != null) {
                return result.getResult();
            }

            return binarySearch(
                maxSize,
                subnet,
                result.getChosen(),
                result.getLow(),
                result.getHigh());
        }
    }

    private FragmentSearchResult searchLarge(int maxSize, Address subnet, int size, TransmissionQueue<V> front, TransmissionQueue<V> back) {

        int chosenCount = 1;
        // Start count from the average size, capped at the backlog; e.g. maxSize 1200 with average
        // 100 starts at 12.
        int highCount = Math.min(estimate(maxSize), size);
        int lowCount = highCount;

        // Merging four times the start count lets several doublings reuse one merged queue; from
        // 12 that is 48, rebuilt at 192 once 96 is tried.
        int chosenMax = highCount * STEP_FACTOR;
        TransmissionQueue<V> chosen = merger.merge(subnet, front, back, chosenMax);

        // Double the count until the encoded fragments no longer fit
        while (lowCount <= size) {
            // Widen the merged queue once the count outgrows it
            if (lowCount > chosenMax) {
                chosenMax *= STEP_FACTOR;
                chosen = merger.merge(subnet, front, back, Math.min(chosenMax, size));
            }

            DcsObjectResult<T, V> result = wrap(chosen.peek(subnet, lowCount), subnet);
            int found = encoder.calculateSize(result.getObjects());
            updateAverage(found, result.getFragmentCount());

            // Still under the limit, so this count is recorded as fitting and doubled, e.g. 12,
            // 24, 48, until an encoding overshoots or the count passes size.
            if (maxSize > found) {
                chosenCount = lowCount;
                lowCount = lowCount * 2;
                continue;
            } else if (maxSize == found) {
                // perfect fit
                return new FragmentSearchResult(this, lowCount, lowCount, result, null);
            } else if (lowCount == 1) {
                // Not even a single fragment fits
                return null;
            }

            break;
        }

        // The count ran past the queue size, so merge all of it
        if (lowCount > size) {
            // The loop can end with chosen holding only chosenMax fragments, fewer than size, so
            // it is rebuilt to cover every count the binary search may try.
            chosen = merger.merge(subnet, front, back, size);
        }

        // Bracket for binarySearch: low is the last fitting count, or 1 when the first trial
        // overshot, and high is one below the overshooting count, capped at size; e.g. fits at 24,
        // overshoots at 48 gives [24, 47].
        return new FragmentSearchResult(this, chosenCount, Math.min(lowCount - 1, size), null, chosen);
    }

    private DcsObjectResult<T, V> binarySearch(int maxSize, Address subnet, TransmissionQueue<V> chosen, int lowCount, int highCount) {
        DcsObjectResult<T, V> found = null;

        int highest = 0;
        boolean complete = false;
        int currentRange = lowCount + (highCount - lowCount) / 2;

        // The total count is [lowCount, highCount]
        while (!complete) {
            found = wrap(chosen.peek(subnet, currentRange), subnet);
            int size = encoder.calculateSize(found.getObjects());
            updateAverage(size, found.getFragmentCount());

            if (maxSize < size) {
                highCount = currentRange - 1;
            } else if (maxSize > size) {
                lowCount = currentRange + 1;
            } else {
                complete = true;
                highest = currentRange;
            }

            // Crossed bounds leave highCount as the largest fitting count; e.g. [1, 8] at 30 bytes
            // per fragment with maxSize 100 tries 4 (120), 2 (60), 3 (90), then stops with 3.
            if (lowCount > highCount) {
                complete = true;
                highest = highCount;
            }

            if (!complete) {
                currentRange = lowCount + (highCount - lowCount) / 2;
            }
        }

        // The last trial may have overshot, so the prefix is peeked again at the winning count; in
        // the example above trial 3 is reused.
        if (highest != currentRange) {
            found = wrap(chosen.peek(subnet, highest), subnet);
        }

        return found;
    }



    private DcsObjectResult<T, V> wrap(List<DcsObjectFragment<V>> toWrap, Address subnet) {
        return new DcsObjectResult<>(toWrap, subnet);
    }


    /**
     * Attempt to find an ideal point to start from
     */
    private int estimate(int maxSize) {
        if (averageSize == -1) {
            return 1;
        }
        return Math.max(
            1,
            maxSize / averageSize);
    }


    private void updateAverage(int size, int count) {
        if (count <= 0) {
            return;
        }

        int perFragment = size / count;
        if (averageSize == -1) {
            averageSize = perFragment;
            return;
        }

        // Keeps nine tenths of the old average and one tenth of the new sample with integer
        // division; e.g. 100 and 200 give (900 + 200) / 10 = 110.
        averageSize = (averageSize * (SMOOTHING_DIVISOR - 1) + perFragment) / SMOOTHING_DIVISOR;
    }
}
