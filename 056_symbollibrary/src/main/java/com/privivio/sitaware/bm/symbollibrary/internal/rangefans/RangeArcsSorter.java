package com.privivio.sitaware.bm.symbollibrary.internal.rangefans;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeArc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A utility class used to sort {@link RangeArc} objects related to the processing of nested arcs
 */

public class RangeArcsSorter implements Comparator<RangeArc> {

    /**
     * Sorts a copy of the given {@link RangeArc} objects by increasing range distance.
     *
     * @param rangeArcs the RangeArc objects
     * @return the sorted list
     */
    public static List<RangeArc> sort(List<RangeArc> rangeArcs) {
        // Copying leaves the caller's list order untouched; the arc objects themselves are shared,
        // not copied.
        List<RangeArc> rangeArcsCopy = new ArrayList<>(rangeArcs);
        rangeArcsCopy.sort(new RangeArcsSorter());
        return rangeArcsCopy;
    }

    @Override
    public int compare(RangeArc firstArc, RangeArc secondArc) {
        // Double.compare sorts NaN after every distance and -0.0 before 0.0. The list sort is
        // stable, so arcs with equal distances keep their input order.
        double firstArcDistance = firstArc.getRange().getDistance();
        double secondArcDistance = secondArc.getRange().getDistance();
        return Double.compare(firstArcDistance, secondArcDistance);
    }

}
