/*
 * Forwards every AWT event to a touch navigate controller built for pinch zoom, and skips the
 * composite's mouse drag and release handling once a two-finger touch event arrives, until the
 * next release clears the block.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.ui;

import com.luciad.input.ILcdAWTEventListener;
import com.luciad.input.touch.TLcdTouchEvent;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.controller.TLcdGXYCompositeController;
import com.luciad.view.gxy.controller.TLcdGXYNavigateControllerModel;
import com.luciad.view.gxy.controller.touch.TLcdGXYTouchNavigateController;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;

public class TouchCompositeController extends TLcdGXYCompositeController
		implements ILcdAWTEventListener {

	/**
	 * Set only by a two-finger touch event and cleared on every mouse release.
	 */
	private boolean fBlockMouse = false;
	private TLcdGXYTouchNavigateController fPinchZoomController;

	public TouchCompositeController() {
		super();
		fPinchZoomController = new TLcdGXYTouchNavigateController(
				new TLcdGXYNavigateControllerModel(), false, true, false);
	}


    @Override
    public void mouseDragged(MouseEvent e) {
        if (!fBlockMouse) {
            super.mouseDragged(e);
        }
    }


	@Override
	public void mouseReleased(MouseEvent e) {
		if (!fBlockMouse) {
			super.mouseReleased(e);
		}
		// Cleared after the check, so the release ending a pinch is swallowed but the following
		// drag is handled.
		fBlockMouse = false;
	}

	@Override
	public void startInteraction(ILcdGXYView aGXYView) {
		super.startInteraction(aGXYView);
		fPinchZoomController.startInteraction(aGXYView);
	}

	@Override
	public void terminateInteraction(ILcdGXYView aGXYView) {
		super.terminateInteraction(aGXYView);
		fPinchZoomController.terminateInteraction(aGXYView);
	}

	@Override
	public void handleAWTEvent(AWTEvent aEvent) {
		fPinchZoomController.handleAWTEvent(aEvent);
		// Block mouse handling while a two-finger pinch gesture is in progress
		if (aEvent instanceof TLcdTouchEvent) {
			// Only exactly two touch points set the block; one or three leave mouse handling on.
			if (((TLcdTouchEvent) aEvent).getTouchPoints().size() == 2) {
				fBlockMouse = true;
			}
		}
	}
}
