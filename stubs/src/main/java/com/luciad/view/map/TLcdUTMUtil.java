// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.map;

import com.luciad.shape.ILcdPoint;

public class TLcdUTMUtil {
    public String lonLat2Utm(ILcdPoint a0) throws com.luciad.util.TLcdOutOfBoundsException { return null; }
    public void utm2LonLat(String a0, ILcdPoint a1) throws java.text.ParseException {}
}
