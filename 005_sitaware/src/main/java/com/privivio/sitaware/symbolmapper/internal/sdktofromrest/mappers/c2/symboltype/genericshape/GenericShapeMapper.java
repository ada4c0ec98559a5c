/*
 * Converts a C2 object's semicolon-separated style string to and from the stroke, fill and font
 * fields of a GenericShapeDto. mapForward cuts each known key's value out of the style with
 * getValue, while mapReverse writes each non-null DTO field back as a key:value; pair in stroke,
 * fill, font order. The fill pattern does not travel in the style: it moves between the C2
 * attributes' ordinal and the DTO's pattern name through FillPattern. Subclasses run these methods
 * first and then map their own fields.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.genericshape;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.enums.FillPattern;
import com.privivio.sitaware.symbolmapper.internal.utils.StylePatcher;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.GenericShapeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import org.apache.commons.lang3.StringUtils;

public class GenericShapeMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * Pattern name that mapReverse treats as no pattern, compared ignoring case, so it never
     * reaches the C2 attributes.
     */
    private static final String FILL_PATTERN_NONE_VALUE = "none";

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        String style = fromSymbol.getStyle();
        // A null or empty style leaves every style field of the DTO unset; only the fill pattern
        // is still copied from the C2 attributes.
        if (style == null || style.isEmpty()) {
            if (toSymbol instanceof GenericShapeDto) {
                // With an empty string every contains check on the style fails, so only the
                // attribute branch of mapFillProperties can set a value.
                mapFillProperties("", (GenericShapeDto) toSymbol, fromSymbol);
            }
            return;
        }

        // Past this point the target is cast without an instanceof check, so with a non-empty
        // style it must be a GenericShapeDto.
        GenericShapeDto genericShapeDto = (GenericShapeDto) toSymbol;
        // Terminate the last property so every value is enclosed by its key and ';'
        style = style.concat(";");
        // For example "stroke:#ff0000;stroke-width:2.0" becomes "...2.0;", so getValue returns
        // "#ff0000" for stroke: and "2.0" for stroke-width:, which is parsed to 2.0f.
        mapStrokeProperties(style, genericShapeDto);
        mapFillProperties(style, genericShapeDto, fromSymbol);
        mapFontProperties(style, genericShapeDto);
    }

    /**
     * Only the opacity is parsed; a non-numeric value makes Float.parseFloat throw
     * NumberFormatException out of mapForward.
     */
    private void mapFontProperties(String style, GenericShapeDto genericShapeDto) {
        if (style.contains("font-color:")) {
            String fontColor = getValue(style, "font-color:");
            genericShapeDto.setFontColor(fontColor);
        }
        if (style.contains("font-opacity:")) {
            float fontOpacity = Float.parseFloat(getValue(style, "font-opacity:"));
            genericShapeDto.setFontOpacity(fontOpacity);
        }
        if (style.contains("font-family:")) {
            String fontFamily = getValue(style, "font-family:");
            genericShapeDto.setFontFamily(fontFamily);
        }
        if (style.contains("font-style:")) {
            String fontStyle = getValue(style, "font-style:");
            genericShapeDto.setFontStyle(fontStyle);
        }
        if (style.contains("font-weight:")) {
            String fontWeight = getValue(style, "font-weight:");
            genericShapeDto.setFontWeight(fontWeight);
        }
    }

    /**
     * The fill pattern is looked up by ordinal; a missing attribute object, a null pattern or an
     * ordinal unknown to FillPattern leaves the DTO's pattern unset.
     */
    private void mapFillProperties(String style, GenericShapeDto genericShapeDto, C2Object fromSymbol) {
        if (style.contains("fill:")) {
            String fill = getValue(style, "fill:");
            genericShapeDto.setFill(fill);
        }
        if (style.contains("fill-opacity:")) {
            float fillOpacity = Float.parseFloat(getValue(style, "fill-opacity:"));
            genericShapeDto.setFillOpacity(fillOpacity);
        }
        if (fromSymbol.getC2Attributes() != null && fromSymbol.getC2Attributes().getFillPattern() != null) {
            FillPattern fillPattern = FillPattern.getByOrdinal(fromSymbol.getC2Attributes().getFillPattern());
            if (fillPattern != null) {
                genericShapeDto.setFillPattern(fillPattern.getName());
            }
        }
    }

    /**
     * Width, opacity, miter limit and dash offset are parsed as floats, the rest kept as text.
     * Keys include the colon, so "stroke:" does not match inside "stroke-width:".
     */
    private void mapStrokeProperties(String style, GenericShapeDto genericShapeDto) {
        if (style.contains("stroke:")) {
            String stroke = getValue(style, "stroke:");
            genericShapeDto.setStroke(stroke);
        }
        if (style.contains("stroke-opacity:")) {
            float strokeOpacity = Float.parseFloat(getValue(style, "stroke-opacity:"));
            genericShapeDto.setStrokeOpacity(strokeOpacity);
        }
        if (style.contains("stroke-width:")) {
            float strokeWidth = Float.parseFloat(getValue(style, "stroke-width:"));
            genericShapeDto.setStrokeWidth(strokeWidth);
        }
        if (style.contains("stroke-linecap:")) {
            String strokeLineCap = getValue(style, "stroke-linecap:");
            genericShapeDto.setStrokeLineCap(strokeLineCap);
        }
        if (style.contains("stroke-linejoin:")) {
            String strokeLineJoin = getValue(style, "stroke-linejoin:");
            genericShapeDto.setStrokeLineJoin(strokeLineJoin);
        }
        if (style.contains("stroke-miterlimit:")) {
            float strokeMiterLimit = Float.parseFloat(getValue(style,
                    "stroke-miterlimit:"));
            genericShapeDto.setStrokeMiterLimit(strokeMiterLimit);
        }
        if (style.contains("stroke-dasharray:")) {
            String strokeDashArray = getValue(style, "stroke-dasharray:");
            genericShapeDto.setStrokeDashArray(strokeDashArray);
        }
        if (style.contains("stroke-dashoffset:")) {
            float strokeDashOffset = Float.parseFloat(getValue(style,
                    "stroke-dashoffset:"));
            genericShapeDto.setStrokeDashOffset(strokeDashOffset);
        }
    }

    /**
     * Returns the text after the first occurrence of property up to the next ';'. Callers check
     * contains first and the style ends in ';', so the result is never null; a key written twice
     * yields its first value.
     */
    private String getValue(String style, String property) {
        return StringUtils.substringBetween(style, property, ";");
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        GenericShapeDto genericShapeDto = (GenericShapeDto) fromSymbol;

        StringBuilder sb = new StringBuilder();

        // For example stroke #00ff00 and stroke width 3.0f build
        // "stroke:#00ff00;stroke-width:3.0;".
        mapStrokeProperties(genericShapeDto, sb);
        mapFillProperties(genericShapeDto, sb, toSymbol);
        mapFontProperties(genericShapeDto, sb);
        String style = sb.toString();

        // The fill pattern goes to the C2 attributes, not to sb, so a DTO whose only set field is
        // the pattern still gets the default style below.
        if (!style.isEmpty()) {
            toSymbol.setStyle(StylePatcher.patch(style));
        } else {
            // Fixed style for a DTO with no stroke, fill or font field; it skips StylePatcher and
            // has no trailing ';'.
            toSymbol.setStyle("font-color:#ffffff;"
                    + "stroke-opacity:1.0;font-opacity:1.0;"
                    + "stroke-width:2.0;fill:#646464;"
                    + "stroke:#ff0000;fill-opacity:0.39");
        }

    }

    private void mapFontProperties(GenericShapeDto genericShapeDto, StringBuilder sb) {
        if (genericShapeDto.getFontColor() != null) {
            append(sb, "font-color:", genericShapeDto.getFontColor());
        }
        if (genericShapeDto.getFontOpacity() != null) {
            append(sb, "font-opacity:", genericShapeDto.getFontOpacity().toString());
        }
        if (genericShapeDto.getFontFamily() != null) {
            append(sb, "font-family:", genericShapeDto.getFontFamily());
        }
        if (genericShapeDto.getFontStyle() != null) {
            append(sb, "font-style:", genericShapeDto.getFontStyle());
        }
        if (genericShapeDto.getFontWeight() != null) {
            append(sb, "font-weight:", genericShapeDto.getFontWeight());
        }
    }

    /**
     * A pattern name that is set, not "none" and known to FillPattern stores its ordinal, creating
     * the C2 attributes only then if absent; otherwise any pattern already on the target is left
     * as it was.
     */
    private void mapFillProperties(GenericShapeDto genericShapeDto, StringBuilder sb, C2Object toSymbol) {
        if (genericShapeDto.getFill() != null) {
            append(sb, "fill:", genericShapeDto.getFill());
        }
        if (genericShapeDto.getFillOpacity() != null) {
            append(sb, "fill-opacity:", genericShapeDto.getFillOpacity().toString());
        }
        if (isValidFillPatternValue(genericShapeDto)) {
            FillPattern fillPattern = FillPattern.getByName(genericShapeDto.getFillPattern());
            if (fillPattern != null) {
                if (toSymbol.getC2Attributes() == null) {
                    toSymbol.setC2Attributes(new C2Attributes());
                }
                toSymbol.getC2Attributes().setFillPattern(fillPattern.getOrdinal());
            }
        }
    }

    private boolean isValidFillPatternValue(GenericShapeDto genericShapeDto) {
        return (genericShapeDto.getFillPattern() != null)
                && (!genericShapeDto.getFillPattern().equalsIgnoreCase(FILL_PATTERN_NONE_VALUE));
    }

    private void mapStrokeProperties(GenericShapeDto genericShapeDto, StringBuilder sb) {
        if (genericShapeDto.getStroke() != null) {
            append(sb, "stroke:", genericShapeDto.getStroke());
        }
        if (genericShapeDto.getStrokeOpacity() != null) {
            append(sb, "stroke-opacity:", genericShapeDto.getStrokeOpacity().toString());
        }
        if (genericShapeDto.getStrokeWidth() != null) {
            append(sb, "stroke-width:", genericShapeDto.getStrokeWidth().toString());
        }
        if (genericShapeDto.getStrokeLineCap() != null) {
            append(sb, "stroke-linecap:", genericShapeDto.getStrokeLineCap());
        }
        if (genericShapeDto.getStrokeLineJoin() != null) {
            append(sb, "stroke-linejoin:", genericShapeDto.getStrokeLineJoin());
        }
        if (genericShapeDto.getStrokeMiterLimit() != null) {
            append(sb, "stroke-miterlimit:", genericShapeDto.getStrokeMiterLimit().toString());
        }
        if (genericShapeDto.getStrokeDashArray() != null) {
            append(sb, "stroke-dasharray:", genericShapeDto.getStrokeDashArray());
        }
        if (genericShapeDto.getStrokeDashOffset() != null) {
            append(sb, "stroke-dashoffset:", genericShapeDto.getStrokeDashOffset().toString());
        }
    }

    /**
     * The parameter named strokeColor carries the key and stroke carries the value, for every
     * property and not just stroke.
     */
    private void append(StringBuilder sb, String strokeColor, String stroke) {
        sb.append(strokeColor)
                .append(stroke)
                .append(";");
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return fromSymbol instanceof GenericShapeDto;
    }
}
