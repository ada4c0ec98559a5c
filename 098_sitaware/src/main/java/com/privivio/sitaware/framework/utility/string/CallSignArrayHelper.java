package com.privivio.sitaware.framework.utility.string;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Assists with converting arrays of CallSigns.
 * <p>
 * The result is a single string containing all the callsigns comma separated.
 * </p>
 */
public class CallSignArrayHelper {

    /**
     * Joins the given callsigns into 1 string containing all callsigns.
     *
     * @param mountedCallSigns callsigns as they were passed to the setter.
     * @return string with comma separated callsigns, or null if there are none.
     */
    public static String translateCallSignsToString(String[] mountedCallSigns) {
        // A null array and an empty array both give null, not an empty string, so callers must
        // handle null.
        if (mountedCallSigns == null || mountedCallSigns.length == 0) {
            return null;
        }
        
        List<String> callSignsAsList = Arrays.asList(mountedCallSigns);
        // Elements are joined in array order, and StringUtils.join writes a null element as
        // nothing, so {"A", null, "B"} gives "A,,B".
        return StringUtils.join(callSignsAsList, ",");
    }

}
