/*
 * Describes how an interval of fragment ids is split into a given number of pages and gives a
 * PageIterator over those pages. It keeps the fragment list, the range, the per-page length, and
 * the leftover ids that the first pages absorb.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.FragmentGroup;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.HashedFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Interval;

import java.util.Iterator;
import java.util.List;

public class PagedFragments<V> implements Iterable<FragmentGroup<V>>
{
    List<HashedFragment<V>> fragments;
    int pageSize;
    int remainder;
    Interval range;
    int pageCount;
    short hashAlgorithm;

    public PagedFragments(Interval range, int pageCount, List<HashedFragment<V>> fragments, short hashAlgorithm)
    {
        int flag = RequestBuilder.flag;
        this.fragments = fragments;
        // pageSize receives the number of pages, while pageCount becomes the base length of each
        // page. For a length of 10 split into 3 pages, pageCount is 3 and remainder is 1; a page
        // count of zero throws ArithmeticException.
        this.pageSize = pageCount;
        this.pageCount = (int) (range.getLength() / pageCount);
        this.remainder = (int) (range.getLength() % pageCount);
        this.range = range;
        this.hashAlgorithm = hashAlgorithm;
        if (DcsCounters.counter != 0)
        {
            flag++;
            RequestBuilder.flag = flag;
        }
    }

    @Override
    public Iterator<FragmentGroup<V>> iterator()
    {
        return new PageIterator(this);
    }
}
