// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.input.touch;

import java.awt.AWTEvent;
import java.util.ArrayList;
import java.util.List;

/** A touch input event with its touch points. */
public class TLcdTouchEvent extends AWTEvent {
    private final List<Object> touchPoints;

    public TLcdTouchEvent(Object aSource, int aID, List<?> aTouchPoints) {
        super(aSource, aID);
        touchPoints = new ArrayList<>(aTouchPoints);
    }
    public List<Object> getTouchPoints() { return touchPoints; }
}
