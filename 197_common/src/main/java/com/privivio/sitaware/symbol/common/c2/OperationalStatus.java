/*
 * Defines the operational states an object can be in. Each state has a numeric ordinate, parse and
 * display names, and three lists of allowed qualifiers: one for equipment, one for units and one
 * for installations. The lists are the shared arrays declared in OperationalStatusQualifier, so
 * that enum must be initialised first and supplies the data. Text becomes a status through a fixed
 * upper-case lookup table, numbers through getByOrdinate, and
 * getAllowedOperationalStatusQualifiers picks the right list for a C2Type.
 */
package com.privivio.sitaware.symbol.common.c2;

import com.privivio.sitaware.symbol.common.interfaces.IDisplayableEnum;
import com.privivio.sitaware.symbol.common.interfaces.IOrdinateEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * OperationalStatus
 */
public enum OperationalStatus implements IDisplayableEnum, IOrdinateEnum {
    /**
     * Ordinates do not follow declaration order. SUBSTANTIALLYOPERATIONAL is declared third but
     * carries 4, and the next two carry 2 and 3. So ordinal() and getOrdinate() differ, and stored
     * numbers must go through getOrdinate and getByOrdinate.
     */
    NOTKNOWN(0, "NotKnown", "Not Known", "NotKnown", OperationalStatusQualifier.groupNoneOperational, OperationalStatusQualifier.groupNoneOperational, OperationalStatusQualifier.groupNoneOperational),
    /**
     * OPERATIONAL allows only NONE for equipment and units; only installations get a wider list.
     */
    OPERATIONAL(1, "Operational", "Operational", "Operational", OperationalStatusQualifier.groupNoneOperational, OperationalStatusQualifier.groupNoneOperational, OperationalStatusQualifier.groupInstOperational),
    SUBSTANTIALLYOPERATIONAL(4, "SubstantiallyOperational", "Substantially Operational", "SubstantiallyOperational", OperationalStatusQualifier.groupEqSubstantiallyOperational, OperationalStatusQualifier.groupUnitSubstantiallyOperational, OperationalStatusQualifier.groupInstSubstantiallyOperational),
    MARGINALLYOPERATIONAL(2, "MarginallyOperational", "Marginally Operational", "MarginallyOperational", OperationalStatusQualifier.groupEqMarginallyOperational, OperationalStatusQualifier.groupUnitMarginallyOperational, OperationalStatusQualifier.groupInstMarginallyOperational),
    NOTOPERATIONAL(3, "NotOperational", "Not Operational", "NotOperational", OperationalStatusQualifier.groupEqNotOperational, OperationalStatusQualifier.groupUnitNotOperational, OperationalStatusQualifier.groupInstNotOperational),
    TEMPORARILYNOTOPERATIONAL(5, "TemporarilyNotOperational", "Temporarily Not Operational", "TemporarilyNotOperational", OperationalStatusQualifier.groupEqTempNotOperational, OperationalStatusQualifier.groupUnitTempNotOperational, OperationalStatusQualifier.groupInstTempNotOperational);

    private int ordinate;
    private String parseName;
    private String displayName;
    private String parseName5_x;
    private final OperationalStatusQualifier[] allowedEquipmentOperationalStatusQualifiers;
    private final OperationalStatusQualifier[] allowedUnitOperationalStatusQualifiers;
    private final OperationalStatusQualifier[] allowedInstallationOperationalStatusQualifiers;

    /**
     * Keys are the parse names upper-cased with no spaces, which is the same form parse reduces
     * its input to before the lookup.
     */
    private static final Map<String, OperationalStatus> parserMap =
        new HashMap<String, OperationalStatus>();

    static {
        parserMap.put("NotKnown".toUpperCase(), NOTKNOWN);
        parserMap.put("TemporarilyNotOperational".toUpperCase(), TEMPORARILYNOTOPERATIONAL);
        parserMap.put("SubstantiallyOperational".toUpperCase(), SUBSTANTIALLYOPERATIONAL);
        parserMap.put("NotOperational".toUpperCase(), NOTOPERATIONAL);
        parserMap.put("MarginallyOperational".toUpperCase(), MARGINALLYOPERATIONAL);
        parserMap.put("Operational".toUpperCase(), OPERATIONAL);
        // The literal text "Null" is accepted as a name and reads as NOTKNOWN.
        parserMap.put("Null".toUpperCase(), NOTKNOWN);
    }

