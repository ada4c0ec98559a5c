// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.swing;

public interface ILcdBalloonContentProvider {
    default boolean canGetContent(ALcdBalloonDescriptor a0) { return false; }
    Object getContent(ALcdBalloonDescriptor a0);
}
