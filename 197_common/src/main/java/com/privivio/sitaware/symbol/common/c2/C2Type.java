/*
 * Defines the kinds of command-and-control object. Each kind has a fixed numeric ordinate, a
 * display name, a name used for 5.x parsing and a name for HQ display. Lookup works in two
 * directions: parse matches free text against the names, and getByOrdinate maps a stored number
 * back to its constant.
 */
package com.privivio.sitaware.symbol.common.c2;

import com.privivio.sitaware.symbol.common.interfaces.IDisplayableEnum;
import com.privivio.sitaware.symbol.common.interfaces.IOrdinateEnum;

/**
 * Command and Control Types
 */
public enum C2Type implements IDisplayableEnum, IOrdinateEnum {
    /**
     * Ordinates here run from 0 to 8 in declaration order. getByOrdinate hard-codes the same
     * numbers, so any new constant needs a matching case there.
     */
    TACTICAL_GRAPHIC(0, "Tactical Graphics", "TacticalGraphic", "Tactical Graphic"),
    ORGANISATIONAL_BOUNDARY(1, "Organisational Boundary", "BoundaryLine", "Boundary Line"),
    FACILITY(2, "Facility", "Installation", "Installation"),
    UNIT(3, "Unit", "Unit", "Unit"),
    MATERIEL(4, "Materiel", "Equipment", "Equipment"),
    INCIDENT(5, "Incident", "Incident", "Incident"),
    GENERIC_SHAPE(6, "Generic Shape", "GenericShape", "Generic Shape"),
    SIGNAL_INTELLIGENCE(7, "Signal Intelligence", "SignalIntelligence", "Signal Intelligence"),
    METOC(8, "Meteorological and Oceanographic (METOC)", "METOC", "Meteorology");

    private int ordinate;
    private String displayName;
    private String parseName5_x;
    private final String hqDisplayName;

    private C2Type(int ordinate, String displayName, String parseName5_x, String hqDisplayName) {
        this.ordinate = ordinate;
        this.displayName = displayName;
        this.parseName5_x = parseName5_x;
        this.hqDisplayName = hqDisplayName;
    }

    /**
     * Converts C2Type by string
     * @param name Enum name to convert from
     * @param throwExceptionIfNotFound true to throw exception if not found else return C2Type.UNIT
     * @return C2Type
     */
    public static C2Type parse(String name, boolean throwExceptionIfNotFound) {
        if (name != null && name.length() > 0) {
            // The stripped form lets spaced or underscored input match the joined 5.x names. For
            // example, "boundary line" becomes "BOUNDARYLINE", which matches
            // ORGANISATIONAL_BOUNDARY through its 5.x name "BoundaryLine".
            String strNoSpace = name.trim().toUpperCase().replaceAll("\\s|_", "");
            for (C2Type t : C2Type.values()) {
                // Each constant is compared by its enum name, display name and 5.x name, first in
                // stripped form and then as given. So "tactical_graphic" matches TACTICAL_GRAPHIC
                // by its raw enum name. The first constant in declaration order that matches wins.
                // The HQ display name is not compared, so "Meteorology" matches nothing.
                if (t.name().equalsIgnoreCase(strNoSpace) ||
                    t.getDisplayName().equalsIgnoreCase(strNoSpace) ||
                    t.getParseName5_x().equalsIgnoreCase(strNoSpace) ||
                    t.name().equalsIgnoreCase(name) ||
                    t.getDisplayName().equalsIgnoreCase(name) ||
                    t.getParseName5_x().equalsIgnoreCase(name))
                    return t;
            }
        }
        // Null, empty and unmatched names all reach this point. With the flag false they fall back
        // to UNIT instead of failing.
        if (throwExceptionIfNotFound)
            throw new IllegalArgumentException("Unable to find a C2Type from name '" + name + "'.");
        return UNIT;
    }

    /**
     *
     * @return Ordinate
     */
    public int getOrdinate() {
        return ordinate;
    }

    /**
     *
     * @return Name for display
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     *
     * @return Name for 5.x parsing
     */
    public String getParseName5_x() {
        return parseName5_x;
    }

    /**
     *
     * @return the HQDisplayName.
     */
    public String getHQDisplayName() {
        return hqDisplayName;
    }

    /**
     * Get C2Type by its ordinal
     * @param ordinal c2type which we are looking for
     * @return c2type with ordinal supplied
     */
    public static C2Type getByOrdinate(int ordinal) {
        switch (ordinal) {
            case 0: return TACTICAL_GRAPHIC;
            case 1: return ORGANISATIONAL_BOUNDARY;
            case 2: return FACILITY;
            case 3: return UNIT;
            case 4: return MATERIEL;
            case 5: return INCIDENT;
            case 6: return GENERIC_SHAPE;
            case 7: return SIGNAL_INTELLIGENCE;
            case 8: return METOC;
        }
        // Any number outside 0 to 8 ends here.
        throw new IllegalArgumentException("No C2Type assigned to ordinal " + ordinal);
    }
}
