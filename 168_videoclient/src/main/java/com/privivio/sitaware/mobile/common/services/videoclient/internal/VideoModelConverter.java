/*
 * Static, stateless mapping between the video server's REST DTOs and the client's feed model.
 * Drivers, their option templates and feed statuses go one way, from server to client. Feed
 * configurations go both ways, with ids switching between String and UUID. Null server fields
 * become defaults, and enums are matched by constant name.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.internal;

import com.privivio.sitaware.mobile.common.services.videoclient.VideoClientServiceConstants;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedConfiguration;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedDriver;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedOptionTemplate;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedOptionType;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedStatus;
import com.privivio.sitaware.mobile.common.services.videoclient.model.UriPart;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedConfigurationDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedDriverDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedDto;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model.FeedOptionTemplateDto;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Converts between the video server's REST model and the client's video model.
 */
final class VideoModelConverter {

    /**
     * The client's own REST path of a feed's HLS files; the web UI and VLC fetch the playlist there,
     * and the client passes the request on to the video server.
     */
    private static final String CLIENT_PLAYLISTS_PATH = "/api/video" + VideoClientServiceConstants.PLAYLISTS_SUB_PATH;

    /**
     * Private because the class has only static methods.
     */
    private VideoModelConverter() {
    }

    static FeedDriver toFeedDriver(FeedDriverDto dto) {
        // A driver with no template list gets an empty option list instead of a null one.
        List<FeedOptionTemplateDto> templates = dto.getFeedConfigurationTemplate() == null
                ? Collections.emptyList() : dto.getFeedConfigurationTemplate();
        return new FeedDriver(dto.getId(), templates.stream().map(VideoModelConverter::toFeedOptionTemplate)
                .collect(Collectors.toList()));
    }

    private static FeedOptionTemplate toFeedOptionTemplate(FeedOptionTemplateDto dto) {
        // A null isRequired becomes false and a null sortOrder becomes 0. The enums map by name,
        // so a server constant with no same-named client constant makes valueOf throw
        // IllegalArgumentException.
        return new FeedOptionTemplate(dto.getDisplayName(), dto.getKey(), dto.getDefaultValue(),
                Boolean.TRUE.equals(dto.getIsRequired()), dto.getSortOrder() == null ? 0 : dto.getSortOrder(),
                dto.getValidationRegex(), dto.getValidValues(),
                dto.getUriPart() == null ? null : UriPart.valueOf(dto.getUriPart().name()),
                dto.getType() == null ? null : FeedOptionType.valueOf(dto.getType().name()));
    }

    /**
     * The status becomes the video server's status code, and the playlist url the client's own
     * path of the playlist file, such as /api/video/playlists/{feedId}/index.m3u8.
     */
    static FeedStatus toFeedStatus(FeedDto dto) {
        // The server's feed id must be present, since toString is called on it directly.
        String feedId = dto.getId().toString();
        String playlistUrl = null;
        if (dto.getPlaylistUrl() != null) {
            String path = dto.getPlaylistUrl().getPath();
            // Everything before the last '/' is dropped, including host and directories. A server
            // URL ending in /hls/x/index.m3u8 keeps only index.m3u8 after the feed id.
            playlistUrl = CLIENT_PLAYLISTS_PATH + "/" + feedId + "/" + path.substring(path.lastIndexOf('/') + 1);
        }
        // A missing status becomes 0. Otherwise the DTO's enum name selects the server API's
        // FeedStatus constant, which supplies the numeric code.
        int status = dto.getStatus() == null ? 0
                : com.privivio.sitaware.tactical.comms.videoserver.api.status.FeedStatus.valueOf(dto.getStatus().name()).getStatusCode();
        return new FeedStatus(feedId, dto.getName(), playlistUrl, status);
    }

    static FeedConfiguration toFeedConfiguration(FeedConfigurationDto dto) {
        // A null feed id stays null, as in a configuration for a feed not yet created.
        return new FeedConfiguration(dto.getFeedId() == null ? null : dto.getFeedId().toString(), dto.getFeedDriverId(),
                dto.getOptions());
    }

    static FeedConfigurationDto toFeedConfigurationDto(FeedConfiguration configuration) {
        // A non-null feed id that is not a valid UUID makes UUID.fromString throw.
        return new FeedConfigurationDto()
                .feedId(configuration.getFeedId() == null ? null : UUID.fromString(configuration.getFeedId()))
                .feedDriverId(configuration.getDriverId())
                .options(configuration.getOptions());
    }
}
