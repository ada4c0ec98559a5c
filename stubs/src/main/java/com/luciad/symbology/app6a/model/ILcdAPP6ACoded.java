// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.app6a.model;

public interface ILcdAPP6ACoded {
    String getAPP6ACode();
}
