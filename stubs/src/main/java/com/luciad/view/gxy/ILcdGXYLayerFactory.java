// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.model.ILcdModel;

public interface ILcdGXYLayerFactory {
    ILcdGXYLayer createGXYLayer(ILcdModel model);
}
