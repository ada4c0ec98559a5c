package com.privivio.sitaware.tactical.comms.videoserver.internal;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Feed;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.FeedDriver;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;
import com.privivio.sitaware.tactical.comms.videoserver.common.HLSWebService;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedconfiguration.FeedConfigurationModelConverter;
import com.privivio.sitaware.tactical.comms.videoserver.internal.feedcontext.FeedContext;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.HlsApi;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.VideoServerApi;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedConfigurationDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedDriverDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedStatusDto;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.Path;
import javax.ws.rs.core.Response;

/**
 * An implementation of the REST API for VideoServer version 2.
 */
public class VideoServerRestV2ServiceImpl implements VideoServerApi, HlsApi {

    private final VideoServerModel model;
    private final FeedConfigurationModelConverter converter;
    private final HLSWebService hlsWebService;
    private final String playlistPathFormat;

    /**
     * Constructs the concrete implementation for the REST API.
     *
     * @param model             The data model which holds references to different objects used by the VideoServer
     * @param converter         Object which handles conversion between REST and SDK representations
     * @param hlsWebService     The HLS web service
     * @param playlistUrlPrefix URL prefix prepended to feedId paths when constructing a playlist url.
     */
    public VideoServerRestV2ServiceImpl(VideoServerModel model, FeedConfigurationModelConverter converter,
            HLSWebService hlsWebService, String playlistUrlPrefix) {
        this.model = model;
        this.converter = converter;
        this.hlsWebService = hlsWebService;
        // The playlist URL template is this prefix plus HlsApi's @Path value and the path of its
        // getHlsFile, whose placeholders are filled in by getPlaylistUrl. HlsApi must carry a @Path
        // annotation, or this line throws NullPointerException.
        this.playlistPathFormat = playlistUrlPrefix + HlsApi.class.getAnnotation(Path.class).value() + "/{id}/{fileName}";
    }

    @Override
    public void createFeed(FeedConfigurationDto feedConfiguration, String locale) {
        // Throws NotFoundException for an unknown driver id before any conversion happens.
        FeedDriver sdkFeedDriver = findDriverFromId(feedConfiguration.getFeedDriverId());

        try {
            // The driver's template for the locale guides conversion of the REST configuration
            // into the SDK form.
            sdkFeedDriver.createFeed(
                    converter.convertFeedConfigurationFromRestToSdk(feedConfiguration,
                            sdkFeedDriver.getFeedConfigurationTemplate(locale)), locale);
        } catch (InvalidFeedConfigurationException e) {
            // JAX-RS maps BadRequestException to HTTP 400.
            throw new BadRequestException(e);
        }
    }

    @Override
    public void updateFeed(UUID id, FeedConfigurationDto feedConfiguration, String locale) {
        // The driver is found through the feed's own driver id, giving 404 if either the feed or
        // its driver is missing.
        FeedDriver feedDriver = findDriverForFeed(id);

        try {
            feedDriver.updateFeed(id, converter.convertFeedConfigurationFromRestToSdk(feedConfiguration,
                            feedDriver.getFeedConfigurationTemplate(locale)), locale);
        } catch (InvalidFeedConfigurationException e) {
            throw new BadRequestException(e);
        }
    }

    @Override
    public void deleteFeed(UUID id) {
        FeedDriver feedDriver = findDriverForFeed(id);
        feedDriver.deleteFeed(id);
    }

    @Override
    public FeedConfigurationDto getFeedConfiguration(UUID id) {
        FeedDriver feedDriver = findDriverForFeed(id);
        return converter.convertFeedConfigurationFromSdkToRest(id,
                feedDriver.getId(),
                feedDriver.getFeedConfiguration(id));
    }

    @Override
    public List<FeedConfigurationDto> getFeedConfigurations() {
        List<FeedConfigurationDto> result = new ArrayList<>();
        // Iterates a snapshot. If one feed's driver is missing, findDriverFromId throws
        // NotFoundException and the whole list fails.
        for (FeedContext feedContext : model.getFeedContexts()) {
            result.add(getFeedConfiguration(feedContext.getId()));
        }
        return result;
    }

    @Override
    public List<FeedDriverDto> getFeedDrivers(String locale) {
        return converter.convertFeedDriverFromSdkToRest(model.getDrivers(), locale);
    }

    @Override
    public List<FeedDto> getFeedStatus() {
        List<FeedDto> result = new ArrayList<>();
        // A feed removed after the snapshot was taken makes getFeedStatusById throw
        // NotFoundException; such a feed is skipped.
        for (FeedContext feedContext : model.getFeedContexts()) {
            try {
                result.add(getFeedStatusById(feedContext.getId()));
            } catch (NotFoundException e) {
                // The feed no longer exists; leave it out of the listing.
            }
        }
        return result;
    }

    @Override
    public FeedDto getFeedStatusById(UUID feedId) {
        FeedContext feedContext = model.getFeedContext(feedId)
                .orElseThrow(() -> new NotFoundException("Feed not found: " + feedId));
        return new FeedDto()
                .id(feedContext.getId())
                .name(feedContext.getFeed().getName())
                .feedDriverId(feedContext.getFeed().getFeedDriverId())
                .playlistUrl(getPlaylistUrl(feedContext.getId()))
                .status(FeedStatusDto.fromValue(feedContext.getCurrentFeedStatus().name()));
    }

    @Override
    public Response getHlsFile(UUID id, String fileName, String range, Integer mediaSequenceNumber,
            Integer partialSegmentNumber) {
        // The shared HLS service takes the id as a string.
        return hlsWebService.getFile(id.toString(), fileName, range, mediaSequenceNumber, partialSegmentNumber);
    }

    /**
     * Finds a feed driver with the given id
     *
     * @param driverId the feed driver id
     * @return the feed driver
     * @throws NotFoundException if no feed driver is found
     */
    private FeedDriver findDriverFromId(String driverId) {
        // Linear search over a snapshot of the drivers; the first driver with a matching id wins.
        return model.getDrivers().stream()
                .filter(driver -> driver.getId().equals(driverId))
                .findFirst()
                .orElseThrow(() -> new NotFoundException("FeedDriver not found: " + driverId));
    }

    /**
     * Finds the feed driver that is responsible for the feed associated with the given id
     *
     * @param feedId the feed id
     * @return the feed driver responsible for the feed
     * @throws NotFoundException if the feed or its feed driver is not found
     */
    private FeedDriver findDriverForFeed(UUID feedId) {
        String feedDriverId = model.getFeed(feedId)
                .map(Feed::getFeedDriverId)
                .orElseThrow(() -> new NotFoundException("Feed not found: " + feedId));

        return findDriverFromId(feedDriverId);
    }

    /**
     * Builds a URL from the playlist path format and the given feed id.
     *
     * @param feedId the feed id
     * @return a playlist URL
     */
    private URI getPlaylistUrl(UUID feedId) {
        // Plain text replacement. For example, a prefix "/video" and a path "/hls/{id}/{fileName}"
        // would give "/video/hls/<feed uuid>/playlist.m3u8".
        return URI.create(playlistPathFormat
                .replace("{id}", feedId.toString())
                .replace("{fileName}", "playlist.m3u8"));
    }

}
