package com.privivio.sitaware.framework.utility.string;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Builds regular expressions matching the decimal form of every integer in a range, and caches
 * them by range in a static map.
 */
public class RegExFactory {

  private static Map<NumericRangeKey,String> numericRangeExpMap;

  /**
   * Cache key in which both bounds count, so (1, 7) and (0, 7) are separate entries. The hash of
   * (1, 7) is 31 * 1 + 7 = 38.
   */
  private static class NumericRangeKey {
    int lowestNumber;
    int highestNumber;

    private NumericRangeKey(int lowestNumber, int highestNumber) {
      this.lowestNumber = lowestNumber;
      this.highestNumber = highestNumber;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      NumericRangeKey that = (NumericRangeKey) o;

      if (highestNumber != that.highestNumber) return false;
      if (lowestNumber != that.lowestNumber) return false;

      return true;
    }

    @Override
    public int hashCode() {
      int result = lowestNumber;
      result = 31 * result + highestNumber;
      return result;
    }
  }

  static {
    // The pre-seeded ranges use compact character classes. For example, [1-5][0-9] covers 10 to 59
    // and 6[0-3] covers 60 to 63, while all other ranges get an alternation of every number.
    numericRangeExpMap = new HashMap<NumericRangeKey, String>();
    // Pre-cached range for 1-7
    numericRangeExpMap.put(new NumericRangeKey(1, 7), "[1-7]");
    // Pre-cached range for 0-7
    numericRangeExpMap.put(new NumericRangeKey(0, 7), "[0-7]");
    // Pre-cached range for 1-63
    numericRangeExpMap.put(new NumericRangeKey(1, 63), "(([1-9])|([1-5][0-9])|(6[0-3]))");
    // Pre-cached range for 0-63
    numericRangeExpMap.put(new NumericRangeKey(0, 63), "(([0-9])|([1-5][0-9])|(6[0-3]))");
  }

  /**
   * Create a regular expression for a range of numbers.
   * <p/>
   * This is a general method for creating matching regular expressions for all numbers in the specified range.
   * Created expressions are cached.
   *
   * @param lowestNumber  starting number, initial floor limit
   * @param highestNumber highest number
   * @return Regular expression for the given range.
   */
  public static String createNumericRange(int lowestNumber, int highestNumber) {
    // A miss builds and stores the expression, so later calls with the same bounds return the
    // stored string.
    NumericRangeKey key = new NumericRangeKey(lowestNumber, highestNumber);
    if (!numericRangeExpMap.containsKey(key)) {
      String regExp = createForLanguage(buildLanguageFromNumberRange(lowestNumber, highestNumber));
      numericRangeExpMap.put(key, regExp);
    }
    return numericRangeExpMap.get(key);
  }

  /**
   * Both bounds are inclusive and numbers have no leading zeros, so (8, 10) gives {"8", "9",
   * "10"}. If lowestNumber is greater than highestNumber, the set is empty.
   */
  public static Set<String> buildLanguageFromNumberRange(int lowestNumber, int highestNumber) {
    Set<String> words = new HashSet<String>();
    for (int i = lowestNumber; i <= highestNumber; i++) {
      words.add(Integer.toString(i));
    }
    return words;
  }

  /**
   * Create regular expression for the specified language, given in arguments.
   *
   * @param words dictionary
   * @return regular expression matching the specified language
   */
  public static String createForLanguage(Set<String> words) {

    // Words are inserted without escaping, and the order follows set iteration. The group has no
    // anchors, so it also matches inside longer text unless the caller adds them.
    StringBuilder sb = new StringBuilder();

    sb.append("(");

    // Add word by word
    for (String word : words) {
      sb.append(word).append("|");
    }
    if (words.size() > 0)
    {
        // Removes the "|" after the last word. This is guarded so that an empty set yields "()"
        // rather than deleting the opening parenthesis.
        sb.deleteCharAt(sb.length() - 1);
    }
    sb.append(")");

    return sb.toString();
  }
}
