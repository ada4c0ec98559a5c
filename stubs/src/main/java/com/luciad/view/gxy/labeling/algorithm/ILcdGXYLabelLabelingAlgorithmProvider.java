// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.labeling.algorithm;

import com.luciad.view.TLcdLabelIdentifier;

public interface ILcdGXYLabelLabelingAlgorithmProvider<T> {
    Object getLabelingAlgorithm(TLcdLabelIdentifier labelIdentifier);
}
