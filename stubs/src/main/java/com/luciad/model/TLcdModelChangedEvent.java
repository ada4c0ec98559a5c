// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import java.util.Enumeration;

public class TLcdModelChangedEvent {
    public Enumeration elements() { return null; }
    public int retrieveChange(Object a0) { return 0; }
}
