// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public class TLcdNoBoundsException extends RuntimeException {
    public TLcdNoBoundsException() {}
    public TLcdNoBoundsException(String message) {}
}
