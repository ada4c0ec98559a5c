// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

public interface ILcdGXYController {
    default void startInteraction(ILcdGXYView view) {}
    default void terminateInteraction(ILcdGXYView view) {}
}
