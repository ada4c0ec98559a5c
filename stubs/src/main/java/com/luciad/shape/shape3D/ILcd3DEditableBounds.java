// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.shape.shape3D;

public interface ILcd3DEditableBounds {
}
