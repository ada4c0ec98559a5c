/*
 * Builds names for recording folders and files. A feed name is cut to a length budget derived from
 * the recordings folder path, and characters not allowed in file names are replaced. The result is
 * then prefixed with a UTC timestamp. Indexed segment names get a zero-padded sequence number.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal.utils;

import java.io.File;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

public class RecordingFilesUtil {

    private static final int MAX_PATH_LENGTH = 260;
    private static final int FILENAME_DELIMITER_LENGTH = 1;
    private static final int SEQ_NO_MAX_LENGTH = 3;
    /**
     * Matches / \ : * ? " < > |, so "cam:1/a" becomes "cam_1_a". Each match becomes one character,
     * so the length stays the same.
     */
    private static final String PATTERN_INVALID_FILENAME_CHARS = "[/\\\\:*?\"<>|]";
    private static final String REPLACEMENT_CHAR = "_";

    public static String replaceInvalidFeedNameCharacters(String feedName) {
        return feedName.replaceAll(PATTERN_INVALID_FILENAME_CHARS, REPLACEMENT_CHAR);
    }

    public static String truncateFeedName(String feedName, Path recordingsFolder) {
        return feedName.substring(0, Math.min(feedName.length(), getMaxFeedNameLength(recordingsFolder)));
    }

    private static int getMaxFeedNameLength(Path recordingsFolder) {
        // Each File.pathSeparator counts as one character, so the fixed parts add up to 49 plus
        // the length of the folder path.
        int pathLengthExcludingFeedName = recordingsFolder.toString().length() + File.pathSeparator.length() +
                ".rec".length() + File.pathSeparator.length() +
                "yyMMdd-HHmmssX".length() + FILENAME_DELIMITER_LENGTH + File.pathSeparator.length() +
                "yyMMdd-HHmmssX".length() + FILENAME_DELIMITER_LENGTH +
                "temp_".length() + FILENAME_DELIMITER_LENGTH +
                SEQ_NO_MAX_LENGTH + ".ts".length();

        // For a folder path of 31 characters, (260 - 80) / 2 gives 90. From 211 characters upward
        // the result is 0, and the feed name is cut to an empty string.
        return Math.max((MAX_PATH_LENGTH - pathLengthExcludingFeedName) / 2, 0);
    }

    public static String createRecordingName(String feedName, Path RecordingsFolder) {
        // The name is truncated before the characters are replaced, which is safe because
        // replacement does not change its length.
        String truncatedFeedName = truncateFeedName(feedName, RecordingsFolder);
        String diskFriendlyFeedName = replaceInvalidFeedNameCharacters(truncatedFeedName);

        // With the UTC offset, pattern X prints "Z", so the name has the form yyMMdd-HHmmssZ-feed.
        // Two calls in the same second with the same feed name give the same name.
        String timestamp = ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyMMdd-HHmmssX"));

        return timestamp + "-" + diskFriendlyFeedName;
    }

    public static String createIndexedVideoFilename(String filename, int index) {
        // For "seg" and 7 this gives "seg_007.ts". Index 1000 gives "seg_1000.ts", because the
        // padding sets only a minimum width.
        return String.format("%s_%03d%s", filename, index, ".ts");
    }
}
