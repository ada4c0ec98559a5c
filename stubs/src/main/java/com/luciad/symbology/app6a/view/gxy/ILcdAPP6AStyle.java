// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.app6a.view.gxy;

import java.awt.Color;
import java.awt.Font;

public interface ILcdAPP6AStyle {
    int getSizeSymbol();
    void setAffiliationColor(int a0, Object a1);
    void setAffiliationColorEnabled(boolean a0);
    void setAlternateFillColor(Color a0);
    void setColor(Color a0);
    void setFillPercentage(int a0);
    void setLabelColor(Color a0);
    void setLabelEnabled(String a0, boolean a1);
    void setLabelFont(Font a0);
    void setLabelFontScalingEnabled(boolean a0);
    void setLabelHaloColor(Color a0);
    void setLabelHaloThickness(int a0);
    void setSizeSymbol(int a0);
    void setSymbolFillEnabled(boolean a0);
    void setSymbolFrameEnabled(boolean a0);
    void setSymbolFrameLineWidth(int a0);
}
