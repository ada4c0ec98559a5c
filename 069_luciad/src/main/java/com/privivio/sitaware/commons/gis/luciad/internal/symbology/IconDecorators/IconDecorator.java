package com.privivio.sitaware.commons.gis.luciad.internal.symbology.IconDecorators;

import com.luciad.gui.ILcdIcon;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Base class for all icon decorators.
 */
public abstract class IconDecorator implements ILcdIcon {

    /**
     * Every size and paint call goes straight to this icon, and a clone carries its own clone of
     * it, so subclasses only add drawing on top of it.
     */
    private ILcdIcon decoratedIcon;

    /**
     * Constructs the decorator.
     * @param decoratedIcon the icon to add functionality to
     */
    protected IconDecorator(ILcdIcon decoratedIcon) {
        // Not checked for null here; a null icon fails on the first paint or size call.
        this.decoratedIcon = decoratedIcon;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        decoratedIcon.paintIcon(c, g, x, y);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getIconWidth() {
        return decoratedIcon.getIconWidth();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getIconHeight() {
        return decoratedIcon.getIconHeight();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() {
        try {
            IconDecorator copy = (IconDecorator) super.clone();
            copy.decoratedIcon = (ILcdIcon) decoratedIcon.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
