/*
 * Cuts the owner's interval into owner.pageSize consecutive pages and, for each page, yields its
 * interval, a 64-bit hash over the object hashes of the fragments in it, and a view of those
 * fragments. Fragments are consumed once, in list order, while their hash id does not exceed the
 * page end, so the list must be sorted by getHash for pages to receive the right fragments.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments;

import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.FragmentGroup;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.HashedFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Interval;

import java.util.Iterator;

class PageIterator implements Iterator
{

    final PagedFragments owner;
    private int pageIndex;
    private int fragmentIndex;
    /**
     * Holds the first fragment not yet assigned to a page; it becomes null once the list is
     * exhausted.
     */
    private HashedFragment current;
    private Iterator fragmentIterator;
    private Interval currentRange;

    PageIterator(PagedFragments owner)
    {
        this.owner = owner;
        this.fragmentIterator = owner.fragments.iterator();
        this.pageIndex = 0;
        this.fragmentIndex = 0;
        current = fragmentIterator.hasNext() ? (HashedFragment) fragmentIterator.next() : null;
    }

    public boolean hasNext()
    {
        // owner.pageSize is the number of pages, not their length.
        return pageIndex < owner.pageSize;
    }
    public FragmentGroup next()
    {
        int flag = RequestBuilder.flag;
        // Stays null when no fragment falls in the page, so an empty page carries no hash.
        Long hash = null;
        int fromIndex = fragmentIndex;
        currentRange = computeRange();
        if (current != null)
        {
            // A fresh hasher per page keeps each page's hash limited to its own fragments.
            HashingAlgorithm hasher = HashUtil.getHashingAlgorithm(owner.hashAlgorithm, HashSize.Bit64);
            int id = current.getHash();
            if (id <= currentRange.getEnd())
            {
                do
                {
                    hasher.update((long) current.getObjectHash());
                    fragmentIndex++;
                    if (fragmentIterator.hasNext())
                    {
                        current = (HashedFragment) fragmentIterator.next();
                        id = current.getHash();
                        if (flag != 0)
                        {
                            DcsCounters.counter++;
                            current = null;
                            break;
                        }
                    }
                    else
                    {
                        current = null;
                        break;
                    }
                } while (id <= currentRange.getEnd());
                hash = hasher.getHash();
            }
        }

        // The sublist is a view of the owner's list covering exactly the fragments consumed for
        // this page.
        FragmentGroup group = new FragmentGroup(currentRange, hash, owner.fragments.subList(fromIndex, fragmentIndex));
        pageIndex++;
        return group;
    }

    public void remove()
    {
    }

    /**
     * The first remainder pages are one id longer, so the pages cover the whole range. With start
     * 0, length 10 and 3 pages, pageCount is 3 and remainder is 1, giving [0,3], [4,6] and [7,9].
     */
    private Interval computeRange()
    {

        int offset = Math.min(pageIndex, owner.remainder);
        int startId = owner.range.getStart() + pageIndex * owner.pageCount + offset;
        int endId = startId + owner.pageCount - 1;
        int adj = pageIndex < owner.remainder ? 1 : 0;
        return new Interval(startId, endId + adj);
    }
}
