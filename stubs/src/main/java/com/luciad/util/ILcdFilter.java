// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public interface ILcdFilter<T> {
    boolean accept(T object);
}
