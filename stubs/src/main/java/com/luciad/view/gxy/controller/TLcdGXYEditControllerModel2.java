// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import com.luciad.view.gxy.ILcdGXYLayerSubsetList;
import com.luciad.view.gxy.ILcdGXYView;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class TLcdGXYEditControllerModel2 {
    public static final int EDIT_HOW_RESHAPING = 100;
    public static final int EDIT_HOW_TRANSLATING = 101;
    /**
     * Always 0, neither of the constants above, whereas the library derives the mode from the
     * mouse positions.
     */
    public int editHowMode(ILcdGXYView view, ILcdGXYLayerSubsetList snappables, Point basePoint, Point editPoint, MouseEvent event) { return 0; }
    public void setSensitivity(int sensitivity) {}
}
