// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.transformation;

import com.luciad.view.ILcdXYWorldReference;

public class TLcdMapWorldMapWorldTransformation {
    public TLcdMapWorldMapWorldTransformation() {}
    public TLcdMapWorldMapWorldTransformation(Object a0, Object a1) {}
    public Object setDestXYWorldReference(ILcdXYWorldReference a0) { return null; }
}
