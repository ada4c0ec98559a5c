// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdVisibilityMatrixViewFactory {
    public ILcdVisibilityMatrixView createVisibilityMatrixView(ILcdAltitudeMatrixView observerMatrixView, ILcdAltitudeMatrixView targetMatrixView, double steps, ILcdP2PPropagationFunction propagationFunction, TLcdVisibilityDescriptor visibilityDescriptor) { return null; }
}
