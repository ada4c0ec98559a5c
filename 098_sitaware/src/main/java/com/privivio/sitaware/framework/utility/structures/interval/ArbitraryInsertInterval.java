/*
 * Inserts a range at its sorted place in the list and joins it with neighbours it overlaps or
 * touches, so no two stored ranges overlap or sit end to end.
 */
package com.privivio.sitaware.framework.utility.structures.interval;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.List;

@JapiAnnotations.SDKUsersImplement
public class ArbitraryInsertInterval<T extends Data<T>> extends Interval<T> {
    public ArbitraryInsertInterval(){}

    @Override
    public Range<T> internalInsertRange(Range<T> insert, List<Range<T>> list) {
        int idxS = this.search(insert.getStartIdx());
        int idxE = this.search(insert.getEndIdx());

        boolean replace = false;
        // The range just before the insert point is absorbed when its end plus one reaches the
        // insert's start, so [0-4] and an insert of [5-9] become [0-9].
        if (idxS > 0) {
            Range<T> prev = list.get(idxS - 1);
            if (prev.getEndIdx() + 1 >= insert.getStartIdx()) {
                insert = insert.merge(prev);
                idxS--;
                replace = true;
            }
        }
        // A range that starts at or one past the insert's end is also pulled into the merge.
        if (idxE < list.size() &&
                list.get(idxE).getStartIdx() - 1 <= insert.getEndIdx()) {
            idxE++;
            replace = true;
        }
        if (idxS < idxE) {
            Range<T> lastToMerge = list.get(idxE - 1);
            insert = insert.merge(lastToMerge);
            if (idxS + 1 <= idxE) {
                list.subList(idxS + 1, idxE).clear();
                replace = true;
            }
        }
        if (replace) {
            list.set(idxS, insert);
        } else {
            list.add(idxS, insert);
        }
        return insert;
    }
}
