package com.privivio.sitaware.mobile.desktop.framework.vlc;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.admin.core.settings.server.WebServerSettings;
import com.privivio.sitaware.mobile.common.admin.core.settings.video.VideoSettings;
import com.privivio.sitaware.mobile.common.framework.api.error.ApplicationUserException;
import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedStatus;
import com.privivio.sitaware.mobile.common.services.vlc.VlcClientService;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays video feeds in the VLC media player, started as an external program with the feed's
 * playlist on the client's web server.
 */
public class VlcClientServiceImpl implements VlcClientService {

    private static final Logger logger = LoggerFactory.getLogger(VlcClientServiceImpl.class);

    /**
     * Used when no VLC path is set: the vlc program on the PATH.
     */
    private static final String DEFAULT_VLC_EXECUTABLE = "vlc";

    private final ConfigurationService configurationService;

    public VlcClientServiceImpl(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    @Override
    public void play(FeedStatus feedStatus) throws ApplicationUserException {
        if (feedStatus == null || feedStatus.getPlaylistUrl() == null) {
            throw new ApplicationUserException("The video feed has no playlist to play");
        }
        String vlcPath = configurationService.readSetting(VideoSettings.VLC_EXECUTABLE_PATH);
        if (vlcPath == null || vlcPath.isEmpty()) {
            vlcPath = DEFAULT_VLC_EXECUTABLE;
        }
        String url = getPlaylistUrl(feedStatus.getPlaylistUrl());
        try {
            new ProcessBuilder(vlcPath, url).inheritIO().start();
            logger.info("Playing video feed {} in VLC from {}", feedStatus.getName(), url);
        } catch (IOException e) {
            logger.error("Unable to start VLC ({})", vlcPath, e);
            throw new ApplicationUserException("Unable to start VLC: " + e.getMessage());
        }
    }

    /**
     * Playlist urls that are paths on the client's web server are made absolute, so VLC can fetch
     * them from this machine.
     */
    private String getPlaylistUrl(String playlistUrl) {
        if (!playlistUrl.startsWith("/")) {
            return playlistUrl;
        }
        boolean https = Boolean.TRUE.equals(configurationService.readSetting(WebServerSettings.WEB_HTTPS_ENABLED));
        int port = configurationService.readSetting(WebServerSettings.WEB_PORT);
        return (https ? "https" : "http") + "://localhost:" + port + playlistUrl;
    }
}
