// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.labeling.algorithm.discrete;

import com.luciad.view.gxy.ILcdGXYMultiLabelPriorityProvider;
import com.luciad.view.gxy.labeling.algorithm.ILcdGXYLabelingAlgorithm;

public class TLcdGXYLabelPainterLocationLabelingAlgorithm implements ILcdGXYLabelingAlgorithm {
    /**
     * Both setters store nothing, whereas the library's algorithm uses these values when placing
     * labels.
     */
    public void setForcedPaintingThresholdPriority(int forcedPaintingThresholdPriority) {}
    public void setLabelPriorityProvider(ILcdGXYMultiLabelPriorityProvider labelPriorityProvider) {}
}
