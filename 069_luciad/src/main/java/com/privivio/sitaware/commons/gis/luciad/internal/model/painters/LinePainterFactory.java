/*
 * Builds Luciad painters for line layers from the layer's line settings. The shape painter is a
 * point list painter styled with the line's stroke width, colour and dash style, wrapped in a
 * shape list painter. The label painter is an optional featured polyline label painter, whose
 * font, colour and feature indices come from the line's label. One shared factory instance is
 * handed out by getInstance.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.TLcdG2DLineStyle;
import com.luciad.view.gxy.TLcdGXYFeaturedPolylineLabelPainter;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.luciad.view.gxy.painter.TLcdGXYShapeListPainter;
import com.privivio.sitaware.commons.gis.LineStyle;
import com.privivio.sitaware.commons.gis.luciad.internal.util.XmlUtil;
import com.privivio.sitaware.commons.gis.luciad.map.Label;
import com.privivio.sitaware.commons.gis.luciad.map.LayerType;
import com.privivio.sitaware.commons.gis.luciad.map.Line;
import com.privivio.sitaware.commons.gis.luciad.map.LineStyleType;

import java.awt.Color;
import java.awt.Font;

/**
 * Factory for creating painter for line layers.
 *
 */
public class LinePainterFactory implements PainterFactory {
    /**
     * The instance is created on the first getInstance call, and that same object is returned
     * afterwards.
     */
    private static LinePainterFactory INSTANCE = null;

    public static LinePainterFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LinePainterFactory();
        }
        return INSTANCE;
    }

    // Singleton
    private LinePainterFactory() {
    }

    /**
     * Creates point list painter for painting {@link Line} objects.
     */
    @Override
    public ILcdGXYPainter createPainter(LayerType layerType) {

        Line line = layerType.getLine();

        TLcdGXYPointListPainter lcdGXYPointListPainter = new TLcdGXYPointListPainter();
        // The stroke width is truncated to an int, so 2.7 becomes 2.
        int width = line.getStrokeWidth().intValue();
        Color color = XmlUtil.convertXmlColorToAwtColor(line.getStroke());
        // The line style from the layer is mapped to a LineStyle before it is combined with the
        // colour and width.
        TLcdG2DLineStyle styledLine = new StyledLine(convertLineStyle(line.getStyle()), color, width);

        lcdGXYPointListPainter.setLineStyle(styledLine);

        // The returned painter wraps the styled point list painter.
        return new TLcdGXYShapeListPainter(lcdGXYPointListPainter);
    }

    /**
     * Creates labels for {@link Line } objects contained in the layer.
     */
    @Override
    public ILcdGXYLabelPainter createLabelPainter(LayerType layerType) {
        Label label = layerType.getLine().getLabel();

        // A line with no label gives no label painter, and null is returned.
        if (label == null) {
            return null;
        }

        TLcdGXYFeaturedPolylineLabelPainter labelPainter = new TLcdGXYFeaturedPolylineLabelPainter();
        // The label's feature indices choose which features of each object are shown as text.
        labelPainter.setFeatureIndices(XmlUtil.convertFeatureIndicesToArray(label));
        int style = XmlUtil.convertFontStyle(label.getFontStyle());
        // The font size is truncated to an int, just like the stroke width.
        int size = label.getFontSize().intValue();
        labelPainter.setFont(new Font(label.getFontFamily(), style, size));
        labelPainter.setForeground(XmlUtil.convertXmlColorToAwtColor(label.getStroke()));

        return labelPainter;
    }

    /**
     * Values other than SOLID, DASHED and DOTTED fall back to SOLID; a null style throws a
     * NullPointerException from the switch.
     */
    private static LineStyle convertLineStyle(LineStyleType style) {
        switch (style) {
            case SOLID:
                return LineStyle.SOLID;
            case DASHED:
                return LineStyle.DASHED;
            case DOTTED:
                return LineStyle.DOTTED;
            default:
                return LineStyle.SOLID;
        }
    }
}
