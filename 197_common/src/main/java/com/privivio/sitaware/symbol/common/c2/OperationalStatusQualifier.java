/*
 * Defines the qualifiers that refine an operational status, such as a damage level or a
 * maintenance state. Each qualifier has a numeric ordinate and parse, display and 5.x names.
 * Static arrays group the qualifiers allowed for each pairing of status and object kind;
 * OperationalStatus stores these arrays and hands them out unchanged. Text is mapped through a
 * fixed upper-case lookup table that also knows several synonyms, and numbers are mapped through
 * getByOrdinate.
 */
package com.privivio.sitaware.symbol.common.c2;

import com.privivio.sitaware.symbol.common.interfaces.IDisplayableEnum;
import com.privivio.sitaware.symbol.common.interfaces.IOrdinateEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * OperationalStatusQualifier.
 */
public enum OperationalStatusQualifier implements IDisplayableEnum, IOrdinateEnum {
    /**
     * Ordinates here equal declaration order, running from 0 to 23.
     */
    NONE(0, "Null", "None", "None"),
    DENIED(1, "Denied", "Denied", "Denied"),
    DESTROYED(2, "Destroyed", "Destroyed", "Destroyed"),
    HEAVILYDAMAGED(3, "HeavilyDamaged", "Heavily Damaged", "HeavilyDamaged"),
    LACKINGVITALRESOURCES(4, "LackingVitalResources", "Lacking Vital Resources", "LackingVitalResources"),
    LIGHTLYDAMAGED(5, "LightlyDamaged", "Lightly Damaged", "LightlyDamaged"),
    LOST(6, "Lost", "Lost", "Lost"),
    MODERATELYDAMAGED(7, "ModeratelyDamaged", "Moderately Damaged", "ModeratelyDamaged"),
	/**
	 * NOTKNOWN is a separate qualifier from NONE. The text "Unknown" parses to NONE, not to this
	 * constant.
	 */
	NOTKNOWN(8, "NotKnown", "Not Known", "NotKnown"),
    UNDERCONSTRUCTION(9, "UnderConstruction", "Under Construction", "UnderConstruction"),
    BREACHED(10, "Breached", "Breached", "Breached"),
    COVEREDBYFIRE(11, "CoveredByFire", "Covered by Fire", "CoveredByFire"),
    MARKED(12, "Marked", "Marked", "Marked"),
    PASSABLE(13, "Passable", "Passable", "Passable"),
    PREPAREDFOREXECUTION(14, "PreparedForExecution", "Prepared for Execution", "PreparedForExecution"),
    BURNEDOUT(15, "BurnedOut", "Burned Out", "BurnedOut"),
    DISASSEMBLED(16, "Disassembled", "Disassembled", "Disassembled"),
    INMAINTENANCE(17, "InMaintenance", "In Maintenance", "InMaintenance"),
    PARTLYDISMANTLED(18, "PartlyDismantled", "Partly Dismantled", "PartlyDismantled"),
    MOTHBALLED(19, "Mothballed", "Mothballed", "Mothballed"),
    SCRAPPED(20, "Scrapped", "Scrapped", "Scrapped"),
    CLEARED(21, "Cleared", "Cleared", "Cleared"),
    /**
     * The 5.x name uses the -ized spelling while the parse name uses -ised, and parse accepts
     * both.
     */
    IMMOBILISED(22, "Immobilised", "Immobilised", "Immobilized"),
    INTACTBUTUNRECOVERABLE(23, "Null", "Intact But Unrecoverable", "IntactButUnrecoverable");

