// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.app6a.model;

public enum ELcdAPP6Standard {
    APP_6C;
}
