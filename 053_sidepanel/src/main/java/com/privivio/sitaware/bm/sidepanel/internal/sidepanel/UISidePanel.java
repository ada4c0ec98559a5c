package com.privivio.sitaware.bm.sidepanel.internal.sidepanel;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.application.api.ApplicationResizeListener;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * UISidePanel makes it easy to add and remove components.
 */
public class UISidePanel extends JPanel implements SidePanel {

    /**
     * Extra width on the left of the panel for its shadow.
     */
    private static final int SHADOW_WIDTH = 7;

    private final int statusBarHeight;

    private final MapCenteringController mapCenteringController;
    private final SidePanelVisibilityController visibilityController;
    /**
     * Only used on the event thread. The map controller is notified before the visibility
     * controller.
     */
    private final List<SidePanelChangeListener> sidePanelChangeListeners;

    private ApplicationResizeListener resizeListener;

    private SidePanelComponent component;
    /**
     * Written by the resize listener and subtracted from the panel height in resize.
     */
    private int oskHeight;

    /**
     * Constructor for the side panel.
     *
     * @param statusBarHeight
     *                        the height of the status bar
     * @param gis
     *                        the {@code GisComponent} used for the map commands
     * @param application
     *                        the {@code Application} to add the SidePanel to
     */
    @CallFromEDT
    public UISidePanel(int statusBarHeight, GisComponent gis, Application application) {
        super(new BorderLayout());

        this.sidePanelChangeListeners = new ArrayList<>();
        this.statusBarHeight = statusBarHeight;
        this.mapCenteringController = new MapCenteringController(gis);
        this.visibilityController = new SidePanelVisibilityController();

        this.sidePanelChangeListeners.add(mapCenteringController);
        this.sidePanelChangeListeners.add(visibilityController);

        addMouseListener(new SidePanelMouseEventConsumer());

        // Keeps x, y and width and only shrinks the height by the on-screen keyboard height.
        resizeListener = onScreenKeyboardComponentHeight -> {
            oskHeight = onScreenKeyboardComponentHeight;
            final int screenHeight = DisplayUtils.getScreenHeightPixels();
            updateBounds(getX(), getY(), getWidth(), screenHeight - statusBarHeight - oskHeight);
        };
        application.addResizeListener(resizeListener);
    }

    /**
     * @see SidePanel#openPanel(com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelComponent, boolean)
     */
    @Override
    public void openPanel(SidePanelComponent component, boolean recenterMap) {
        // Set before the queued work so the map controller sees the request when it is notified.
        this.mapCenteringController.setRecenterMap(recenterMap);

        SwingUtilities.invokeLater(() -> {
            setSidePanelComponent(component);
            // The component must not be null here, because it is dereferenced. Listeners are
            // notified before any resizing.
            resizeSidePanelComponent(component);

            setVisible(true);

            revalidate();
            repaint();
        });
    }

    @Override
    public void closePanel(SidePanelComponent callingComponent) {
        SwingUtilities.invokeLater(() -> {
            // Listeners receive the current panel as old and null as new.
            setSidePanelComponent(null);
            setVisible(false);
        });
    }

    @Override
    public void resize(SidePanelWidth width, SidePanelComponent callingComponent) {
        ArgumentValidation.assertNotNull("SidePanelWidth", width);
        ArgumentValidation.assertNotNull("Calling SidePanelComponent", callingComponent);

        int screenWidth = DisplayUtils.getScreenWidthPixels();
        int screenHeight = DisplayUtils.getScreenHeightPixels();
        int panelWidth = (int) width.toPixels();

        // We also want space for the shadow on the left side of the panel
        updateBounds(screenWidth - panelWidth - SHADOW_WIDTH, statusBarHeight,
                panelWidth + SHADOW_WIDTH, screenHeight - statusBarHeight - oskHeight);
    }

    @Override
    public ObjectProperty<SidePanel.SidePanelVisibleProperty> getSidePanelVisibleProperty() {
        return visibilityController.getVisibilityProperty();
    }

    /**
     * Util method to update the bounds of the side panel in the EDT.
     *
     * @param x
     *          the new x position for the side panel
     * @param y
     *          the new y position for the side panel
     * @param width
     *          the new width of the side panel
     * @param height
     *          the new height of the side panel
     */
    private void updateBounds(int x, int y, int width, int height) {
        SwingUtilities.invokeLater(() -> {
            setBounds(x, y, width, height);
            revalidate();
            repaint();
        });
    }

    private void setSidePanelComponent(SidePanelComponent component) {
        removeAll();

        if (component != null) {
            add(component.getComponent(), BorderLayout.CENTER);
        }
        // Listeners are notified before the field is updated, so they receive the previous
        // component as the old panel.
        notifySidePanelChanged(component);

        this.component = component;
    }

    private void resizeSidePanelComponent(SidePanelComponent component) {
        if (component.fullScreenActive() && component.canGoFullScreen()) {
            fullScreen(component);
        } else {
            resize(component.getInitialWidth(), component);
        }
    }

    private void notifySidePanelChanged(SidePanelComponent newSidePanel) {
        sidePanelChangeListeners.forEach(listener -> listener.panelChanged(component, newSidePanel));
    }

}
