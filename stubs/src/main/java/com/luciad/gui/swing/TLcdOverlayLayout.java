// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.gui.swing;

public class TLcdOverlayLayout {
    public enum Location { CENTER }
}
