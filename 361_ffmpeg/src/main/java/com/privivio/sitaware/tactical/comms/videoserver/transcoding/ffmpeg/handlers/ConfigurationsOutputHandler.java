/*
 * Receives output chunks from a process through the ProcessHandler callbacks, parses any text from
 * stdout or stderr for a configuration line, and passes the enabled names it finds to the shared
 * DesktopFFmpegProvider.
 */
package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.handlers;

import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.DesktopFFmpegProvider;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.ProcessHandler;

import java.nio.CharBuffer;
import java.util.Collection;

public class ConfigurationsOutputHandler implements ProcessHandler {

    private final DesktopFFmpegProvider desktopFFmpegProvider;

    public ConfigurationsOutputHandler(DesktopFFmpegProvider desktopFFmpegProvider) {
        this.desktopFFmpegProvider = desktopFFmpegProvider;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onExit(int exitCode) {

    }

    @Override
    public void onStdout(CharBuffer chars) {
        parse(chars);
    }

    @Override
    public void onStderr(CharBuffer chars) {
        parse(chars);
    }

    private void parse(CharBuffer chars) {
        if (chars.hasRemaining()) {
            Collection<String> libs = ParseFFmpegConfiguration.parse(chars.toString());
            // This runs for every non-empty chunk, so a chunk without a configuration line passes
            // an empty collection.
            desktopFFmpegProvider.setEnabledConfigurations(libs);
        }
        // Moves the position to the limit even when nothing was parsed, so no characters are left
        // unread in the buffer.
        chars.position(chars.limit());
    }
}
