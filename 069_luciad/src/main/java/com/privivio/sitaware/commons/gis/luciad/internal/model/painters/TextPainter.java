/*
 * Paints and edits a text label set inside a rectangular frame on a map view. The object's two
 * stored lon/lat points are the two ends of the frame's horizontal center line, and its WIDTH
 * property is the world half-height. The inner HandlePoints class turns these into two opposite
 * view corners, which paint, edit, isTouched and touchingHandlePoint all start from. Painting
 * happens only once the object holds exactly two points: a separate RectanglePainter draws the
 * frame from temporary corner points, then a shared, lazily created JTextArea lays out the text
 * and paints it at the frame's top-left corner. Editing sends new points, half-height and map
 * scale back through the adapter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.shape.shape3D.ILcd3DEditablePoint;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.transformation.ILcdModelXYWorldTransformation;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.ILcdGXYPen;
import com.luciad.view.gxy.ILcdGXYViewXYWorldTransformation;
import com.luciad.view.gxy.TLcdGXYPainterFontStyle;
import com.luciad.view.gxy.painter.TLcdGXYTextPainter;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.ScalingTextAreaCreator;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.RectangleObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.TextObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JTextArea;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Painter for text objects.
 */
public class TextPainter extends TLcdGXYTextPainter {
    /**
     * Used only by createModelPoint, to report view points that cannot be converted to model
     * coordinates.
     */
    private static Logger logger = LoggerFactory.getLogger(TextPainter.class);

    private static final boolean rightToLeft = ComponentOrientation.getOrientation(Locale.getDefault()) == ComponentOrientation.RIGHT_TO_LEFT;

    /**
     * Supplies the current map scale; paintText draws no text while it is null, and edit passes it
     * on to the adapter as is.
     */
    private final GisViewControl gvc;

    /**
     * Kept on this painter by the setters below instead of going to the superclass, and handed to
     * the rectangle painter before each frame is drawn.
     */
    private ILcdGXYPainterStyle lineStyle;
    private ILcdGXYPainterStyle fillStyle;

    /**
     * Draws the frame; one instance serves every object and is pointed at a fresh rectangle
     * adapter on each paint.
     */
    private RectanglePainter recPainter;

    /**
     * Created on the first text paint and then reused, so every object painted by this instance
     * shares one component whose bounds, text and color are reset each time.
     */
    private JTextArea textArea;

    /**
     * Computes the frame's two view-space corners from the painter's current object; it captures
     * the adapter when built, so build one per call while the object is set, and call invoke
     * before reading the points.
     */
    private class HandlePoints {
        private ILcdGXYContext context;
        private TextObjectToLuciadObjectAdapter adapter;
        private SymbolModelObject modelObject;
        private Point point1;
        private Point point2;

        HandlePoints(ILcdGXYContext context) {
            this.context = context;
            this.adapter = getAdapter();
            this.modelObject = (SymbolModelObject) getAdapter().getGisObject();
        }

        public Point getPoint1() {
            return point1;
        }

        public Point getPoint2() {
            return point2;
        }

        HandlePoints invoke() {
            // Both indexes are read, so the object must already hold at least two points.
            ILcdPoint firstPoint = getLonLatPoint(modelObject, 0);
            ILcdPoint secondPoint = getLonLatPoint(modelObject, 1);
            Double height = AdapterUtil.getDoubleValue(adapter.getGisObject(), SymbolProperty.WIDTH);
            // WIDTH is a world distance; in pixels it is the vertical offset from the center line
            // to each corner.
            double awtHeight = context.getGXYViewXYWorldTransformation().worldDistance2view(height);

            point1 = ConversionUtil.convertModelPointToViewPoint(firstPoint, context);
            point2 = ConversionUtil.convertModelPointToViewPoint(secondPoint, context);
            
            // Offsets go in opposite directions so the points become diagonal corners, e.g. ends
            // (100,50) and (200,50) with a 10 px offset become (100,40) and (200,60); when point1
            // is the right end it moves down instead.
            if(point1.x > point2.x) {
                point1.y = (int) (point1.y + awtHeight);
                point2.y = (int) (point2.y - awtHeight);
            } else {
                point1.y = (int) (point1.y - awtHeight);
                point2.y = (int) (point2.y + awtHeight);
            }
            return this;
        }
    }

