// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.model;

import com.luciad.shape.ILcdPointList;

public interface ILcdMS2525bShape {
    ILcdPointList getPointList();
    boolean isLine();
}
