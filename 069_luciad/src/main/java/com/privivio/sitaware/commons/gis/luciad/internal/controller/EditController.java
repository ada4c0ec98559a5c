/*
 * Luciad edit controller whose click selection never changes the current selection and whose
 * drawGhost paints nothing, so editing acts only on what is already selected.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.controller.TLcdGXYEditController2;
import com.luciad.view.gxy.controller.TLcdGXYSelectControllerModel2;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class EditController extends TLcdGXYEditController2 {

	protected int selectHowMode(ILcdGXYView pGXYView, Rectangle pInRect2D, int pInViewXOff, MouseEvent pInEvent,
			int pInModifiers) {
		return TLcdGXYSelectControllerModel2.SELECT_HOW_NO_CHANGE;
	}

	protected void drawGhost(int pInViewX, int pInViewY, int pInWidth, int pInHeight, Graphics pInG) {
	}

}
