// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.tea;

public class TLcdP2PRadarPropagationFunction implements ILcdP2PPropagationFunction {
    public TLcdP2PRadarPropagationFunction() {}
    public TLcdP2PRadarPropagationFunction(int earthRepresentationMode, TLcdGXYViewBasedTerrainElevationProvider elevationProvider, int value) {}
}
