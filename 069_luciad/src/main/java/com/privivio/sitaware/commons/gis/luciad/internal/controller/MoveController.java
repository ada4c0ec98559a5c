/*
 * Moves one GIS object by mouse drag on a Luciad map panel. Callers set the layer and the object;
 * starting the interaction then resolves the object's Luciad adapter and registers this class as
 * mouse and motion listener on the view. Each drag stores the pointer and repaints, and paint
 * draws a ghost shifted by the pointer's offset from the focus point. A release after a drag, or a
 * click, hands the same shift to the layer's editor and can then return to default mode. Only
 * symbol and track adapters are translated, and terminating removes the listeners and clears the
 * set state.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller;

import com.luciad.gui.ILcdIcon;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdShape;
import com.luciad.view.gxy.ILcdGXYController;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYEditorProvider;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.TLcdGXYContext;
import com.luciad.view.gxy.TLcdGXYLayer;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisInteractionMode;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.GisLayerInternal;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PolygonObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PolylineObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SimpleArrowObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TrackObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Controller used to move GIS objects to a different location in the view.
 */
public class MoveController implements ILcdGXYController, MouseListener, MouseMotionListener {

	/**
	 * Passed to both painter.paint and editor.edit, so the ghost and the final edit use the same
	 * mode.
	 */
	private static final int PAINT_MODE = 97;

	private TLcdMapJPanel view;
	/**
	 * Last drag position in view pixels; null when no drag is under way.
	 */
	private Point mouseDragPoint;
	private boolean switchToDefaultModeAfterMove = true;
	private GisLayerInternal<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> gisLayer;
	private GisModelObject objectToMove;
	/**
	 * Resolved from objectToMove by startInteraction; resetState does not clear it.
	 */
	private Object luciadObjectToMove;
	/**
	 * Same instance as gisLayer, cast in setLayer; resetState does not clear it.
	 */
	private TLcdGXYLayer luciadLayer;
	private final GisInteractionControl gic;

	/**
	 * Instantiates a new move controller.
	 *
	 * @param gic
	 *            the GisInteractionControl.
	 */
	public MoveController(GisInteractionControl gic) {
		this.gic = gic;
	}

	/** {@inheritDoc} */
	public void startInteraction(ILcdGXYView gxyView) {
		// The view is stored before the layer check, so terminateInteraction still resets state
		// after an early return.
		view = (TLcdMapJPanel) gxyView;
		// Without a layer, no listeners are added and nothing can move. Because terminating clears
		// the layer and object, setLayer and setObjectToMove must be called before each start.
		if (this.gisLayer == null) {
			return;
		}
		luciadObjectToMove = gisLayer.getLuciadObjectFromDomainObject(objectToMove);
		view.addMouseListener(this);
		view.addMouseMotionListener(this);
	}

	/** {@inheritDoc} */
	public void terminateInteraction(ILcdGXYView gxyView) {
		if (view == null) {
			return;
		}
		view.removeMouseListener(this);
		view.removeMouseMotionListener(this);
		resetState();
	}

	/** {@inheritDoc} */
	public void viewRepaint(ILcdGXYView gxyView) {
	}

