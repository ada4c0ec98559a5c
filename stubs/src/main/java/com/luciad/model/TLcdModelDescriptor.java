// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

public class TLcdModelDescriptor implements ILcdModelDescriptor {
    public TLcdModelDescriptor() {}
    public TLcdModelDescriptor(String a0, String a1, String a2) {}
    public Object getDisplayName() { return null; }
    public Object getSourceName() { return null; }
    public Object getTypeName() { return null; }
}
