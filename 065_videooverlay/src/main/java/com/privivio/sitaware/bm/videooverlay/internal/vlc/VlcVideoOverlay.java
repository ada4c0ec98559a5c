package com.privivio.sitaware.bm.videooverlay.internal.vlc;

import com.privivio.sitaware.admin.core.api.model.sse.config.VideoResolution;
import com.privivio.sitaware.bm.admin.sfa.core.settings.video.VideoSettings;
import com.privivio.sitaware.bm.application.api.sse.ApplicationInternal;
import com.privivio.sitaware.bm.videooverlay.VideoOverlay;
import com.privivio.sitaware.bm.videooverlay.settings.VideoOverlaySettings;
import com.privivio.sitaware.commons.uilibrary.UiUtils;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.registration.StoppableService;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.co.caprica.vlcj.binding.internal.libvlc_media_t;
import uk.co.caprica.vlcj.player.MediaPlayer;
import uk.co.caprica.vlcj.player.MediaPlayerEventAdapter;
import uk.co.caprica.vlcj.player.MediaPlayerFactory;
import uk.co.caprica.vlcj.player.embedded.EmbeddedMediaPlayer;

/**
 * Webcam overlay implementation.
 */
public class VlcVideoOverlay implements VideoOverlay, StoppableService {
    
    /**
     * The logger.
     */
    private static final Logger logger = LoggerFactory.getLogger(VlcVideoOverlay.class);
    /**
     * The default resolution to use in case no valid resolution is configured.
     */
    private static final VideoResolution DEFAULT_RESOLUTION = VideoResolution.R1024x768;
    /**
     * Distance in pixels of top edge of video from center of viewable area.
     */
    private static final int VIDEO_TOP_BELOW_CENTER_OF_VIEWABLE_AREA = 100;
    /**
     * The height of the header panel including some padding space.
     */
    private static final int HEADER_HEIGHT = 56;
    /**
     * The default border width.
     */
    private static final int BORDER_WIDTH = 6;
    /**
     * The border alpha.
     */
    private static final int BORDER_ALPHA = 165;
    /**
     * The border color.
     */
    private static final Color BORDER_COLOR = new Color(0, 0, 0, BORDER_ALPHA);
    /**
     * The media resource identifier to use when playing media.
     */
    private static final String WEBCAM_MRL = "dshow:// ";
    /**
     * The application containing the layer.
     */
    private final ApplicationInternal application;
    /**
     * Required for reading the webcam configuration.
     */
    private final ConfigurationService configService;
    /**
     * The factory for the media player and surfaces. A heavyweight resource.
     */
    private MediaPlayerFactory mediaPlayerFactory;
    /**
     * The embedded media player responsible for playing video. A heavyweight object.
     */
    private EmbeddedMediaPlayer mediaPlayer;
    /**
     * Options for the player.
     */
    private String[] playerOptions = {};
    /**
     * Cached values for current well known device 
     */
    private DeviceInfo currentDevice;
    private DeviceInfo primaryDevice;
    private DeviceInfo secondaryDevice;
    
    /**
     * Flag which indicates whether the video should be shown full screen.
     */
    private boolean isFullScreen;
    /**
     * The window size when full screen is set.
     */
    private Rectangle fullScreenWindowBounds;
    /**
     * The video size when full screen is set.
     */
    private Rectangle fullScreenVideoBounds;
    /**
     * The video border panel.
     */    
    private JPanel borderPanel;
    /**
     * The video window.
     */
    private Window videoWindow;
    /**
     * The video display container.
     */
    private Canvas videoCanvas;
    /**
     * Gives info about a particular selectable device
     */
    private class DeviceInfo
    {
        /**
         * Name to display for device
         */
        String displayName;
        /**
         * Resolution to use for the video
         */
        VideoResolution resolution;
        /**
         * Size/Location of video if not in full screen
         */
        Rectangle videoBounds;
        /**
         * Size/Location of video containing window if not in full screen.
         */
        Rectangle windowBounds;
        /**
         * Options provided to VLC
         */
        String[] mediaOptions;
        
