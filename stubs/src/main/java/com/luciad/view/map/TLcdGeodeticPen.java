// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.map;

import com.luciad.gui.TLcdImageIcon;

public class TLcdGeodeticPen {
    public void setHotPointIcon(TLcdImageIcon hotPointIcon) {}
    public void setStraightLineMode(boolean straightLineMode) {}
}