    private OperationalStatus(
        int ordinate,
        String parseName,
        String displayName,
        String parseName5_x,
        OperationalStatusQualifier[] allowedEquipmentOperationalStatusQualifiers,
        OperationalStatusQualifier[] allowedUnitOperationalStatusQualifiers,
        OperationalStatusQualifier[] allowedInstallationOperationalStatusQualifiers
    ) {
        this.ordinate = ordinate;
        this.parseName = parseName;
        this.displayName = displayName;
        this.parseName5_x = parseName5_x;
        this.allowedEquipmentOperationalStatusQualifiers = allowedEquipmentOperationalStatusQualifiers;
        this.allowedUnitOperationalStatusQualifiers = allowedUnitOperationalStatusQualifiers;
        this.allowedInstallationOperationalStatusQualifiers =
            allowedInstallationOperationalStatusQualifiers;
    }

    /**
     * Parse operational status
     * @param parseName name to parse from
     * @return operational status
     */
    public static OperationalStatus parse(String parseName) {
        // The input must not be null, because it is dereferenced at once. Upper-casing and
        // removing whitespace and underscores lets "Not Known" and "temporarily_not_operational"
        // reach the keys "NOTKNOWN" and "TEMPORARILYNOTOPERATIONAL".
        parseName = parseName.toUpperCase().trim().replaceAll("\\s|_", "");
        OperationalStatus result = parserMap.get(parseName);

        // Unrecognised text yields NOTKNOWN instead of an exception, so a caller cannot tell it
        // apart from an explicit "NotKnown".
        return result == null ? OperationalStatus.NOTKNOWN : result;
    }

    /**
     *
     * @return ordinate
     */
    public int getOrdinate() {
        return ordinate;
    }

    /**
     *
     * @return parse name
     */
    public String getParseName() {
        return parseName;
    }

    /**
     *
     * @return name for display
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     *
     * @return name for 5.x parsing
     */
    public String getParseName5_x() {
        return parseName5_x;
    }

    /**
     * Get operational status based on c2 type
     * @param type type
     * @return qualifiers
     */
    public OperationalStatusQualifier[] getAllowedOperationalStatusQualifiers(C2Type type) {
        // Switching on a null type throws NullPointerException.
        switch (type) {
            // SIGNAL_INTELLIGENCE shares the unit lists. For example, MARGINALLYOPERATIONAL with
            // UNIT or SIGNAL_INTELLIGENCE gives groupUnitMarginallyOperational.
            case UNIT:
            case SIGNAL_INTELLIGENCE:
                return getAllowedUnitOperationalStatusQualifiers();
            // For example, NOTOPERATIONAL with FACILITY gives groupInstNotOperational, which has
            // nine entries starting with NONE.
            case FACILITY:
                return getAllowedInstallationOperationalStatusQualifiers();
            case MATERIEL:
                return getAllowedEquipmentOperationalStatusQualifiers();
            // Tactical graphics, boundaries, incidents, generic shapes and METOC all get the list
            // holding only NONE, whatever the status.
            default:
                return OperationalStatusQualifier.groupNoneOperational;
        }
    }

    /**
     *
     * @return qualifiers
     */
    public OperationalStatusQualifier[] getAllowedEquipmentOperationalStatusQualifiers() {
        // Returns the shared static array itself, so writing into it changes the list for every
        // status and caller that refers to that array.
        return allowedEquipmentOperationalStatusQualifiers;
    }

    /**
     *
     * @return qualifiers
     */
    public OperationalStatusQualifier[] getAllowedUnitOperationalStatusQualifiers() {
        return allowedUnitOperationalStatusQualifiers;
    }

    /**
     *
     * @return qualifiers
     */
    public OperationalStatusQualifier[] getAllowedInstallationOperationalStatusQualifiers() {
        return allowedInstallationOperationalStatusQualifiers;
    }

    /**
     * Get operational status by its ordinal
     * @param ordinal operational status which we are looking for
     * @return operation status with ordinal supplied
     */
    public static OperationalStatus getByOrdinate(int ordinal) {
        // These numbers must stay in step with the ordinates given in the constant declarations
        // above.
        switch (ordinal) {
            case 0:
                return NOTKNOWN;
            case 1:
                return OPERATIONAL;
            case 2:
                return MARGINALLYOPERATIONAL;
            case 3:
                return NOTOPERATIONAL;
            case 4:
                return SUBSTANTIALLYOPERATIONAL;
            case 5:
                return TEMPORARILYNOTOPERATIONAL;
        }
        // Any number outside 0 to 5 ends here.
        throw new IllegalArgumentException("No OperationalStatus assigned to ordinal " + ordinal);
    }
}
