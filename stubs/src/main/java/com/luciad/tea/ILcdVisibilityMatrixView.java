// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

import com.luciad.reference.ILcdGeoReference;

public interface ILcdVisibilityMatrixView {
    ILcdGeoReference getReference();
    int getRowCount();
    double getValue(int a0, int a1);
    TLcdVisibilityDescriptor getVisibilityDescriptor();
    double retrieveAssociatedPointX(int a0, int a1);
    double retrieveAssociatedPointY(int a0, int a1);
}
