// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import com.luciad.shape.ILcdPoint;

public interface ILcdModelReference {
    ILcdPoint makeModelPoint();
}
