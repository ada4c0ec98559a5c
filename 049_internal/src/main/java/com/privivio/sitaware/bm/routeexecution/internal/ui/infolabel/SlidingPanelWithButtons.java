/*
 * Lays out a single row of three grid cells: a back button, the wrapped sliding panel centred in a
 * holder panel, and a forward button. The buttons call the waypoints runner's previous and next
 * methods rather than moving the panel, while the SlidingPanel methods simply forward to the
 * wrapped panel. A translucent rounded rectangle is painted behind the children, and when the
 * panel is disabled the same fill is painted again over them to dim them.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel;

import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteWaypointsRunner;
import com.privivio.sitaware.commons.uilibrary.UiUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

/**
 * This panel wraps generic sliding panel and adds buttons for navigating to previous and next layout waypoints.
 * It also paints transparent background.
 */
public class SlidingPanelWithButtons extends JPanel implements SlidingPanel {

    private final SlidingPanel slidingPanel;
    private final RouteControlButton backButton;
    private final RouteControlButton forwardButton;
    private static final Color transparentColor;

    static {
        // Panel transparency from 0 to 1 becomes a black alpha; the fallback 0.3 gives (int)(0.3 *
        // 255) = 76.
        float alpha = UiUtils.getUiProperty("UI.RouteInfoLabel.PanelTransparency", 0.3f);
        transparentColor = new Color(0, 0, 0, (int) (alpha * 255));
    }

    public SlidingPanelWithButtons(SlidingPanel slidingPanel, RouteWaypointsRunner waypointsRunner) {
        super(new GridBagLayout());
        setOpaque(false);
        this.slidingPanel = slidingPanel;
        GridBagConstraints constraints = new GridBagConstraints();
        // The negative top inset enlarges the cell area upward, so the centred buttons sit higher
        // than the sliding panel.
        Insets buttonInsets = new Insets(-25, 5, 0, 5);
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = buttonInsets;
        backButton = new RouteControlButton(createPreviousWayPointAction(waypointsRunner), "waypoint-nav-left");
        add(backButton, constraints);

        //Wrap the panel in another one in order to center it to the available space on both sides because it has dynamically changing width
        JPanel slidingPanelHolder = new JPanel(new GridBagLayout());
        slidingPanelHolder.setOpaque(false);
        GridBagConstraints slidingPanelHolderConstraints = new GridBagConstraints();
        // The given SlidingPanel must also be a JPanel, or this cast throws ClassCastException
        // during construction.
        slidingPanelHolder.add((JPanel) this.slidingPanel, slidingPanelHolderConstraints);
        // Adds vertical room of 20 px above and below the sliding panel, which also sizes the
        // painted background.
        constraints.insets = new Insets(20, 0, 20, 0);
        constraints.gridx = 1;
        constraints.gridy = 0;
        add(slidingPanelHolder, constraints);

        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.insets = buttonInsets;
        forwardButton = new RouteControlButton(createNextWayPointAction(waypointsRunner), "waypoint-nav-right");
        add(forwardButton, constraints);
    }

    @Override
    public void next() {
        slidingPanel.next();
    }

    @Override
    public void prev() {
        slidingPanel.prev();
    }

    @Override
    public boolean hasNext() {
        return slidingPanel.hasNext();
    }

    @Override
    public boolean hasPrev() {
        return slidingPanel.hasPrev();
    }

    @Override
    public void gotoIndex(int index) {
        slidingPanel.gotoIndex(index);
    }

    @Override
    public int getIndex() {
        return slidingPanel.getIndex();
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        // The fill uses the preferred size, not the current size, with 21 px rounded corners; the
        // panel is not opaque, so this fill is the only background.
        Dimension dimension = getPreferredSize();
        graphics.setColor(transparentColor);
        graphics.fillRoundRect(0, 0, dimension.width, dimension.height, 21, 21);
    }

    @Override
    protected void paintChildren(Graphics graphics) {
        super.paintChildren(graphics);
        // Drawn after the children, so when disabled the same translucent black covers the buttons
        // and the cards as well.
        if (!isEnabled()) {
            Dimension dimension = getPreferredSize();
            graphics.setColor(transparentColor);
            graphics.fillRoundRect(0, 0, dimension.width, dimension.height, 21, 21);
        }
    }

    private Action createPreviousWayPointAction(RouteWaypointsRunner waypointsRunner) {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Navigation goes to the runner; the sliding panel moves only when something calls
                // next, prev or gotoIndex on it.
                waypointsRunner.previousWayPoint();
            }
        };
    }

    private Action createNextWayPointAction(RouteWaypointsRunner waypointsRunner) {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                waypointsRunner.nextWayPoint();
            }
        };
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The children are disabled explicitly because disabling a container does not disable its
        // children in Swing.
        super.setEnabled(enabled);
        backButton.setEnabled(enabled);
        forwardButton.setEnabled(enabled);
    }
}
