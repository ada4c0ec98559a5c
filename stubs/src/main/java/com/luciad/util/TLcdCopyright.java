// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public class TLcdCopyright {
    public static void setCopyright(String copyright) {}
}
