// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view;

import com.luciad.model.ILcdModel;

public interface ILcdLayer {
    String getLabel();
    ILcdModel getModel();
    boolean isVisible();
}
