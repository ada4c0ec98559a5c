/*
 * Holds the mutable progress of a RetryingFeedHandler: its current FFmpeg handler, the stop flag,
 * the attempt count and whether a start is scheduled. The fields are not synchronized themselves
 * and are read and written through the handler's synchronized methods.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedhandler.ffmpeg;

public class RetryingFeedHandlerState {
    private FeedHandlerFfmpeg feedHandler;
    private boolean hasBeenStopped = false;
    /**
     * Attempts since the last reset; at 0 the next start has no delay, and at 5 FFmpeg error
     * logging is on.
     */
    private int currentAttempt = 0;
    /**
     * True while an internalStart is scheduled but has not yet run.
     */
    private boolean isRetryInProgress;

    FeedHandlerFfmpeg getFeedHandler() {
        return feedHandler;
    }

    void setFeedHandler(FeedHandlerFfmpeg feedHandler) {
        this.feedHandler = feedHandler;
    }

    boolean hasBeenStopped() {
        return hasBeenStopped;
    }

    void setHasBeenStopped(boolean hasBeenStopped) {
        this.hasBeenStopped = hasBeenStopped;
    }

    int getCurrentAttempt() {
        return currentAttempt;
    }

    void resetCurrentAttempt() {
        this.currentAttempt = 0;
    }

    boolean isRetryInProgress() {
        return isRetryInProgress;
    }

    void setRetryInProgress(boolean retryInProgress) {
        isRetryInProgress = retryInProgress;
    }

    void incrementCurrentAttempt() {
        currentAttempt++;
    }
}
