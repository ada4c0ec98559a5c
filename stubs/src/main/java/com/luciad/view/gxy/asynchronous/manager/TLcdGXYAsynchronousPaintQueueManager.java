// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.asynchronous.manager;

import com.luciad.view.map.TLcdMapJPanel;

public class TLcdGXYAsynchronousPaintQueueManager {
    public void setGXYView(TLcdMapJPanel gxyView) {}
}
