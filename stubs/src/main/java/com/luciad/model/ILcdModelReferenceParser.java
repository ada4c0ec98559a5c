// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

public interface ILcdModelReferenceParser {
    ILcdModelReference parseModelReference(String a0);
}
