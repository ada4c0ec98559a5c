/*
 * Keeps fragment ids under sequence numbers, wrapping each id in a FragmentKey before storing it
 * in the inherited ArrayIndex and unwrapping it on the way out. Callers put an id at a sequence
 * number, drop everything stored at a sequence number, or gather the ids for all sequence numbers
 * covered by a list of IdRanges.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.window.index.ArrayIndex;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.IdRange;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Maps sequence numbers to {@link FragmentId}s.
 */
public class PendingMessageStore<V> extends ArrayIndex<FragmentKey<V>>
{
    public PendingMessageStore()
    {
        super(new LinkedHashMap<>(), new HashMap<>());
    }

    public void removeAt(int seq)
    {
        super.removeKey(seq);
    }

    void putAt(int seq, FragmentId<V> id)
    {
        super.put(seq, new FragmentKey<>(id));
    }

    void append(FragmentId<V> id)
    {
        removeValue(new FragmentKey<>(id));
    }

    /**
     * Ranges are walked in list order, so a sequence number covered by two ranges yields its ids
     * twice, and an empty list gives an empty collection.
     */
    Collection<FragmentId<V>> collectAll(List<IdRange> fragmentRanges)
    {
        Collection<FragmentId<V>> vals = new ArrayList<>();
        for (IdRange r : fragmentRanges)
        {
            for (int i : WindowController.SeqMath.range(r.getStart(), r.getEnd()))
            {
                vals.addAll(collectValues(i));
            }
        }
        return vals;
    }

    private Collection<FragmentId<V>> collectValues(int i)
    {
        Collection<FragmentKey<V>> keyedValues = super.getValues(i);
        Collection<FragmentId<V>> vals = new ArrayList<>(keyedValues.size());
        for (FragmentKey<V> v : keyedValues)
        {
            vals.add(v.getFragmentId());
        }
        return vals;
    }
}
