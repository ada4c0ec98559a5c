/*
 * Launches the bundled or configured ffmpeg and ffprobe executables as non-blocking NuProcess
 * child processes, passes their output to the caller's ProcessHandler, and returns a
 * ProcessWrapper to control them. The binary directory is resolved once in the constructor, and
 * every launch builds the executable path from it. A synchronous run is an async launch followed
 * by a bounded wait; if the process is still alive afterwards it is killed and a TimeoutException
 * is thrown. The transcoder list starts with COPY and grows through setEnabledConfigurations.
 */
package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.FrameworkConstants;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProviderSettings;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.ProcessHandler;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.ProcessWrapper;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.TranscodingLibrary;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.handlers.ConfigurationsOutputHandler;
import com.zaxxer.nuprocess.NuProcess;
import com.zaxxer.nuprocess.NuProcessBuilder;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link FFmpegProvider}
 */
public class DesktopFFmpegProvider implements FFmpegProvider {
    private static final Logger logger = LoggerFactory.getLogger(DesktopFFmpegProvider.class);
    /**
     * Seconds to wait for the ffmpeg -version query; a timeout there is logged, not thrown.
     */
    private static final int QUERY_CONFIG_TIMEOUT = 600;
    private static final String FFMPEG = "ffmpeg";
    private static final String FFPROBE = "ffprobe";
    private static final String INCLUDE = "include";
    private static final String BIN = "bin";
    private static final String LIN = "linux";
    private static final String WIN = "windows-32";
    private static final String DOT_EXE = ".exe";

    /**
     * Holds COPY from construction onward; later entries are appended with no duplicate check, and
     * getAvailableTranscoders hands out this same mutable list.
     */
    private Collection<TranscodingLibrary> availableTranscoder = new ArrayList<>();
    /**
     * Directory holding the executables, set once by setPath before any launch.
     */
    private String binLocation;

    public DesktopFFmpegProvider(ConfigurationService configurationService) {
        setPath(configurationService);
        availableTranscoder.add(TranscodingLibrary.COPY);
    }

    @Override
    public ProcessWrapper runFFmpegAsync(String[] args, ProcessHandler handler) {
        return runAsync(FFMPEG, args, handler);
    }

    @Override
    public ProcessWrapper runFFmpegSync(String[] args, ProcessHandler handler, int timeout, TimeUnit unit) throws TimeoutException {
        return runSync(args, handler, timeout, unit, FFMPEG);
    }

    @Override
    public ProcessWrapper runFFprobeAsync(String[] args, ProcessHandler handler) {
        return runAsync(FFPROBE, args, handler);
    }

    @Override
    public ProcessWrapper runFFprobeSync(String[] args, ProcessHandler handler, int timeout, TimeUnit unit) throws TimeoutException {
        return runSync(args, handler, timeout, unit, FFPROBE);
    }

    @Override
    public Collection<TranscodingLibrary> getAvailableTranscoders() {
        return availableTranscoder;
    }

    public void queryFFmpegConfigurations() {
        try {
            // Blocks the calling thread for up to 600 seconds; the output handler is given this
            // provider so it can act on it.
            runFFmpegSync(new String[]{"-version"}, new ConfigurationsOutputHandler(this), QUERY_CONFIG_TIMEOUT, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            logger.error("Failed to query FFmpeg configurations within timeout", e);
        }
    }

    public void setEnabledConfigurations(Collection<String> configurations) {
        Collection<TranscodingLibrary> knownTranscoders = TranscodingLibrary.getKnownTranscoders();
        for (String config : configurations) {
            // Each configuration string is used as a regular expression that must match the whole
            // library name, so 'libx264' selects LIBX264 and 'lib.*' selects both known libraries.
            List<TranscodingLibrary> matchingLibs = knownTranscoders.stream().filter(transcoder -> transcoder.getLibraryName().matches(config))
                    .collect(Collectors.toList());

            for (TranscodingLibrary lib : matchingLibs) {
                availableTranscoder.add(lib);
                logger.debug("Found transcoder {} and library name {}", lib.getName(), lib.getLibraryName());
            }
        }
    }

    private ProcessWrapper runSync(String[] args, ProcessHandler handler, int timeout, TimeUnit unit, String executable) throws TimeoutException {
        ProcessWrapper process = runAsync(executable, args, handler);

        try {
            process.waitFor(timeout, unit);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and falls through, so an interrupted wait on a
            // still-running process ends in a kill and a TimeoutException.
            Thread.currentThread().interrupt();
        }
        if (process.isAlive()) {
            logger.warn("Process did not complete within timeout, killing process");
            process.killProcess();
            throw new TimeoutException("Process failed to complete within timeout");
        }
        return process;
    }

    private ProcessWrapper runAsync(String executable, String[] args, ProcessHandler handler) {
        // On Windows '.exe' is appended, e.g. binLocation C:\ff\bin with ffmpeg gives
        // C:\ff\bin\ffmpeg.exe; elsewhere the bare name is used.
        String command = Paths.get(binLocation, SystemUtils.IS_OS_WINDOWS ? executable + DOT_EXE : executable).toString();
        // Only logs a missing file; the launch below is still attempted.
        verifyLocationExists(command);
        List<String> cmdArgs = new ArrayList<>();
        cmdArgs.add(command);
        cmdArgs.addAll(Arrays.asList(args));

        NuProcessBuilder ffmpegBuilder = new NuProcessBuilder(cmdArgs);
        // Output is decoded with the platform default charset and passed chunk by chunk to the
        // caller's handler.
        ffmpegBuilder.setProcessListener(new DesktopNuAbstractCharsetHandler(handler));
        logger.debug("Starting FFmpeg with args: {}", cmdArgs);

        NuProcess process = ffmpegBuilder.start();
        return new DesktopProcessWrapperImpl(process);
    }

    private void setPath(ConfigurationService configurationService) {
        String configBin = configurationService.readSetting(FFmpegProviderSettings.FFMPEG_PROVIDER_PATH);
        // A null or empty setting falls back to the bundled location.
        if (configBin != null && !configBin.isEmpty()) {
            binLocation = configBin;
        } else {
            // Fallback under the base directory, e.g. <base>/bin/include/ffmpeg/linux/bin on
            // non-Windows systems and <base>/bin/include/ffmpeg/windows-32/bin on Windows.
            this.binLocation = String.valueOf(Paths.get(FrameworkConstants.getBaseDir().toString(), BIN, INCLUDE, FFMPEG, SystemUtils.IS_OS_WINDOWS ? WIN : LIN, BIN));
        }
        logger.debug("Using FFmpeg binaries at {}", binLocation);
    }

    private void verifyLocationExists(String path) {
        if (!new File(path).exists()) {
            logger.error("Unable to start FFMPEG. File: {} does not exist.", path);
        }
    }
}
