package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util;

import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

public class SpecialHQMS2525AdapterUtil {

    /**
     * Converts IED Hoax and IED Cache symbol codes to symbol codes that have a proper icon.
     *
     * @param symbolCode
     * @throws IllegalArgumentException if symbol code is null
     * @return the converted symbol code, or the given one if no conversion applies
     */
    public static String convertToSymbolCodeIcon(String symbolCode) throws IllegalArgumentException {
        if (symbolCode == null) {
            throw new IllegalArgumentException();
        }

        if (GisSymbolsUtil.isIedHoax(symbolCode)) {
            // In both templates, index 1 and index 14 are overwritten from the source. Any '*'
            // left afterwards becomes '-'.
            return getConvertedSymbolCode(symbolCode, "S?G*EXI---F-***");
        } else if (GisSymbolsUtil.isIedCache(symbolCode)) {
            return getConvertedSymbolCode(symbolCode, "S?G*I-----H****");
        }

        return symbolCode;
    }

    /**
     * Both codes need at least 15 characters. Example: source 'H' at index 1 and 'A' at index 14
     * turn "S?G*EXI---F-***" into "SHG-EXI---F---A".
     */
    private static String getConvertedSymbolCode(String fromSymbolCode, String toSymbolCode) {
        // Standard identity (index 1) and the last character (index 14) are taken from the source symbol code
        StringBuilder convertedSymbolCode = new StringBuilder(toSymbolCode);
        convertedSymbolCode.setCharAt(1, fromSymbolCode.charAt(1));
        convertedSymbolCode.setCharAt(14, fromSymbolCode.charAt(14));

        return convertedSymbolCode.toString().replace("*", "-");
    }
}
