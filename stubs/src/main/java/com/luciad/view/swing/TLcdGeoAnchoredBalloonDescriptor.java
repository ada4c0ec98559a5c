// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.swing;

import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.ILcdPoint;
import javax.swing.JComponent;

public class TLcdGeoAnchoredBalloonDescriptor {
    public TLcdGeoAnchoredBalloonDescriptor() {}
    public TLcdGeoAnchoredBalloonDescriptor(JComponent a0, String a1, ILcdPoint a2, TLcdGeodeticReference a3) {}
    public Object getAnchorPoint() { return null; }
}
