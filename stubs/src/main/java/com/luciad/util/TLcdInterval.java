// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

/** An interval between two values. */
public class TLcdInterval implements ILcdInterval {
    private final double min;
    private final double max;
    public TLcdInterval() { this(0, 0); }
    public TLcdInterval(double min, double max) { this.min = min; this.max = max; }
    public double getMax() { return max; }
    public double getMin() { return min; }
}
