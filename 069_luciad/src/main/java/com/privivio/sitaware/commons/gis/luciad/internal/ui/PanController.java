package com.privivio.sitaware.commons.gis.luciad.internal.ui;

import com.google.common.base.Objects;
import com.luciad.view.gxy.controller.TLcdGXYPanController;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ControllerUtil;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

/**
 * Custom pan controller for map panning.
 */
public class PanController extends TLcdGXYPanController {

	/** Is dragging action performed on map */
	private boolean draggingPerformed = true;

	/** Time when mouse button was pressed on map */
	private long lastTimePressed = 0;

	/** Time interval after which pan action starts */
	private int timeForActivatePan = 0;

	/**
	 * Constructor for a new PanController.
	 */
	public PanController() {

		// remove cursors by default
		setCursor(Cursor.getDefaultCursor());
		setMouseDownCursor(Cursor.getDefaultCursor());

		// disable the line on pan and redraw on pan to increase performance
		setDrawLineOnPan(false);
		setDragViewOnPan(false);

		// disable all shortcut keys to prevent conflicts with application
		ControllerUtil.disableShortcutKeys(this);
	}

	/**
	 * Left empty so clicks never reach the superclass.
	 */
	public void mouseClicked(MouseEvent event) {
		
		// do nothing... just prevent the super from doing anything
		
	}
	
	@Override
	public void mouseDragged(MouseEvent event) {
		long timeDragging = event.getWhen();
		// With timeForActivatePan at 0, a drag stamped later than the press pans. A drag with the
		// same timestamp is not passed on and marks the gesture as not dragged.
		if ((timeDragging - lastTimePressed) > timeForActivatePan) {
			super.mouseDragged(event);
			draggingPerformed = true;
		} else {
			draggingPerformed = false;
		}
	}

	@Override
	public void mousePressed(MouseEvent event) {
		super.mousePressed(event);
		lastTimePressed = event.getWhen();
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		// The superclass sees the release only if the last drag was passed to it. The flag then
		// resets to true, so a release with no drag at all still reaches the superclass.
		if (draggingPerformed) {
			super.mouseReleased(event);
		}
		draggingPerformed = true;
	}

    /**
     * Compares only this class's gesture fields and delay; superclass state is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PanController that = (PanController) o;

        if (draggingPerformed != that.draggingPerformed) return false;
        if (lastTimePressed != that.lastTimePressed) return false;
        return timeForActivatePan == that.timeForActivatePan;

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(
        	draggingPerformed,
        	lastTimePressed,
        	timeForActivatePan);
    }

}
