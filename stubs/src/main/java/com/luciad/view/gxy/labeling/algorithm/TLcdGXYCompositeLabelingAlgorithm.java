// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.labeling.algorithm;

public class TLcdGXYCompositeLabelingAlgorithm {
    public TLcdGXYCompositeLabelingAlgorithm() {}
    public TLcdGXYCompositeLabelingAlgorithm(ILcdGXYLabelLabelingAlgorithmProvider labelingAlgorithmProvider) {}
}
