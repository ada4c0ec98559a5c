package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.symbology.milstd2525b.model.TLcdEditableMS2525bObject;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.TacticalGraphicsCircleUtil;

import java.awt.Graphics;

/**
 * MS2525 Tactical Graphics "Circle" painter. Wrapper around original painter and uses circle descriptions to modify
 * other properties upon paint.
 */
public class TacticalGraphicsCirclePainter extends TacticalGraphicsPainterWrapper {

    /**
     * Keeps the layer's own object. Only the wrapped painter is given the modified clone.
     */
    private TLcdEditableMS2525bObject object;

    /**
     * Constructor used to create painter wrapper around original painter.
     *
     * @param m2525Painter original MS2525 painter
     */
    TacticalGraphicsCirclePainter(ILcdGXYPainter m2525Painter) {
        super(m2525Painter);
    }

    @Override
    public void setObject(Object object) {
        super.setObject(object);

        this.object = (TLcdEditableMS2525bObject) object;
    }

    @Override
    public void paint(Graphics g, int mode, ILcdGXYContext context) {
        // setObject must have run before painting with this flag, or object is null.
        if ((mode & 0x40) != 0) {
            // The object to modify is cloned to not mess with the layer's object
            TLcdEditableMS2525bObject adapter = (TLcdEditableMS2525bObject) object.clone();

            if (TacticalGraphicsCircleUtil.canUpdateCircles(adapter, context)) {
                TacticalGraphicsCircleUtil.updateCircles(adapter, context);

                // Clear the 0x40 and 0x80 mode flags before painting the updated clone
                mode = TacticalGraphicsCircleUtil.bitwiseRemove(mode, 192);

                // this.object is not replaced, so each flagged paint starts from a fresh clone of
                // the layer's object.
                super.setObject(adapter);
            }
        }
        // The modified object is set and displayed but not stored
        super.paint(g, mode, context);
    }
}
