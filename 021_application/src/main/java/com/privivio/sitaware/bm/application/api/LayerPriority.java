package com.privivio.sitaware.bm.application.api;

/**
 * Standards for layer priorities. This ensures that layers in the application
 * layer does not clash.
 *
 */
public final class LayerPriority {

    /**
     * Map priority.
     */
    public static final int MAP_PRIORITY = 1000;

    /**
     * The priority of the GIS Controls Panel.
     */
    public static final int GIS_CONTROLS_PRIORITY = 5000;

    /**
     * The priority of the Controls Panel.
     */
    public static final int CONTROLS_PANEL_PRIORITY = GIS_CONTROLS_PRIORITY + 500;

    /**
     * The priority of the video overlay in map.
     */
    public static final int VIDEO_OVERLAY_PRIORITY = CONTROLS_PANEL_PRIORITY + 500;

    /**
     * The priority of the sidebar.
     */
    public static final int SIDE_BAR_PRIORITY = 10000;

    /**
     * The priority of the Status Bar.
     */
    public static final int STATUS_PRIORITY = 20000;

    /**
     * The priority of the SidePanel.
     */
    public static final int SIDE_PANEL_PRIORITY = 25000;

    /**
     * The priority of the ProgressPanel.
     */
    public static final int PROGRESS_PRIORITY = 32000;

    /**
     * The priority of the Gis Banner.
     */
    public static final int GIS_BANNER_PRIORITY = 33000;

    /**
     * The priority of the Banner.
     */
    public static final int BANNER_PRIORITY = 34000;

    /**
     * The priority of the Fire Mission Banner.
     */
    public static final int FIRE_MISSION_BANNER_PRIORITY = 34500;

    /**
     * The priority of the Alert.
     */
    public static final int ALERT_PRIORITY = 35000;

    /**
     * The priority of the LayerPopup.
     */
    public static final int MODAL_PRIORITY = 100000;

    /**
     * The priority for the NightMode layer. This must ALWAYS be the highest
     * priority.
     */
    public static final int NIGHT_MODE_PRIORITY = MODAL_PRIORITY + 10000;

    /**
     * Holds constants only and is never instantiated. Derived values: controls panel 5000 + 500 =
     * 5500, video overlay 6000, night mode 100000 + 10000 = 110000. Any new priority must stay
     * below 110000 so night mode remains highest.
     */
    private LayerPriority() {
    }
}
