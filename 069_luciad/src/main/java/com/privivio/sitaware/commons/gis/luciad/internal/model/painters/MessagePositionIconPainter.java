package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525ObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Custom implementation of the icon painter used to make sure the icons from tactical mesages are painted and located correctly.
 * In order to paint the icon on the correct location, the icon position is based on the anchor point of the mesage.
 * The icon is shifted based on size of it.
 *
 */
public class MessagePositionIconPainter extends IconPainter {
    private static final int MAX_ICON_SIZE = 72;

    private final TLcdMapJPanel mapPanel;

    public MessagePositionIconPainter(TLcdMapJPanel mapPanel) {
        this.mapPanel = mapPanel;
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        // The adapter is moved to the shifted point so that super.paint draws there. A second move
        // follows the paint. Only M2525ObjectToLuciadObjectAdapter objects are moved.
        shiftIconForMessagePosition(getPosition(context));

        // Make sure to call super.paint with the correct position
        super.paint(graphics, mode, context);

        shiftIconForMessagePosition(super.getPosition(context));
    }

    @Override
    protected GisPoint getPosition(ILcdGXYContext context) {
        GisPoint position = super.getPosition(context);
        ILcdPoint shiftedPoint = getShiftedPoint(context, position);

        return ConversionUtil.convertLuciadPointToGisPoint(shiftedPoint);
    }

    private void shiftIconForMessagePosition(GisPoint newPosition) {
        if (getObject() instanceof M2525ObjectToLuciadObjectAdapter) {

            M2525ObjectToLuciadObjectAdapter adapter = (M2525ObjectToLuciadObjectAdapter) getObject();

            // Set the new location
            adapter.move2D(ConversionUtil.convertGisPointToLuciadPoint(newPosition));
        }
    }

    /**
     * Raises the view point so the icon's bottom, less its margin, sits on the position. For a
     * 72-pixel icon the shift is 72 / 2 - 12 = 24 pixels up, since view y grows downward. No icon
     * means no shift.
     */
    private ILcdPoint getShiftedPoint(ILcdGXYContext context, GisPoint position) {
        // Shift bottom of icon to the position
        int viewHeight = 0;
        ILcdIcon icon = getIconProvider().getIcon(getObject());
        if (icon != null) {
            viewHeight = icon.getIconHeight() / 2 - getBottomMargin(icon);
        }

        Point newIconPoint = ConversionUtil.convertModelPointToViewPoint(new TLcdLonLatPoint(position.longitude, position.latitude), context);
        newIconPoint.setLocation(newIconPoint.getX(), newIconPoint.getY() - viewHeight);
        GisPoint gisPoint = ConversionUtil.convertViewPointToGisPoint(newIconPoint, mapPanel);
        return new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
    }

    /**
     * Calculate an estimate for the bottom margin of the icon, proportional to the icon height.
     */
    private int getBottomMargin(ILcdIcon icon) {
        // Multiplying before dividing keeps small icons from rounding to zero. A 36-pixel icon
        // gives 6, where 24 / 144 alone would be 0.
        return icon.getIconHeight() * 24 / 144;
    }
}
