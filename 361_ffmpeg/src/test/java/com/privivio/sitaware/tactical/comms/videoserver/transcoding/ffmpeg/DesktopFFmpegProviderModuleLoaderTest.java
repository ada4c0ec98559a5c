/*
 * Starts the desktop ffmpeg provider module with only a configuration service, whose settings
 * point ffmpeg.provider.ffmpeg.path at /usr/bin. The test then checks that the FFmpegProvider the
 * module registers finds libx264 among the transcoders of the installed ffmpeg.
 */
package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.framework.TestServiceRegistry;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.internal.ConfigurationServiceImpl;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorageImpl;
import com.privivio.sitaware.framework.persistencestorage.internal.PersistenceStorageInternalImpl;
import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.TranscodingLibrary;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DesktopFFmpegProviderModuleLoaderTest {

    @TempDir
    Path systemData;

    @Test
    void theProviderRunsTheInstalledFfmpegAndFindsItsTranscoders() throws Exception {
        // Set before the storage objects are created below, since they are given only the data
        // type and not the folder.
        System.setProperty(DataType.SYSTEM_DATA.getKey(), systemData.toString());
        Files.createDirectories(systemData.resolve("settings"));
        // ISO-8859-1 is the encoding of Java properties files.
        Files.write(systemData.resolve("settings/System.properties"), "ffmpeg.provider.ffmpeg.path=/usr/bin\n".getBytes(StandardCharsets.ISO_8859_1));
        TestServiceRegistry registry = new TestServiceRegistry();
        registry.registerService(new ConfigurationServiceImpl(new PersistenceStorageImpl(DataType.SYSTEM_DATA, new PersistenceStorageInternalImpl())),
                ConfigurationService.class);

        // The loader receives the registry that holds the configuration service, and the provider
        // it registers there is fetched below.
        new DesktopFFmpegProviderModuleLoader().onStart(registry);

        FFmpegProvider provider = registry.get(FFmpegProvider.class);
        // The message lists every transcoder found and is shown if libx264 is missing.
        assertTrue(provider.getAvailableTranscoders().contains(TranscodingLibrary.LIBX264), provider.getAvailableTranscoders().toString());
    }
}
