/*
 * Polyline label painter that draws one bold 14-point label along the path, using the
 * "UniqueDesignation" text modifier of an MS-2525b object and an empty string when that modifier
 * is null.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdGXYPolylineLabelPainter;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.Font;

/**
 * Custom polyline painter that supports text modifiers for axis of advance.
 */
public class AxisOfAdvanceLabelPainter extends TLcdGXYPolylineLabelPainter {
	/**
	 * A single-element array that retrieveLabels returns unchanged for every index.
	 */
	private String[] labels = new String[] {""};

	public AxisOfAdvanceLabelPainter() {
		final Font defaultLabelFont = new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 14);
		setFont(defaultLabelFont);
		setLabelOnPath(true);
	}
	
	protected String[] retrieveLabels(int index, ILcdGXYContext context) {
		return labels;
	}

	@Override
	public void setObject(Object obj) {
		super.setObject(obj);
		
		if(obj instanceof TLcdEditableMS2525bObject) {
			String name = ((TLcdEditableMS2525bObject)obj).getTextModifierValue("UniqueDesignation");
			
			if(name == null) {
				name = "";
			}
			
			// For objects of other types the array is not reset, so the previous label stays in
			// place.
			labels[0] = name;
		}
	}
}
