/*
 * Declares how listeners subscribe to network compatibility events and the STC version values
 * those events carry. Each version has an ordering index and a deprecated flag. All comparisons
 * use the index. Lookup by integer skips deprecated entries, and the oldest supported version is
 * the lowest-index entry that is not deprecated.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice;

/**
 * Triggers events whenever the detected compatibility between the version(older) of the stc
 * and any other species changes
 */
public interface NetworkCompatibilityService {
  /**
   * Adds a listener which will be triggered whenever the detected compatibility of the STC version is changed
   * @param networkCompatibilityListener the listener to add
   */
  void addNetworkCompatibilityListener(NetworkCompatibilityListener networkCompatibilityListener);

  /**
   * Removes a listener from the listener list
   * @param networkCompatibilityListener the listener to remove
   */
  void removeNetworkCompatibilityListener(NetworkCompatibilityListener networkCompatibilityListener);

  enum StcCompatibilityVersion implements Comparable<StcCompatibilityVersion>{
    Stc15(-1, true),
    UpToStc110(0, true),
    UpToStc111(1, true),
    UpToStc112(2, true),
    UpToStc20(3, true),
    UpToStc25(4, true),
    UpToStc31(5, false),
    UpToStc32(6, false),
    UpToStc33(7, false),

    CurrentVersion(8, false);

    /**
     * getIntValue reduces the index modulo this; all current indices lie in -1..8, so each int
     * value equals its index, since Java's % keeps the sign (-1 % 16 is -1).
     */
    private static final int MAX_VALUES = 16;

    private final int index;

    /**
     * When set, the entry is never returned by createStcVersion for an integer and is passed over
     * by getOldestSupportedVersion.
     */
    private final boolean isDeprecated;

    StcCompatibilityVersion(int index, boolean deprecated) {
      this.index = index;
      this.isDeprecated = deprecated;
    }

    public boolean isBelow(StcCompatibilityVersion other) {
      return index < other.index;
    }

    public boolean isBelowOrEqualTo (StcCompatibilityVersion other) {
      return index <= other.index;
    }

    public boolean isAbove(StcCompatibilityVersion other) {
      return index > other.index;
    }

    public boolean isDifferentThan(StcCompatibilityVersion other) {
      return isBelow(other) || isAbove(other);
    }

    public boolean isEqualWith(StcCompatibilityVersion other) {
      return index == other.index;
    }

    /**
     * Walks indices upward from Stc15's; -1 through 4 are deprecated, so index 5 is the first hit
     * and createStcVersion(5) returns UpToStc31.
     */
    public static StcCompatibilityVersion getOldestSupportedVersion() {
      int currentVersionIndex = CurrentVersion.index;

      for (int i = Stc15.index; i < currentVersionIndex; i++) {
        if (nextVersionIsSupported(i)) {
          return createStcVersion(i);
        }
      }

      return createStcVersion(currentVersionIndex);
    }

    /**
     * Null maps to Stc15; a deprecated value such as 2, or an unknown one such as 12, finds no
     * match and yields CurrentVersion.
     */
    public static StcCompatibilityVersion createStcVersion(Integer intValue) {
      if (intValue == null) {
        return Stc15;
      }

      for (StcCompatibilityVersion compatibilityVersion : values()) {
        if (!compatibilityVersion.isDeprecated && compatibilityVersion.getIntValue() == intValue) {
          return compatibilityVersion;
        }
      }

      return CurrentVersion;
    }

    public int getIntValue() {
      return index % MAX_VALUES;
    }

    /**
     * False for any index that has no entry, as well as for a deprecated one.
     */
    private static boolean nextVersionIsSupported(int index) {
      for (StcCompatibilityVersion compatibilityVersion : values()) {
        if (compatibilityVersion.index == index && !compatibilityVersion.isDeprecated()) {
          return true;
        }
      }

      return false;
    }

    private boolean isDeprecated() {
      return isDeprecated;
    }
  }
}
