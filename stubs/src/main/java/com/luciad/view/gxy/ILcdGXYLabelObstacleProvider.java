// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Graphics;
import java.util.List;

public interface ILcdGXYLabelObstacleProvider {
    List getLabelObstacles(Graphics graphics, ILcdGXYView view);
}