    // Allowed qualifiers for each combination of operational status and C2 type
    public static final OperationalStatusQualifier[] groupNoneOperational = {
        NONE};
    /**
     * These arrays are read by the OperationalStatus constructors. Java initialises the enum
     * constants above before these static fields, so each array already holds real constants when
     * it is read. Every group starts with NONE. At this level, equipment differs from units only
     * in also allowing CLEARED and IMMOBILISED.
     */
    public static final OperationalStatusQualifier[] groupEqSubstantiallyOperational = {
        NONE,
        LIGHTLYDAMAGED,
        MODERATELYDAMAGED,
        CLEARED,
        IMMOBILISED,
        LACKINGVITALRESOURCES,
        NOTKNOWN};
    /**
     * Adds HEAVILYDAMAGED to the substantially operational equipment list.
     */
    public static final OperationalStatusQualifier[] groupEqMarginallyOperational = {
        NONE,
        LIGHTLYDAMAGED,
        MODERATELYDAMAGED,
        HEAVILYDAMAGED,
        CLEARED,
        IMMOBILISED,
        LACKINGVITALRESOURCES,
        NOTKNOWN};
    /**
     * One of only three groups without NOTKNOWN; the other two are groupNoneOperational and
     * groupInstOperational.
     */
    public static final OperationalStatusQualifier[] groupEqNotOperational = {
        NONE,
        DENIED,
        DESTROYED,
        INTACTBUTUNRECOVERABLE,
        LOST,
        SCRAPPED};
    /**
     * The widest equipment list, with twelve entries covering damage, maintenance, storage and
     * immobility states.
     */
    public static final OperationalStatusQualifier[] groupEqTempNotOperational = {
        NONE,
        LIGHTLYDAMAGED,
        MODERATELYDAMAGED,
        HEAVILYDAMAGED,
        DENIED,
        DISASSEMBLED,
        INMAINTENANCE,
        LACKINGVITALRESOURCES,
        MOTHBALLED,
        IMMOBILISED,
        INTACTBUTUNRECOVERABLE,
        NOTKNOWN};
    /**
     * Unit lists draw only on the three damage levels, LACKINGVITALRESOURCES and NOTKNOWN, adding
     * DESTROYED and LOST only when the unit is not operational.
     */
    public static final OperationalStatusQualifier[] groupUnitSubstantiallyOperational = {
        NONE,
        LIGHTLYDAMAGED,
        MODERATELYDAMAGED,
        LACKINGVITALRESOURCES,
        NOTKNOWN};
    /**
     * Holds the same entries as groupUnitTempNotOperational but is a separate array, so changing
     * one does not change the other.
     */
    public static final OperationalStatusQualifier[] groupUnitMarginallyOperational = {
        NONE,
        LIGHTLYDAMAGED,
        MODERATELYDAMAGED,
        HEAVILYDAMAGED,
        LACKINGVITALRESOURCES,
        NOTKNOWN};
    /**
     * The only unit list with DESTROYED and LOST, and the only one without any damage level.
     */
    public static final OperationalStatusQualifier[] groupUnitNotOperational = {
        NONE,
        DESTROYED,
        LOST,
        NOTKNOWN};
    public static final OperationalStatusQualifier[] groupUnitTempNotOperational = {
        NONE,
        LIGHTLYDAMAGED,
        MODERATELYDAMAGED,
        HEAVILYDAMAGED,
        LACKINGVITALRESOURCES,
        NOTKNOWN};
    /**
     * Among the statuses, only OPERATIONAL uses this list, and it has no NOTKNOWN entry.
     */
    public static final OperationalStatusQualifier[] groupInstOperational = {
        NONE,
        MARKED,
        PASSABLE,
        PREPAREDFOREXECUTION};
    /**
     * Installation lists use qualifiers such as MARKED, COVEREDBYFIRE and UNDERCONSTRUCTION, which
     * no unit or equipment list includes.
     */
    public static final OperationalStatusQualifier[] groupInstSubstantiallyOperational = {
        NONE,
        COVEREDBYFIRE,
        INMAINTENANCE,
        LACKINGVITALRESOURCES,
        LIGHTLYDAMAGED,
        MARKED,
        MODERATELYDAMAGED,
        PARTLYDISMANTLED,
        UNDERCONSTRUCTION,
        NOTKNOWN};
    /**
     * Adds HEAVILYDAMAGED to the substantially operational installation entries.
     */
    public static final OperationalStatusQualifier[] groupInstMarginallyOperational = {
        NONE,
        LIGHTLYDAMAGED,
        MODERATELYDAMAGED,
        HEAVILYDAMAGED,
        COVEREDBYFIRE,
        INMAINTENANCE,
        MARKED,
        PARTLYDISMANTLED,
        UNDERCONSTRUCTION,
        LACKINGVITALRESOURCES,
        NOTKNOWN};
    /**
     * Unlike its equipment and unit counterparts, this list keeps MARKED and UNDERCONSTRUCTION
     * even when the installation is not operational.
     */
    public static final OperationalStatusQualifier[] groupInstNotOperational = {
        NONE,
        BURNEDOUT,
        DENIED,
        DESTROYED,
        DISASSEMBLED,
        LOST,
        MARKED,
        UNDERCONSTRUCTION,
        NOTKNOWN};
    /**
     * At thirteen entries this is the largest group, and it is the only one containing BREACHED.
     */
    public static final OperationalStatusQualifier[] groupInstTempNotOperational = {
        NONE,
        BREACHED,
        COVEREDBYFIRE,
        DENIED,
        HEAVILYDAMAGED,
        INMAINTENANCE,
        LACKINGVITALRESOURCES,
        LIGHTLYDAMAGED,
        MARKED,
        MODERATELYDAMAGED,
        PARTLYDISMANTLED,
        UNDERCONSTRUCTION,
        NOTKNOWN};

    /**
     * Keys are upper-case with no spaces or underscores, the form parse reduces its input to.
     * Several keys lead to the same constant.
     */
    private static final Map<String, OperationalStatusQualifier> parserMap =
        new HashMap<String, OperationalStatusQualifier>();

