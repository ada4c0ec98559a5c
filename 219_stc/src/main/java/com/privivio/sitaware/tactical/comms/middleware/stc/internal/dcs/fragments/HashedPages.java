/*
 * Pairs a paged fragment list with another side's page hashes, index by index, so that iterating
 * yields the conflicting pages.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Conflict;

import java.util.Iterator;

public class HashedPages<V> implements Iterable<Conflict<V>>
{
    /**
     * Element i is compared with the hash of page i; a null element is treated like a missing one.
     */
    Long[] hashes;
    PagedFragments<V> fragments;

    public HashedPages(PagedFragments<V> fragments, Long[] hashes)
    {
        this.fragments = fragments;
        this.hashes = hashes;
    }

    @Override
    public Iterator<Conflict<V>> iterator()
    {
        return new HashedPageIterator(this);
    }

}
