// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.view;

import com.luciad.gui.TLcdImageIcon;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyled;
import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;

import java.awt.image.BufferedImage;

/** Draws no symbology: a MIL-STD-2525 coded symbol gets a blank placeholder icon of its style's symbol size. */
public class TLcdMS2525bObjectIconProvider {
    private static final String CODING_SCHEMES = "SGWIOE";
    private TLcdDefaultMS2525bStyle defaultStyle = TLcdDefaultMS2525bStyle.getNewInstance();
    public TLcdDefaultMS2525bStyle getDefaultStyle() { return defaultStyle; }
    public com.luciad.gui.ILcdIcon getIcon(Object object) {
        String code = object instanceof ILcdMS2525bCoded ? ((ILcdMS2525bCoded) object).getMS2525Code() : null;
        if (code == null || code.length() != 15 || CODING_SCHEMES.indexOf(Character.toUpperCase(code.charAt(0))) < 0) {
            return null;
        }
        int size = object instanceof ILcdMS2525bStyled ? ((ILcdMS2525bStyled) object).getMS2525bStyle().getSizeSymbol() : defaultStyle.getSizeSymbol();
        return new TLcdImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_4BYTE_ABGR));
    }
    public void setDefaultStyle(TLcdDefaultMS2525bStyle defaultStyle) { this.defaultStyle = defaultStyle; }
}
