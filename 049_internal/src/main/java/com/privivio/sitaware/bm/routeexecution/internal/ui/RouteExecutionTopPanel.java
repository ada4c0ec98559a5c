/*
 * Keeps a Swing panel hidden until it is given a way-points sliding panel, then shows only that
 * child. showPanel(WayPointsSlidingPanel) stores the child and calls showPanel(), which rebuilds
 * the contents; hidePanel hides the panel and empties it again. disposePanel sends a property
 * change named by the class's DisposablePanel annotation.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui;

import com.privivio.sitaware.bm.application.api.toppanel.DisposablePanel;
import com.privivio.sitaware.bm.application.api.toppanel.TopPanel;
import com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel.WayPointsSlidingPanel;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The top panel used while executing routes, shows the way-points sliding panel.
 */
@DisposablePanel
public class RouteExecutionTopPanel extends JPanel implements TopPanel {

    private JPanel slidingPanel;

    public RouteExecutionTopPanel() {
        setVisible(false);
    }

    @Override
    public void showPanel() {
        // Clearing first means repeated calls leave only the stored panel, not stacked copies of
        // it.
        removeAll();
        add(slidingPanel);
        setVisible(true);
    }

    @Override
    public void hidePanel() {
        setVisible(false);
        removeAll();
    }

    public void disposePanel() {
        // Both values are null, so the event is still delivered; listeners get only the property
        // name.
        firePropertyChange(getDisposedPropertyName(), null, null);
    }

    private String getDisposedPropertyName() {
        return getClass().getDeclaredAnnotation(DisposablePanel.class).disposedPropertyName();
    }

    @Override
    public JComponent getPresentation() {
        return this;
    }

    public void showPanel(WayPointsSlidingPanel slidingPanel) {
        this.slidingPanel = slidingPanel;
        showPanel();
    }

    /**
     * Also accepts points inside the bounds given by getX and getY, edges excluded, besides the
     * local bounds checked by super.contains.
     */
    @Override
    public boolean contains(int x, int y) {
        // If the cursor is positioned on top of this panel, it should receive the mouse events
        return (x > getX() && x < getX() + getWidth() && y > getY() && y < getY() + getHeight()) || super.contains(x, y);
    }
}
