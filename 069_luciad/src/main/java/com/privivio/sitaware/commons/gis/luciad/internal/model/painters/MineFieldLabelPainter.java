/*
 * Paints a mine field's unique designation as a bold label at size 14 in the map font. The label
 * position depends on whether the symbol is a line, and the selection color is always black.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.symbology.milstd2525b.model.ILcdMS2525bShape;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdGXYLabelPainter;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.Color;
import java.awt.Font;

/**
 * Painter for mine field labels.
 * 
 */
public class MineFieldLabelPainter extends TLcdGXYLabelPainter {

    public MineFieldLabelPainter() {
        Font defaultLabelFont = new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 14);
        setFont(defaultLabelFont);
    }

    @Override
    public void setObject(Object aObject) {
        super.setObject(aObject);
        // The label position depends on whether the shape is a line or not
        if (aObject instanceof ILcdMS2525bShape) {
            ILcdMS2525bShape ms2525bShape = (ILcdMS2525bShape) aObject;
            // Area shapes get position 0 and line shapes position 8. Objects that are not MS2525b
            // shapes keep whatever position list was set before.
            if (!ms2525bShape.isLine()) {
                setPositionList(new int[] { 0 });
            } else {
                setPositionList(new int[] { 8 });
            }
        }
    }

    @Override
    public Color getSelectionColor() {
        // Labels should always be black.
        return Color.BLACK;
    }

    @Override
    protected String[] retrieveLabels(int aMode, ILcdGXYContext aGXYContext) {
        // Casts the object to ILcdMS2525bCoded. When there is no designation, an empty array is
        // returned, so the label has no text.
        String uniqueDesignation = ((ILcdMS2525bCoded) getObject()).getTextModifierValue("UniqueDesignation");
        if (uniqueDesignation != null) {
            return new String[] { uniqueDesignation };
        }
        return new String[0];
    }
}
