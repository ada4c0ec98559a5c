// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.model;

public interface ILcdEditableMS2525bShape {
    Object clone();
    int getWidth();
    void putTextModifier(String modifier, String value);
    void setWidth(long width);
}
