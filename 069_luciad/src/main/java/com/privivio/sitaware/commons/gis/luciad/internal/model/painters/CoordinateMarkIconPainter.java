package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.TLcdImageIcon;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.view.gxy.ILcdGXYContext;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;

import java.awt.Image;
import java.awt.Rectangle;

/**
 * Paints an icon in the map used to Mark a position.
 */
public class CoordinateMarkIconPainter extends IconPainter {

    /**
     * The image is loaded once for the class, through the class loader of AoiPainterDecorator.
     */
    private static final ImageResourceReader imageResourceReader = new ImageResourceReader(AoiPainterDecorator.class.getClassLoader());
    private static final Image image = imageResourceReader.getImage("crosshair.png");
    private final int width;
    private final int height;
    
    private GisPoint gisPoint;


    /**
     * Constructor.
     */
    public CoordinateMarkIconPainter() {
        TLcdImageIcon icon = new TLcdImageIcon(image);
        setIcon(icon);
        setSelectionIcon(icon);
        // The hit rectangle is 24 pixels larger than the icon in each dimension. For example, a
        // 32x32 icon gives 56x56.
        width = icon.getIconWidth() + 24;
        height = icon.getIconHeight() + 24;
    }

    @Override
    public void setObject(Object aObject) {
        super.setObject(aObject);
        M2525ObjectToLuciadObjectAdapter adapter = (M2525ObjectToLuciadObjectAdapter) aObject;
        // Only the position is kept, and it is read when the object is set.
        this.gisPoint = adapter.getGisObject().getPosition();
    }

    /**
     * Creates a rectangle based on the position of the gisPoint. The rectangle is slightly larger than the icon.
     *
     * @param context The context used for the creation of the rectangle.
     * @return Rectangle containing the gisPoint.
     */
    @Override
    protected Rectangle createRectangle(ILcdGXYContext context) {
        // setObject must be called first, or gisPoint is null here.
        ILcdPoint lcdPoint = new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
        return createAwtRectangle(context, lcdPoint, width, height);
    }
}
