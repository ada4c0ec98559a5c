/*
 * Starts the FFmpeg provider when its bundle starts, once a ConfigurationService is available.
 * onStart builds the provider from that service, runs the blocking version query, which may take
 * up to 600 seconds, and only then registers it as the FFmpegProvider service. Consumers therefore
 * never see the provider before the query has finished or timed out.
 */
package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;

import java.util.Collection;
import java.util.Collections;

/**
 * DesktopFFmpegProviderActivator registers {@link FFmpegProvider} with application context.
 */
public class DesktopFFmpegProviderActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.singletonList(ConfigurationService.class);
    }

    @Override
    protected void onStart() {
        ConfigurationService configurationService = getService(ConfigurationService.class);
        DesktopFFmpegProvider desktopFFmpegProvider = new DesktopFFmpegProvider(configurationService);
        desktopFFmpegProvider.queryFFmpegConfigurations();

        registerService(FFmpegProvider.class, desktopFFmpegProvider);
    }
}
