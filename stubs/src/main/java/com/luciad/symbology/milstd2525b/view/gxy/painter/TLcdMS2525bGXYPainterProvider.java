// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.view.gxy.painter;

import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.shape.shape3D.TLcdLonLatHeightPoint;
import com.luciad.symbology.milstd2525b.view.TLcdMS2525bObjectIconProvider;
import com.luciad.symbology.milstd2525b.view.gxy.TLcdDefaultMS2525bStyle;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.luciad.view.gxy.painter.ALcdGXYPainter;
import java.awt.Graphics;

/**
 * Gives each symbol a painter that holds it (the stand-in paints nothing); as its editor, the painter places a
 * symbol being created, with one click, at the model point under the mouse.
 */
public class TLcdMS2525bGXYPainterProvider implements ILcdGXYPainterProvider {
    private final TLcdDefaultMS2525bStyle defaultStyle = TLcdDefaultMS2525bStyle.getNewInstance();
    private TLcdMS2525bObjectIconProvider iconProvider;
    public TLcdDefaultMS2525bStyle getDefaultStyle() { return defaultStyle; }
    public ILcdGXYPainter getGXYPainter(Object object) {
        ILcdGXYPainter painter = new ALcdGXYPainter() {
            public boolean edit(Graphics graphics, int mode, ILcdGXYContext context) {
                TLcdXYPoint world = new TLcdXYPoint();
                TLcdLonLatHeightPoint model = new TLcdLonLatHeightPoint();
                context.getGXYViewXYWorldTransformation().viewXYPoint2worldSFCT(context.getX(), context.getY(), world);
                try {
                    context.getModelXYWorldTransformation().worldPoint2modelSFCT(world, model);
                } catch (TLcdOutOfBoundsException e) {
                    return false;
                }
                ((ILcd2DEditablePointList) getObject()).move2DPoint(0, model.getX(), model.getY());
                return true;
            }
            public int getCreationClickCount() { return 1; }
        };
        painter.setObject(object);
        return painter;
    }
    public void setIconProvider(TLcdMS2525bObjectIconProvider iconProvider) { this.iconProvider = iconProvider; }
}
