/*
 * Converts IED employment methods between three forms: a numeric ordinate, a compact CamelCase
 * name and a display label. parse normalises free text and looks it up in a static map of
 * upper-cased names, falling back to NONE. getByOrdinate maps the integer codes back through a
 * switch and throws outside 0 to 14. The map and the switch are filled by hand, so a new constant
 * must be added to both.
 */
package com.privivio.sitaware.symbol.common.c2.ied;

import com.privivio.sitaware.symbol.common.interfaces.IDisplayableEnum;
import com.privivio.sitaware.symbol.common.interfaces.IOrdinateEnum;

import java.util.HashMap;
import java.util.Map;

public enum EmploymentMethod implements IDisplayableEnum, IOrdinateEnum{
    NONE(0, "None", "None"),
    AIR_BORNE(1, "AirBorne", "Air-Borne"),
    ANIMAL_BORNE(2, "AnimalBorne", "Animal-Borne"),
    LARGE_VEHICLE_BORNE(3, "LargeVehicleBorne", "Large Vehicle-Borne"),
    MAGNETIC_ATTACHMENT(4, "MagneticAttachment", "Magnetic Attachment"),
    NON_MAGNETIC_ATTACHMENT(5, "NonMagneticAttachment", "Non-Magnetic Attachment"),
    PERSON_BORNE(6, "PersonBorne", "Person-Borne"),
    POSTAL_PACKAGE_DELIVERY(7, "PostalPackageDelivery", "Postal/Package Delivery"),
    PROJECTED(8, "Projected", "Projected"),
    UNDERBELLY(9, "Underbelly", "Underbelly"),
    VEHICLE_BORNE(10, "VehicleBorne", "Vehicle-Borne"),
    VESSEL_BORNE(11, "VesselBorne", "Vessel-Borne"),
    WATER_BORNE(12, "WaterBorne", "Water-Borne"),
    NOT_KNOWN(13, "NotKnown", "Not Known"),
    NOT_OTHERWISE_SPECIFIED(14, "NotOtherwiseSpecified", "Not Otherwise Specified");

    /**
     * Explicit numeric code, separate from Enum.ordinal(); for these constants it happens to equal
     * the declaration position.
     */
    private int ordinate;
    private String name;
    private String displayName;

    /**
     * Keys are upper-cased, so any lookup must upper-case its input first to match.
     */
    private static final Map<String, EmploymentMethod> parserMap;

    static {
        parserMap = new HashMap<>();
        parserMap.put("NotOtherwiseSpecified".toUpperCase(), NOT_OTHERWISE_SPECIFIED);
        parserMap.put("NotKnown".toUpperCase(), NOT_KNOWN);
        parserMap.put("WaterBorne".toUpperCase(), WATER_BORNE);
        parserMap.put("VesselBorne".toUpperCase(), VESSEL_BORNE);
        parserMap.put("VehicleBorne".toUpperCase(), VEHICLE_BORNE);
        parserMap.put("Underbelly".toUpperCase(), UNDERBELLY);
        parserMap.put("Projected".toUpperCase(), PROJECTED);
        parserMap.put("PostalPackageDelivery".toUpperCase(), POSTAL_PACKAGE_DELIVERY);
        parserMap.put("PersonBorne".toUpperCase(), PERSON_BORNE);
        parserMap.put("NonMagneticAttachment".toUpperCase(), NON_MAGNETIC_ATTACHMENT);
        parserMap.put("MagneticAttachment".toUpperCase(), MAGNETIC_ATTACHMENT);
        parserMap.put("LargeVehicleBorne".toUpperCase(), LARGE_VEHICLE_BORNE);
        parserMap.put("AnimalBorne".toUpperCase(), ANIMAL_BORNE);
        parserMap.put("AirBorne".toUpperCase(), AIR_BORNE);
        parserMap.put("None".toUpperCase(), NONE);
        // Alias so the text "null", in any case, parses to NONE, the same result an unknown name
        // gets.
        parserMap.put("Null".toUpperCase(), NONE);
    }

    EmploymentMethod(int ordinate, String name, String displayName) {
        this.ordinate = ordinate;
        this.name = name;
        this.displayName = displayName;
    }

    @Override
    public int getOrdinate() {
        return ordinate;
    }

    /**
     * Returns the CamelCase form such as "AirBorne", not the constant's name() such as
     * "AIR_BORNE".
     */
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Parses enum name (e.g. 'AirBorne') to enum, ignoring case, whitespace and underscores.
     * 
     * @param employmentMethodName the name to parse
     * @return EmploymentMethod from given enum name, or NONE if unknown
     */
    public static EmploymentMethod parse(String employmentMethodName) {
        // Input must not be null, since toUpperCase is called on it directly. Example: " Air_Borne
        // " becomes "AIR_BORNE" and then "AIRBORNE", which matches AIR_BORNE. Hyphens and slashes
        // are kept, so a display name like "Air-Borne" finds no key and yields NONE.
        employmentMethodName = employmentMethodName.toUpperCase().trim().replaceAll("\\s|_", "");
        EmploymentMethod result = parserMap.get(employmentMethodName);
        // Unknown text maps to NONE, so callers cannot tell an explicit "None" from an
        // unrecognised name.
        result = (result == null ? NONE : result);
        return result;
    }

    public static EmploymentMethod getByOrdinate(int ordinate) {
        // Cases mirror the ordinate passed to each constructor. Unlike parse, any value outside 0
        // to 14 throws IllegalArgumentException rather than falling back to NONE.
        switch (ordinate) {
            case 0:
                return NONE;
            case 1:
                return AIR_BORNE;
            case 2:
                return ANIMAL_BORNE;
            case 3:
                return LARGE_VEHICLE_BORNE;
            case 4:
                return MAGNETIC_ATTACHMENT;
            case 5:
                return NON_MAGNETIC_ATTACHMENT;
            case 6:
                return PERSON_BORNE;
            case 7:
                return POSTAL_PACKAGE_DELIVERY;
            case 8:
                return PROJECTED;
            case 9:
                return UNDERBELLY;
            case 10:
                return VEHICLE_BORNE;
            case 11:
                return VESSEL_BORNE;
            case 12:
                return WATER_BORNE;
            case 13:
                return NOT_KNOWN;
            case 14:
                return NOT_OTHERWISE_SPECIFIED;
            default:
                throw new IllegalArgumentException("No Employment Method assigned to ordinal " + ordinate);
        }
    }
}
