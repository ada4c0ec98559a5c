// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.map;

import com.luciad.shape.ILcdPoint;

public class TLcdUTMUtil {
    public String lonLat2Utm(ILcdPoint lonLatPoint) throws com.luciad.util.TLcdOutOfBoundsException { return null; }
    public void utm2LonLat(String utmString, ILcdPoint lonLatPointSFCT) throws java.text.ParseException {}
}
