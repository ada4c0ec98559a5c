package com.privivio.sitaware.framework.version;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for version related operations.
 */
public final class Version {
    /**
     * Version string of the Frontline product.
     */
    public static final String FRONTLINE_VERSION = "3.4-HF2";

    /**
     * Version string of the Edge product.
     */
    public static final String EDGE_VERSION = "3.4-HF2";

    /**
     * Technical version string.
     */
    public static final String TECHNICAL_VERSION = "22.10.1.2";

    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+)(\\.\\d+)?(\\.\\d+)?(\\.\\d+)?(\\.\\d+)?(-.+)?");
    /**
     * This must stay declared above SNAPSHOT_VERSION, because static fields initialize in source
     * order and createSnapshotVersionString would otherwise see a null pattern during class
     * loading. Only "Beta" and "BETA" match, anywhere in the string; "beta" does not.
     */
    private static final Pattern BETA_PATTERN = Pattern.compile(".*(Beta|BETA).*");

    /**
     * The postfix after the last '-' of the Frontline version, or an empty
     * string if there is none or it denotes a Beta.
     */
    public static final String SNAPSHOT_VERSION = createSnapshotVersionString(FRONTLINE_VERSION);

    private Version() {
    }

    /**
     * Counts the leading groups that matched, stopping at the first null one. For example, "1.2-x"
     * gives 2, because group 3 is null.
     */
    private static int countMatchedGroups(Matcher matcher) {
        int i = 0;
        for (; i < matcher.groupCount() && matcher.group(i + 1) != null; i++) {
        }

        return i;
    }

    /**
     * Return true if given version string is valid.
     *
     * @param version Version string to be checked
     * @return True if version string is valid
     */
    public static boolean isValidVersion(String version) {
        // A null version is reported as invalid rather than throwing.
        return version != null && Version.VERSION_PATTERN.matcher(version).matches();
    }

    static String createSnapshotVersionString(String version) {
        int idx = version.lastIndexOf('-');
        // An index below 1 means there is no dash, or a leading dash, and gives "". For example,
        // "3.4-HF2" gives "HF2" and "3.4-Beta" gives "".
        String postfix = (idx < 1) ? "" : version.substring(idx + 1);
        return !BETA_PATTERN.matcher(postfix).matches() ? postfix : "";
    }

    /**
     * Return a shortened version of given input version number keeping only
     * the given number of leading version parts.
     *  e.g. 1.2.3 with count of 2 will return 1.2.
     *
     * @param version Input version number to shorten
     * @param elementCount Number of leading version parts to keep (1 to 3)
     * @return Shortened version number, or the input unchanged if it is not
     * valid or the count is outside 1 to 3
     */
    public static String getShortVersion(String version, int elementCount) {
        if (!isValidVersion(version)) {
            return version;
        }

        String res;
        if (elementCount < 1 || elementCount > 3) {
            res = version;

        } else {
            // Missing parts are filled with 0, so "1" with a count of 3 becomes "1.0.0", and any
            // tag is dropped.
            int[] parts = Version.splitVersionParts(version);
            res = parts[0] + "";

            if (elementCount > 1) {
                res += "." + parts[1];

                if (elementCount > 2) {
                    res += "." + parts[2];
                }
            }
        }

        return res;
    }

    static int[] splitVersionParts(String version) {
        Matcher matcher = VERSION_PATTERN.matcher(version);

        if (!matcher.matches()) {
            Version.throwInvalidVersionFormat(version);
        }

        int groupCount = countMatchedGroups(matcher);
        // Missing parts stay 0, so "1.2" gives {1, 2, 0}.
        int[] res = new int[3];

        for (int i = 0; i < res.length; i++) {
            if (groupCount > i) {
                String val = matcher.group(i + 1);
                // A part longer than int range makes parseInt throw NumberFormatException. That is
                // still an IllegalArgumentException.
                res[i] = Integer.parseInt(val.startsWith(".")
                        ? val.substring(1) : val);
            }
        }

        return res;
    }

    /**
     * Check if the child is same version or subversion of the parent.
     * A Beta tag in the parent version is ignored for the prefix check.
     *
     * @param parent  The parent version.
     * @param child The child version.
     *
     * @return True if both versions are valid and the child either compares
     * equal to the parent or starts with the parent version at a part boundary.
     */
    public static boolean isChildVersionOrSame(String parent, String child) {
        return  isValidVersion(parent) && isValidVersion(child) &&
                (compare(parent, child) == 0 || startsWithVersion(child, parent.replaceFirst("-(Beta|BETA)", "")));
    }

    private static boolean startsWithVersion(String child, String prefix) {
        return child.startsWith(prefix) && (child.length() == prefix.length()
                || !Character.isDigit(prefix.charAt(prefix.length() - 1))
                || !Character.isDigit(child.charAt(prefix.length())));
    }

    /**
     * Compare two version strings numerically by their major, minor and
     * patch numbers. Missing parts count as 0.
     *
     * The semantics of this method is different compared to {@link Version#compare} as
     * it doesn't support Beta and Snapshot comparisons.
     *
     * @param v1 The first version number
     * @param v2 The second version number
     * @return 0 if the versions are the same, 1 if the first version is newer
     * or -1 if the second version is newer
     * @throws IllegalArgumentException if the version format is invalid
     */
    public static int compareNumericVersion(String v1, String v2) {
        validateVersions(v1, v2);

        // Equal strings return at once. Any other pair is compared only on the first three
        // numbers, ignoring tags.
        if(v1.equals(v2)) {
            return 0;
        }

        int[] arr1 = Version.splitVersionParts(v1);
        int[] arr2 = Version.splitVersionParts(v2);
        int res;

        // Both parts are non-negative ints, so this subtraction cannot overflow.
        res = arr1[0] - arr2[0];
        if(res != 0) {
            return res > 0 ? 1 : -1;
        }

        res = arr1[1] - arr2[1];
        if(res != 0) {
            return res > 0 ? 1 : -1;
        }

        // Compare patch levels
        res = arr1[2] - arr2[2];

        if(res != 0) {
            return res > 0 ? 1 : -1;
        }

        return 0;
    }

    /**
     * Compare major, minor, patch levels, Beta versions and finally Snapshot
     * versions of two version strings.
     *
     * @param v1 The first version, must be a valid version number.
     * @param v2 The second version, must be a valid version number.
     *
     * @return <ul>
     * <li>0 if v1 and v2 have equal numeric versions, are both BETAs or both
     * no BETAs, and have equal snapshot versions.</li>
     * <li>-1 if v2 has a higher numeric version, or v1 is BETA and v2 is not.</li>
     * <li>1 if v1 has a higher numeric version, or v2 is BETA and v1 is not.</li>
     * <li>otherwise the result of comparing the snapshot of v2 with that of v1.</li>
     * </ul>
     *
     * @throws IllegalArgumentException if either input version is not valid
     */
    public static int compare(String v1, String v2) {
        int res = compareNumericVersion(v1, v2);

        if(res != 0) {
            return res;
        }

        res = compareBetas(v1, v2);

        if(res != 0) {
            return res > 0 ? 1 : -1;
        }

        return compareSnapshots(v1, v2);
    }

    private static void validateVersions(String v1, String v2) {
        // If both versions are invalid, the exception names v1.
        if (!isValidVersion(v1)) {
            throwInvalidVersionFormat(v1);
        } else if (!isValidVersion(v2)) {
            throwInvalidVersionFormat(v2);
        }
    }

    /**
     * The snapshot comparison is reversed, so the lexicographically smaller tag ranks as newer.
     * The raw compareTo value is returned, not -1 or 1. If either version has no snapshot, the
     * result is 0.
     */
    private static int compareSnapshots(String v1, String v2) {
        String s1 = createSnapshotVersionString(v1);
        String s2 = createSnapshotVersionString(v2);

        if(!"".equals(s1) && !"".equals(s2)) {
            return s2.compareTo(s1);
        }

        return 0;
    }

    private static int compareBetas(String v1, String v2) {
        // A Beta ranks older than a non-Beta with the same numbers.
        boolean v1IsBeta = BETA_PATTERN.matcher(v1).matches();
        boolean v2IsBeta = BETA_PATTERN.matcher(v2).matches();

        if(v1IsBeta) {
            if(v2IsBeta) {
                return 0;
            } else {
                return -1;
            }
        }

        if(v2IsBeta) {
            return 1;
        }

        return 0;
    }

    private static void throwInvalidVersionFormat(String version) {
        throw new IllegalArgumentException("Invalid version format: " + version);
    }

    /**
     * Check if the given version string resolves in an older product version than the
     * one running in the current VM.
     *
     * @param version Version string to check.
     *
     * @return True in case given version string is older than the running version
     */
    public static boolean isOlder(String version) {
        // The running version is passed first, so a positive result means the given version is
        // older.
        return compare(FRONTLINE_VERSION, version) > 0;
    }

    /**
     * Check if the given version string resolves in a newer product version than the
     * one running in the current VM.
     *
     * @param version Version string to check.
     *
     * @return True in case given version string is newer than the running version
     */
    public static boolean isNewer(String version) {
        return compare(FRONTLINE_VERSION, version) < 0;
    }

    /**
     * Check if the given version string is the same as the one running in the current VM.
     *
     * @param version Version string to check.
     *
     * @return True in case given version string is same as the running version
     */
    public static boolean isSame(String version) {
        return compare(FRONTLINE_VERSION, version) == 0;
    }

    /**
     * Check if the given version string is numerically newer than the
     * one running in the current VM, by comparing only major, minor and
     * patch numbers. Tags are ignored.
     *
     * @param version Version string to check.
     *
     * @return True in case given version string is newer than the running version
     */
    public static boolean isNumericallyNewer(String version) {
        return compareNumericVersion(FRONTLINE_VERSION, version) < 0;
    }
}
