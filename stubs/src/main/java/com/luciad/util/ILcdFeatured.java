// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public interface ILcdFeatured {
    Object getFeature(int a0);
    default int getFeatureCount() { return 0; }
}
