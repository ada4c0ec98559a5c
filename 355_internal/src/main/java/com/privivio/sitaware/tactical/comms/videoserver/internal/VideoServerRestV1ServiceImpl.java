/*
 * Implements the version 1 REST interface by handing each call to one of six services, which the
 * constructor fetches once from the central container. Feed listings go to the feed web service,
 * HLS file requests to the HLS web service, forwarding settings and tokens to the forwarding
 * service, control listings to the feed control, channel calls to the channel selection service,
 * and start and stop to the start/stop service. The HLS and forwarding calls pass the feed id on
 * as a string, while the other per-feed calls parse it with UUID.fromString, so a malformed id
 * there throws IllegalArgumentException before any service is reached.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal;

import com.privivio.sitaware.tactical.comms.videoserver.common.HLSWebService;
import com.privivio.sitaware.tactical.comms.videoserver.internal.control.ChannelSelectionService;
import com.privivio.sitaware.tactical.comms.videoserver.internal.control.FeedControl;
import com.privivio.sitaware.tactical.comms.videoserver.internal.control.StartStopService;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedservice.FeedWebService;
import com.privivio.sitaware.tactical.comms.videoserver.internal.forwarding.ForwardingService;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.FeedNotFoundRestException;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.UnsupportedControlException;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.VideoServerWebService;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.ChannelDTO;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.ControlDTO;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.FeedAdministrationDTO;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.FeedDriverDTO;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.FeedStatusDTO;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.dto.ForwardingConfigurationDTO;

import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.Response;

/**
 * A wrapper for the concrete REST services.
 * <p>
 * All implemented interfaces in the VideoServerWebService should be implemented here.
 */
public class VideoServerRestV1ServiceImpl implements VideoServerWebService {

    private final FeedWebService feedWebService;
    private final FeedControl feedControl;
    private final HLSWebService hlsWebService;
    private final ForwardingService forwardingService;
    private final ChannelSelectionService channelSelectionService;
    private final StartStopService startStopService;

    /**
     * The services are looked up once here and kept in final fields; no later call asks the
     * central container again.
     */
    public VideoServerRestV1ServiceImpl(VideoServerCentral central) {
        feedWebService = central.getFeedWebService();
        feedControl = central.getFeedControl();
        hlsWebService = central.getHlsWebService();
        forwardingService = central.getForwardingService();
        channelSelectionService = central.getChannelSelectionService();
        startStopService = central.getStartStopService();
    }

    /**
     * Get status of all feeds currently available to the server.
     *
     * @return list of feed status DTOs
     */
    @Override
    public List<FeedStatusDTO> getFeedsStatus() {
        return feedWebService.getFeedsStatus();
    }

    /**
     * Get administration details of all feeds currently available to the server.
     *
     * @return list of feed administration DTOs
     */
    @Override
    public List<FeedAdministrationDTO> getFeedsAdministration() {
        return feedWebService.getFeedsAdministration();
    }

    /**
     * Get the feed drivers known to the server.
     *
     * @return list of feed driver DTOs
     */
    @Override
    public List<FeedDriverDTO> getFeedDrivers() {
        return feedWebService.getFeedDrivers();
    }

    /**
     * Get a feed's file, either m3u8 or part of a segment
     *
     * @param feedId   the feed's id
     * @param fileName the name of the file to fetch
     * @return the file wrapped in a Response
     */
    @Override
    public Response getHlsFile(String feedId, String fileName, Integer mediaSequenceNumber,
                               Integer partialSegmentNumber, String range) {
        // The HLS service takes the range argument before the media sequence and partial segment
        // numbers, the reverse of this method's parameter order.
        return hlsWebService.getFile(feedId, fileName, range, mediaSequenceNumber, partialSegmentNumber);
    }

    @Override
    public void setForwardingConfiguration(String feedId, ForwardingConfigurationDTO configuration) throws FeedNotFoundRestException {
        // The id stays a string here, so this wrapper does no UUID parsing and leaves any
        // not-found handling to the forwarding service.
        forwardingService.setForwardingConfiguration(feedId, configuration);
    }

    @Override
    public ForwardingConfigurationDTO getForwardingConfiguration(String feedId) throws FeedNotFoundRestException {
        return forwardingService.getForwardingConfiguration(feedId);
    }

    @Override
    public void deleteForwardingConfiguration(String feedId) throws FeedNotFoundRestException {
        forwardingService.deleteForwardingConfiguration(feedId);
    }

    @Override
    public InputStream getForwardingToken(String feedId) throws FeedNotFoundRestException {
        // The forwarding service's stream is returned as is, without buffering or copying, so the
        // response body is whatever that stream yields.
        return forwardingService.getForwardingToken(feedId);
    }

    @Override
    public void renewForwardingEncryptionKey(String feedId) throws FeedNotFoundRestException {
        forwardingService.renewForwardingEncryptionKey(feedId);
    }

    @Override
    public List<ControlDTO> getSupportedControls(String feedId) throws FeedNotFoundRestException {
        // UUID.fromString throws IllegalArgumentException for text that is not a UUID, such as
        // "abc", so such a request fails here and never reaches the feed control, which could
        // otherwise raise FeedNotFoundRestException.
        return feedControl.getSupportedControls(UUID.fromString(feedId));
    }

    @Override
    public void switchToChannel(String feedId, String channelKey) throws FeedNotFoundRestException, UnsupportedControlException {
        // Only the feed id is converted; the channel key is passed on exactly as given.
        channelSelectionService.switchToChannel(UUID.fromString(feedId), channelKey);
    }

    @Override
    public List<ChannelDTO> getListOfChannels(String feedId, String locale) throws FeedNotFoundRestException, UnsupportedControlException {
        // The locale is passed through unchanged; this wrapper applies no default when it is null.
        return channelSelectionService.getListOfChannels(UUID.fromString(feedId), locale);
    }

    @Override
    public ChannelDTO getCurrentChannel(String feedId, String locale) throws FeedNotFoundRestException, UnsupportedControlException {
        return channelSelectionService.getCurrentChannel(UUID.fromString(feedId), locale);
    }

    @Override
    public void startFeed(String feedId) throws FeedNotFoundRestException {
        // Start and stop both parse the id first, so a malformed id fails the same way as in the
        // control and channel calls.
        startStopService.startFeed(UUID.fromString(feedId));
    }

    @Override
    public void stopFeed(String feedId) throws FeedNotFoundRestException {
        startStopService.stopFeed(UUID.fromString(feedId));
    }
}
