/*
 * Paints a halo around the delegate painter's output, choosing the path by the innermost painter
 * found by PainterUtil.undecoratePainter. An area painter in mode 0 is switched to mode 2 for the
 * halo paint and then restored. An icon painter whose object is not a single point tactical
 * graphic is painted directly, with no halo. Every other case uses the standard halo paint.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.painter.ALcdGXYAreaPainter;
import com.luciad.view.gxy.painter.TLcdGXYHaloPainter;
import com.luciad.view.gxy.painter.TLcdGXYIconPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Halo painter that temporarily switches area painters in mode 0 to mode 2
 * while painting the halo, and paints icons of objects that are not single point
 * tactical graphics without a halo.
 */
public class HaloPainterDecorator extends TLcdGXYHaloPainter implements PainterDecorator {

    /**
     * Constructs decorator for the given painter and using the given color and width for the Halo
     */
    public HaloPainterDecorator(ILcdGXYPainter delegatePainter, Color haloColor, int haloWidth) {
        super(delegatePainter, haloColor, haloWidth);
    }

    @Override
    public ILcdGXYPainter getDecoratedPainter() {
        return getDelegatePainter();
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        // The type checks use the innermost painter with all decorators removed, so an area or
        // icon painter wrapped in other decorators still takes its branch.
        ILcdGXYPainter undecoratedPainter = PainterUtil.undecoratePainter(getDecoratedPainter());
        if (isAreaPainter(undecoratedPainter)) {
            paintArea(graphics, mode, context, undecoratedPainter);
        } else if (isIconPainter(undecoratedPainter) && !isSinglePointTacticalGraphics(getObject())) {
            paintIcon(graphics, mode, context, undecoratedPainter);
        } else {
            super.paint(graphics, mode, context);
        }
    }

    private boolean isAreaPainter(ILcdGXYPainter painter) {
        return painter instanceof ALcdGXYAreaPainter;
    }

    private boolean isIconPainter(ILcdGXYPainter painter) {
        return painter instanceof TLcdGXYIconPainter;
    }

    private void paintArea(Graphics graphics, int mode, ILcdGXYContext context, ILcdGXYPainter undecoratedPainter) {
        ALcdGXYAreaPainter areaPainter = (ALcdGXYAreaPainter) undecoratedPainter;
        int oldAreaPainterMode = areaPainter.getMode();
        // Only mode 0 is switched. Any other mode is used unchanged for the halo paint.
        if (oldAreaPainterMode == 0) {
            areaPainter.setMode(2);
        }
        super.paint(graphics, mode, context);
        // Restores the area painter's mode, so later paints through it see the mode it had before.
        areaPainter.setMode(oldAreaPainterMode);
    }

    private void paintIcon(Graphics graphics, int mode, ILcdGXYContext context, ILcdGXYPainter undecoratedPainter) {
        // Calls the innermost painter itself, which skips the halo and any decorators that sit
        // between it and this one.
        undecoratedPainter.paint(graphics, mode, context);
    }

    private static boolean isSinglePointTacticalGraphics(Object domainObject) {
        boolean isSinglePointTacticalGraphics = false;
        // Domain objects of any other type count as not single point, so an icon painter paints
        // them without a halo.
        if (domainObject instanceof SymbolObjectToLuciadObjectAdapter) {
            isSinglePointTacticalGraphics = GisSymbolsUtil.isSinglePointTacticalGraphics(((SymbolObjectToLuciadObjectAdapter) domainObject).getGisObject());
        }
        return isSinglePointTacticalGraphics;
    }
}
