// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.map;

import com.luciad.shape.ILcdPoint;

public class TLcdUpsMgrsUtil {
    public String lonLat2UpsMgrs(ILcdPoint lonLatPoint, int numberOfDigits) throws com.luciad.util.TLcdOutOfBoundsException { return null; }
    public void upsMgrs2LonLat(String mgrsString, ILcdPoint lonLatPointSFCT) throws java.text.ParseException {}
}
