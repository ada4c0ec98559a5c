package com.privivio.sitaware.commons.gis.luciad.internal.firesupport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * The name of a fire support line or rectangle is drawn along the line on the map's graphics; a symbol without a
 * name draws none, and what the map paints next is not turned with the line.
 */
class FireSupportPainterUtilTest {

    @Test
    void anUnnamedLineLeavesTheMapGraphicsUnturned() {
        Graphics2D graphics = new BufferedImage(200, 200, BufferedImage.TYPE_INT_ARGB).createGraphics();

        FireSupportPainterUtil.drawTextOnLine(null, null, graphics, new Point(20, 20), new Point(150, 90));

        assertEquals(new AffineTransform(), graphics.getTransform());
    }
}
