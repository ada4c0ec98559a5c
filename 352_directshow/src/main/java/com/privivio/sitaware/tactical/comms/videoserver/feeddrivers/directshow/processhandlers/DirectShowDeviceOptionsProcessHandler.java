package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.processhandlers;

import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DirectShowDeviceOption;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DisplayOption;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.FFmpegParsingConstants;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.ProcessHandler;

import java.nio.CharBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process handler for obtaining information regarding options and resolutions of a particular windows device
 */
public class DirectShowDeviceOptionsProcessHandler implements ProcessHandler {

    private final Logger logger = LoggerFactory.getLogger(DirectShowDeviceOptionsProcessHandler.class);

    // Reference to device’s options.
    private final List<DirectShowDeviceOption> options;

    /**
     * Used only to log a mismatch on exit. The parsed options are kept either way.
     */
    private final int exitCodeExpected;

    /**
     * Only the minimum resolution is read from a match. For the example line below it gives
     * resolution 640x480 with 29.97 to 29.97 fps; the maxres group is matched but not read.
     */
    private static final String FORMAT_GROUP = "fmtvcodec";
    private static final String MIN_RES_GROUP = "resmin";
    private static final String MIN_FPS_GROUP = "fpsmin";
    private static final String MAX_FPS_GROUP = "fpsmax";

    // Matches lines like
    // [dshow @ 000001c50b08c580] pixel_format=bgr24  min s=640x480 fps=29.97 max s=640x480 fps=29.97
    private static final Pattern OPTION_PATTERN = Pattern.compile("\\[.+\\]\\s+(?<" + FORMAT_GROUP + ">[^\\s]+=[^\\s]+)\\s+min\\s+(?<" + MIN_RES_GROUP + ">s=[^\\s]+)\\s+(?<" + MIN_FPS_GROUP + ">fps=[^\\s]+)\\s+max\\s+(?<maxres>s=.+)\\s+(?<" + MAX_FPS_GROUP + ">fps=[^\\s]+)");

    /**
     * The given list is appended to and never cleared, so options from every parsed buffer
     * accumulate in it.
     */
    public DirectShowDeviceOptionsProcessHandler(List<DirectShowDeviceOption> options, int expectedExitCode) {
        this.options = options;
        exitCodeExpected = expectedExitCode;
    }

    @Override
    public void onStart() {}

    @Override
    public void onExit(int exitCode) {
        if (exitCode != exitCodeExpected) {
            logger.error("Expected exit code {} but got exit code {}", exitCodeExpected, exitCode);
        }
    }

    @Override
    public void onStdout(CharBuffer chars) {
        handle(chars);
    }

    /**
     * FFmpeg writes its log output, which includes the option listing, to stderr. Both streams go
     * through the same parser.
     */
    @Override
    public void onStderr(CharBuffer chars) {
        handle(chars);
    }

    private void handle(CharBuffer chars) {
        // Only process if there's some actual data in the buffer
        if (chars.length() <= 0) {
            return;
        }

        String[] lines = chars.toString().split(FFmpegParsingConstants.LINE_SPLIT);

        // Options are grouped by format only within this buffer. Each buffer adds its own groups
        // to the shared list, so lines for one format that arrive in two buffers give two entries.
        Map<String, DirectShowDeviceOption> optionsMap = new HashMap<>();

        for (String line: lines) {
            try {
                // A line that fails to parse, such as one with a non-numeric fps, is logged at
                // debug level. It is then skipped without stopping the remaining lines.
                handle(line, optionsMap);

            } catch (Exception e) {
                logger.debug("Could not parse DirectShow device option, skipping", e);
            }
        }

        options.addAll(optionsMap.values());
    }

    private void handle(String line, Map<String, DirectShowDeviceOption> optionsMap) {
        // Check option
        Matcher m = OPTION_PATTERN.matcher(line);

        // Check for no option pattern match.
        if (!m.find()) {
            // Lines that are not option listings, such as device headers, are ignored.
            return;
        }

        // Retrieve format match
        String formatMatch = m.group(FORMAT_GROUP);

        // Retrieve minimum resolution
        String minResMatch = m.group(MIN_RES_GROUP);

        // Retrieve minimum framerate
        String minFpsMatch = m.group(MIN_FPS_GROUP);


        // Retrieve maximum framerate
        String maxFpsMatch = m.group(MAX_FPS_GROUP);

        // Determine if device support vcodec
        boolean hasVCodec = formatMatch.startsWith("vcodec=");

        // Parse the formatMatch
        String format = formatMatch.substring(formatMatch.indexOf("=") + 1);

        // Parse minimum resolution
        String resolution = minResMatch.substring(minResMatch.indexOf("=") + 1);

        // Get minimum fps from sting
        double minFps = getFpsFromString(minFpsMatch);

        // Get max fps from string
        double maxFps = getFpsFromString(maxFpsMatch);

        // Create display option
        DisplayOption displayOption = new DisplayOption(resolution, minFps, maxFps);

        // See if device option already exists for the match
        // If it doesn't, create a new option of the type we found
        DirectShowDeviceOption deviceOption = getOrCreateDeviceOptions(optionsMap, hasVCodec, format);

        // For "pixel_format=bgr24 min s=640x480 fps=29.97" this adds 640x480 at 29.97 to 29.97 fps
        // to the entry keyed "bgr24". That entry has pixel format bgr24 and codec "unknown".
        addOptionUnlessDuplicate(optionsMap, format, displayOption, deviceOption);
    }

    /**
     * A newly created option always takes the adding path because its list starts empty, so it
     * always reaches the map. Re-putting an existing option stores the same object under the same
     * key.
     */
    private void addOptionUnlessDuplicate(Map<String, DirectShowDeviceOption> optionsMap, String format, DisplayOption displayOption, DirectShowDeviceOption deviceOption) {
        // See if the option already exists
        Optional<DisplayOption> duplicate = deviceOption.getDisplayOptions().stream().filter(op -> op.equals(displayOption)).findAny();

        // Only add option if it's not already found
        if (!duplicate.isPresent()) {
            // Add the new resolution options
            deviceOption.addDisplayOption(displayOption);

            // Add the new entry
            optionsMap.put(format, deviceOption);
        }
    }

    /**
     * The key is only the text after "=", so a codec and a pixel format with the same name share
     * one entry.
     */
    private DirectShowDeviceOption getOrCreateDeviceOptions(Map<String, DirectShowDeviceOption> optionsMap, boolean hasVCodec, String format) {
        DirectShowDeviceOption deviceOption = optionsMap.get(format);

        // See if there's already a device option detected
        if (deviceOption == null) {
            // Didn't have any device options, create a new one
            // Determine if registered with vcodec or pixel format
            deviceOption = hasVCodec ? new DirectShowDeviceOption(format, "unknown" )

                    // Registered with pixel format
                    : new DirectShowDeviceOption("unknown", format);
        }

        return deviceOption;
    }

    /**
     * Expects an "fps=" prefix; "fps=29.97" gives 29.97. A malformed number throws
     * NumberFormatException, which the buffer loop catches.
     */
    private double getFpsFromString(String minFpsMatch) {
        // Strip of the fps= prefix
        String minFpsString = minFpsMatch.substring(minFpsMatch.indexOf("=") + 1);
        return Double.parseDouble(minFpsString);
    }
}
