/*
 * Turns label configuration text into AWT values: a "(r,g,b)" or "(r,g,b,a)" color string into a
 * Color, a comma-separated index string into an int array, and a style name into a Font constant.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.privivio.sitaware.commons.gis.luciad.map.Label;

import java.awt.Color;
import java.awt.Font;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is an auxiliary class for reading the Label list data structure.
 */
public class XmlUtil {

    private static final Logger logger = LoggerFactory.getLogger(XmlUtil.class);

    public static Color convertXmlColorToAwtColor(String color) {
        try {
            // Only the text between the first '(' and the first ')' is read, so "rgb(255,0,0)"
            // gives red; a missing parenthesis throws and falls back to black.
            String rgbValue = color.substring(color.indexOf('(') + 1, color.indexOf(')'));
            String[] split = rgbValue.split(",");
            Color awtColor;
            // Any count other than three is read as four fields, so "(1,2)" fails indexing and
            // yields black.
            if (split.length == 3) {
                awtColor = new Color(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
            } else {
                awtColor = new Color(Integer.parseInt(split[0]), Integer.parseInt(split[1]),Integer.parseInt(split[2]), Integer.parseInt(split[3]));
            }
            return awtColor;
        } catch (Exception e) {
            logger.error("Could not convert color String: " + color + " to an rgba value. Defaulting to black color." );
            return Color.BLACK;
        }

    }

    public static int[] convertFeatureIndicesToArray(Label label) {
        String indexes =label.getFeatureIndexes();
        String[] split = indexes.split(",");
        int[] intIdx = new int[split.length];
        int i = 0;
        for (String s : split) {
            // parseInt does not trim, so "1, 2" throws here uncaught.
            intIdx[i] = Integer.parseInt(s);
            i++;
        }
        return intIdx;
    }

    public static int convertFontStyle(String fontStyle) {
        // Only "italic" maps to italic; any other value, including null, gives plain.
        if ("italic".equals(fontStyle)) {
            return Font.ITALIC;
        }
        if("normal".equals(fontStyle)){
            return Font.PLAIN;
        }
        return Font.PLAIN;
    }
}