        public DeviceInfo(String displayName, VideoResolution resolution, String[] mediaOptions)
        {
            this.displayName = displayName;
            this.resolution = resolution;
            this.mediaOptions = mediaOptions;
        }

        @Override
        public String toString() {
            return "DeviceInfo{" +
                    ", displayName='" + displayName + '\'' +
                    ", resolution=" + resolution +
                    ", videoBounds=" + videoBounds +
                    ", windowBounds=" + windowBounds +
                    ", mediaOptions=" + Arrays.toString(mediaOptions) +
                    '}';
        }
    }
    
    /**
     * The overlay displaying instructions over the video.
     */
    private TranslucentVideoOverlay overlay;
    
    /**
     * Window listener, added to application and stored for removal at stop time.
     */
    private ApplicationInternal.MainWindowListener windowListener;
    /**
     * Simple lock used to wait for video to start playing
     */
    private final Semaphore mediaPlayerSema = new Semaphore(1);

    /**
     * Class constructor.
     *
     * @param application the application
     * @param statusBarOpaqueHeight the opaque height of the status bar
     * @param configService the configuration service used to read the configuration
     */
    public VlcVideoOverlay(ApplicationInternal application, int statusBarOpaqueHeight, ConfigurationService configService) {
        this.application = application;
        this.configService = configService;        

        // Order matters: player options must be loaded before the media player is created, and
        // devices must exist before their bounds are calculated and one is made current.
        loadPlayerOptions();
        setupWebcamDevices();
        setupBounds(statusBarOpaqueHeight);
        setCurrentDevice(primaryDevice);

        createBorderPanel();

        windowListener = mainWindow ->
        {
            // The video window is created once the main window is available
            videoWindow = new Window(mainWindow);
            videoCanvas = new Canvas();
            videoWindow.add(videoCanvas, BorderLayout.CENTER);
            videoWindow.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    // The border follows the video window whenever it is resized, including by
                    // toggleFullScreen. Playback is then requested again; playMedia does nothing
                    // while the window is hidden.
                    borderPanel.setBounds(isFullScreen ? fullScreenWindowBounds : currentDevice.windowBounds);
                    playCurrentMedia();
                }
            });

            // Stop and restore playback when the window is iconified and deiconified.
            mainWindow.getOwner().addWindowListener(new WindowAdapter() {
                @Override
                public void windowIconified(WindowEvent e) {
                    // Playback is stopped only if the video was showing, so iconifying with the
                    // video closed leaves it closed on restore.
                    if (isVisible()) {
                        stopMedia();
                    }
                }

                @Override
                public void windowDeiconified(WindowEvent e) {
                    if (isVisible()) {
                        updateOverlay();
                        playCurrentMedia();
                    }
                }
            });
        };
        this.application.addMainWindowListener(windowListener);

        this.application.addLayer(borderPanel, 6000);
    }

    /**
     * Determine where the resulting video window will go
     * @param statusBarOpaqueHeight
     */
    private void setupBounds(int statusBarOpaqueHeight) {
        fullScreenWindowBounds = UiUtils.getViewableArea(0);
        // Ensure full screen setup does not overwrite borders
        fullScreenVideoBounds = new Rectangle(fullScreenWindowBounds);
        fullScreenVideoBounds.x += BORDER_WIDTH;
        fullScreenVideoBounds.y += BORDER_WIDTH;
        fullScreenVideoBounds.width -= BORDER_WIDTH*2;
        fullScreenVideoBounds.height -= BORDER_WIDTH*2;
        
        // primaryDevice is null here only when neither device name is configured;
        // calcBoundsForDevice then fails on its resolution.
        calcBoundsForDevice(primaryDevice, statusBarOpaqueHeight);
        if (secondaryDevice != null)
        {
            calcBoundsForDevice(secondaryDevice, statusBarOpaqueHeight);
        }
        
    }
    
    private void calcBoundsForDevice(DeviceInfo device, int statusBarOpaqueHeight)
    {
        Rectangle viewableArea = UiUtils.getViewableArea(statusBarOpaqueHeight);

        // Worked example: a viewable area 1000 high gives a height of 1000 / 2 - 100 = 400. With
        // width and height factors of 4 and 3, the width is 400 * 4 / 3 = 533 in integer
        // arithmetic. The top is at y + 1000 - 400 - 6 = y + 594, so the video sits in the bottom
        // left corner, inset by the border. The height is positive only when the viewable area is
        // more than 200 high.
        int height = viewableArea.height / 2 - VIDEO_TOP_BELOW_CENTER_OF_VIEWABLE_AREA;
        device.videoBounds = new Rectangle(viewableArea.x+BORDER_WIDTH, viewableArea.y + viewableArea.height - height-BORDER_WIDTH,
                                            height * device.resolution.getWidthFactor() / device.resolution.getHeightFactor(),
                                            height);
        // The window is the video rectangle grown by BORDER_WIDTH on every side, e.g. 533 x 400
        // becomes 545 x 412.
        device.windowBounds = new Rectangle(viewableArea.x, device.videoBounds.y - BORDER_WIDTH,
                                            device.videoBounds.width+BORDER_WIDTH*2, device.videoBounds.height+BORDER_WIDTH*2);
    }
    
    

    /**
     * Set parent panel of the video-overlay panel.
     * <p>
     * This panel is ignored by this implementation. The border panel is added to the GUI
     * as a layer of the application in the constructor of this class.
     * </p>
     * @param videoOverlayPane the panel
     */
    @Override
    public void setParentPanel(JPanel videoOverlayPane) {
    }

    /**
     * Load and cache the VLC player options used to configure the MediaPlayerFactory.
     * <p>
     * If any values are set, all default / prior values are discarded.
     * </p>
     */
    private void loadPlayerOptions() 
    {
        List<String> opts = VideoOverlaySettings.parseVlcOptionsString(configService.readSetting(VideoSettings.VLC_PLAYER_OPTIIONS));
        if (!opts.isEmpty())
        {
            // A non-empty configured list replaces the defaults entirely; an empty one keeps the
            // empty default array.
            playerOptions = opts.toArray(new String[opts.size()]);
            logger.info("VLC player options loaded: " + Arrays.asList(playerOptions));
        }
    }
    
    /**
     * Load and cache appropriate settings for the device(s) to be used.
     * <p>
     * If only a secondary device is configured, it is used as the primary device and input switching is disabled.
     * </p>
     */
    private void setupWebcamDevices()
    {
        String pDev = configService.readSetting(VideoSettings.PRIMARY_DEVICE_NAME);
        String pName = configService.readSetting(VideoSettings.PRIMARY_DISPLAY_NAME);
        String sDev = configService.readSetting(VideoSettings.SECONDARY_DEVICE_NAME);
        String sName = configService.readSetting(VideoSettings.SECONDARY_DISPLAY_NAME);
        if (!StringUtils.isEmpty(pDev))
        {
            List<String> opts = VideoOverlaySettings.parseMediaOptionsString(configService.readSetting(VideoSettings.PRIMARY_DEVICE_MEDIA_OPTIIONS));
            VideoResolution res = readResolution(VideoSettings.PRIMARY_DEVICE_RESOLUTION);
            // The display name falls back to the device name when none is configured.
            primaryDevice = new DeviceInfo(!StringUtils.isEmpty(pName)?pName:pDev, res, createMediaOptions(pDev, res, opts));
            logger.info("Configured primary: " + primaryDevice);
        }
        if (!StringUtils.isEmpty(sDev))
        {
            VideoResolution res = readResolution(VideoSettings.SECONDARY_DEVICE_RESOLUTION);
            List<String> opts = VideoOverlaySettings.parseMediaOptionsString(configService.readSetting(VideoSettings.SECONDARY_DEVICE_MEDIA_OPTIIONS));
            secondaryDevice = new DeviceInfo(!StringUtils.isEmpty(sName)?sName:sDev, res, createMediaOptions(sDev, res, opts));
            logger.info("Configured secondary: " + secondaryDevice);
            if (primaryDevice == null)
            {
                // A lone secondary device becomes the primary, so hasMultipleDevices() is false
                // and no input toggle is offered.
                primaryDevice = secondaryDevice;
                secondaryDevice = null;
                logger.warn("Secondary device is the only device - input switching not enabled");
            }
        }
    }
    
    /**
     * Create appropriate media options given the named device info, resolution, and any other options
     * @param resolution
     * @param opts
     * @return an array of Strings representing the media options for the specific device
     */
    private String[] createMediaOptions(String device, VideoResolution resolution, List<String> opts )
    {
        List<String> res = new ArrayList<String>();
        // Example: device "cam" with factors 16 and 9 gives ":dshow-vdev=cam" and
        // ":dshow-aspect-ratio=16\:9". The literal puts a backslash before the colon between the
        // factors. Configured options are appended after the generated ones.
        res.add(":dshow-vdev="+device);
        res.add(":dshow-size="+ resolution.getSize());
        res.add(":dshow-aspect-ratio="+resolution.getWidthFactor()+"\\:"+resolution.getHeightFactor());
        res.addAll(opts);
        return res.toArray(new String[res.size()]);
    }
    
    /**
     * Read the specified resolution or use default
     * @param resolutionSetting
     * @return VideoResolution to use, or default
     */
    private VideoResolution readResolution(Setting<String> resolutionSetting)
    {
        String resolutionString = configService.readSetting(resolutionSetting);
        VideoResolution res = null;
        // A missing value or one that fails to parse falls through to DEFAULT_RESOLUTION; parse
        // failures are also logged with the known values.
        if (resolutionString != null) {
            try {
                res = VideoResolution.fromString(resolutionString);
            } catch (Exception e) {
                logger.error("Unknown video resolution: \"" + resolutionString + "\". Known values: "
                        + Arrays.toString(VideoResolution.values()));
            }
        }
        if (res == null) {
            logger.warn("No readable video resolution set; using default: " + DEFAULT_RESOLUTION);
            res = DEFAULT_RESOLUTION;
        }
        return res;
    }
    
    /**
     * Snapshot video output frame.
     * 
     * @return image representing the current output of the video, or null if not active
     */
    @Override
    public BufferedImage getSnapshot() {
        // Null until show() has created the media player.
        return mediaPlayer != null ? mediaPlayer.getSnapshot() : null;
    }

    /**
     * Open or close the webcam view.
     */
    public void toggleOpenClose() {
        if (isVisible()) {
            hide();
        } else {
            show();
        }
    }
    
    /**
     * Toggle full screen state if the video is visible.
     * 
     * @return the resulting full screen state
     */
    public boolean toggleFullScreen() {
        if (isVisible()) {
            isFullScreen = !isFullScreen;
            // The border panel follows through the resize listener on videoWindow. When the video
            // is hidden the state is left as is and returned.
            videoWindow.setBounds(isFullScreen ? fullScreenVideoBounds : currentDevice.videoBounds);
        }
        return isFullScreen;
    }

    /**
     * Toggle between primary and secondary video input source if set up as such
     */
    public void toggleInputSource() {
        if (isVisible()) {
             playMedia(toggleInputDevice());
        }
    }


    /**
     * Create a panel used as a border for the translucent panel.
     */
    private void createBorderPanel() {
        borderPanel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.setColor(BORDER_COLOR);
                // Top
                g.fillRect(0, 0, getWidth(), BORDER_WIDTH);
                // Right
                g.fillRect(getWidth() - BORDER_WIDTH, BORDER_WIDTH, BORDER_WIDTH, videoWindow.getHeight());
                // Left
                g.fillRect(0, BORDER_WIDTH, BORDER_WIDTH, videoWindow.getHeight());
                // Bottom
                g.fillRect(0, getHeight() - BORDER_WIDTH, getWidth(), BORDER_WIDTH);
            }
        };
    }
    
    /**
     * Create the overlay component and wire up its actions.
     */
    private void createOverlay()
    {
        overlay = new TranslucentVideoOverlay(videoWindow, HEADER_HEIGHT, hasMultipleDevices());
        overlay.setCloseAction(this::hide);
        // The input source action is wired only when two devices are configured.
        if (hasMultipleDevices())
        {
            overlay.setToggleInputSourceAction(this::toggleInputSource);
        }
        overlay.setToggleFullscreenAction(this::toggleFullScreen);
    }

    /**
     * Create media player if required. Does not play any media.
     */
    private void createMediaPlayer() {
        if (mediaPlayer != null) {
            return;
        }
        // Runs at most once; the factory keeps the player options read at construction, so later
        // changes to them are not applied.
        mediaPlayerFactory = new MediaPlayerFactory(playerOptions);
        mediaPlayer = mediaPlayerFactory.newEmbeddedMediaPlayer();
        mediaPlayer.setVideoSurface(mediaPlayerFactory.newVideoSurface(videoCanvas));
        // The overlay is made here because it needs videoWindow, which exists only after the main
        // window listener has run.
        createOverlay();
        mediaPlayer.setOverlay(overlay);
        mediaPlayer.addMediaPlayerEventListener(new MediaPlayerEventAdapter() {
            // Error, playing and stopped release the permit taken in playMedia, so the next play
            // request can start.
            public void error(MediaPlayer mediaPlayer) {
                logger.warn("Error playing media. State: " + mediaPlayer.getMediaState());
                mediaPlayerSema.release();
            }

            @Override
            public void mediaChanged(MediaPlayer mediaPlayer, libvlc_media_t media, String mrl) {
                updateOverlay();
            }

            @Override
            public void stopped(MediaPlayer player) {
                // Stopped before playing: the permit is still held, so give it back.
                if (mediaPlayerSema.availablePermits() == 0) {
                    mediaPlayerSema.release();
                }
            }

            public void playing(MediaPlayer player) {
                logger.debug("Playing video..");
                mediaPlayerSema.release();
                updateOverlay();
            }
        });
    }
    
    /**
     * Is current configuration is for multiple devices
     */
    private boolean hasMultipleDevices()
    {
        return primaryDevice != null && secondaryDevice != null;
    }
    
    /**
     * When input switching is active, switches between primary and secondary inputs.
     * Has no functional effect when only one input is available.
     * @return the DeviceInfo to display once operation done.
     */
    private DeviceInfo toggleInputDevice()
    {
        // Only picks the next device; currentDevice is not changed until playMedia schedules its
        // update.
        DeviceInfo device = currentDevice;
        // No current device selects the primary device
        if (device == null) {
            device = primaryDevice;
        } else if (secondaryDevice != null) {
            // With no secondary device the current device is returned unchanged, so toggling has
            // no effect.
            device = device == primaryDevice ? secondaryDevice : primaryDevice;
        }
        return device;
    }
    
    /**
     * Modify current device configuration.
     * <p>
     * Used as the logical place to do any common state administration when a device is actually configured
     * </p>
     * @param device
     */
    private void setCurrentDevice(DeviceInfo device)
    {
        currentDevice = device;
        logger.debug("Current device: " + currentDevice);
    }

    /**
     * Refresh the overlay by disabling and re-enabling it.
     */
    private void updateOverlay()
    {
        // Disabling and then enabling the overlay forces it to be shown again. Needs mediaPlayer,
        // which is created in show() before the window can become visible.
        mediaPlayer.enableOverlay(false);
        mediaPlayer.enableOverlay(true);
    }

    @Override
    public void stopService() {
        // Releases both player and factory; the fields keep their references afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (mediaPlayerFactory != null) {
            mediaPlayerFactory.release();
        }
        if (windowListener != null) {
            this.application.removeMainWindowListener(windowListener);
        }
    }

    /**
     * Determine if the overlay is visible.
     * @return true if the video window is visible
     */
    boolean isVisible() {
        return videoWindow != null && videoWindow.isVisible();
    }

    /**
     * Hide the window and stop the media.
     */
    private void hide()
    {
        runOnSwing(()->
        {
            // The overlay is disabled before playback is stopped.
            borderPanel.setVisible(false);
            videoWindow.setVisible(false);
            mediaPlayer.enableOverlay(false);
            stopMedia();
        });
    }

    /**
     * Create the media player and video widgets then proceed to start the media.
     */
    void show() 
    {
        // Every show starts out of full screen, and the overlay is told so to keep its state
        // matching.
        isFullScreen = false;
        // Called on the current thread; only the window changes and playback are moved to the
        // Swing thread.
        createMediaPlayer();
        runOnSwing(() ->
        {
            if (overlay != null)
            {
                overlay.setIsFullScreen(false);
            }
            adjustVideoWindow(currentDevice);
            playCurrentMedia();
        });
    }
    
    /**
     * Move video window to correct location, size it to the initial scaled size,
     * and make visible.
     * Must be executed on the swing thread.
     */
    private void adjustVideoWindow(DeviceInfo deviceInfo)
    {        
        videoWindow.setBounds(deviceInfo.videoBounds);
        borderPanel.setBounds(deviceInfo.windowBounds);
        borderPanel.setVisible(true);        
        videoWindow.setVisible(true);
    }

    /**
     * Stop the media if it is playing.
     * The stop is executed on a background thread.
     */
    private void stopMedia() 
    {
        if (mediaPlayer.isPlaying())
        {
            // Stopping runs on the executor and is skipped when nothing is playing.
            ExecutorServiceFactory.getMainExecutorService().execute(mediaPlayer::stop);
        }
    }

    /**
     * Start playing the media of the current device.
     * Starts on a background thread.
     */
    private void playCurrentMedia()
    {
        playMedia(currentDevice);
    }
    
    /**
     * Start playing the specified media.
     * Starts on a background thread and may return before the media is playing.
     */
    private void playMedia(DeviceInfo device) 
    {
        // Early exit on the calling thread; no task is queued while the window is hidden.
        if (!videoWindow.isVisible()) 
        {
            return;
        }

        ExecutorServiceFactory.getMainExecutorService().execute(() -> 
        {
            try {
                // The permit is held from here until the player reports playing, error or stopped,
                // so a request made while another is still starting is dropped, not queued. The
                // window is checked again because it may have been hidden since the caller's check.
                if (videoWindow.isVisible() && mediaPlayerSema.tryAcquire()) {
                    mediaPlayer.playMedia(WEBCAM_MRL, device.mediaOptions);
                    // Window and overlay changes go back to the Swing thread. The current device
                    // changes only here, once playback of the new device has been requested.
                    SwingUtilities.invokeLater(() -> {
                        if (!isFullScreen)
                        {
                            // In full screen the window keeps its full screen bounds; only the
                            // text and current device follow the new input.
                            adjustVideoWindow(device);
                        }
                        setOverlayText(device.displayName);
                        setCurrentDevice(device);
                    });
                }
            } catch (Throwable t) {
                logger.error("Error playing video", t);
                // The permit is given back on any failure; otherwise later play requests would
                // never acquire it.
                mediaPlayerSema.release();
            }
        });
    }
    
    /**
     * Set the overlay text to the provided string, if the overlay exists
     * @param text
     */
    private void setOverlayText(String text)
    {
        if (overlay != null)
        {
            overlay.setText(text);
        }
    }

    /**
     * Run a runnable on the swing thread
     *
     * @param runnable the runnable
     */
    private void runOnSwing(Runnable runnable)
    {
        // Runs at once when already on the event dispatch thread, otherwise is queued, so callers
        // must not rely on it having run on return.
        if (SwingUtilities.isEventDispatchThread()) 
        {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}
