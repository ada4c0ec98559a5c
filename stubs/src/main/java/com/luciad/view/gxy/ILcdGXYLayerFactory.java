// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.model.ALcdModel;
import com.luciad.model.ILcdModel;

public interface ILcdGXYLayerFactory {
    default Object createGXYLayer(ALcdModel a0) { return null; }
    Object createGXYLayer(ILcdModel a0);
}
