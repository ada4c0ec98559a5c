// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.swing;

/** What a balloon shows: an object and the name of its type. */
public abstract class ALcdBalloonDescriptor {
    private final Object object;
    private final String typeName;
    protected ALcdBalloonDescriptor(Object object, String typeName) { this.object = object; this.typeName = typeName; }
    public Object getObject() { return object; }
    public String getTypeName() { return typeName; }
}
