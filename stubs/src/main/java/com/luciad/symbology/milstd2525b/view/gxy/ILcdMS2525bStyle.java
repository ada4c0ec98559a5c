// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.view.gxy;

import com.luciad.symbology.app6a.view.gxy.ILcdAPP6AStyle;
import java.awt.Color;
import java.awt.Font;

public interface ILcdMS2525bStyle extends ILcdAPP6AStyle {
    Color getAffiliationColor(int affiliation);
    Color getColor();
    double getCornerSmoothness();
    Object getFillPercentage();
    Color getLabelColor();
    Font getLabelFont();
    float getLineWidth();
    Color getSelectionColor();
    int getSizeSymbol();
    boolean isLabelEnabled(String label);
    boolean isSymbolFillEnabled();
    void setAlternateAffiliationColor(int affiliation, Object color);
    void setCornerSmoothness(int cornerSmoothness);
    Object setDistanceFormat(Object format);
    void setLabelPosition(int labelPosition);
    void setLineWidth(int lineWidth);
    void setOutlined(boolean outlined);
    void setSelectionColor(Color selectionColor);
}
