// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.app6a.view;

import com.luciad.gui.ILcdIcon;
import com.luciad.symbology.app6a.model.ILcdAPP6ACoded;
import com.luciad.symbology.app6a.view.gxy.TLcdDefaultAPP6AStyle;

public class TLcdAPP6AObjectIconProvider {
    private TLcdDefaultAPP6AStyle defaultStyle = TLcdDefaultAPP6AStyle.getNewInstance();
    public TLcdDefaultAPP6AStyle getDefaultStyle() { return defaultStyle; }
    public ILcdIcon getIcon(ILcdAPP6ACoded coded) { return null; }
}
