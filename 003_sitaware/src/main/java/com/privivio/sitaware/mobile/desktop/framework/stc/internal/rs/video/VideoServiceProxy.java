/*
 * Forwards video feed management and HLS file requests to the video server over REST, with one
 * client object implementing both VideoServerApi and HlsApi. Each feed method wraps a single
 * VideoServerApi call in the inherited query, for results, or apply, for void operations.
 * createConnectionProxy builds two REST proxies from the same connection setting and keeps the HLS
 * one in a field, so getHlsFile depends on that method having run first. Availability is judged by
 * probing only a VideoServerApi path.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.video;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalRestServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.HlsApi;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.VideoServerApi;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedConfigurationDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedDriverDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedDto;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.core.Response;

/**
 * Implementation of {@link VideoServerApi} and {@link HlsApi}, using REST to communicate with VideoServerApi and
 * HlsApi at server side.
 * Example class-responsibility role is to access the rest interfaces of the {@link VideoServerApi} and
 * {@link com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.HlsApi} at server side.
 */
public class VideoServiceProxy extends OptionalRestServiceProxy<VideoServerApi> implements VideoServerApi, HlsApi {
    /**
     * Set as a side effect of createConnectionProxy and read only by getHlsFile; it stays null
     * until a connection proxy has been created.
     */
    private HlsApi hlsApi;

    @Override
    public void createFeed(FeedConfigurationDto feedConfigurationDto, String locale) {
        // apply takes a function of the VideoServerApi proxy and returns nothing, which fits the
        // void remote call; the configuration and locale are passed through unchanged.
        apply(videoServerApi -> videoServerApi.createFeed(feedConfigurationDto, locale));
    }

    @Override
    public void deleteFeed(UUID uuid) {
        apply(videoServerApi -> videoServerApi.deleteFeed(uuid));
    }

    @Override
    public FeedConfigurationDto getFeedConfiguration(UUID uuid) {
        // query returns whatever the lambda yields, here the remote configuration for the given
        // UUID.
        return query(videoServerApi -> videoServerApi.getFeedConfiguration(uuid));
    }

    @Override
    public List<FeedConfigurationDto> getFeedConfigurations() {
        return query(VideoServerApi::getFeedConfigurations);
    }

    @Override
    public List<FeedDriverDto> getFeedDrivers(String locale) {
        return query(videoServerApi -> videoServerApi.getFeedDrivers(locale));
    }

    @Override
    public List<FeedDto> getFeedStatus() {
        return query(VideoServerApi::getFeedStatus);
    }

    @Override
    public FeedDto getFeedStatusById(UUID uuid) {
        return query(videoServerApi -> videoServerApi.getFeedStatusById(uuid));
    }

    @Override
    public void updateFeed(UUID uuid, FeedConfigurationDto feedConfigurationDto, String locale) {
        apply(videoServerApi -> videoServerApi.updateFeed(uuid, feedConfigurationDto, locale));
    }

    @Override
    protected VideoServerApi createConnectionProxy(StcConnectionSetting connectionSetting) {
        // The HLS proxy is stored before the VideoServerApi proxy is returned, so later getHlsFile
        // calls use a proxy built from the same connection setting.
        hlsApi = ServiceProxyCreator.getRestServiceProxy(connectionSetting, HlsApi.class);
        return ServiceProxyCreator.getRestServiceProxy(connectionSetting, VideoServerApi.class);
    }

    @Override
    protected boolean isServiceAvailable(StcConnectionSetting connectionSetting) throws IOException, GeneralSecurityException {
        // Only the /feed-drivers path of VideoServerApi is probed; the HLS interface is not
        // checked separately.
        return isServiceAvailable(ServiceProxyCreator.createRestServiceProbe(connectionSetting, VideoServerApi.class, "/feed-drivers"));
    }

    /**
     * The lambda ignores its VideoServerApi argument, and the Response from the HLS endpoint is
     * returned to the caller as received.
     */
    @Override
    public Response getHlsFile(UUID uuid, String playlistName, String segmentName, Integer mediaSequenceNumber, Integer partialSegmentNumber) {
        // Goes through query for the connection handling, but calls the separately created HLS proxy
        return query(videoServerApi -> hlsApi.getHlsFile(uuid, playlistName, segmentName, mediaSequenceNumber, partialSegmentNumber));
    }
}
