// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.view.gxy;

import com.luciad.symbology.app6a.view.gxy.ILcdAPP6AStyle;
import java.awt.Color;
import java.awt.Font;

public interface ILcdMS2525bStyle extends ILcdAPP6AStyle {
    Color getAffiliationColor(int a0);
    Color getColor();
    double getCornerSmoothness();
    Object getFillPercentage();
    Color getLabelColor();
    Font getLabelFont();
    float getLineWidth();
    Color getSelectionColor();
    int getSizeSymbol();
    boolean isLabelEnabled(String a0);
    boolean isSymbolFillEnabled();
    void setAlternateAffiliationColor(int a0, Object a1);
    void setCornerSmoothness(int a0);
    Object setDistanceFormat(Object a0);
    void setLabelPosition(int a0);
    void setLineWidth(int a0);
    void setOutlined(boolean a0);
    void setSelectionColor(Color a0);
}
