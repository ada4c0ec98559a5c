// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.map;

import com.luciad.shape.ILcdPoint;

public class TLcdUpsMgrsUtil {
    public String lonLat2UpsMgrs(ILcdPoint a0, int a1) throws com.luciad.util.TLcdOutOfBoundsException { return null; }
    public void upsMgrs2LonLat(String a0, ILcdPoint a1) throws java.text.ParseException {}
}
