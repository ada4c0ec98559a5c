// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.swing;

import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.ILcdPoint;

/** A balloon anchored at a point in a geographic reference. */
public class TLcdGeoAnchoredBalloonDescriptor extends ALcdBalloonDescriptor {
    private final ILcdPoint anchorPoint;
    private final TLcdGeodeticReference reference;
    public TLcdGeoAnchoredBalloonDescriptor(Object object, String typeName, ILcdPoint anchorPoint, TLcdGeodeticReference anchorReference) { super(object, typeName); this.anchorPoint = anchorPoint; reference = anchorReference; }
    public ILcdPoint getAnchorPoint() { return anchorPoint; }
    public TLcdGeodeticReference getAnchorReference() { return reference; }
}