    static {
        // "NULL", "UNKNOWN" and "NONE" all map to NONE.
        parserMap.put("Null".toUpperCase(), NONE);
        parserMap.put("Unknown".toUpperCase(), NONE);
        parserMap.put("Denied".toUpperCase(), DENIED);
        parserMap.put("Destroyed".toUpperCase(), DESTROYED);
        parserMap.put("HeavilyDamaged".toUpperCase(), HEAVILYDAMAGED);
        parserMap.put("LackingVitalResources".toUpperCase(), LACKINGVITALRESOURCES);
        parserMap.put("LightlyDamaged".toUpperCase(), LIGHTLYDAMAGED);
        parserMap.put("Lost".toUpperCase(), LOST);
        parserMap.put("ModeratelyDamaged".toUpperCase(), MODERATELYDAMAGED);
        parserMap.put("NotKnown".toUpperCase(), NOTKNOWN);
        parserMap.put("UnderConstruction".toUpperCase(), UNDERCONSTRUCTION);
        parserMap.put("Breached".toUpperCase(), BREACHED);
        parserMap.put("CoveredByFire".toUpperCase(), COVEREDBYFIRE);
        parserMap.put("Marked".toUpperCase(), MARKED);
        parserMap.put("Passable".toUpperCase(), PASSABLE);
        parserMap.put("PreparedForExecution".toUpperCase(), PREPAREDFOREXECUTION);
        parserMap.put("BurnedOut".toUpperCase(), BURNEDOUT);
        parserMap.put("Disassembled".toUpperCase(), DISASSEMBLED);
        parserMap.put("InMaintenance".toUpperCase(), INMAINTENANCE);
        parserMap.put("PartlyDismantled".toUpperCase(), PARTLYDISMANTLED);
        parserMap.put("Mothballed".toUpperCase(), MOTHBALLED);
        parserMap.put("Scrapped".toUpperCase(), SCRAPPED);
        parserMap.put("Cleared".toUpperCase(), CLEARED);
        // Both spellings are written already upper-case, and both map to the one constant.
        parserMap.put("IMMOBILISED", IMMOBILISED);
        parserMap.put("IMMOBILIZED", IMMOBILISED);
        parserMap.put("IntactButUnrecoverable".toUpperCase(), INTACTBUTUNRECOVERABLE);
        parserMap.put("None".toUpperCase(), NONE);
    }

    private int ordinate;
    private String parseName;
    private String displayName;
    private String parseName5_x;

    private OperationalStatusQualifier(int ordinate, String parseName, String displayName, String parseName5_x) {
        this.ordinate = ordinate;
        this.parseName = parseName;
        this.displayName = displayName;
        this.parseName5_x = parseName5_x;
    }

    /**
     * Parse OperationalStatusQualifier
     * @param parseName name to parse
     * @return OperationalStatusQualifier
     */
    public static OperationalStatusQualifier parse(String parseName) {
        // The input must not be null. Because all whitespace is removed, leading and trailing
        // spaces included, "Covered by Fire" becomes "COVEREDBYFIRE" without a trim.
        parseName = parseName.toUpperCase().replaceAll("\\s|_", "");
        OperationalStatusQualifier result = parserMap.get(parseName);

        // Text not in the table gives NONE instead of an exception.
        return result == null ? NONE : result;
    }

    /**
     *
     * @return ordinate
     */
    public int getOrdinate() {
        return ordinate;
    }

    /**
     * Get parse name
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
     * Get OperationalStatusQualifier by its ordinal
     * @param ordinal operational status qualifier which we are looking for
     * @return operational status qualifier with ordinal supplied
     */
    public static OperationalStatusQualifier getByOrdinate(int ordinal) {
        // Cases 0 to 23 mirror the ordinates given in the declarations.
        switch (ordinal) {
            case 0: return NONE;
            case 1: return DENIED;
            case 2: return DESTROYED;
            case 3: return HEAVILYDAMAGED;
            case 4: return LACKINGVITALRESOURCES;
            case 5: return LIGHTLYDAMAGED;
            case 6: return LOST;
            case 7: return MODERATELYDAMAGED;
            case 8: return NOTKNOWN;
            case 9: return UNDERCONSTRUCTION;
            case 10: return BREACHED;
            case 11: return COVEREDBYFIRE;
            case 12: return MARKED;
            case 13: return PASSABLE;
            case 14: return PREPAREDFOREXECUTION;
            case 15: return BURNEDOUT;
            case 16: return DISASSEMBLED;
            case 17: return INMAINTENANCE;
            case 18: return PARTLYDISMANTLED;
            case 19: return MOTHBALLED;
            case 20: return SCRAPPED;
            case 21: return CLEARED;
            case 22: return IMMOBILISED;
            case 23: return INTACTBUTUNRECOVERABLE;
            // 24 also gives NONE, although no constant declares that ordinate.
            case 24: return NONE;
        }
        // Anything else, negatives included, ends here.
        throw new IllegalArgumentException("No OperationalStatusQualifier assigned to ordinal " + ordinal);
    }
}
