package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.util;

public class MS2525ObjectAdapterUtil {

    /**
     * Converts Mine field content enum to acronyms defined in MIL-STD-2525C.
     *
     * @param mineFieldContentTypeAsString
     * @return the acronym, or "UNSPECIFIED" for other content types
     */
    public static String getTranslatedMineFieldContent(String mineFieldContentTypeAsString) {
        // Matching is case-sensitive. A null argument throws NullPointerException from the string
        // switch.
        switch (mineFieldContentTypeAsString) {
            case "ANTITANK":
                return "AT";
            case "ANTIPERSONNEL":
                return "AP";
            default:
                return "UNSPECIFIED";
        }
    }

}
