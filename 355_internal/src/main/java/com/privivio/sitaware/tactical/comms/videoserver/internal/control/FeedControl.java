/*
 * Reports which control interfaces a feed implements, as DTOs that carry each interface's simple
 * class name, for example ChannelSelect or StartStop.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.control;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.control.channel.ChannelSelect;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.control.startstop.StartStop;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerModel;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.ControlDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FeedControl {

    private static final Logger logger = LoggerFactory.getLogger(FeedControl.class);
    private final VideoServerModel videoServerModel;


    public FeedControl(VideoServerModel videoServerModel) {
        this.videoServerModel = videoServerModel;
    }

    /**
     * An unknown feed id gives an empty list rather than an exception, unlike the control
     * services. A fresh list is built on each call.
     */
    public List<ControlDTO> getSupportedControls(UUID feedId) {
        List<ControlDTO> supported = new ArrayList<>();
        videoServerModel
                .getFeed(feedId)
                .ifPresent(feed -> {
                    // The two checks are independent, so a feed that implements both interfaces
                    // yields two entries, with ChannelSelect first.
                    if (feed instanceof ChannelSelect) {
                        supported.add(new ControlDTO(ChannelSelect.class.getSimpleName()));
                    }
                    if (feed instanceof StartStop) {
                        supported.add(new ControlDTO(StartStop.class.getSimpleName()));
                    }
                });
        return supported;
    }
}
