// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public class TLcdPair<A, B> {
    private final A key;
    private final B value;

    public TLcdPair(A aKey, B aValue) { key = aKey; value = aValue; }
    public A getKey() { return key; }
    public B getValue() { return value; }
}
