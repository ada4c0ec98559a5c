// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.util;

public interface ILcdFeatured {
    Object getFeature(int index);
    default int getFeatureCount() { return 0; }
}