    TextPainter(GisViewControl gvc, TLcdMapJPanel mapPanel) {
        this.gvc = gvc;
        recPainter = new RectanglePainter(mapPanel);
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        TextObjectToLuciadObjectAdapter adapter = getAdapter();
        
        if(!isCreationFinished()) {
            return;
        } 
        
        // A preview object shows only its frame; otherwise the text is painted over the frame.
        Boolean isPreview = (Boolean)adapter.getGisObject().getSymbolProperty(SymbolProperty.PREVIEW);
        if(isPreview != null && isPreview) {
            paintRectangle(graphics, mode, context, adapter);
        } else {
            paintRectangle(graphics, mode, context, adapter);
            paintText(graphics, mode, context); 
        }
    }
    
    private boolean isCreationFinished() {
        return ((SymbolModelObject) getAdapter().getGisObject()).getPoints().size() == 2;
    }

    public int getCreationClickCount() {
        return -2;
    }

    /**
     * Returns true after handing new geometry to the adapter, and false when the mode has none of
     * the handled bits or creation already has three or more points.
     */
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext context) {
        // The 0x40 bit marks a drag of an existing object: corners are rebuilt from the model,
        // moved by the drag, then written back.
        if ((mode & 0x40) != 0) {
            HandlePoints handlePoints = new HandlePoints(context).invoke();

            Point point1 = handlePoints.getPoint1();
            Point point2 = handlePoints.getPoint2();

            // Resize when any handle point is being dragged
            if ((mode & 0x40) != 0 && context.getInputPointCount() == 1) {
                ILcdGXYContext pointContext = PainterUtil.getContextForPoint(0, context);
                Point point = touchingHandlePoint(pointContext);
                // Reposition the touched corner of the rectangle
                if (point != null) {
                    // touchingHandlePoint returns a corner from its own HandlePoints instance, so
                    // the match is by coordinates, not identity; any other touched point moves
                    // point2.
                    if (point1.x == point.x && point1.y == point.y) {
                        point1 = new Point(pointContext.getX(), pointContext.getY());
                    } else {
                        point2 = new Point(pointContext.getX(), pointContext.getY());
                    }
                }
            } else // Translate when rectangle is being dragged
            if ((mode & 0x40) != 0 && context.getInputPointCount() == 2) {
                // Translate both corners of the rectangle
                point1 = new Point(point1.x + context.getDeltaX(), point1.y + context.getDeltaY());
                point2 = new Point(point2.x + context.getDeltaX(), point2.y + context.getDeltaY());
            }

            // Preserve symmetry when resizing the rectangle
            double awtHeight = Math.abs(point1.getY() - point2.getY()) / 2;
            double newY = awtHeight + Math.min(point1.getY(), point2.getY());
            point1.setLocation(point1.getX(), newY);
            point2.setLocation(point2.getX(), newY);

            TLcdLonLatPoint firstPoint = new TLcdLonLatPoint(createModelPoint(context, point1));
            TLcdLonLatPoint secondPoint = new TLcdLonLatPoint(createModelPoint(context, point2));
            // The pixel half-height is converted back to a world distance, the unit HandlePoints
            // reads from WIDTH.
            getAdapter().editUpdate(firstPoint, secondPoint, context.getGXYViewXYWorldTransformation().viewXYDistance2world(awtHeight), gvc.getMapScale());
            return true;
            
        } else if ((mode & 0x100) != 0 || (mode & 0x200) != 0) {
            List<GisPoint> gisPoints = ((SymbolModelObject) getAdapter().getGisObject()).getPoints();
            
            // Reset
            if (gisPoints.size() == 0) {
                // Both points start at the cursor with a zero half-height.
                TLcdLonLatPoint firstPoint = new TLcdLonLatPoint(createModelPoint(context, new Point(context.getX(), context.getY())));
                getAdapter().editUpdate(firstPoint, firstPoint, context.getGXYViewXYWorldTransformation().viewXYDistance2world(0), gvc.getMapScale());
                return true;
            } else if (gisPoints.size() < 3) {
                TLcdLonLatPoint firstPoint = new TLcdLonLatPoint(gisPoints.get(0).longitude, gisPoints.get(0).latitude);
                TLcdLonLatPoint secondPoint = new TLcdLonLatPoint(createModelPoint(context, new Point(context.getX(), context.getY())));
                Point firstViewPoint = ConversionUtil.convertModelPointToViewPoint(firstPoint, context);
                // Half the vertical pixel gap between the first point and the cursor, e.g. a first
                // point at y 100 and the cursor at y 140 give 20 px.
                double awtHeight = Math.abs(firstViewPoint.getY() - context.getY()) / 2;
                getAdapter().editUpdate(firstPoint, secondPoint, context.getGXYViewXYWorldTransformation().viewXYDistance2world(awtHeight), gvc.getMapScale());
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the frame by briefly filling the object's point list with the two corners, converted
     * from view back to lon/lat, so a rectangle adapter over the same object sees the full
     * rectangle; the original two points are then put back.
     */
    private void paintRectangle(Graphics graphics, int mode, ILcdGXYContext context, TextObjectToLuciadObjectAdapter adapter) {
        SymbolModelObject rectangle = (SymbolModelObject) getAdapter().getGisObject();
        
        List<GisPoint> points = rectangle.getPoints();
        // The original points are copied first because the same list is cleared and refilled
        // below.
        List<GisPoint> initialPoints = new ArrayList<>();
        initialPoints.add(points.get(0));
        initialPoints.add(points.get(1));

        HandlePoints handlePoints = new HandlePoints(context).invoke();

        TLcdLonLatPoint firstPointUpdated = new TLcdLonLatPoint(createModelPoint(context, handlePoints.point1));
        TLcdLonLatPoint secondPointUpdated = new TLcdLonLatPoint(createModelPoint(context, handlePoints.point2));

        GisPoint p1= ConversionUtil.convertLuciadPointToGisPoint(firstPointUpdated);
        GisPoint p2= ConversionUtil.convertLuciadPointToGisPoint(secondPointUpdated);
        
        RectangleObjectToLuciadObjectAdapter rectangleObjectToLuciadObjectAdapter = new RectangleObjectToLuciadObjectAdapter(adapter.getGisObject());

        points.clear();
        points.add(p1);
        points.add(p2);
        
        recPainter.setObject(rectangleObjectToLuciadObjectAdapter);
        recPainter.setFillStyle(getFillStyle());
        recPainter.setLineStyle(getLineStyle());
        
        // The 2 bit is cleared so the rectangle painter draws no handles; paintText draws hot
        // points at the corners when that bit is set.
        recPainter.paint(graphics, mode & ~2, context);
        
        points.clear();
        points.addAll(initialPoints);
    }

    /**
     * Lays out and paints the text inside the frame; it moves the corners by an ongoing drag the
     * same way edit does, without changing the model.
     */
    private void paintText(Graphics graphics, int mode, ILcdGXYContext context) {
        TextObjectToLuciadObjectAdapter adapter = getAdapter();
        SymbolModelObject modelObject = (SymbolModelObject) adapter.getGisObject();

        HandlePoints handlePoints = new HandlePoints(context).invoke();

        Point point1 = handlePoints.getPoint1();
        Point point2 = handlePoints.getPoint2();

        // Resize when any handle point is being dragged
        if ((mode & 0x40) != 0 && context.getInputPointCount() == 1) {
            ILcdGXYContext pointContext = PainterUtil.getContextForPoint(0, context);
            Point point = touchingHandlePoint(pointContext);
            // Reposition the touched corner of the rectangle
            if (point != null) {
                if (point1.x == point.x && point1.y == point.y) {
                    point1 = new Point(pointContext.getX(), pointContext.getY());
                } else {
                    point2 = new Point(pointContext.getX(), pointContext.getY());
                }
            }
        // Translate when text area is being dragged
        } else if ((mode & 0x40) != 0 && context.getInputPointCount() == 2) {
            // Translate both corners of the text area
            point1 = new Point(point1.x + context.getDeltaX(), point1.y + context.getDeltaY());
            point2 = new Point(point2.x + context.getDeltaX(), point2.y + context.getDeltaY());
        }

        // Top-left corner of the frame, whichever order the corners are in.
        int x = Math.min(point1.x, point2.x);
        int y = Math.min(point1.y, point2.y);

        Long mapScale = gvc.getMapScale();
        // With no map scale the text is skipped, although paintRectangle has already drawn the
        // frame.
        if (mapScale == null) {
            return;
        }

        if (textArea == null) {
            textArea = ScalingTextAreaCreator.create();
        }

        // The +1 makes the size include both corner pixels: corners at x 100 and 200 give a width
        // of 101.
        Dimension size = new Dimension(Math.abs(point2.x - point1.x) + 1, Math.abs(point2.y - point1.y) + 1);

        // The shared area is fully reconfigured on each call because the previously painted object
        // left its own bounds, text and color on it.
        restoreDefaultBorder();
        textArea.setLocation(x, y);
        textArea.setSize(size);
        textArea.setMaximumSize(size);
        textArea.setEditable(false);

        String text = PainterUtil.getTruncatedString(adapter.getTextString());
        textArea.setOpaque(false);
        textArea.setText(text);

        // Outside a drag the stored FONT_SIZE is reused; during a drag it stays null and is read
        // from the laid-out area below.
        Integer initialFontSize = null;
        if ((mode & 0x40) == 0) {
            initialFontSize = getInitialFont(modelObject);
        }

        // During a drag a black outline of the area is drawn so its extent stays visible.
        if ((mode & 0x40) != 0) {
            graphics.setColor(Color.BLACK);
            ((Graphics2D) graphics).draw(new Rectangle2D.Double(x, y, size.getWidth(), size.getHeight()));
        }

        textArea.doLayout();

        // The first paint outside a drag stores the measured size as FONT_SIZE and, when SCALE is
        // unset, the current map scale as SCALE; the returned scale is not used here.
        if (initialFontSize == null) {
            initialFontSize = textArea.getFont().getSize();
            if ((mode & 0x40) == 0) {
                setInitialFont(modelObject, initialFontSize);
            }
            getInitialScale(modelObject);
        }

        Color color = getFontStyle().getDefaultColor();
        // The 0x20 bit switches to the font style's selection color.
        if ((mode & 0x20) != 0) {
            color = getFontStyle().getSelectionColor();
        }
        graphics.setColor(color);
        textArea.setForeground(color);
        
        // The text area paints at its own origin, so the graphics are shifted to the frame's
        // corner and shifted back for the drawing that follows.
        graphics.translate(x, y);
        textArea.paint(graphics);
        graphics.translate(-x, -y);

        // With the 2 bit set, hot points are drawn at both corners, at their drag-adjusted
        // positions.
        if ((mode & 2) != 0) {
            ILcdGXYPen pen = context.getGXYPen();
            pen.drawHotPoint(point1.x, point1.y, graphics);
            pen.drawHotPoint(point2.x, point2.y, graphics);
        }
    }

    /**
     * Clearing the border and calling updateUI lets the look and feel install its default border
     * on the shared area again.
     */
    private void restoreDefaultBorder() {
        textArea.setBorder(null);
        textArea.updateUI();
    }

    /**
     * Casts the painter's current object, so any other object type raises ClassCastException.
     */
    private TextObjectToLuciadObjectAdapter getAdapter() {
        return (TextObjectToLuciadObjectAdapter) getObject();
    }

    private void setInitialFont(SymbolModelObject modelObject, Integer fontSize) {
        modelObject.setSymbolProperty(SymbolProperty.FONT_SIZE, fontSize);
    }

    private Integer getInitialFont(SymbolModelObject modelObject) {
        return (Integer) modelObject.getSymbolProperty(SymbolProperty.FONT_SIZE);
    }

    /**
     * Sets SCALE only when it is unset, so it keeps the map scale from the first time the text was
     * painted.
     */
    private Long getInitialScale(SymbolModelObject modelObject) {
        Long scale = (Long) modelObject.getSymbolProperty(SymbolProperty.SCALE);
        if (scale == null) {
            scale = gvc.getMapScale();
            modelObject.setSymbolProperty(SymbolProperty.SCALE, scale);
        }
        return scale;
    }

    private static TLcdLonLatPoint getLonLatPoint(SymbolModelObject object, int index) {
        GisPoint point1 = getGisPoint(object, index);
        return new TLcdLonLatPoint(point1.longitude, point1.latitude);
    }

    private static GisPoint getGisPoint(SymbolModelObject object, int index) {
        return object.getPoints().get(index);
    }

    /**
     * With the 2 bit set, only the corner handles count; otherwise the pointer position minus the
     * drag delta is converted to model coordinates and tested against the adapter's bounds.
     */
    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext context) {
        if ((mode & 2) != 0) {
            return touchingHandlePoint(context) != null;
        } else {
            TextObjectToLuciadObjectAdapter adapter = getAdapter();
            int x = context.getX() - context.getDeltaX();
            int y = context.getY() - context.getDeltaY();
            Point point = new Point(x, y);

            ILcd2DEditablePoint modelPoint = createModelPoint(context, point);
            return adapter.getBounds().contains2D(modelPoint);
        }
    }

    /**
     * Returns the first corner whose hot point is within the pen's sensitivity of the pointer
     * position minus the drag delta, point1 first, or null; the returned point is a new object,
     * not one any caller already holds.
     */
    private Point touchingHandlePoint(ILcdGXYContext context) {
        HandlePoints handlePoints = new HandlePoints(context).invoke();

        ILcdModelXYWorldTransformation mwt = context.getModelXYWorldTransformation();
        ILcdGXYViewXYWorldTransformation vwt = context.getGXYViewXYWorldTransformation();

        ILcdGXYPen pen = context.getGXYPen();
        if (pen.isTouched(createModelPoint(context, handlePoints.point1), context.getX() - context.getDeltaX(), context.getY() - context.getDeltaY(),
                         PainterUtil.getSensitivity(context, pen.getHotPointSize()), mwt, vwt)) {
            return handlePoints.point1;
        }
        if (pen.isTouched(createModelPoint(context, handlePoints.point2), context.getX() - context.getDeltaX(), context.getY() - context.getDeltaY(),
                                         PainterUtil.getSensitivity(context, pen.getHotPointSize()), mwt, vwt)) {
            return handlePoints.point2;
        }

        return null;
    }

    /**
     * Converts a view pixel to model coordinates through world coordinates; when the world point
     * lies outside the model reference the error is logged and the point keeps its initial
     * coordinates.
     */
    private static ILcd2DEditablePoint createModelPoint(ILcdGXYContext context, Point point) {
        ILcd2DEditablePoint worldPoint = new TLcdXYPoint();
        context.getGXYViewXYWorldTransformation().viewAWTPoint2worldSFCT(point, worldPoint);
        ILcd3DEditablePoint modelPoint = new TLcdXYZPoint();
        try {
            context.getModelXYWorldTransformation().worldPoint2modelSFCT(worldPoint, modelPoint);
        } catch (TLcdOutOfBoundsException e) {
            logger.error(e.toString(), e);
        }
        return modelPoint;
    }

    public void setLineStyle(ILcdGXYPainterStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    /**
     * Overrides the superclass setter and keeps the style here for the frame only.
     */
    @Override
    public void setFillStyle(ILcdGXYPainterStyle fillStyle) {
        this.fillStyle = fillStyle;

    }

    public ILcdGXYPainterStyle getLineStyle() {
        return lineStyle;
    }

    public ILcdGXYPainterStyle getFillStyle() {
        return fillStyle;
    }
}
