package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.luciad.view.gxy.ILcdGXYContext;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * A symbol's label stamp, as the map's label painter measures and paints it at the label's place.
 */
class GisLayerLabelStampTest {

    @Test
    void labelIsPaintedWhereThePainterPlacesIt() {
        GisLayerLabelStamp stamp = new GisLayerLabelStamp() {
            @Override
            public String[] retrieveLabels(Object domainObject, ILcdGXYContext context) {
                return new String[]{"Alpha 1"};
            }
        };
        BufferedImage view = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = view.createGraphics();
        Dimension size = new Dimension();
        Object track = new Object();

        stamp.dimensionSFCT(graphics, track, 0, 0, 0, null, size);
        stamp.paint(graphics, track, 0, 0, 0, null, 120, 60, 0);
        graphics.dispose();

        // the label box covers the middle of its place, and the view's top-left corner stays empty
        assertNotEquals(0, view.getRGB(120 + size.width / 2, 60 + size.height / 2) >>> 24);
        assertEquals(0, view.getRGB(size.width / 2, size.height / 2) >>> 24);
    }
}
