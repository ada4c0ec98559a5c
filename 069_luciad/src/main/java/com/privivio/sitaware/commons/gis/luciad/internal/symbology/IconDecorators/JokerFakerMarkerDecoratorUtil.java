package com.privivio.sitaware.commons.gis.luciad.internal.symbology.IconDecorators;

import com.luciad.shape.shape2D.TLcdXYBounds;
import com.privivio.sitaware.commons.gis.layer.symbol.JokerFakerType;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class used for drawing JOKER and FAKER markers.
 */
public class JokerFakerMarkerDecoratorUtil {
    private static Logger logger = LoggerFactory.getLogger(JokerFakerMarkerDecoratorUtil.class);

    /**
     * Draws the specified marker either as JOKER or FAKER.
     *
     * @param g        the graphics used for drawing.
     * @param iconBounds the bounds of the decorated icon.
     * @param jokerFakerType the sign type.
     */
    public static void draw(Graphics g, TLcdXYBounds iconBounds, JokerFakerType jokerFakerType) {
        // JOKER draws 'J' and FAKER draws 'K'. Any other type is logged and nothing is drawn.
        char markerChar;
        switch (jokerFakerType) {
            case JOKER:
                markerChar = 'J';
                break;
            case FAKER:
                markerChar = 'K';
                break;
            default:
                logger.error("An unhandled enum type has been added to JokerFakerType.");
                return;
        }
        paintMarkerUpperRight(g, iconBounds, markerChar);
    }

    /**
     * Paints the marker in the upper right corner of the base of the icon.
     *
     * @param g the graphics used for drawing.
     * @param iconBounds the bounds of the decorated icon.
     * @param markerChar the character to draw, either 'J' or 'K'.
     */
    private static void paintMarkerUpperRight(Graphics g, TLcdXYBounds iconBounds, char markerChar) {

        // With null bounds nothing is drawn, and the font on g is left as it was.
        if (iconBounds == null) {
            return;
        }

        // The font must be set before the metrics are read, because the metrics describe the
        // current font of g.
        setTextStyle(g, iconBounds);

        FontMetrics metrics = g.getFontMetrics();

        int drawingLocationX = calculateDrawingLocationX(markerChar, iconBounds, metrics);
        int drawingLocationY = calculateDrawingLocationY(markerChar, iconBounds, metrics, g);
        g.drawChars(new char[]{markerChar}, 0, 1, drawingLocationX, drawingLocationY);
    }

    private static void setTextStyle(Graphics g, TLcdXYBounds iconBounds) {
        Map<TextAttribute, Object> fontAttributes = new HashMap<TextAttribute, Object>();
        fontAttributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        // The font size is a quarter of the icon height, truncated. For example, a 40 px icon
        // gives size 10, and icons under 4 px high give size 0.
        fontAttributes.put(TextAttribute.SIZE, (int) (iconBounds.getHeight() * 0.25));

        Font newFont = Font.getFont(fontAttributes);
        g.setFont(newFont);
    }

    private static int calculateDrawingLocationX(char markerChar, TLcdXYBounds iconBounds, FontMetrics metrics) {
        // The glyph is right-aligned, so its right edge meets the icon's right edge. For example,
        // x 10, width 40 and char width 8 give 42.
        return (int) (iconBounds.getLocation().getX() + iconBounds.getWidth() - metrics.charWidth(markerChar));
    }

    private static int calculateDrawingLocationY(char markerChar, TLcdXYBounds iconBounds, FontMetrics metrics, Graphics g) {
        LineMetrics lineMetrics = metrics.getLineMetrics(new char[]{markerChar}, 0, 1, g);
        // The baseline is placed 0.75 of ascent plus descent below the top. For example, ascent 9
        // and descent 3 put it at y + 9.
        float charHeightAboveBaseline = lineMetrics.getAscent() + lineMetrics.getDescent();
        return (int) (iconBounds.getLocation().getY() + charHeightAboveBaseline * 0.75);
    }
}
