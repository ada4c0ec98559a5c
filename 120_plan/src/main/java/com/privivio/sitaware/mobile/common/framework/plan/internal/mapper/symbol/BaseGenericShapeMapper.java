/*
 * Adds shape styling to the shared symbol read and write paths, carried as XML attributes rather
 * than child elements. On read, the attributes of the current element are copied onto the symbol
 * before the base symbol reader is built. On write, they are added right after the base opening of
 * the symbol element.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import com.privivio.sitaware.framework.utility.xml.AttributeReader;
import com.privivio.sitaware.framework.utility.xml.XmlElementReader;
import com.privivio.sitaware.framework.utility.xml.XmlException;
import com.privivio.sitaware.framework.utility.xml.XmlReader;
import com.privivio.sitaware.framework.utility.xml.XmlWriter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;

abstract class BaseGenericShapeMapper<T extends GenericShape> extends BaseSymbolMapper<T> {


    /**
     * The base reader receives a symbol whose styling is already set, because
     * readStylingAttributes returns the same object it fills.
     */
    @Override
    protected XmlElementReader<T> getSymbolReader(XmlReader reader, T symbol) {
        return super.getSymbolReader(reader, readStylingAttributes(reader, symbol));
    }

    @Override
    protected void writeSymbolStart(final XmlWriter xmlWriter, T symbol) throws XmlException {
        super.writeSymbolStart(xmlWriter, symbol);

        writeStylingAttributes(xmlWriter, symbol);
    }

    /**
     * Copies ten styling attributes onto the symbol: six strings (stroke, fill, fill pattern, line
     * cap, font colour, dash array) and four floats (two opacities, stroke width, dash offset).
     * The attribute names must match those in writeStylingAttributes for values to survive a round
     * trip.
     */
    private T readStylingAttributes(XmlReader layerXmlReader, T symbol) {
        AttributeReader attributeReader  = new AttributeReader();
        attributeReader.readAttributes(layerXmlReader);
        symbol.setStroke(attributeReader.getString("Stroke"));
        symbol.setStrokeOpacity(attributeReader.getFloat("StrokeOpacity"));
        symbol.setFill(attributeReader.getString("Fill"));
        symbol.setFillPattern(attributeReader.getString("FillPattern"));
        symbol.setFillOpacity(attributeReader.getFloat("FillOpacity"));

        symbol.setStrokeLineCap(attributeReader.getString("StrokeLineCap"));
        symbol.setStrokeWidth(attributeReader.getFloat("StrokeWidth"));
        symbol.setFontColor(attributeReader.getString("FontColor"));
        symbol.setStrokeDashArray(attributeReader.getString("StrokeDashArray"));
        symbol.setStrokeDashOffset(attributeReader.getFloat("StrokeDashOffset"));
        return symbol;
    }

    private void writeStylingAttributes(XmlWriter xmlWriter, T symbol) throws XmlException {
        xmlWriter.addAttribute("Stroke", symbol.getStroke());
        xmlWriter.addAttribute("StrokeOpacity", symbol.getStrokeOpacity());
        xmlWriter.addAttribute("Fill", symbol.getFill());
        xmlWriter.addAttribute("FillPattern", symbol.getFillPattern());
        xmlWriter.addAttribute("FillOpacity", symbol.getFillOpacity());


        xmlWriter.addAttribute("StrokeLineCap", symbol.getStrokeLineCap());
        xmlWriter.addAttribute("StrokeWidth", symbol.getStrokeWidth());
        xmlWriter.addAttribute("FontColor", symbol.getFontColor());
        // A null dash array is left out, and so is one equal to exactly "0". For example, "5,3" is
        // written, while "0" produces no StrokeDashArray attribute.
        if (symbol.getStrokeDashArray() != null && !symbol.getStrokeDashArray().equals("0")) {
            xmlWriter.addAttribute("StrokeDashArray", symbol.getStrokeDashArray());
        }
        xmlWriter.addAttribute("StrokeDashOffset", symbol.getStrokeDashOffset());

    }
}
