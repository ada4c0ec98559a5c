// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view;

import com.luciad.view.gxy.TLcdGXYLayer;

public class TLcdLabelIdentifier {
    public TLcdLabelIdentifier() {}
    public TLcdLabelIdentifier(TLcdGXYLayer a0, Object a1, int a2, int a3) {}
    public Object getDomainObject() { return null; }
    public int getLabelIndex() { return 0; }
    public ILcdLayer getLayer() { return null; }
    public int getSubLabelIndex() { return 0; }
}
