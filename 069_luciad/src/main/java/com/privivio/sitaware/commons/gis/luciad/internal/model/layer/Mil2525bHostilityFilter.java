package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.symbology.milstd2525b.model.ILcdMS2525bCoded;
import com.luciad.util.ILcdFilter;

/**
 * Filters out Military symbols based on hostility code. Set first parameter to 'false' to specify that the filter
 * set are objects those will not be shown.
 */
public class Mil2525bHostilityFilter implements ILcdFilter {

    private final boolean include;
    private final char[] hostilitySet;

    /**
     * With an empty set nothing matches: include true rejects every coded object and include false
     * accepts them all.
     */
    public Mil2525bHostilityFilter(boolean include, char... hostilitySet) {
        this.include = include;
        this.hostilitySet = hostilitySet;
    }

    /**
     * <p>
     * Checks whether a Object is accepted by this filter. Returns false if the object is NOT an instanceof
     * {@link ILcdMS2525bCoded}. Otherwise the 2nd character of the MS2525 code is checked. If it is equal to one of
     * the provided entries of {@link #hostilitySet} the filter will return whether the object should be included
     * by the filter. If it is not equal, it will return the opposite
     * </p>
     *
     * @param aObject Object to test
     * @return true if the filter accepts this object with following criteria set out, false otherwise
     */
    @Override
    public boolean accept(Object aObject) {
        // Objects that are not MS2525 coded are rejected whatever include says.
        if (!(aObject instanceof ILcdMS2525bCoded)) {
            return false;
        }

        ILcdMS2525bCoded object = (ILcdMS2525bCoded) aObject;
        // The code needs at least two characters, otherwise charAt throws.
        char currentHostility = object.getMS2525Code().charAt(1);

        boolean inHostilitySet = false;
        for (char hostilitySetEntry : hostilitySet) {
            if (currentHostility == hostilitySetEntry) {
                inHostilitySet = true;
                break;
            }
        }

        // include true keeps only listed hostilities; false keeps all others.
        if (inHostilitySet) {
            return include;
        } else {
            return !include;
        }
    }
}
