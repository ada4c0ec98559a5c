// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.swing;

import com.luciad.gui.swing.TLcdOverlayLayout;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.swing.ALcdBalloonDescriptor;
import com.luciad.view.swing.ALcdBalloonManager;
import com.luciad.view.swing.ILcdBalloonContentProvider;
import com.luciad.view.swing.TLcdBalloonGUIFactory;
import java.awt.Container;
import java.awt.Point;
import javax.swing.JComponent;

/** Holds the balloon of one descriptor at a time, made by the content provider; the stand-in view places it at its centre. */
public class TLcdGXYBalloonManager extends ALcdBalloonManager {
    private final ILcdGXYView view;
    private final Container container;
    private final TLcdOverlayLayout.Location location;
    private final ILcdBalloonContentProvider contentProvider;
    private final TLcdBalloonGUIFactory guiFactory;
    private ALcdBalloonDescriptor descriptor;
    private JComponent balloon;
    private boolean balloonsEnabled = true;

    public TLcdGXYBalloonManager(ILcdGXYView view, Container container, TLcdOverlayLayout.Location location, ILcdBalloonContentProvider contentProvider, TLcdBalloonGUIFactory guiFactory) {
        this.view = view; this.container = container; this.location = location; this.contentProvider = contentProvider; this.guiFactory = guiFactory;
    }
    public JComponent getBalloon(ALcdBalloonDescriptor balloonDescriptor) { return balloonDescriptor != null && balloonDescriptor == descriptor ? balloon : null; }
    /**
     * This stub always gives the centre of the view's component, whatever the descriptor, whereas
     * LuciadLightspeed places the balloon near the described object.
     */
    public Point getFocusPoint(ALcdBalloonDescriptor balloonDescriptor) {
        Container component = (Container) view;
        return new Point(component.getWidth() / 2, component.getHeight() / 2);
    }
    public ILcdGXYView getGXYView() { return view; }
    public void setBalloonDescriptor(ALcdBalloonDescriptor balloonDescriptor) {
        descriptor = balloonsEnabled && balloonDescriptor != null && contentProvider.canGetContent(balloonDescriptor) ? balloonDescriptor : null;
        balloon = descriptor == null ? null : (JComponent) contentProvider.getContent(descriptor);
    }
    public boolean isBalloonsEnabled() { return balloonsEnabled; }
    public void setBalloonsEnabled(boolean balloonsEnabled) { this.balloonsEnabled = balloonsEnabled; }
}
