package com.privivio.sitaware.bm.videooverlay.internal.original;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.ToggleMenuElement;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.MenuElementFactory;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.videooverlay.settings.VideoOverlaySettings;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;

import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Provides basic settings for the video overlay.
 */
public class VideoMenuElementProvider implements SidePanelMenuProvider, StoppableService {
    private static final ResourceManager RM = new ResourceManager(VideoMenuElementProvider.class);

    private final ConfigurationService configService;
    private final VideoOverlayImpl overlay;
    private final SidePanel sidePanel;

    /**
     * Instantiate a new VideoMenuElementProvider.
     *
     * @param configService the configuration service requires for {@link VideoOverlaySettings} settings
     * @param sidePanel the side panel in which to show the video menu.
     * @param overlay the video overlay
     */
    public VideoMenuElementProvider(ConfigurationService configService, SidePanel sidePanel, VideoOverlayImpl overlay) {
        this.configService = configService;
        this.sidePanel = sidePanel;
        this.overlay = overlay;
    }

    /** {@inheritDoc} */
    @Override
    public List<MenuElement> getMenuElements(String categoryId) {
        // Contributes only to "Menu.Category"; any other category gets null rather than an empty
        // list.
        if (categoryId.equals("Menu.Category")) {
            return Collections.singletonList(getVideoMenuElement());
        }
        return null;
    }

    /**
     * Besides building the toggle, this schedules one show call that restores the saved state, so
     * each call reopens the overlay if the setting is on.
     */
    private ToggleMenuElement getVideoMenuElement() {
        ToggleMenuElement videoToggleElement = MenuElementFactory.createToggleMenuElement("Video.Element",
                RM.getString("VideoOverlay.Label"), 1);

        // Video is only supported on Windows
        videoToggleElement.setDisable(!WindowsTools.isWindowsOs());
        videoToggleElement.setChecked(isVideoEnabled());
        videoToggleElement.setMenuElementAction(() ->
                toggleVideo(videoToggleElement));

        // Restore show video option when user restarts application. Use invoke later to ensure that parent panel is set
        // before opening the video
        SwingUtilities.invokeLater(()->overlay.show(isVideoEnabled()));
        return videoToggleElement;
    }

    private boolean isVideoEnabled() {
        // Always false on non-Windows, whatever the stored setting says.
        return WindowsTools.isWindowsOs() && configService.readSetting(VideoOverlaySettings.VIDEO_MODE_ENABLEMENT);
    }

    private void toggleVideo(ToggleMenuElement videoToggleElement) {
        boolean videoEnabled = videoToggleElement.getChecked();
        // Turning video on closes any open side panel first.
        if (videoEnabled) {
            sidePanel.closePanel(null);
        }
        // Stored before showing, so the choice survives a restart and is restored by
        // getVideoMenuElement.
        configService.writeSetting(VideoOverlaySettings.VIDEO_MODE_ENABLEMENT, videoEnabled);
        // show is marked for the event thread, so the call is queued there.
        SwingUtilities.invokeLater(() ->
                overlay.show(videoEnabled)
        );
    }

    /**
     * Shuts down the webcam executor; after this, update forces the overlay hidden.
     */
    @Override
    public void stopService() {
        overlay.stop();
    }
}
