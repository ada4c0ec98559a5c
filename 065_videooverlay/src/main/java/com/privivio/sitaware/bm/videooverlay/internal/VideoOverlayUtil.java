/*
 * Decides whether the VLC video path is used and logs why. The result is true only when the
 * ACTIVATE_VLC_VIDEO_FEEDS setting is true, vlcj's NativeDiscovery finds the native libraries, and
 * at least one of the primary or secondary device names is set.
 */
package com.privivio.sitaware.bm.videooverlay.internal;

import com.privivio.sitaware.bm.admin.sfa.core.settings.video.VideoSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.caprica.vlcj.discovery.NativeDiscovery;

class VideoOverlayUtil
{
    private static final Logger logger = LoggerFactory.getLogger(VideoOverlayUtil.class);

    static boolean isVlcEnabled(ConfigurationService configService)
    {
        Boolean useVlc = configService.readSetting(VideoSettings.ACTIVATE_VLC_VIDEO_FEEDS);
        if (useVlc)
        {
            NativeDiscovery vlcDiscovery = new NativeDiscovery();
            // Discovery runs only when the setting is on, so disabled configurations never probe
            // for native libraries.
            if (vlcDiscovery.discover())
            {
                String primaryDevice = configService.readSetting(VideoSettings.PRIMARY_DEVICE_NAME);
                String secondaryDevice = configService.readSetting(VideoSettings.SECONDARY_DEVICE_NAME);
                // Even with VLC found, no configured device means false; for example, primary "A"
                // with secondary null still gives true.
                useVlc = primaryDevice != null || secondaryDevice != null;
                if (useVlc)
                {
                    logDeviceInfo(primaryDevice, secondaryDevice);
                }
            }
            else
            {
                useVlc = false;
                logger.info("Usable VLC installation not found");
            }
        }
        else
        {
            logger.info("Not configured to use VLC");
        }
        return useVlc;
    }

    /**
     * Builds the log text from whichever names are set: both give "A & B", and only one gives that
     * name alone. The caller guarantees at least one is non-null.
     */
    private static void logDeviceInfo(String primaryDevice, String secondaryDevice)
    {
        String devices;
        if (primaryDevice != null)
        {
            devices = primaryDevice;
            if (secondaryDevice != null)
            {
                devices += " & " + secondaryDevice;
            }
        }
        else
        {
            devices = secondaryDevice;
        }
        logger.info("Using VLC with " + devices);
    }
}