	/**
	 * Paints a ghost of the object that is being moved.
	 */
	public void paint(Graphics graphics) {
		// Nothing is drawn until the first drag.
		if (mouseDragPoint == null) {
			return;
		}
		ILcdGXYPainter painter = this.luciadLayer.getGXYPainterProvider().getGXYPainter(luciadObjectToMove);
		List<GisPoint> gisPoints = null;
		// Symbol adapters supply their own translation points and tracks their single position;
		// any other object leaves gisPoints null and draws no ghost.
		if (luciadObjectToMove instanceof SymbolObjectToLuciadObjectAdapter) {
			final SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) luciadObjectToMove;
			gisPoints = adapter.getTranslationPoints();
		} else if (luciadObjectToMove instanceof TrackObjectToLuciadObjectAdapter) {
			final TrackObjectToLuciadObjectAdapter adapter = (TrackObjectToLuciadObjectAdapter) luciadObjectToMove;
			gisPoints = new ArrayList<GisPoint>();
			gisPoints.add(adapter.getGisObject().getPosition());
		}
		if (gisPoints != null) {
			// The cast requires the moved object to be an ILcdShape.
			TLcdGXYContext gxyContext = createTranslatedPointsContext(((ILcdShape) luciadObjectToMove).getFocusPoint(),
					gisPoints, mouseDragPoint);
			painter.paint(graphics, PAINT_MODE, gxyContext);
		}
	}

	/**
	 * Translates every point by the pixel offset between the object's focus point and the mouse.
	 * For example, a focus at view (100, 50) and a mouse at (130, 40) give an offset of (30, -10),
	 * so a point at (90, 60) is placed at (120, 50). Entry i of the context holds point i, with
	 * that same offset as its delta.
	 */
	private TLcdGXYContext createTranslatedPointsContext(ILcdPoint focusPoint, List<GisPoint> gisPoints,
			Point mousePoint) {
		TLcdGXYContext context = new TLcdGXYContext(view, luciadLayer);
		Point point = ConversionUtil.convertModelPointToViewPoint(focusPoint, context);
		int xDelta = mousePoint.x - point.x;
		int yDelta = mousePoint.y - point.y;
		for (int i = 0, gisPointsSize = gisPoints.size(); i < gisPointsSize; i++) {
			GisPoint gisPoint = gisPoints.get(i);
			Point gisViewPoint = ConversionUtil.convertWorldPointToViewPoint(ConversionUtil
					.convertGisPointToWorldCoordinates(gisPoint, view.getXYWorldReference()), view);
			context.setX(gisViewPoint.x + xDelta, i);
			context.setDeltaX(xDelta, i);
			context.setY(gisViewPoint.y + yDelta, i);
			context.setDeltaY(yDelta, i);
		}
		return context;
	}

	/** {@inheritDoc} */
	public Cursor getCursor() {
		return null;
	}

	/** {@inheritDoc} */
	public String getName() {
		return "Move Controller";
	}

	/** {@inheritDoc} */
	public String getShortDescription() {
		return "Move Controller for GIS objects.";
	}

	/** {@inheritDoc} */
	public ILcdIcon getIcon() {
		return null;
	}

	/** {@inheritDoc} */
	@Override
	public void mouseClicked(MouseEvent e) {
		// A click with no drag also ends the move, so the object's focus point jumps to the click
		// position.
		if (view == null) {
			return;
		}
		endMoving(e);
	}

	/** {@inheritDoc} */
	@Override
	public void mousePressed(MouseEvent e) {
	}

	/** {@inheritDoc} */
	@Override
	public void mouseReleased(MouseEvent e) {
		// A release without a preceding drag is ignored.
		if (mouseDragPoint == null || view == null) {
			return;
		}
		endMoving(e);
		// Cleared after the edit so paint stops drawing the ghost and the next drag starts fresh.
		mouseDragPoint = null;
	}

	/**
	 * Applies, through the layer's editor for the moved object, the same translation that paint
	 * previewed, taken at the event position.
	 */
	private void endMoving(MouseEvent e) {
		ILcdGXYEditorProvider editorProvider = this.luciadLayer.getGXYEditorProvider();
		ILcdGXYEditor gxyEditor = editorProvider.getGXYEditor(luciadObjectToMove);
		List<GisPoint> gisPoints = null;
		if (luciadObjectToMove instanceof SymbolObjectToLuciadObjectAdapter) {
			final SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) luciadObjectToMove;
			gisPoints = adapter.getTranslationPoints();
		} else if (luciadObjectToMove instanceof TrackObjectToLuciadObjectAdapter) {
			final TrackObjectToLuciadObjectAdapter adapter = (TrackObjectToLuciadObjectAdapter) luciadObjectToMove;
			gisPoints = new ArrayList<GisPoint>();
			gisPoints.add(adapter.getGisObject().getPosition());
		}
		if (gisPoints != null) {
			TLcdGXYContext gxyContext = createTranslatedPointsContext(((ILcdShape) luciadObjectToMove).getFocusPoint(),
					gisPoints, e.getPoint());
			// Component.getGraphics can return null for a view that is not displayable, hence the
			// null check before dispose.
			Graphics graphics = view.getGraphics();
			try {
				// Shape adapters are flagged as moved while the editor applies the translation.
				if (luciadObjectToMove instanceof PolylineObjectToLuciadObjectAdapter) {
					((PolylineObjectToLuciadObjectAdapter) luciadObjectToMove).setMoved(true);
					gxyEditor.edit(graphics, PAINT_MODE, gxyContext);
					((PolylineObjectToLuciadObjectAdapter) luciadObjectToMove).setMoved(false);
				} else if (luciadObjectToMove instanceof SimpleArrowObjectToLuciadObjectAdapter) {
					((SimpleArrowObjectToLuciadObjectAdapter) luciadObjectToMove).setMoved(true);
					gxyEditor.edit(graphics, PAINT_MODE, gxyContext);
					((SimpleArrowObjectToLuciadObjectAdapter) luciadObjectToMove).setMoved(false);
				} else if (luciadObjectToMove instanceof PolygonObjectToLuciadObjectAdapter) {
					((PolygonObjectToLuciadObjectAdapter) luciadObjectToMove).setMoved(true);
					gxyEditor.edit(graphics, PAINT_MODE, gxyContext);
					((PolygonObjectToLuciadObjectAdapter) luciadObjectToMove).setMoved(false);
				} else {
					gxyEditor.edit(graphics, PAINT_MODE, gxyContext);
				}
			} finally {
				if (graphics != null) {
					graphics.dispose();
				}
			}
		}
		// Runs even when no points were found and nothing was edited.
		if (switchToDefaultModeAfterMove) {
			gic.setInteractionMode(GisInteractionMode.DEFAULT_MODE, null);
		}
	}

	/**
	 * Resets local state of the controller.
	 */
	private void resetState() {
		// Leaves luciadObjectToMove, luciadLayer and mouseDragPoint as they are.
		view = null;
		gisLayer = null;
		switchToDefaultModeAfterMove = true;
		objectToMove = null;
	}

	/** {@inheritDoc} */
	@Override
	public void mouseEntered(MouseEvent e) {
	}

	/** {@inheritDoc} */
	@Override
	public void mouseExited(MouseEvent e) {
	}

	/** {@inheritDoc} */
	@Override
	public void mouseDragged(MouseEvent e) {
		// Only the latest position is kept; the repaint redraws the view so the ghost follows the
		// pointer.
		this.mouseDragPoint = e.getPoint();
		view.repaint(); // redraw move
	}

	/** {@inheritDoc} */
	@Override
	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Sets the object to move.
	 * 
	 * @param objectToMove
	 *            the new object to move
	 */
	public void setObjectToMove(GisModelObject objectToMove) {
		this.objectToMove = objectToMove;
	}

	/**
	 * Sets the layer.
	 * 
	 * @param gisLayer
	 *            the gis layer
	 */
	public void setLayer(GisLayerInternal<GisModelObject, ModelObjectToLuciadObjectAdapter<GisModelObject>> gisLayer) {
		this.gisLayer = gisLayer;
		// The cast requires the GIS layer to also be a TLcdGXYLayer.
		this.luciadLayer = (TLcdGXYLayer) this.gisLayer;
	}

	/**
	 * Should switch to default mode after move.
	 * 
	 * @param switchToDefaultModeAfterMove
	 *            the switch to default mode after move
	 */
	public void setSwitchToDefaultOnMove(boolean switchToDefaultModeAfterMove) {
		// False keeps the current interaction mode after a move; resetState sets it back to true.
		this.switchToDefaultModeAfterMove = switchToDefaultModeAfterMove;
	}

}
