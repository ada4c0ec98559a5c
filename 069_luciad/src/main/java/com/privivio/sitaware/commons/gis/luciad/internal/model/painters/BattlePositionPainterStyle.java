/*
 * Line style for battle positions. It sets the outline color from the affiliation character of the
 * MS2525 code, or the selection color when mode bit 0x20 is set. It draws a dashed stroke when the
 * code's fourth character is 'A' and a solid stroke otherwise. The painter also uses the static
 * color lookup for its label, so line and label share one color rule.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyle;
import com.luciad.symbology.milstd2525b.view.gxy.ILcdMS2525bStyled;
import com.luciad.util.ILcdCloneable;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Hashtable;

/**
 * This style is responsible for understanding different stroke patterns
 */
public class BattlePositionPainterStyle implements ILcdGXYPainterStyle, ILcdCloneable {
    /**
     * Keys are the code's affiliation character and values are indexes passed to
     * getAffiliationColor. A character with no entry falls back to the style's plain color.
     */
    private static Hashtable<Character, Integer> AffiliationColorTable = new Hashtable<Character, Integer>();

    // Maps the affiliation character of the code to the style's affiliation color index
    static {
	AffiliationColorTable.put('P', 0);
	AffiliationColorTable.put('U', 1);
	AffiliationColorTable.put('A', 2);
	AffiliationColorTable.put('F', 3);
	AffiliationColorTable.put('N', 5);
	AffiliationColorTable.put('S', 6);
	AffiliationColorTable.put('H', 7);
	AffiliationColorTable.put('G', 8);
	AffiliationColorTable.put('W', 9);
	AffiliationColorTable.put('M', 10);
	AffiliationColorTable.put('D', 11);
	AffiliationColorTable.put('L', 13);
	AffiliationColorTable.put('J', 14);
	AffiliationColorTable.put('K', 15);
    }

    @Override
    public void setupGraphics(Graphics aGraphics, Object aObject, int aMode, ILcdGXYContext aGXYContext) {
	ILcdMS2525bCoded coded = (ILcdMS2525bCoded) aObject;
	ILcdMS2525bStyle style = ((ILcdMS2525bStyled) aObject).getMS2525bStyle();

	// This writes to the object's shared MS2525 style on every setup, not just to the Graphics.
	style.setLabelPosition(8);
	if ((aMode & 0x20) != 0) {
	    aGraphics.setColor(style.getSelectionColor());
	} else {
	    // Painting the outline in the affiliation color
	    aGraphics.setColor(getColorFromAffiliation(coded, style));
	}

	// Setting the stroke pattern based upon the status character; 'A' is drawn dashed
	char modifierOne = coded.getMS2525Code().charAt(3);
	// Character index 3 of the code is checked. 'A' gives 15-pixel dashes with 6-pixel gaps at the
	// style's line width.
	if (modifierOne == 'A') {
	    ((Graphics2D) aGraphics).setStroke(new BasicStroke(style.getLineWidth(), BasicStroke.CAP_ROUND,
		    BasicStroke.JOIN_ROUND, 0.0f, new float[] { 15.0f, 6.0f }, 0.0f));
	} else {
	    ((Graphics2D) aGraphics).setStroke(new BasicStroke(style.getLineWidth(), BasicStroke.CAP_ROUND,
		    BasicStroke.JOIN_ROUND));
	}
    }

    @Override
    public Object clone() {
	try {
	    return super.clone();
	} catch (CloneNotSupportedException e) {
	    // The class implements Cloneable through ILcdCloneable, so this branch is not expected to
	    // run.
	    throw new InternalError("Clone not supported for class " + this.getClass().getName());
	}
    }

    // getting the affiliation color from the coded
    static Color getColorFromAffiliation(ILcdMS2525bCoded aMS2525bCode, ILcdMS2525bStyle aStyle) {
	// Example: a code with 'H' at index 1 maps to index 7, so getAffiliationColor(7) is returned.
	// An unlisted character such as 'X' returns getColor().
	char hostility = aMS2525bCode.getMS2525Code().charAt(1);
	Integer i = AffiliationColorTable.get(hostility);
	if (i != null) {
	    return aStyle.getAffiliationColor(i);
	}
	return aStyle.getColor();
    }

}
