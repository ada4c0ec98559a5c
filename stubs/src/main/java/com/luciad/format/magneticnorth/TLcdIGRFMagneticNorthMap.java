// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.magneticnorth;

import com.luciad.shape.ILcdPoint;
import java.util.Calendar;

public class TLcdIGRFMagneticNorthMap {
    public double retrieveDeclinationAt(ILcdPoint point) { return 0.0; }
    public void setDataFileName(String dataFileName) {}
    public void setDate(Calendar date) {}
    public Object setInputStreamFactory(Object inputStreamFactory) { return null; }
}
