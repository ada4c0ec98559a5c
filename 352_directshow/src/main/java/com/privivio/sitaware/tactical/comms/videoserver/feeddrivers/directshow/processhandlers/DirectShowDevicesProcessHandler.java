package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.processhandlers;

import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DirectShowDevice;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.FFmpegParsingConstants;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.ProcessHandler;

import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parses FFmpeg's DirectShow device listing. It handles two layouts: one with "DirectShow video
 * devices" section headers and one where each device line is tagged "(video)".
 */
public class DirectShowDevicesProcessHandler implements ProcessHandler {
    // The devices that the ProcessHandler detects
    private final List<DirectShowDevice> devices;

    private final int exitCodeExpected;

    // constants for format of the FFMPEG output
    private static final int UNKNOWN_FORMAT = 0;
    /**
     * The format stays UNKNOWN_FORMAT until a line identifies it. Once set, it does not change
     * within a buffer.
     */
    private static final int LGPL_FORMAT = 1;
    private static final int GPL_FORMAT = 2;

    private final Logger logger = LoggerFactory.getLogger(DirectShowDevicesProcessHandler.class);

    /**
     * Whether the current line lies inside the video section of the header-style listing. It is
     * reset at the start of each buffer.
     */
    boolean isVideoSection;

    public DirectShowDevicesProcessHandler(List<DirectShowDevice> devices, int expectedExitCode) {
        this.devices = devices;
        exitCodeExpected = expectedExitCode;
    }

    @Override
    public void onStart() {
    }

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

    @Override
    public void onStderr(CharBuffer chars) {
        handle(chars);
    }

    private void handle(CharBuffer chars) {
        // Only process if there's some actual data
        if (chars.limit() <= 0) {
            return;
        }

        String[] lines = chars.toString().split(FFmpegParsingConstants.LINE_SPLIT);
        List<String> iterableLines = new ArrayList<>();

        Collections.addAll(iterableLines, lines);

        // reset parsing state; the output format is determined while reading the lines
        isVideoSection = false;
        boolean ffmpegNoVideoDevices = false;
        int format = UNKNOWN_FORMAT;

        // Parse the output of FFmpeg to retrieve device information
        Iterator<String> iter = iterableLines.iterator();

        // The handlers may call next() on this same iterator to consume the alternative-name line,
        // so the loop does not see that line again.
        while(iter.hasNext()) {
            // Format detection runs before the handlers on each line. In the LGPL layout, the
            // first "(video)" line therefore both sets the format and is read as a device.
            String line = iter.next();

            // determine which format the device listing is using
            format = determineOutputFormat(format, line);

            // check for no video devices error
            ffmpegNoVideoDevices |= checkForNoDevicesError(line);

            // Unless FFmpeg didn't retrieve anything, process the list of devices
            // different depending on type of format, so check which
            handleGPLFormattedLines(format, iter, line);

            // Only one of the two handlers acts, since each checks the format.
            handleLGPLFormattedLines(format, iter, line);

            // No action needed if UNKNOWN_FORMAT;
        }

        // At most one line with no recognised format counts as FFmpeg failing before listing
        // anything. The no-devices message takes precedence over the generic unknown-format
        // warning.
        if (iterableLines.size() <= 1 && format == UNKNOWN_FORMAT && !ffmpegNoVideoDevices) {
            logger.warn("Could not parse FFmpeg output. FFmpeg likely encountered an error.");
        } else if (ffmpegNoVideoDevices) {
            logger.info("No DirectShow devices detected.");
        } else if (format == UNKNOWN_FORMAT) {
            logger.warn("Could not parse FFmpeg output. DirectShow devices could not be detected, but may be available.");
        }
    }

    /**
     * One matching line is enough; the flag stays set for the rest of the buffer.
     */
    private boolean checkForNoDevicesError(String line) {
        return line.contains("Could not enumerate video devices");
    }

    private int determineOutputFormat(int format, String line) {
        if (format == UNKNOWN_FORMAT) {
            if (line.contains("DirectShow video devices")) {
                format = GPL_FORMAT;

            } else if (line.matches(".+\\(.*video.*\\).*")) {
                format = LGPL_FORMAT;
            }
        }
        return format;
    }

    private void handleLGPLFormattedLines(int format, Iterator<String> iter, String line) {
        // LGPL style lines
        // Example:
        //[dshow @ 01e6ff00]     none: "vlc-capture:screen:" (video)
        if (format == LGPL_FORMAT && line.matches(".+\\(.*video.*\\).*")) {
            createDeviceFromLines(iter, line);
        }
    }

    private void handleGPLFormattedLines(int format, Iterator<String> iter, String line) {
        // GPL style lines
        // [dshow @ 01e6ff00]     "vlc-capture:screen:"
        //[dshow @ 01e6ff00]        Alternative name "@device_sw_{860BB310-5D01-11D0-BD3B-00A0C911CE86}\vlc-capture:screen:"
        if (format == GPL_FORMAT) {
            // The "DirectShow audio devices" header ends the video section through the else
            // branch, because it lacks the video header text. Lines in later sections are then
            // skipped.
            if (isVideoSection && !line.contains("DirectShow audio devices")) {
                // Looks like we've found a video device
                createDeviceFromLines(iter, line);
            } else {
                // Still need to determine if we've found it.  Once we do, set flag.
                isVideoSection = line.contains("DirectShow video devices");
            }
        }
    }

    /**
     * Creates the Directshow device.  Assumes the next line in line iterator is the Alternative name option for
     * creation of the device.
     * @param iter line iterator
     * @param line line to start parsing in this method
     */
    private void createDeviceFromLines(Iterator<String> iter, String line) {
        // The name is the first quoted part of the line. For [dshow @ 01e6ff00]
        // "vlc-capture:screen:" it is vlc-capture:screen:.
        DirectShowDevice device = new DirectShowDevice();
        // Split the line between quotes in case there are spaces in device name.
        String[] lineData = line.split("\"");

        // If the line has no quoted part, there's a parsing issue and the line will be skipped
        if (lineData.length > 1) {
            device.setName(lineData[1]);

            // The device is only added if the next line holds its alternative name
            if (iter.hasNext()) {
                // The next line is consumed even when it is not an alternative name. In that case
                // the device is dropped.
                String nextLine = iter.next();
                // Kind of hacky determine if the next line after the current line will contain the appropriate alternative name
                if (nextLine.contains("Alternative name")) {
                    // Set unique name to second group
                    device.setUniqueName(nextLine.split("\"")[1]);

                    // Only add the device if no device with the same unique name is listed yet
                    if (devices.stream().noneMatch(dshow -> dshow.getUniqueName().equals(device.getUniqueName()))) {
                        // Duplicates are detected by unique name only, so two devices that share a
                        // friendly name are both kept.
                        devices.add(device);
                    }
                }
            }
        }
    }
}
