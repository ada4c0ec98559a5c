// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

public interface ILcdGXYController {
    default void startInteraction(ILcdGXYView a0) {}
    default void terminateInteraction(ILcdGXYView a0) {}
}
