// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.projection;

public class TLcdTransverseMercator {
    public TLcdTransverseMercator() {}
    public TLcdTransverseMercator(int centralMeridian) {}
}
