/*
 * Asks FFmpeg to list the capture options of one DirectShow video device and collects them through
 * a process handler. DirectShowDeviceDetector calls getAllOptions for each device whose option
 * list is still empty and stores the result on the device.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.detect;

import com.privivio.sitaware.tactical.comms.videoserver.common.ArgsList;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DirectShowDeviceOption;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.processhandlers.DirectShowDeviceOptionsProcessHandler;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Get Dshow options, e.g. vcodec, for a DirectShow device
 */
public class DirectShowDeviceOptionDetector {
    private final static Logger logger = LoggerFactory.getLogger(DirectShowDeviceOptionDetector.class);
    /**
     * Timeout in seconds, applied by getAllOptions to each query.
     */
    private final static int QUERY_TIMEOUT = 300;

    private final FFmpegProvider desktopFFmpegProvider;

    public DirectShowDeviceOptionDetector(FFmpegProvider ffmpegProvider) {
        this.desktopFFmpegProvider = ffmpegProvider;
    }


    /**
     * Get all the options for the device.
     *
     * @param deviceUniqueId  Unique name of the DirectShowDevice
     * @return ArrayList of all DirectShowDeviceOptions the device supports
     */
    public List<DirectShowDeviceOption> getAllOptions(String deviceUniqueId) {
        ArgsList args = new ArgsList();

        args.add("-hide_banner");
        args.add("-f");
        args.add("dshow");
        args.add("-list_options");
        args.add("true");
        args.add("-i");
        // The video= prefix tells the dshow input to open the video device with this unique name.
        args.add("video=" + deviceUniqueId);

        ArrayList<DirectShowDeviceOption> options = new ArrayList<>();
        DirectShowDeviceOptionsProcessHandler handler = new DirectShowDeviceOptionsProcessHandler(options, 1);

        try {
            desktopFFmpegProvider.runFFprobeSync(args.asArray(), handler, QUERY_TIMEOUT, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            logger.warn("Could not query DShow device options", e);
        }
        // Returns a copy, so later changes by the caller do not reach the list held by the
        // handler.
        return new ArrayList<>(options);
    }
}
