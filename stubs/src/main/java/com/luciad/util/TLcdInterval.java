// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public class TLcdInterval implements ILcdInterval {
    public TLcdInterval() {}
    public TLcdInterval(double a0, double a1) {}
    public Object getMax() { return null; }
    public Object getMin() { return null; }
}
