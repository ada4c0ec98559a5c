// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.reference;

import com.luciad.projection.ILcdProjection;

public interface ILcdGridReference {
    ILcdProjection getProjection();
    double getUnitOfMeasure();
}
