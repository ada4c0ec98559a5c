// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.model.ILcdModel;

public interface ILcdGXYLayer extends com.luciad.view.ILcdLayer {
    ILcdGXYEditor getGXYEditor(Object object);
    ILcdGXYLabelPainter getGXYLabelPainter(Object object);
    ILcdModel getModel();
}
