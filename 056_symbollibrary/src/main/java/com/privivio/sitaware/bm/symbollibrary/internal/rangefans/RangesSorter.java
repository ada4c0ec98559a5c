package com.privivio.sitaware.bm.symbollibrary.internal.rangefans;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A utility class used to sort {@link Range} objects related to the processing of nested circles
 */

public class RangesSorter implements Comparator<Range> {

    /**
     * Sorts a copy of the given {@link Range} objects by increasing distance.
     *
     * @param ranges the Range objects
     * @return the sorted list
     */
    public static List<Range> sort(List<Range> ranges) {
        List<Range> rangesCopy = new ArrayList<>(ranges);
        // Copying leaves the caller's list untouched; the Range objects are shared, so changes to
        // them reach the caller.
        rangesCopy.sort(new RangesSorter());
        return rangesCopy;
    }

    @Override
    public int compare(Range firstRange, Range secondRange) {
        // Double.compare sorts NaN after every distance. The sort is stable, so equal distances
        // keep their input order.
        double firstRangeDistance = firstRange.getDistance();
        double secondRangeDistance = secondRange.getDistance();
        return Double.compare(firstRangeDistance, secondRangeDistance);
    }

}
