package com.privivio.sitaware.framework.logging;

/**
 * Contains special strings that are found in java stack traces. These strings are used when filtering for stack traces.
 */
class StackTraceStrings {

    /**
     * ASCII tab and at.
     */
    static final String AT = "\tat";
    /**
     * String "Caused by: ".
     */
    static final String CAUSE = "Caused by: ";
    /**
     * String starting with "Suppressed: ".
     */
    static final String SUPPRESSED = "Suppressed: ";
    /**
     * String usually occurring when stacktrace is abbreviated.
     */
    static final String MORE = "\t... ";

    /**
     * Check if line is part of a stack trace.
     * @param line - line to check for stack trace elements.
     * @return Was a stack trace string found true or false.
     */
    static boolean isPartOfStackTrace(String line) {
        // A null line gives false. The test is prefix-only and only leading tabs (as used by nested
        // suppressed traces) are skipped, so a tab must be present for AT and MORE to match.
        if (line == null) {
            return false;
        }
        String tabbed = line.replaceFirst("^\t+", "\t");
        String bare = line.replaceFirst("^\t+", "");
        return tabbed.startsWith(AT) || bare.startsWith(CAUSE) || bare.startsWith(SUPPRESSED) || tabbed.startsWith(MORE);
    }
}
