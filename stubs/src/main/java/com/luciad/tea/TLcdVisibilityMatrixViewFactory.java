// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdVisibilityMatrixViewFactory {
    public ILcdVisibilityMatrixView createVisibilityMatrixView(ILcdAltitudeMatrixView a0, ILcdAltitudeMatrixView a1, double a2, ILcdP2PPropagationFunction a3, TLcdVisibilityDescriptor a4) { return null; }
}
