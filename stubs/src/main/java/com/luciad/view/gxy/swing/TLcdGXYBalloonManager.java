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

    public TLcdGXYBalloonManager(ILcdGXYView a0, Container a1, TLcdOverlayLayout.Location a2, ILcdBalloonContentProvider a3, TLcdBalloonGUIFactory a4) {
        view = a0; container = a1; location = a2; contentProvider = a3; guiFactory = a4;
    }
    public JComponent getBalloon(ALcdBalloonDescriptor a0) { return a0 != null && a0 == descriptor ? balloon : null; }
    public Point getFocusPoint(ALcdBalloonDescriptor a0) {
        Container component = (Container) view;
        return new Point(component.getWidth() / 2, component.getHeight() / 2);
    }
    public ILcdGXYView getGXYView() { return view; }
    public void setBalloonDescriptor(ALcdBalloonDescriptor a0) {
        descriptor = balloonsEnabled && a0 != null && contentProvider.canGetContent(a0) ? a0 : null;
        balloon = descriptor == null ? null : (JComponent) contentProvider.getContent(descriptor);
    }
    public boolean isBalloonsEnabled() { return balloonsEnabled; }
    public void setBalloonsEnabled(boolean a0) { balloonsEnabled = a0; }
}
