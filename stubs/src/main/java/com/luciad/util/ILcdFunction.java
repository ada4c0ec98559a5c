// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

/** A function applied to objects one by one; returning false stops the run. */
public interface ILcdFunction {
    boolean applyOn(Object object) throws IllegalArgumentException;
}
