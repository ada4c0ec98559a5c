// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.magneticnorth;

import com.luciad.shape.ILcdPoint;
import java.util.Calendar;

public class TLcdIGRFMagneticNorthMap {
    public double retrieveDeclinationAt(ILcdPoint a0) { return 0.0; }
    public void setDataFileName(String a0) {}
    public void setDate(Calendar a0) {}
    public Object setInputStreamFactory(Object a0) { return null; }
}
