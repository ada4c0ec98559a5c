// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

public interface ILcdGXYMultiLabelPriorityProvider {
    int getPriority(Object a0, int a1, int a2, ILcdGXYContext a3);
}
