// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

public class TLcdGXYCompositeLabelObstacleProvider {
    public void addGXYLabelObstacleProvider(ILcdGXYLabelObstacleProvider labelObstacleProvider) {}
}
