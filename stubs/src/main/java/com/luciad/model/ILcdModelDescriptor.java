// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

public interface ILcdModelDescriptor {
    String getDisplayName();
    Object getSourceName();
    String getTypeName();
}
