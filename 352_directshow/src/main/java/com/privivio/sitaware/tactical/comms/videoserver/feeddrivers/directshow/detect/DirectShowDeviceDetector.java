package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.detect;

import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DirectShowDevice;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DirectShowDeviceOption;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.processhandlers.DirectShowDevicesProcessHandler;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.SupportedCodecs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Queries FFmpeg for Dshow devices and their options.
 * Keeps track of the devices that use a codec that is supported by the DirectShowFeed.
 */
public class DirectShowDeviceDetector {

    private final static Logger logger = LoggerFactory.getLogger(DirectShowDeviceDetector.class);
    /**
     * Seconds, as passed with TimeUnit.SECONDS below, so a device listing may block for up to five
     * minutes.
     */
    private static final int QUERY_TIMEOUT = 300;

    private final FFmpegProvider fFmpegProvider;
    private final DirectShowDeviceOptionDetector listDirectShowDeviceOptionDetector;

    /**
     * Both lists are returned directly by the getters, not copied, so callers see later updates
     * and can change them.
     */
    private final ArrayList<DirectShowDevice> devices;
    private final ArrayList<DirectShowDevice> supportedDevices;

    /**
     * Set only after listing and option lookup have both run, even when the listing timed out.
     */
    private boolean hasQueried = false;

    public DirectShowDeviceDetector(FFmpegProvider ffmpegProvider) {
        this.fFmpegProvider = ffmpegProvider;
        this.listDirectShowDeviceOptionDetector = new DirectShowDeviceOptionDetector(fFmpegProvider);
        this.devices = new ArrayList<>();
        this.supportedDevices = new ArrayList<>();
    }

    public boolean hasCompleted() {
        return hasQueried;
    }

    /**
     * Get the list of detected DirectShowDevices
     *
     * @return ArrayList of DShow devices
     */
    public List<DirectShowDevice> getDevices() {
        return devices;
    }

    /**
     * Get the list of DirectShowDevices that are supported by the feed (Correct codecs)
     *
     * @return ArrayList of supported Dshow devices
     */
    public List<DirectShowDevice> getSupportedDevices() {
        return supportedDevices;
    }

    /**
     * Add a previously detect device to the list, for example, a device that was known before a new query.
     * This should ensure that the next queryDevices() operation will be faster.
     *
     * @param directShowDevice The device to add, unless one with the same unique name is already known
     */
    public void addExistingDevice(DirectShowDevice directShowDevice) {
        // Devices are matched by unique name only; the first one added wins and later duplicates
        // are ignored.
        boolean notAdded = devices.stream().noneMatch(dshow -> dshow.getUniqueName().equals(directShowDevice.getUniqueName()));

        if (notAdded) {
            devices.add(directShowDevice);
        }
    }

    /**
     * Get a DShow device by unique name
     *
     * @param uniqueName The unique name of the device
     * @return DirectShowDevice
     */
    public DirectShowDevice getDevice(String uniqueName) {
        Optional<DirectShowDevice> first = devices.stream()
                .filter(device -> device.getUniqueName().equals(uniqueName))
                .findFirst();

        // Never returns null: an unknown name gives a placeholder with no options, and it is not
        // added to the known devices.
        return first.orElseGet(() -> new DirectShowDevice("DirectShow Device", uniqueName, Collections.emptyList()));
    }

    /**
     * Query FFmpeg for available DirectShow devices
     */
    public void queryDevices() {
        List<String> args = new ArrayList<>();
        args.add("-hide_banner");
        args.add("-list_devices");
        args.add("true");
        args.add("-f");
        args.add("dshow");
        args.add("-i");
        args.add("dummy");

        // The handler appends directly into the shared devices list, so devices added earlier stay
        // in it.
        DirectShowDevicesProcessHandler handler = new DirectShowDevicesProcessHandler(devices, 1);

        try {
            // On timeout only a warning is logged; whatever the handler added is kept and option
            // lookup still runs.
            fFmpegProvider.runFFprobeSync(args.toArray(new String[0]), handler, QUERY_TIMEOUT, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            logger.warn("Could not query DShow devices", e);
        }
        getDeviceOptions();
        hasQueried = true;
    }

    /**
     * Get all options for devices
     */
    private void getDeviceOptions() {
        // Devices are queried one at a time, each of which may take up to the option timeout.
        for (DirectShowDevice device : devices) {
            // Devices that already have options, for example ones passed to addExistingDevice, are
            // not queried again; this is what makes later queries faster.
            if (!device.getOptions().isEmpty()) {
                if (!supportedDevices.contains(device)) {
                    checkIfDeviceDefaultSupported(device);
                }
                continue; // Options has previously been determined
            }
            logger.debug("Querying DirectShow device options for {}", device.getUniqueName());
            List<DirectShowDeviceOption> options = listDirectShowDeviceOptionDetector
                    .getAllOptions(device.getUniqueName());
            device.setOptions(options);
            checkIfDeviceDefaultSupported(device);
        }
    }

    /**
     * Check if a device options codec is supported by SitaWare
     *
     * @param device DirectshowDevice to check
     */
    private void checkIfDeviceDefaultSupported(DirectShowDevice device) {
        // A device counts as supported if any one of its options uses a supported codec. Devices
        // that got no options are never added.
        Optional<DirectShowDeviceOption> isSupported = device.getOptions().stream().filter(this::hasMatchingCodec).findAny();
        // At least one option is supported - so we'll use this as a supported device.
        isSupported.ifPresent(directShowDeviceOption -> supportedDevices.add(device));
    }

    /**
     * Does the device have a matching codec
     *
     * @param directShowDeviceOption The Options for a device
     * @return True, if the device uses a supported codec id
     */
    private boolean hasMatchingCodec(DirectShowDeviceOption directShowDeviceOption) {
        // Exact, case-sensitive match of the codec option string against the option's vcodec.
        return SupportedCodecs.getSupportedCodecs().stream()
                .anyMatch(supportedCodecs -> supportedCodecs.getCodecOption().equals(directShowDeviceOption.getVcodec()));
    }

}
