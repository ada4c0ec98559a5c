// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.labeling;

import com.luciad.view.gxy.TLcdGXYCompositeLabelObstacleProvider;
import com.luciad.view.gxy.labeling.algorithm.TLcdGXYCompositeLabelingAlgorithm;

public class TLcdGXYLabelPlacer implements ILcdGXYViewLabelPlacer {
    public TLcdGXYLabelPlacer() {}
    /**
     * The algorithm is dropped, whereas the library places labels with it.
     */
    public TLcdGXYLabelPlacer(TLcdGXYCompositeLabelingAlgorithm labelingAlgorithm) {}
    public void setLabelObstacleProvider(TLcdGXYCompositeLabelObstacleProvider labelObstacleProvider) {}
}
