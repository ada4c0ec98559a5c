// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.swing;

public interface ILcdBalloonContentProvider {
    default boolean canGetContent(ALcdBalloonDescriptor balloonDescriptor) { return false; }
    Object getContent(ALcdBalloonDescriptor balloonDescriptor);
}
