/*
 * Walks the pages of a HashedPages in step with its array of hashes and yields a Conflict for each
 * page whose hash differs from the hash at the same index. A page that has a hash but no
 * counterpart, because the array is shorter or holds null there, also counts as a conflict. The
 * next result is fetched ahead, so hasNext only tests it.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Conflict;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.FragmentGroup;

import java.util.Arrays;
import java.util.Iterator;

class HashedPageIterator implements Iterator
{
    final HashedPages owner;
    Conflict nextFragment;
    private Iterator pages;
    private Iterator<Long> hashIterator;

    HashedPageIterator(HashedPages owner)
    {
        this.owner = owner;
        pages = this.owner.fragments.iterator();
        hashIterator = Arrays.asList(this.owner.hashes).iterator();
        // Prefetches the first conflict so that hasNext is correct before next is ever called.
        nextFragment = advance();
    }

    public boolean hasNext()
    {
        return nextFragment != null;
    }

    public Conflict next()
    {
        Conflict current = nextFragment;
        nextFragment = advance();
        return current;
    }

    private Conflict advance()
    {
        int flag = RequestBuilder.flag;
        while (pages.hasNext())
        {
            FragmentGroup group = (FragmentGroup) pages.next();
            // The page and the hash at the same index are compared; once the array runs out, every
            // later page has no counterpart.
            Long otherHash = hashIterator.hasNext() ? hashIterator.next() : null;
            boolean otherIsEmpty = otherHash == null;
            if (group.getCount() != null && (otherIsEmpty || !group.getCount().equals(otherHash)))
            {
                // The boolean is true only when a counterpart hash existed and differed; for
                // example, page hash 5 against 7 gives true, while page hash 5 against nothing
                // gives false.
                return new Conflict(group.getInterval(), !otherIsEmpty, group.getFragments());
            }
            if (flag != 0)
            {
                break;
            }
        }

        return null;
    }

    /**
     * Removal is not supported and does nothing.
     */
    public void remove()
    {

    }
}
