package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api;

import java.util.Collection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Interface for calling FFMPEG / FFPROBE.
 * 
 * It is the client's responsibility to handle all output from the executed process (returned from FFmpegProvider) 
 */
public interface FFmpegProvider {

    /**
     * Run FFmpeg using asynchronous method. It doesn't block client's thread and just returns the process handle.
     *
     * @param args method args
     * @param handler callback method that captures ffmpeg output like error messages etc.
     *
     * @return the process used by FFmpeg
     */
    ProcessWrapper runFFmpegAsync(String[] args, ProcessHandler handler);

    /**
     * Run FFmpeg using synchronous method. As opposed to asynchronous method it blocks client's execution. Meaning it waits for the process to stop.
     *
     * @param args method args
     * @param handler callback method that captures ffmpeg output like error messages etc.
     * @param timeout time to wait for completion of operation
     * @param unit the time unit for timeout
     *
     * @return the process used by FFmpeg
     */
    ProcessWrapper runFFmpegSync(String[] args, ProcessHandler handler, int timeout, TimeUnit unit) throws TimeoutException;

    /**
     * Run FFprobe using asynchronous method. It doesn't block client's thread and just returns the process handle.
     *
     * @param args method args
     * @param handler callback method that captures FFprobe output like error messages etc.
     *
     * @return the process used by FFprobe
     */
    ProcessWrapper runFFprobeAsync(String[] args, ProcessHandler handler);

    /**
     * Run FFprobe using synchronous method. As opposed to asynchronous method it blocks client's execution. Meaning it waits for the process to stop.
     *
     * @param args method args
     * @param handler callback method that captures FFprobe output like error messages etc.
     * @param timeout time to wait for completion of operation
     * @param unit the time unit for timeout
     *
     * @return the process used by FFprobe
     */
    ProcessWrapper runFFprobeSync(String[] args, ProcessHandler handler, int timeout, TimeUnit unit) throws TimeoutException;

    /**
     * Get available transcoders
     *
     * @return list with supported transcoders
     */
    Collection<TranscodingLibrary> getAvailableTranscoders();
}
