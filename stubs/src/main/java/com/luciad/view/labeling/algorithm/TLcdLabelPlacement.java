// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.labeling.algorithm;

public class TLcdLabelPlacement {
}
