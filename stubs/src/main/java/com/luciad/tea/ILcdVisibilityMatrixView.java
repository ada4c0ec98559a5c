// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

import com.luciad.reference.ILcdGeoReference;

public interface ILcdVisibilityMatrixView {
    ILcdGeoReference getReference();
    int getRowCount();
    double getValue(int i, int j);
    TLcdVisibilityDescriptor getVisibilityDescriptor();
    double retrieveAssociatedPointX(int i, int j);
    double retrieveAssociatedPointY(int i, int j);
}
