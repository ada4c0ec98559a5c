// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

public interface ILcdModelListener {
    default void modelChanged(TLcdModelChangedEvent event) {}
}
