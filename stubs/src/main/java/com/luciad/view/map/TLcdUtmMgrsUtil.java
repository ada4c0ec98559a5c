// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.map;

import com.luciad.shape.ILcdPoint;

public class TLcdUtmMgrsUtil {
    public String lonLat2UtmMgrs(ILcdPoint lonLatPoint, int numberOfDigits) throws com.luciad.util.TLcdOutOfBoundsException { return null; }
    public ILcdPoint utmMgrs2LonLat(String mgrsString) throws java.text.ParseException { return null; }
}
