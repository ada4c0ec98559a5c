package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.painter.TLcdGXYEllipsePainter;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SniperAimingAreaToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;

/**
 * Painter for displaying Sniper aiming area.
 */
class SniperAimingAreaPainter extends TLcdGXYEllipsePainter {
    private static final ResourceBundleReader messages = new ResourceBundleReader(SniperAimingAreaPainter.class.getClassLoader(), "Messages");
    /**
     * Delimiting string in label text.
     */
    private static final String DELIMITER = messages.getString("SniperAimingArea.CallSignDelimiter") + " ";

    /**
     * Number of pixels between the edge of the ellipse and the label.
     */
    private static final double LABEL_PADDING_LEFT = 10;

    /**
     * Font used displaying the label.
     */
    private final Font labelFont = new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 14);

    /**
     * Adapter object for painted object.
     */
    private SniperAimingAreaToLuciadObjectAdapter object;
    /**
     * Height of the font used for painting.
     */
    private Double fontHeight;

    /**
     * Label text consisting of delimited call sign list.
     */
    private String label;

    private GisPoint centerPoint;
    private GisPoint trackPoint;

    /**
     * Creates a {@link SniperAimingAreaPainter}.
     *
     * @param aObject the object
     */
    SniperAimingAreaPainter(SniperAimingAreaToLuciadObjectAdapter aObject) {
        // Only the fields are filled here. The ellipse painter's own setObject is not called by
        // this constructor.
        setFields(aObject);
    }

    @Override
    public void paint(Graphics aGraphics, int aRenderMode, ILcdGXYContext aGXYContext) {
        // The ellipse is painted first, so the label and track line are drawn over it.
        super.paint(aGraphics, aRenderMode, aGXYContext);

        // Paint label
        Graphics2D graphics = (Graphics2D) aGraphics;

        // Set font
        graphics.setFont(labelFont);

        // Measured once on first paint from the label of that moment. It is not recomputed when
        // setObject changes the label.
        if (fontHeight == null) {
            fontHeight = labelFont.getStringBounds(label, graphics.getFontRenderContext()).getHeight();
        }

        // Position label
        graphics.setColor(Color.RED);

        // Get on screen position of center point
        Point centerPointAwt = PainterUtil.convertGisPointToAwtPoint(aGXYContext, centerPoint);
        // The label anchor below adds half the bounds width to the longitude. For center longitude
        // 10.0 and width 0.2 it lies at 10.1.
        Point trackPointAwt = PainterUtil.convertGisPointToAwtPoint(aGXYContext, trackPoint);

        // Find right side point on ellipse
        // Create new center point with longitude plus half of the ellipse width
        GisPoint labelAnchorGis = new GisPoint(centerPoint.latitude, centerPoint.longitude + object.getBounds().getWidth() / 2d);

        // Get on screen position of new center point
        Point labelAnchorAwt = PainterUtil.convertGisPointToAwtPoint(aGXYContext, labelAnchorGis);

        // Paint string on the right side of the ellipse
        graphics.drawString(label, (float) (labelAnchorAwt.getX() + LABEL_PADDING_LEFT), (float) (labelAnchorAwt.getY() + (fontHeight / 2d)));

        // Paint track line
        graphics.drawLine((int) trackPointAwt.getX(), (int) trackPointAwt.getY(), (int) centerPointAwt.getX(), (int) centerPointAwt.getY());
    }

    @Override
    public void setObject(Object aObject) {
        super.setObject(aObject);
        setFields((SniperAimingAreaToLuciadObjectAdapter) aObject);
    }

    private void setFields(SniperAimingAreaToLuciadObjectAdapter aObject) {
        object = aObject;
        // For labels "A" and "B" and a delimiter text ",", this gives "A, B". An empty list gives
        // an empty label.
        label = String.join(DELIMITER, object.getLabel());
        // Requires at least four translation points. Index 0 is the center and index 3 the track
        // point.
        centerPoint = object.getTranslationPoints().get(0);
        trackPoint = object.getTranslationPoints().get(3);
    }
}
