/*
 * Orders intervals by their end alone, so intervals with equal ends compare as equal.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.index;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Interval;

import java.util.Comparator;

final class IntervalComparator implements Comparator<Interval>
{
    public int compare(Interval o1, Interval o2)
    {
        return
                o1.getEnd() < o2.getEnd() ? -1 :
                        o1.getEnd() == o2.getEnd() ? 0 :
                                1;
    }

}
