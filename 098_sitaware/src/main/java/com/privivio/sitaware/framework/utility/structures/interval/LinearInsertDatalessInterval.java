package com.privivio.sitaware.framework.utility.structures.interval;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Datastructures.Interval implementation that can be used to describe content received in linear.
 * This is dataless implementation used where query functions are more important than the content.
 */
@JapiAnnotations.SDKUsersImplement
public class LinearInsertDatalessInterval extends LinearInsertInterval<NullData> {

  /**
   * A single shared instance. NullData.merge returns itself, so every stored range holds this same
   * object.
   */
  private final NullData NULL = new NullData();

  /**
   * Inserts a blank range. Assumption is that the insert is linear.
   *
   * @param startIdx start of blank range
   * @param length of blank range
   */
  public void insertRangeByLength(int startIdx, int length) {
    // The end is start + length - 1, so a length of 0 makes the end one less than the start.
    super.insertRangeByLength(startIdx, length, NULL);
  }

}
