// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

public interface ILcdGXYMultiLabelPriorityProvider {
    int getPriority(Object object, int labelIndex, int subLabelIndex, ILcdGXYContext context);
}
