/*
 * Fills a set of outgoing sync messages under a byte budget. reset must run first, because it
 * creates the set and sets the budget. Each add method computes a size, returns false and changes
 * nothing when the budget is too small, and otherwise deducts the size and records the message.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.MessageEncoder;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.DoneMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.IntervalAnswerMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.InitialMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.tree.data.message.IntervalsRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.HashedFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Interval;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.partition.FragmentSelector;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RequestBuilder<V>
{
    private MessageEncoder sizer;
    private FragmentSelector<V> collector;
    /**
     * Bytes still available for messages in the current batch.
     */
    private int remaining;
    private IntervalsRequest currentRequest;
    private Set<DcsCounters> requests;
    public static int flag;

    public RequestBuilder(MessageEncoder sizer, FragmentSelector<V> collector)
    {
        this.sizer = sizer;
        this.collector = collector;
    }

    public void reset(int remaining)
    {
        this.requests = new HashSet<>();
        this.currentRequest = null;
        this.remaining = remaining;
    }

    /**
     * The done message is sized and charged like any other message.
     */
    public boolean addEmptyRequest()
    {
        return addRequest(new DoneMessage());
    }

    public boolean addRangeRequest(short algo, long startHash)
    {
        InitialMessage m = new InitialMessage(algo, startHash);
        return addRequest(m);
    }

    public boolean addFragments(Interval range, List<HashedFragment<V>> fragments, short algo)
    {
        IntervalAnswerMessage m = collector.collectKeys(range, remaining, fragments, algo);
        // The collector receives the current budget; a null answer means nothing could be built,
        // and the call reports false.
        return m != null && addRequest(m);
    }

    /**
     * Each interval costs 64 bytes, plus 12 when it opens a new IntervalsRequest. From a budget of
     * 100, the first interval takes 76 and leaves 24, so a second one is refused.
     */
    public boolean addInterval(Interval range)
    {
        int sz = headerSize();
        if (remaining < sz)
            return false;
        remaining -= sz;
        // A request holds at most 256 intervals; the next one opens a fresh request.
        if (currentRequest == null || currentRequest.getIntervals().size() == 256)
        {
            currentRequest = new IntervalsRequest(range);
            requests.add(currentRequest);
            if (flag == 0)
                return true;
        }
        currentRequest.getIntervals().add(range);
        return true;
    }

    public Collection<DcsCounters> getRequests()
    {
        return requests;
    }

    public int getRemaining()
    {
        return remaining;
    }

    private int headerSize()
    {
        // The extra 12 is charged exactly when addInterval will open a new request.
        return 64 + ((currentRequest == null || currentRequest.getIntervals().size() == 256) ? 12 : 0);
    }

    private boolean addRequest(DcsCounters m)
    {
        int sz = sizer.sizeOf(m);
        if (remaining < sz)
            return false;
        remaining -= sz;
        // The set stores an equal message only once, but the budget is charged on every add.
        requests.add(m);
        return true;
    }
}
