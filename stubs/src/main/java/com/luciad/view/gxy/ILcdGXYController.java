// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import com.luciad.view.map.TLcdMapJPanel;

public interface ILcdGXYController {
    default void terminateInteraction(TLcdMapJPanel a0) {}
}
