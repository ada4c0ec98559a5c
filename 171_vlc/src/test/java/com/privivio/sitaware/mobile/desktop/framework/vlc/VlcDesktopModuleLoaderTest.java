/*
 * Checks that the play REST call launches the configured player executable with an absolute
 * playlist url on this client's web server, and that a feed without a playlist is refused. The
 * player is a shell script in the temporary home that writes its arguments to played.txt.
 */
package com.privivio.sitaware.mobile.desktop.framework.vlc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.ClientTestPlatform;
import com.privivio.sitaware.mobile.common.admin.core.settings.video.VideoSettings;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VlcDesktopModuleLoaderTest {

    @TempDir
    Path home;

    @Test
    void startsThePlayerOnTheFeedPlaylistOfThisClient() throws Exception {
        Path played = home.resolve("played.txt");
        Path player = home.resolve("player.sh");
        // The script writes every argument it gets to played.txt; the process is started without
        // being waited for, so the file may appear after the call returns.
        Files.write(player, ("#!/bin/sh\necho \"$@\" > " + played + "\n").getBytes());
        assertTrue(player.toFile().setExecutable(true));
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new VlcDesktopModuleLoader())) {
            platform.service(ConfigurationService.class).writeSetting(VideoSettings.VLC_EXECUTABLE_PATH, player.toString());
            assertEquals(204, platform.call("POST", "/api/vlc/play",
                    "{\"feedId\":\"7\",\"name\":\"Gate\",\"playlistUrl\":\"/video/7/index.m3u8\",\"status\":1}").statusCode());
            // Waits at most 50 × 100 ms = 5 seconds for the script to run.
            for (int i = 0; i < 50 && !Files.exists(played); i++) {
                Thread.sleep(100);
            }
            String url = new String(Files.readAllBytes(played)).trim();
            assertTrue(url.matches("http://localhost:\\d+/video/7/index.m3u8"), url);

            // Without playlistUrl, play throws ApplicationUserException, which the caller sees as
            // status 500.
            assertEquals(500, platform.call("POST", "/api/vlc/play", "{\"feedId\":\"8\"}").statusCode(), "a feed without playlist is refused");
        }
    }
}
