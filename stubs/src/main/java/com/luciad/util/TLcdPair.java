// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public class TLcdPair<A, B> {
    public A getKey() { return null; }
    public B getValue() { return null; }
}
