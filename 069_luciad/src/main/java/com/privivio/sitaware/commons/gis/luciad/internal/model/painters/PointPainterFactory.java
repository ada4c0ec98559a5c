/*
 * Lazily created singleton that builds painters from a layer's point settings: an icon painter
 * drawing a TLcdSymbol, and an optional featured label painter. Colors, font style and feature
 * indices are converted through XmlUtil, and the point symbol is mapped to a TLcdSymbol shape
 * code.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.TLcdSymbol;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.TLcdGXYFeaturedLabelPainter;
import com.luciad.view.gxy.painter.TLcdGXYIconPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.XmlUtil;
import com.privivio.sitaware.commons.gis.luciad.map.Label;
import com.privivio.sitaware.commons.gis.luciad.map.LayerType;
import com.privivio.sitaware.commons.gis.luciad.map.Point;
import com.privivio.sitaware.commons.gis.luciad.map.PointSymbolType;

import java.awt.Font;

public class PointPainterFactory implements PainterFactory {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static PointPainterFactory INSTANCE = null;
    
    public static PointPainterFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PointPainterFactory();
        }
        return INSTANCE;
    }
    
    private PointPainterFactory() {}

    @Override
    public ILcdGXYPainter createPainter(LayerType layerType) {
        Point point = layerType.getPoint();
        TLcdGXYIconPainter iconPainter = new TLcdGXYIconPainter();
        // The symbol size comes from intValue of the configured size, and the stroke and fill
        // colors are passed as the symbol's border and fill colors.
        TLcdSymbol lcdSymbol = new TLcdSymbol(convertPointSymbolToLcdSymbol(point),
                point.getSize().intValue(),
                XmlUtil.convertXmlColorToAwtColor(point.getStroke()),
                XmlUtil.convertXmlColorToAwtColor(point.getFill()));
        iconPainter.setIcon(lcdSymbol);

        return iconPainter;
    }

    @Override
    public ILcdGXYLabelPainter createLabelPainter(LayerType layerType) {
        Label label = layerType.getPoint().getLabel();
        // A point without a label configuration gets no label painter, so callers must accept null
        // here.
        if (label == null) {
            return null;
        }
        TLcdGXYFeaturedLabelPainter labelPainter = new TLcdGXYFeaturedLabelPainter();
        labelPainter.setFeatureIndices(XmlUtil.convertFeatureIndicesToArray(label));
        int style = XmlUtil.convertFontStyle(label.getFontStyle());
        // Font size is taken as intValue of the configured size, and the label's stroke color
        // becomes the text foreground.
        int size = label.getFontSize().intValue();
        labelPainter.setFont(new Font(label.getFontFamily(), style, size));
        labelPainter.setForeground(XmlUtil.convertXmlColorToAwtColor(label.getStroke()));
        return labelPainter;
    }
    
    // Maps the point symbol to the TLcdSymbol shape code
    private static int convertPointSymbolToLcdSymbol(Point point) {
        PointSymbolType symbol = point.getSymbol();
        // Any symbol constant not listed here falls back to shape code 1.
        switch (symbol) {
        case CIRCLE: return 0;
        case RECTANGLE: return 2;
        case CROSS: return 6;
        case FILLED_RECTANGLE: return 3;
        case PLUS: return 4;
        case TRIANGLE: return 8;
        case FILLED_TRIANGLE: return 9;
        case TEXT: return 15;
        default: return 1;
        }
    }
}
