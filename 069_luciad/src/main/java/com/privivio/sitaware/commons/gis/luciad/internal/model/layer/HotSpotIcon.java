package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Square handle marking an editable point (hot point) of a shape: white with a black border.
 */
class HotSpotIcon implements Icon {

    private final int size;

    HotSpotIcon(int size) {
        this.size = size;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(Color.WHITE);
        g.fillRect(x, y, size - 1, size - 1);
        g.setColor(Color.BLACK);
        g.drawRect(x, y, size - 1, size - 1);
    }

    @Override
    public int getIconWidth() {
        return size;
    }

    @Override
    public int getIconHeight() {
        return size;
    }
}
