package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.view.gxy.ALcdGXYLabelStamp;
import com.luciad.view.gxy.ILcdGXYContext;
import com.privivio.sitaware.commons.gis.util.ui.GisUiUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Base implementation of label stamps that paint their labels as cached icons.
 */
public abstract class GisLayerLabelStamp extends ALcdGXYLabelStamp {

    /**
     * Font for any label index that has no font set through putFontAt.
     */
    private static final Font defaultLabelFont = new Font(GisUiUtil.getGisFontFamily(), Font.BOLD, 14);

    /**
     * Icons are looked up only by domain object and labels, so every font or color change below
     * must clear this cache or icons with the old styling would be reused.
     */
    private final LabelStampIconCache iconCache = LabelStampIconCache.getInstance();

    /**
     * Defines font for the labels.
     */
    private Map<Integer, Font> labelFontToIndexMap = new HashMap<>();

    /**
     * The background color of the icon.
     */
    private Color backgroundColor = Color.BLACK;

    /**
     * The foreground color of the icon.
     */
    private Color foregroundColor = Color.WHITE;

    /**
     * Classes derived from {@link GisLayerLabelStamp} must implement this in order to get text strings for objects passed to this GisLayerLabelStamp.
     * @param domainObject {@link Object} domainObject for which text strings will be generated
     * @param context {@link ILcdGXYContext}
     * @return the labels of the object
     */
    public abstract String[] retrieveLabels(Object domainObject, ILcdGXYContext context);

    /**
     * Calculate the dimension for given object and size it accordingly.
     * @param g Graphics context to use for font gathering.
     * @param domainObject {@link Object} for the label text.
     * @param labelIndex the index of the label
     * @param subLabelIndex the index of the sub-label
     * @param mode the mode that defines the state in which the object is being rendered
     * @param context the context of this paint operation
     * @param size Output size.
     */
    @Override
    public void dimensionSFCT(Graphics g, Object domainObject, int labelIndex, int subLabelIndex, int mode, ILcdGXYContext context, Dimension size) {
        // With null or empty labels the size is left as passed in and no icon is created.
        String[] labels = retrieveLabels(domainObject, context);

        //labels are required for size calculation.
        if (labels != null && labels.length > 0) {
            // The icon built here is cached, so the following paint of the same object and labels
            // reuses it.
            ILcdIcon icon = getIcon(domainObject, labels, g);

            size.setSize(icon.getIconWidth(), icon.getIconHeight());
        }
    }

    /**
     * Paint the label stamp with the labels painted inside the image.
     * @param graphics Graphics context to paint on.
     * @param domainObject {@link Object} for the label text.
     */
    @Override
    public void paint(Graphics graphics, Object domainObject, int labelIndex, int subLabelIndex, int mode, ILcdGXYContext context, int x, int y, double orientation) {
        String[] labels = retrieveLabels(domainObject, context);
        if (labels != null && labels.length > 0) {
            ILcdIcon iconToPaint = getIcon(domainObject, labels, graphics);

            iconToPaint.paintIcon(null, graphics, x, y);
        }
    }

    /**
     * Sets the Font for the label with given index and replaces existing font.
     * If new Font is identical to existing Font, nothing happens.
     * Setting a new Font clears the LabelStampIconCache.
     * @param index {@link Integer} index of label to set font for
     * @param font {@link Font} new Font
     */
    public void putFontAt(int index, Font font) {
        // Objects.equals also covers a missing entry, so setting an equal font keeps the cached
        // icons.
        if (!Objects.equals(labelFontToIndexMap.get(index), font)) {

            labelFontToIndexMap.put(index, font);
            iconCache.clear();
        }
    }

    /**
     * Sets a new background color for the label. If new color is identical
     * to existing color, nothing happens.
     * Setting a new color clears the LabelStampIconCache.
     * @param background the background color to set
     */
    public void setBackground(Color background) {
        // Setting the same color again keeps the cache, so repeated calls stay cheap.
        if (!Objects.equals(backgroundColor, background)) {
            backgroundColor = background;
            iconCache.clear();
        }
    }

    /**
     * Sets a new foreground color for the label. If new color is identical
     * to existing color, nothing happens.
     * Setting a new color clears the LabelStampIconCache.
     * @param foreground the foreground color to set
     */
    public void setForeground(Color foreground) {
        // Setting the same color again keeps the cache, so repeated calls stay cheap.
        if (!Objects.equals(foregroundColor, foreground)) {
            foregroundColor = foreground;
            iconCache.clear();
        }
    }

    /*
     * Returns an icon from cache, creates a new icon if one isn't available in
     * cache.
     */
    private ILcdIcon getIcon(Object domainObject, String[] labels, Graphics graphics) {
        // A cache miss builds the icon with the current colors and fonts, so the cache must be
        // cleared whenever those change.
        ILcdIcon imageIcon = iconCache.lookupIcon(domainObject, labels);
        if (imageIcon == null) {
            //Create a new Label Stamp icon.
            LabelStampIcon stampIcon = new LabelStampIcon(labels, backgroundColor, foregroundColor, getFonts(labels), graphics);
            imageIcon = new ImageIcon(stampIcon);

            //insert the newly created icon into cache.
            iconCache.cache(domainObject, labels, imageIcon);
        }

        return imageIcon;
    }

    /*
     * Returns font for given labels.
     */
    private List<Font> getFonts(String[] labels) {
        // One font per label position, falling back to the default. For example, 3 labels with
        // only index 1 set give [default, font 1, default].
        List<Font> fonts = new ArrayList<>(labels.length);
        for (int i = 0; i < labels.length; ++i) {
            Font font = labelFontToIndexMap.getOrDefault(i, defaultLabelFont);
            fonts.add(font);
        }
        return fonts;
    }
}
