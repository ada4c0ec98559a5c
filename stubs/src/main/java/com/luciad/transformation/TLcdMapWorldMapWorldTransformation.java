// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.transformation;

import com.luciad.view.ILcdXYWorldReference;

public class TLcdMapWorldMapWorldTransformation {
    public TLcdMapWorldMapWorldTransformation() {}
    public TLcdMapWorldMapWorldTransformation(Object sourceXYWorldReference, Object destXYWorldReference) {}
    public Object setDestXYWorldReference(ILcdXYWorldReference destXYWorldReference) { return null; }
}
