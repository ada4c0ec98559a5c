/*
 * Logs the start, exit and output of an FFmpeg process at debug level, tagging each message with
 * the feed and driver ids given at construction. The output callbacks log the whole buffer content
 * and then leave the buffer fully consumed.
 */
package com.privivio.sitaware.tactical.comms.videoserver.util;

import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.ProcessHandler;

import java.nio.CharBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggingProcessHandler implements ProcessHandler {

    private static final Logger logger = LoggerFactory.getLogger(LoggingProcessHandler.class);

    private final String driverId;
    private final String feedId;

    public LoggingProcessHandler(String driverId, String feedId) {
        this.driverId = driverId;
        this.feedId = feedId;
    }

    @Override
    public void onStart() {
        logger.debug("FFmpeg process started for handling feed: {}. Started from driver: {}", feedId, driverId);
    }

    @Override
    public void onExit(int exitCode) {
        logger.debug("FFmpeg process for feed: {} exited. Driver id: {} Exit code: {}", feedId, driverId, exitCode);
    }

    @Override
    public void onStdout(CharBuffer chars) {
        logger.debug("STD:OUT for FFmpeg process for feed: {} Driver id: {}\n{}", feedId, driverId, chars);
        // Moving the position to the limit leaves remaining() at zero, so every char passed in
        // counts as read once this returns.
        chars.position(chars.limit());
    }

    @Override
    public void onStderr(CharBuffer chars) {
        logger.debug("STD:ERR for FFmpeg process for feed: {} Driver id: {}\n{}", feedId, driverId, chars);
        // Same draining as the stdout handler.
        chars.position(chars.limit());
    }
}
