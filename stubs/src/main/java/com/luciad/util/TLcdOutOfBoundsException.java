// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

/** A point lies outside the area a transformation covers. */
public class TLcdOutOfBoundsException extends Exception {
    public TLcdOutOfBoundsException() {}
    public TLcdOutOfBoundsException(String message) { super(message); }
}
