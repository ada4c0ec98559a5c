package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.ffmpeg;

import com.zaxxer.nuprocess.codec.NuAbstractCharsetHandler;

import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CoderResult;

import org.apache.commons.collections4.queue.CircularFifoQueue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives ffmpeg's output and exit on NuProcess threads; stdout only goes to the debug log,
 * stderr also drives playlist detection.
 */
public class FfmpegProcessHandler extends NuAbstractCharsetHandler {
    /**
     * Communicates that video segments are available as playable resources.
     */
    static final String HLS_ACTIVE_MARKER = "Opening 'part";

    /**
     * Number of times "Opening 'part" must be seen on stderr before the HLS playlist is considered initialized.
     */
    private static final int PLAYLIST_WRITES_BEFORE_INITIALIZED = 3;

    private final String prefix;
    private final String args;
    /**
     * Keeps the last 15 stderr chunks, not lines, for the exit warning.
     */
    private final CircularFifoQueue<String> stderr = new CircularFifoQueue<>(15);

    private static final Logger logger = LoggerFactory.getLogger(FfmpegProcessHandler.class);
    private final FeedHandlerFfmpeg feedHandler;

    private int playlistWrites = 0;
    private boolean playlistInitialized = false;

    FfmpegProcessHandler(String prefix, String args, FeedHandlerFfmpeg feedHandler) {
        // ffmpeg output is decoded with the platform default charset.
        super(Charset.defaultCharset());

        this.prefix = prefix;
        this.args = args;
        this.feedHandler = feedHandler;

        if (logger.isDebugEnabled()) {
            logger.debug("FFmpeg process for feed with ID " + feedHandler.getFeedContext().toString() +
                    " was started with command line args: " + args);
        }
    }

    @Override
    public void onExit(int exitCode){
        // Warns when debug logging is on, or while the feed handler still asks for it, which ends
        // once video data has been read.
        if(logger.isDebugEnabled() || feedHandler.shouldLogFfmpegErrorOnExit()) {
            logError(exitCode);
        }
        feedHandler.onFfmpegExit();
    }

    @Override
    protected void onStdoutChars(CharBuffer buffer, boolean closed, CoderResult coderResult) {
        // Consume output whether logging is activated or not

        if(logger.isDebugEnabled()) {
            logger.debug(prefix + buffer.toString());
        }

        // Unconsumed chars would be handed back on the next call.
        buffer.position(buffer.limit()); // mark buffer as consumed
    }

    @Override
    protected void onStderrChars(CharBuffer buffer, boolean closed, CoderResult coderResult) {
        if(logger.isTraceEnabled()) {
            logger.trace(prefix + buffer.toString());
        }
        String stderrMsg = buffer.toString();
        // The marker is matched per chunk: one split across two chunks is missed, and several in
        // one chunk count once.
        stderr.add(stderrMsg);

        // Stop checking stderr output once the playlist is initialized
        if(!playlistInitialized && stderrMsg.contains(HLS_ACTIVE_MARKER)) {
            // Count how many times a segment has been opened and notify the feed handler once the playlist is initialized.
            playlistWrites++;

            // After the third marker the handler is notified once; later chunks are no longer
            // checked.
            if (playlistWrites >= PLAYLIST_WRITES_BEFORE_INITIALIZED) {
                feedHandler.onHlsPlaylistAvailable();
                playlistInitialized = true;
            }
        }

        buffer.position(buffer.limit()); // mark buffer as consumed
    }

    private void logError(int exitCode) {
        // Chunks are raw stderr text, so they are joined without a separator.
        logger.warn("FFmpeg process for feed with ID " + feedHandler.getFeedContext().toString() +
                " closed unexpectedly with exit code: " + exitCode + "\n" +
                "Command line args:\n" + args + "\n" +
                "Stderr:\n" + String.join("", stderr));
    }
}
