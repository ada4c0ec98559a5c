// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import com.luciad.reference.TLcdGeodeticReference;
import java.util.Enumeration;

public abstract class ALcdModel {
    public Enumeration elements() { return null; }
    public void setModelDescriptor(ILcdModelDescriptor a0) {}
    public void setModelReference(TLcdGeodeticReference a0) {}
}
