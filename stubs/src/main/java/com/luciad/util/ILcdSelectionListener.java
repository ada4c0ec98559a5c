// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public interface ILcdSelectionListener {
    void selectionChanged(TLcdSelectionChangedEvent event);
}
