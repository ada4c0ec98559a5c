/*
 * Appends each insert after the last range and merges when the last range's end plus one reaches
 * the insert's start, so [0-9] then [10-19] become [0-19]; earlier ranges are never examined.
 */
package com.privivio.sitaware.framework.utility.structures.interval;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.List;

@JapiAnnotations.SDKUsersImplement
public class LinearInsertInterval<T extends Data<T>> extends Interval<T>{

  @Override
  public Range<T> internalInsertRange(Range<T> insert, List<Range<T>> list) {
    int lastIndex = list.size() - 1;
    Range<T> lastRange = list.get(lastIndex);
    if(lastRange.getEndIdx() + 1 >= insert.getStartIdx()){
      insert = insert.merge(lastRange);
      list.set(lastIndex, insert);
    } else {
      list.add(insert);
    }
    return insert;
  }
}
