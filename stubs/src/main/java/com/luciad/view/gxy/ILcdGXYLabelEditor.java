// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

public interface ILcdGXYLabelEditor {
    Object getObject();
    void setObject(Object object);
}
