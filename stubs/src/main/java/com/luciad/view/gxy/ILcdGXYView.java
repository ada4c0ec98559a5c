// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.view.ILcdXYWorldReference;
import java.awt.Graphics;

public interface ILcdGXYView extends com.luciad.view.ILcdView {
    Graphics getGraphics();
    int getHeight();
    int getWidth();
    ILcdXYWorldReference getXYWorldReference();
}
