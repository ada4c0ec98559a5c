// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.swing;

import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.ILcdPoint;

/** A balloon anchored at a point in a geographic reference. */
public class TLcdGeoAnchoredBalloonDescriptor extends ALcdBalloonDescriptor {
    private final ILcdPoint anchorPoint;
    private final TLcdGeodeticReference reference;
    public TLcdGeoAnchoredBalloonDescriptor(Object a0, String a1, ILcdPoint a2, TLcdGeodeticReference a3) { super(a0, a1); anchorPoint = a2; reference = a3; }
    public ILcdPoint getAnchorPoint() { return anchorPoint; }
    public TLcdGeodeticReference getAnchorReference() { return reference; }
}
