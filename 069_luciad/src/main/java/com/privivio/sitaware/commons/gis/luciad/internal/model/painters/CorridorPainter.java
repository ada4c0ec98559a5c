package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdLonLatPolygon;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.CorridorObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

import java.awt.Graphics;

/**
 * The painter to paint the Corridor on the Luciad view.
 */
public class CorridorPainter extends AbstractPainterDecorator {

    /**
     * The adapter is kept for getObject. The inner painter holds the corridor polygon built from
     * it.
     */
    private CorridorObjectToLuciadObjectAdapter object;
    private final TLcdMapJPanel mapPanel;

    /**
     * Creates an instance with a {@link TLcdGXYPointListPainter}.
     *
     * @param mapPanel the TLcdMapJPanel
     */
    public CorridorPainter(TLcdMapJPanel mapPanel) {
        this(mapPanel, new TLcdGXYPointListPainter(0));
    }

    private CorridorPainter(TLcdMapJPanel mapPanel, ILcdGXYPainter painter) {
        super(painter);
        this.mapPanel = mapPanel;
    }

    /**
     * This method returns the outer wrapper, the actual used object for getting the content is done inside painter.
     *
     * @return the wrapper.
     */
    @Override
    public Object getObject() {
        return object;
    }

    /**
     * Sets the object and gives the inner painter the corridor polygon created from it.
     *
     * @param o the object.
     */
    @Override
    public void setObject(Object o) {
        object = (CorridorObjectToLuciadObjectAdapter) o;
        // The polygon is rebuilt on every setObject. The cast requires the gis object to be a
        // SymbolModelObject.
        TLcdLonLatPolygon pointer = AdapterUtil.createCorridor((SymbolModelObject) object.getGisObject());
        painter.setObject(pointer);
    }

    @Override
    public void boundsSFCT(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext,
            ILcd2DEditableBounds aBounds2D) throws TLcdNoBoundsException {
        // When no polygon has been set yet, bounds are reported as unavailable instead of being
        // delegated.
        if (painter.getObject() == null) {
            throw new TLcdNoBoundsException();
        }
        super.boundsSFCT(aGraphics, aMode, aGXYContext, aBounds2D);
    }

    @Override
    public Object clone() {
        return new CorridorPainter(mapPanel, (ILcdGXYPainter) ((TLcdGXYPointListPainter) painter).clone());
    }

    @Override
    public boolean isTouched(Graphics aGraphics, int aMode, ILcdGXYContext aGXYContext) {
        // With neither the 0x2 nor the 0x40 bit set, any part of the shape counts. In handle or
        // move modes, only a touched point counts.
        if (((aMode & 2) == 0) && ((aMode & 0x40) == 0)) {
            return painter.isTouched(aGraphics, aMode, aGXYContext);
        }

        // This cast holds because the painter is always the TLcdGXYPointListPainter made by the
        // public constructor, passed on by clone.
        return ((TLcdGXYPointListPainter) painter).getTouchedPoint(aGXYContext) != -1;
    }

}
