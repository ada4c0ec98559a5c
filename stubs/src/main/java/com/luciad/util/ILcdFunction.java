// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public interface ILcdFunction {
    default boolean applyOn(Object a0) { return false; }
}
