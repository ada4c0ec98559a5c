// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.app6a.view.gxy;

import java.awt.Color;
import java.awt.Font;

public interface ILcdAPP6AStyle {
    int getSizeSymbol();
    void setAffiliationColor(int affiliation, Object color);
    void setAffiliationColorEnabled(boolean affiliationColorEnabled);
    void setAlternateFillColor(Color alternateFillColor);
    void setColor(Color color);
    void setFillPercentage(int fillPercentage);
    void setLabelColor(Color labelColor);
    void setLabelEnabled(String label, boolean enabled);
    void setLabelFont(Font labelFont);
    void setLabelFontScalingEnabled(boolean labelFontScalingEnabled);
    void setLabelHaloColor(Color labelHaloColor);
    void setLabelHaloThickness(int labelHaloThickness);
    void setSizeSymbol(int sizeSymbol);
    void setSymbolFillEnabled(boolean symbolFillEnabled);
    void setSymbolFrameEnabled(boolean symbolFrameEnabled);
    void setSymbolFrameLineWidth(int symbolFrameLineWidth);
}
