// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.swing;

import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.swing.ALcdBalloonDescriptor;
import java.awt.Point;
import javax.swing.JComponent;

public class TLcdGXYBalloonManager {
    public JComponent getBalloon(ALcdBalloonDescriptor a0) { return null; }
    public Point getFocusPoint(ALcdBalloonDescriptor a0) { return null; }
    public ILcdGXYView getGXYView() { return null; }
    public void setBalloonDescriptor(ALcdBalloonDescriptor a0) {}
    public void setBalloonsEnabled(boolean a0) {}
}
