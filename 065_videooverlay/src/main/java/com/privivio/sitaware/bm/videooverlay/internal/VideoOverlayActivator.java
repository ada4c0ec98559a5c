/*
 * Starts the video overlay feature once the license named by VIDEO_OVERLAY_FEATURE and the listed
 * services are available. onFeatureStart asks VideoOverlayUtil whether VLC feeds are usable and
 * builds one of two overlays: a VlcVideoOverlay or a webcam-based VideoOverlayImpl. Either overlay
 * is registered as the VideoOverlay service. The side-panel menu provider that the chosen branch
 * returns is registered last. Only the VLC branch also registers function keys, which are bound to
 * methods on that same overlay instance.
 */
package com.privivio.sitaware.bm.videooverlay.internal;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.application.api.sse.ApplicationInternal;
import com.privivio.sitaware.bm.functionkeys.FunctionKeyProvider;
import com.privivio.sitaware.bm.sidepanel.api.sidepanelmenu.SidePanelMenuProvider;
import com.privivio.sitaware.bm.videooverlay.VideoOverlay;
import com.privivio.sitaware.bm.videooverlay.internal.original.VideoMenuElementProvider;
import com.privivio.sitaware.bm.videooverlay.internal.original.VideoOverlayImpl;
import com.privivio.sitaware.bm.videooverlay.internal.vlc.VlcFunctionKeyProvider;
import com.privivio.sitaware.bm.videooverlay.internal.vlc.VlcVideoMenuElementProvider;
import com.privivio.sitaware.bm.videooverlay.internal.vlc.VlcVideoOverlay;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBar;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.SitawareLicensedBundleActivator;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class VideoOverlayActivator extends SitawareLicensedBundleActivator
{
    /**
     * License feature key; it is the only entry returned by getRequiredLicenses.
     */
    private static final String VIDEO_OVERLAY_FEATURE = "sitaware-frontline/video-overlay";

    @Override
    protected Collection<String> getRequiredLicenses()
    {
        return Collections.singleton(VIDEO_OVERLAY_FEATURE);
    }

    @Override
    protected Collection<Class<?>> getServicesRequiredForBundle()
    {
        // ApplicationInternal, StatusBar, SidePanel and ConfigurationService are fetched in
        // onFeatureStart, so they are listed here alongside Application and PersistenceStorage.
        return Arrays.asList(
                ConfigurationService.class,
                Application.class,
                StatusBar.class,
                SidePanel.class,
                ApplicationInternal.class,
                PersistenceStorage.class);
    }

    @Override
    protected void onFeatureStart()
    {
        ConfigurationService configService = getService(ConfigurationService.class);
        ApplicationInternal application = getService(ApplicationInternal.class);
        StatusBar statusBar = getService(StatusBar.class);
        SidePanel sidePanel = getService(SidePanel.class);

        SidePanelMenuProvider menuProvider;
        // The decision is made once at start; changing the VLC settings later has no effect on
        // which overlay this activator builds.
        if (VideoOverlayUtil.isVlcEnabled(configService))
        {
            menuProvider = setupVlcVideoAndCreateMenu(application, statusBar, configService, sidePanel);
        }
        else
        {
            menuProvider = setupOriginalVideoAndCreateMenu(application, statusBar, configService, sidePanel);
        }

        // Registered after the overlay services, so the menu provider that is handed out already
        // refers to a registered overlay.
        registerService(SidePanelMenuProvider.class, menuProvider);
    }

    private VlcVideoMenuElementProvider setupVlcVideoAndCreateMenu(ApplicationInternal application,
                                                                   StatusBar statusBar,
                                                                   ConfigurationService configService,
                                                                   SidePanel sidePanel)
    {
        // The status bar's opaque height is passed so the overlay can sit below it.
        VlcVideoOverlay overlay = new VlcVideoOverlay(application, statusBar.getOpaqueHeight(), configService);
        registerService(VideoOverlay.class, overlay);
        // The three keys are method references on the same overlay object that is registered
        // above, so key presses act on the visible overlay.
        registerService(FunctionKeyProvider.class, new VlcFunctionKeyProvider(overlay::toggleOpenClose,
                overlay::toggleInputSource,
                overlay::toggleFullScreen));
        return new VlcVideoMenuElementProvider(overlay, sidePanel);
    }

    private SidePanelMenuProvider setupOriginalVideoAndCreateMenu(Application application,
                                                                  StatusBar statusBar,
                                                                  ConfigurationService configService,
                                                                  SidePanel sidePanel)
    {
        // Takes Application rather than ApplicationInternal; the caller's ApplicationInternal is
        // passed in as an Application.
        VideoOverlayImpl overlay = new VideoOverlayImpl(application, statusBar.getOpaqueHeight());
        registerService(VideoOverlay.class, overlay);
        // This menu provider writes the enable setting and calls show on the overlay it is given.
        return new VideoMenuElementProvider(configService, sidePanel, overlay);
    }
}
