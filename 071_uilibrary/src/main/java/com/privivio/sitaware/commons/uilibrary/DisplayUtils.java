package com.privivio.sitaware.commons.uilibrary;

import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Locale;
import java.util.Set;

import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.ScrollBar;

/**
 * Utility functions related to displays.
 */
public class DisplayUtils {

    /** Height of status bar in px. */
    public static final int STATUSBAR_HEIGHT = 48;

    /** Height of action bar in px. */
    public static final int TOOLBAR_HEIGHT = 56;

    /** Height of status bar and action bar together in px. */
    public static final int STATUSBAR_AND_ACTION_BAR_HEIGHT = STATUSBAR_HEIGHT + TOOLBAR_HEIGHT;

    /** Modal windows default min width. */
    private static final int MODAL_DEFAULT_MIN_WIDTH = 560;

    /**
     * The minimum width of display which we are supporting.
     */
    private static final int MIN_SUPPORTED_SCREEN_WIDTH = 1024;

    /**
     * Public alias of the private minimum width, so callers see the same 1024 px limit.
     */
    public static final int MIN_SUPPORTED_WIDTH = MIN_SUPPORTED_SCREEN_WIDTH;

    /** The object whereby the devices are found and configured. */
    private static Toolkit toolkit = Toolkit.getDefaultToolkit();

    private DisplayUtils() {
        // Not intended for instantiation
    }

    /**
     * Returns the width of the screen in pixels.
     *
     * @return the screen width
     */
    public static int getScreenWidthPixels() {
        // The screen size is read again on every call, so resolution changes are picked up.
        return toolkit.getScreenSize().width;
    }

    /**
     * Returns the height of the screen in pixels.
     *
     * @return the screen height
     */
    public static int getScreenHeightPixels() {
        return toolkit.getScreenSize().height;
    }

    /**
     * Returns the dimension of the screen in pixels.
     *
     * @return the screen dimension
     */
    public static Dimension getScreenDimensionPixels() {
        return toolkit.getScreenSize();
    }

    /**
     * Converts centimeters to pixels.
     *
     * @param cm value in centimeters
     * @return distance in pixels.
     */
    public static int getPixelsFromCm(double cm) {
        int dpi = toolkit.getScreenResolution();
        // Converts dots per inch to dots per centimetre, e.g. 96 dpi / 2.54 = 37.8 px/cm, so 2 cm
        // gives 75 px (truncated).
        double dpc = dpi / 2.54;
        return (int) (dpc * cm);
    }

    /**
     * Default width of modal windows: a third of the screen width, but at least the modal minimum width.
     *
     * @return the default modal width in pixels
     */
    public static double getDefaultModalWidth() {
        // Integer division before the max: 1920 / 3 = 640 wins over 560, while 1024 / 3 = 341
        // falls back to 560.
        return Math.max(getScreenWidthPixels() / 3, MODAL_DEFAULT_MIN_WIDTH);
    }

    /**
     * Check whether running under Right-To-Left language locale.
     *
     * @return true if running in RTL language environment, false otherwise.
     */
    public static boolean isRTL() {
        // Follows the JVM default locale, not the orientation set on any component.
        return ComponentOrientation.getOrientation(Locale.getDefault()).equals(ComponentOrientation.RIGHT_TO_LEFT);
    }

    /**
     * Returns the preferred panel width if the screen is wider than
     * {@link DisplayUtils#MIN_SUPPORTED_SCREEN_WIDTH}, otherwise a width adapted for the minimum resolution.
     *
     * @param preferredPanelWidth {@link SidePanelWidth} - user defined width of panel
     * @return {@link SidePanelWidth} - dynamically calculated width of panel based on actual screen resolution
     */
    public static SidePanelWidth getDynamicSidePanelWidth(SidePanelWidth preferredPanelWidth) {
        int width = getScreenWidthPixels();
        // The test is strictly greater, so a screen exactly 1024 px wide gets the adapted width.
        // This matches isMinimalResolution, which uses <=.
        if (width > MIN_SUPPORTED_SCREEN_WIDTH) {
            return preferredPanelWidth;
        } else {
            return getWidthAdaptedForMinResolution(preferredPanelWidth);
        }
    }

        /**
         * Adapt panel width dependent on default width. This is needed for the minimum supported resolution.
         * Panels with default width of 1/6 and 2/6 are adapted to width 2/6.
         * @param sidePanelWidth {@link SidePanelWidth} - passed/default width.
         * @return {@link SidePanelWidth} - updated width to adapted to smallest screen resolution
         */
    private static SidePanelWidth getWidthAdaptedForMinResolution(SidePanelWidth sidePanelWidth) {
        // A null width throws NullPointerException in the switch.
        switch (sidePanelWidth) {
            // On the smallest screens a sixth is too narrow, so it is widened to a third.
            case SIXTH: return SidePanelWidth.THIRD;
            case THIRD: return SidePanelWidth.THIRD;
            default: return sidePanelWidth;
        }
    }

    /**
     * Get dynamically calculate side panel width based on actual screen resolution converted to pixels.
     * @see  DisplayUtils#getDynamicSidePanelWidth(SidePanelWidth)
     * @return side panel width recalculated to pixels based on {@link SidePanelWidth}
     */
    public static double getDynamicSidePanelWidthInPx() {
        return DisplayUtils.getDynamicSidePanelWidth(SidePanelWidth.THIRD).toPixels();
    }


    /**
     * Return the vertical scrollbar on the provided node.
     *
     * @param node the Node to extract scrollbar from.
     * @return a ScrollBar, or null if no vertical scrollbar could be found.
     */
    public static ScrollBar getVerticalScrollBar(Node node) {
        ScrollBar result = null;
        // The lookup matches by style class and can include the node itself. If there are several
        // vertical bars, the last one iterated is returned, and Set order is not defined.
        Set<Node> nodes = node.lookupAll(".scroll-bar");
        for (Node n : nodes) {
            if (n instanceof ScrollBar) {
                ScrollBar bar = (ScrollBar) n;
                if (bar.getOrientation().equals(Orientation.VERTICAL)) {
                    result = bar;
                }
            }
        }

        return result;
    }

    /**
     * Converts SidePanelWidth to double value of screen pixels.
     *
     * @param initialWidth {@link SidePanelWidth} initial screen width
     * @return double representation of screen pixel val
     */
    public static double getSidePanelWidthInPx(SidePanelWidth initialWidth) {
        return initialWidth.toPixels();
    }

    /**
     * Gets height in pixels of Windows taskbar or OS X dock, depending on which is positioned at the bottom or the
     * screen.
     * 
     * @return height in pixels of Windows taskbar or OS X dock, depending on which is positioned at the bottom or the
     *         screen. If neither, zero is returned.
     */
    public static int getOSBottomPanelHeight() {
        int screenHeight = getScreenHeightPixels();
        Rectangle maximumWindowBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().
                getMaximumWindowBounds();
        // Screen height minus the usable area's height and top offset. For example, 1080 - 1040 -
        // 0 = 40 px for a bottom taskbar. A 25 px top bar with 1055 px usable gives 0.
        return screenHeight - maximumWindowBounds.height - maximumWindowBounds.y;
    }

    /**
     * Checks if minimal resolution is specified.
     *
     * @return true if minimal resolution is specified; otherwise false
     */
    public static boolean isMinimalResolution() {
        // Uses the same 1024 px boundary as getDynamicSidePanelWidth, so both agree on what counts
        // as minimal.
        return DisplayUtils.getScreenWidthPixels() <= MIN_SUPPORTED_SCREEN_WIDTH;
    }
}
