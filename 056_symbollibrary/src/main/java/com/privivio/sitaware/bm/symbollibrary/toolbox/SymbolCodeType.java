/*
 * Reduces a symbol code to its characters at index 0, 2 and 4, plus whether index 5 is '-' and an
 * optional subtype, and sorts the code into a Group with SymbolCodeHelper. canBeChangedTo compares
 * two codes by group. equals compares only the extracted values, so any code that matches at those
 * positions and has no subtype equals the fixed special-case pattern, whatever its other
 * characters.
 */
package com.privivio.sitaware.bm.symbollibrary.toolbox;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.Objects;

/**
 * Utility class to help identifying the group (category) of the symbol code.
 */
public class SymbolCodeType {

    public static enum Group {
        UNITS,
        INSTALLATION,
        EQUIPMENT,
        INCIDENTS,
        METOC,
        NONE,
        ANY;

        /**
         * NONE can never change or be a target. ANY can become any group except NONE; otherwise
         * only the same group qualifies. For example, UNITS to UNITS is true, UNITS to METOC is
         * false and ANY to METOC is true.
         */
        public boolean canBeChangedTo(Group that) {
            if (this == NONE || that == NONE) {
                return false;
            }

            return this == ANY || this == that;
        }
    }

    private char codeScheme;
    private char battleDimension;
    private char functionIdFirstChar;
    private boolean isDefined;
    private final String subtypeSymbolCode;
    private final Group group;
    /**
     * The '*' characters are never compared, so they act as wildcards. While this constant is
     * being built it is still null, so its own group comes from SymbolCodeHelper rather than ANY.
     */
    private static final SymbolCodeType specialCaseUnit = new SymbolCodeType("S*G*U-*anything*", null);

    public SymbolCodeType(String symbolCode) {
        this(symbolCode, null);
    }

    public SymbolCodeType(String symbolCode, String subtypeSymbolCode) {
        this.codeScheme = symbolCode.charAt(0);
        this.battleDimension = symbolCode.charAt(2);
        this.functionIdFirstChar = symbolCode.charAt(4);
        this.isDefined = symbolCode.charAt(5) != '-';

        // An empty subtype is treated like null, so "" and null compare equal.
        if (subtypeSymbolCode != null && subtypeSymbolCode.equals("")) {
            subtypeSymbolCode = null;
        }
        this.subtypeSymbolCode = subtypeSymbolCode;
        // This must follow the subtype assignment, because the special-case test in findGroup uses
        // equals, which compares the subtype.
        this.group = findGroup(symbolCode);
    }

    public Group getGroup() {
        return this.group;
    }

    private Group findGroup(String symbolCode) {
        if (isSpecialCaseUnit()) {
            return Group.ANY;
        } else if (SymbolCodeHelper.isUnit(symbolCode)) {
            return Group.UNITS;
        } else if (SymbolCodeHelper.isEquipment(symbolCode)) {
            return Group.EQUIPMENT;
        } else if (SymbolCodeHelper.isInstallation(symbolCode)) {
            return Group.INSTALLATION;
        } else if (SymbolCodeHelper.isIncident(symbolCode)) {
            return Group.INCIDENTS;
        } else if (SymbolCodeHelper.isSupportedMetoc(symbolCode)) {
            return Group.METOC;
        }

        return Group.NONE;
    }

    /**
     * @return True if this symbol code's group can be changed to the group of the given symbol code.
     */
    public boolean canBeChangedTo(Object o) {
        // An identical instance counts as changeable even when its group is NONE.
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        SymbolCodeType that = (SymbolCodeType) o;

        return group.canBeChangedTo(that.group);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SymbolCodeType that = (SymbolCodeType) o;
        return codeScheme == that.codeScheme &&
            battleDimension == that.battleDimension &&
                functionIdFirstChar == that.functionIdFirstChar &&
            isDefined == that.isDefined &&
            Objects.equals(subtypeSymbolCode, that.subtypeSymbolCode);
    }

    public boolean isSpecialCaseUnit() {
        return this.equals(specialCaseUnit);
    }

}
