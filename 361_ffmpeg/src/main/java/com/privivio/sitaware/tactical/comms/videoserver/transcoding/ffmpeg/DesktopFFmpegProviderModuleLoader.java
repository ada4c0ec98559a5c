/*
 * Does the same work as the bundle activator, but under the BaseModuleLoader mechanism. Once a
 * ConfigurationService is available, it builds the provider, waits for its blocking version query,
 * and registers it as the FFmpegProvider service. Each start creates a new provider instance.
 */
package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;

/**
 * DesktopFFmpegProviderModuleLoader registers {@link FFmpegProvider} with application context.
 */
public class DesktopFFmpegProviderModuleLoader extends BaseModuleLoader {

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[]{ConfigurationService.class};
    }

    @Override
    protected void onStart() {
        ConfigurationService configurationService = getService(ConfigurationService.class);
        DesktopFFmpegProvider desktopFFmpegProvider = new DesktopFFmpegProvider(configurationService);
        desktopFFmpegProvider.queryFFmpegConfigurations();

        registerService(desktopFFmpegProvider, FFmpegProvider.class);
    }
}
