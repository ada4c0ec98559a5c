/*
 * Singleton PainterFactory that turns a layer type's Area description into Luciad painters.
 * createPainter wraps a point-list painter, styled from the area's stroke colour, width and line
 * style and filled only when a fill colour is given, in a shape-list painter. createLabelPainter
 * builds a featured-polygon label painter from the area's label, or returns null when there is
 * none. Colour, font-style and feature-index conversions go through XmlUtil, and line styles go
 * through convertLineStyle.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.TLcdG2DLineStyle;
import com.luciad.view.gxy.TLcdGXYFeaturedPolygonLabelPainter;
import com.luciad.view.gxy.TLcdGXYPainterColorStyle;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.luciad.view.gxy.painter.TLcdGXYShapeListPainter;
import com.privivio.sitaware.commons.gis.LineStyle;
import com.privivio.sitaware.commons.gis.luciad.internal.util.XmlUtil;
import com.privivio.sitaware.commons.gis.luciad.map.Area;
import com.privivio.sitaware.commons.gis.luciad.map.Label;
import com.privivio.sitaware.commons.gis.luciad.map.LayerType;
import com.privivio.sitaware.commons.gis.luciad.map.LineStyleType;

import java.awt.Color;
import java.awt.Font;

public class AreaPainterFactory implements PainterFactory {
    // *********************************************************************************
    // Variable declarations
    // *********************************************************************************

    /**
     * Static instance.
     */
    private static AreaPainterFactory INSTANCE = null;

    /**
     * Returns the singleton instance.
     *
     * @return the singleton instance of this class.
     */
    public static AreaPainterFactory getInstance() {
        // Created on the first call and reused by every later call.
        if (INSTANCE == null) {
            INSTANCE = new AreaPainterFactory();
        }
        return INSTANCE;
    }

    /**
     * Default constructor.
     */
    private AreaPainterFactory() {}

    /**
     * @inheritDoc
     */
    @Override
    public ILcdGXYPainter createPainter(final LayerType layerType) {
        // The area, its stroke width and its style must be non-null: intValue and the switch in
        // convertLineStyle throw NullPointerException on null.
        Area area = layerType.getArea();

        TLcdGXYPointListPainter ecgiGXYPainter = new TLcdGXYPointListPainter();
        // intValue drops any fractional part, so a stroke width of 2.7 becomes 2.
        int width = area.getStrokeWidth().intValue();
        Color color = XmlUtil.convertXmlColorToAwtColor(area.getStroke());
        TLcdG2DLineStyle styledLine = new StyledLine(convertLineStyle(area.getStyle()), color, width);

        ecgiGXYPainter.setLineStyle(styledLine);

        // Without a fill colour the painter keeps its default mode and fill style.
        if (area.getFill() != null) {
            ecgiGXYPainter.setMode(2);
            Color fill = XmlUtil.convertXmlColorToAwtColor(area.getFill());
            ecgiGXYPainter.setFillStyle(new TLcdGXYPainterColorStyle(fill));
        }

        // The shape-list painter delegates each shape it paints to the styled point-list painter.
        return new TLcdGXYShapeListPainter(ecgiGXYPainter);
    }

    /**
     * @inheritDoc
     */
    @Override
    public ILcdGXYLabelPainter createLabelPainter(LayerType layerType) {
        Label label = layerType.getArea().getLabel();

        // Callers must handle null, which means the area has no label.
        if (label == null) {
            return null;
        }

        TLcdGXYFeaturedPolygonLabelPainter labelPainter = new TLcdGXYFeaturedPolygonLabelPainter();
        labelPainter.setFeatureIndices(XmlUtil.convertFeatureIndicesToArray(label));

        // The converted style is passed as the java.awt.Font style argument along with the family
        // and integer size.
        int style = XmlUtil.convertFontStyle(label.getFontStyle());
        int size = label.getFontSize().intValue();
        labelPainter.setFont(new Font(label.getFontFamily(), style, size));
        labelPainter.setForeground(XmlUtil.convertXmlColorToAwtColor(label.getStroke()));

        return labelPainter;
    }

    /**
     * Converts the XML Schema line style to internal line style.
     * @param style the XML line style.
     * @return the line style.
     */
    private static LineStyle convertLineStyle(LineStyleType style) {
        // A null style throws NullPointerException in the switch.
        switch (style) {
            case SOLID:
                return LineStyle.SOLID;
            case DASHED:
                return LineStyle.DASHED;
            case DOTTED:
                return LineStyle.DOTTED;
            // Constants other than the three listed fall back to SOLID.
            default:
                return LineStyle.SOLID;
        }
    }
}
