/*
 * Draws a range fan sector through the wrapped painter and adds edit handles for each arc band.
 * During an angle edit, it paints a clone with the edit applied instead of the stored object.
 * paint first chooses the object and mode for this preview, hands that object to the superclass,
 * and then draws handles from the original object using the possibly reduced mode. Touch tests and
 * cursors depend on which handle M2525RangeFanPainterUtil reports as touched.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableArcBand;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;

import java.awt.Cursor;
import java.awt.Graphics;

/**
 * Wrapper of M2525 objects painters overriding the {@link TacticalGraphicsPainterWrapper#paint(java.awt.Graphics, int, com.luciad.view.gxy.ILcdGXYContext) }
 * method to draw the Range Fan Sector handles on top of the original painter and to preview angle edits.
 */
class M2525RangeFanSectorPainter extends TacticalGraphicsPainterWrapper {

    /**
     * Holds the object given to setObject, and paint may pass a different preview object to the
     * superclass without changing this field.
     */
    private TLcdEditableMS2525bObject object;


    M2525RangeFanSectorPainter(ILcdGXYPainter m2525Painter) {
        super(m2525Painter);
    }

    @Override
    public void setObject(Object object) {
        super.setObject(object);
        this.object = (TLcdEditableMS2525bObject) object;
    }

    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext context) {
        // A touched handle counts only when mode bit 2 is set; otherwise the wrapped painter's own
        // touch test decides.
        return hasTouchedHandle(mode, context) || super.isTouched(graphics, mode, context);
    }

    private boolean hasTouchedHandle(int mode, ILcdGXYContext context) {
        return (mode & 2) != 0 &&
                !M2525RangeFanPainterUtil.Handle.NONE.equals(M2525RangeFanPainterUtil.getTouchedHandle(context, object));
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        Object previewObject = getObjectForPreview(mode, context);
        mode = getPreviewMode(mode, context);

        super.setObject(previewObject);
        super.paint(graphics, mode, context);
        paintHandles(graphics, mode, context);
    }

    private Object getObjectForPreview(int mode, ILcdGXYContext context) {
        // A clone is used only when bit 0x40 is set and a start or end angle handle is touched.
        // The edit goes to the clone, so the stored object stays unchanged while previewing.
        if ((mode & 0x40) != 0) {
            switch (M2525RangeFanPainterUtil.getTouchedHandle(context, object)) {
                case START_ANGLE:
                case END_ANGLE:
                    TLcdEditableMS2525bObject objectToPaint = (TLcdEditableMS2525bObject) object.clone();
                    M2525RangeFanPainterUtil.editObjectInternally(context, objectToPaint);

                    return objectToPaint;
                default:
            }
        }

        return object;
    }

    private int getPreviewMode(int mode, ILcdGXYContext context) {
        // For the angle handles and for no handle, clears bits 2 and 0x40 (66 is 0x42), so neither
        // the wrapped painter nor paintHandles sees them. Other handles keep the mode unchanged.
        if ((mode & 0x40) != 0) {
            switch (M2525RangeFanPainterUtil.getTouchedHandle(context, object)) {
                case START_ANGLE:
                case END_ANGLE:
                case NONE:
                    return bitwiseRemove(mode, 66);
                default:
            }
        }

        return mode;
    }

    private void paintHandles(Graphics graphics, int mode, ILcdGXYContext context) {
        if ((mode & 2) != 0) {
            // Two hot points are drawn per arc band, for corner types 1 and 3.
            for (ILcd2DEditableArcBand sector : M2525RangeFanPainterUtil.pointsToArcBands(object)) {
                drawHotPoint(1, sector, context, graphics);
                drawHotPoint(3, sector, context, graphics);
            }
        }
    }

    private void drawHotPoint(int hotPointType, ILcd2DEditableArcBand sector, ILcdGXYContext context, Graphics graphics) {
        // A corner that throws TLcdOutOfBoundsException is skipped silently, and the other handles
        // are still drawn.
        try {
            TLcdLonLatPoint pointSFCT = new TLcdLonLatPoint();
            sector.corner2DEditablePointSFCT(hotPointType, pointSFCT);

            context.getGXYPen().drawHotPoint(
                    pointSFCT,
                    context.getModelXYWorldTransformation(),
                    context.getGXYViewXYWorldTransformation(),
                    graphics
            );
        } catch (TLcdOutOfBoundsException exception) {
            // hot point is not painted then
        }
    }

    @Override
    public Cursor getCursor(Graphics graphics, int mode, ILcdGXYContext context) {
        // Angle and arrow handles show a crosshair, the center defers to the wrapped painter, and
        // anything else gives null.
        switch (M2525RangeFanPainterUtil.getTouchedHandle(context, object)) {
            case START_ANGLE:
            case END_ANGLE:
            case ARROW:
                return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
            case CENTER:
                return super.getCursor(graphics, mode, context);
            default:
                return null;
        }
    }

    /**
     * For example, mode 67 with 66 gives (67 ^ 66) & ~66 = 1 & ~66 = 1, leaving only bit 1.
     */
    private static int bitwiseRemove(int sourceBitString, int bitStringToRemove) {
        // clears the bits of "bitStringToRemove" in "sourceBitString", leaving all other bits untouched
        return (sourceBitString ^ bitStringToRemove) & ~bitStringToRemove;
    }
}
