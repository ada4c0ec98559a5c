// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.view.ALcdLabelLocations;

public interface ILcdGXYEditableLabelsLayer {
    ILcdGXYLabelPainter getGXYLabelPainter(Object object);
    ALcdLabelLocations getLabelLocations();
}
