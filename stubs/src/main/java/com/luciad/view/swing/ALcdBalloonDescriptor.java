// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.swing;

/** What a balloon shows: an object and the name of its type. */
public abstract class ALcdBalloonDescriptor {
    private final Object object;
    private final String typeName;
    protected ALcdBalloonDescriptor(Object a0, String a1) { object = a0; typeName = a1; }
    public Object getObject() { return object; }
    public String getTypeName() { return typeName; }
}
