/*
 * Builds REST-facing DTO lists from the shared VideoServerModel: one entry per registered driver,
 * and for each feed context either an administration record or a status record. Each call reads
 * the model at that moment and fills a new LinkedList, so the returned list is a snapshot the
 * caller owns.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.feedservice;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.FeedDriver;
import com.privivio.sitaware.tactical.comms.videoserver.internal.VideoServerModel;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.FeedAdministrationDTO;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.FeedDriverDTO;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.FeedStatusDTO;

import java.util.LinkedList;
import java.util.List;

/**
 * Class for internal web services
 */
public class FeedWebService {
    /**
     * Shared model that every query reads from; this class only reads it and keeps no state of its
     * own.
     */
    private final VideoServerModel model;

    public FeedWebService(VideoServerModel model) {
        this.model = model;
    }

    /**
     * Pairs each driver's id with the URL used to create feeds through that driver.
     */
    public List<FeedDriverDTO> getFeedDrivers() {
        List<FeedDriverDTO> result = new LinkedList<>();
        model.getDrivers().forEach(driver -> {
            result.add(new FeedDriverDTO(driver.getId(), driver.getCreationUrl()));
        });
        return result;
    }
    
    public List<FeedAdministrationDTO> getFeedsAdministration() {
        List<FeedAdministrationDTO> result = new LinkedList<>();
        model.getFeedContexts().forEach(context -> {
            // The driver lookup is unwrapped with get() and no presence check, so each feed's
            // driver id must resolve in the model or the whole call fails.
            FeedDriver driver = model.getDriver(context.getFeed().getFeedDriverId()).get();

            // Fields in order: feed id, the HLS playlist path built from that id
            // (feeds/<id>/playlist.m3u8 under the video-server REST root), the driver's update and
            // deletion URLs for this feed, and the driver id.
            result.add(new FeedAdministrationDTO(
                context.getId().toString(), 
                String.format("/restservices/v1/video-server/feeds/%s/playlist.m3u8", context.getId().toString()),
                driver.getUpdateUrl(context.getId()),
                driver.getDeletionUrl(context.getId()),
                driver.getId()));
        });
        return result;
    }
    
    /**
     * Reports per feed its id, name, current status code at call time, and whether forwarding is
     * set.
     */
    public List<FeedStatusDTO> getFeedsStatus() {
        List<FeedStatusDTO> result = new LinkedList<>();
        model.getFeedContexts().forEach(context -> {
            result.add(new FeedStatusDTO(context.getId().toString(), context.getFeed().getName(), 
                                         context.getCurrentFeedStatus().getStatusCode(),
                                         context.hasForwardingConfiguration()));
        });
        return result;
    }
}
