// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.swing;

public abstract class ALcdBalloonDescriptor {
    public Object getObject() { return null; }
    public String getTypeName() { return null; }
}
