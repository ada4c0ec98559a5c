package com.privivio.sitaware.symbol.common.c2;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * SymbolCodeType contains information about all symbol code types which can be defined through
 * a symbol code. Each type has a pattern which the symbol code should match to be of that type.
 * Some types also have sub-types e.g. EMS, AIRFIELD and HOSPITAL are all subtypes of INSTALLATION.
 */
public enum SymbolCodeType {
    /**
     * Any constant listed as a sub-type must be declared above its parent, because an enum
     * constructor argument cannot refer to a constant declared later. Each pattern spans 15
     * characters. For example, TEXT_AREA is X, 3 any, J, 10 any.
     */
    TEXT_AREA(Pattern.compile("^X.{3}J.{10}$"), Collections.emptyList()),
    ROUTE(Pattern.compile("^X.{3}(M.{10}|SM.{9})$"), Collections.emptyList()),
    FOUR_WHISKEY_GRID(Pattern.compile("(^X.{3}SW.{9}$)"), Collections.emptyList()),
    GENERIC_SHAPE(Pattern.compile("^X.{14}$"), Arrays.asList(TEXT_AREA, ROUTE, FOUR_WHISKEY_GRID)),
    AIRFIELD(Pattern.compile("^S.G.IBA.{3}H.{4}$"), Collections.emptyList()),
    HOSPITAL(Pattern.compile("^S.G.IXH.{3}H.{4}$"), Collections.emptyList()),
    EMS(Pattern.compile("^E.O.((A[CDGJKLM]|B[CEFGHIKL]|C[DE]|DC|DK|LO).{9}|D[DEFGHIJLMNO]C.{8})$"),
            Collections.emptyList()),
    INSTALLATION(Pattern.compile("^(S.G.I.{5}H.{4}|E.F.[^BM].{10}|E.{8}-H.{4})$"),
            Arrays.asList(AIRFIELD, HOSPITAL, EMS)),
    SPACE(Pattern.compile("^S.P.[-SVTL].{10}$"), Collections.emptyList()),
    EQUIPMENT(Pattern.compile("^(S.[ASU].{12}|"
            + "S.G.E.{10}|"
            + "E.F.(BA.{9}|M[AC].{9})|"
            + "E.O.((A[BEF]|BB|C[BC]|DB|E[ABCDE]).{9}|D[DEFGHIJLMO]B.{8}))$"),
            Collections.singletonList(SPACE)),
    UNIT(Pattern.compile("^(S.[GFZ].{12}|"
            + "E.O.([ABCD].{10}|"
            + "(B[ADJ]|[AC]A|D[ADEFGHIJLMNO]).{9}|D[DEFGHILMNO]A.{8})$)"),
            Arrays.asList(INSTALLATION, EQUIPMENT)),
    AVIATION(Pattern.compile("^(G.G.A[LA].{8}X|G.F.ACA.{7}X)$"), Collections.emptyList()),
    BATTLE_POSITION(Pattern.compile("^G.G.DAB.{7}X$"), Collections.emptyList()),
    BOUNDARY_LINE(Pattern.compile("^G.G.GLB.{7}X$"), Collections.emptyList()),
    MINEFIELD(Pattern.compile("^G.M.OF[DS].{7}X$"), Collections.emptyList()),
    RANGE_FAN_CIRCLE(Pattern.compile("^G.F.AXC.{7}X$"), Collections.emptyList()),
    RANGE_FAN_SECTOR(Pattern.compile("^G.F.AXS.{7}X$"), Collections.emptyList()),
    CBRN(Pattern.compile("^G.M.N.{2}---.{4}X$"), Collections.emptyList()),
    TACTICAL_GRAPHIC(Pattern.compile("^G.{13}X$"),
            Arrays.asList(AVIATION, BATTLE_POSITION, BOUNDARY_LINE, MINEFIELD, RANGE_FAN_CIRCLE, RANGE_FAN_SECTOR, CBRN)),
    SIGNAL_INTELLIGENCE(Pattern.compile("^I.{14}$"), Collections.emptyList()),
    INCIDENT(Pattern.compile("^(O.{14}$|^E.[IN].{12})$"), Collections.emptyList()),
    IED(Pattern.compile("^(S.G.EXI.{8}|O.V.EI.{9}|S.G.IEX.{8})$"), Arrays.asList(INSTALLATION, INCIDENT, EQUIPMENT)),
    ATMOSPHERE(Pattern.compile("^"
        + "WAS.P[LH].{4}P.{4}$|"
        + "^WAS.WSVE.{2}P.{4}$|"
        + "^WA.DPF[COSW].{4}L.{3}$|"
        + "^WA.DPX[TRS].{4}L.{3}$"), Collections.emptyList()),
    ICING(Pattern.compile("^"
        + "WAS.I[CRM][LMS].{3}P.{4}$|"
        + "^WA.DBAI.{5}A.{2}$"), Collections.emptyList()),
    PRECIPITATION(Pattern.compile("^"
        + "WAS.WS[SRD].LIP.{4}$|"
        + "^WAS.WSGRL.P.{4}$|"
        + "^WA.DBAFP.{4}A.{2}$"), Collections.emptyList()),
    VISIBILITY(Pattern.compile("^"
        + "WAS.WSDSLMP.{4}$|"
        + "^WAS.WSFGSOP.{4}$|"
        + "^WAS-WSFU.{2}P.{4}$|"
        + "^WAS-WSHZ.{2}P.{4}$|"
        + "^WAS-WSD[DB].{2}P.{4}$|"
        + "^WA.DBAFG.{4}A.{2}$|"
        + "^WA.DBAD.{5}A.{2}$"), Collections.emptyList()),
    WIND(Pattern.compile("^"
        + "WAS.WSTSS.P.{4}$|"
        + "^WAS.WST.FCP.{4}$|"
        + "^WAS.WSTMH.P.{4}$|"
        + "^WAS.T[LMSE].{4}P.{4}$|"
        + "^WAS.WST.SQP.{4}$"), Collections.emptyList()),
    METOC(Pattern.compile("^W.{14}$"),
            Arrays.asList(ATMOSPHERE, ICING, PRECIPITATION, VISIBILITY, WIND));

    private final Pattern pattern;
    private final Collection<SymbolCodeType> subTypes;

    SymbolCodeType(Pattern pattern, Collection<SymbolCodeType> subTypes) {
        this.pattern = pattern;
        this.subTypes = subTypes;
    }

    /**
     * Returns the SymbolCodeType which has a matching pattern. Goes through all the possibilities
     * and returns if there is a match.
     *
     * @param symbolCode the string with the symbol code
     * @return the SymbolCodeType which has a match
     */
    public static SymbolCodeType getTypeFromSymbolCode(String symbolCode) {
        // A null code gives null rather than an exception, and getC2TypeFromSymbolCode relies on
        // that.
        if (symbolCode == null) {
            return null;
        }
        
        // values() follows declaration order and the first matching pattern wins. A constant
        // declared ahead of a broader one that also matches is returned instead of it, so an X...J
        // code yields TEXT_AREA, not GENERIC_SHAPE.
        for (SymbolCodeType symbolCodeType : SymbolCodeType.values()) {
            // Upper-casing here lets lower-case codes match the upper-case literals in the
            // patterns.
            if (symbolCodeType.pattern.matcher(symbolCode.toUpperCase()).matches()) {
                return getSpecificType(symbolCodeType, symbolCode);
            }
        }
        return null;
    }
    
    /**
     * Refines a matched type against its direct sub-type list only, not the sub-types' own lists.
     */
    private static SymbolCodeType getSpecificType(SymbolCodeType symbolCodeType, String symbolCode) {
        for (SymbolCodeType subType : symbolCodeType.subTypes) {
            if (subType.pattern.matcher(symbolCode).matches()) {
                return getSpecificType(symbolCodeType, symbolCode);
            }
        }
        // A type with an empty sub-type list always ends up here.
        return symbolCodeType;
    }
    
    /**
     * Takes in a symbol code and returns which C2-type this belongs to if it matches any C2-types.
     * Some C2-types can contain different types of symbol code - e.g GENERIC_SHAPE can contain
     * routes and text areas.
     * 
     * @param symbolCode code of item
     * @return the C2-type of the object the symbol code defines
     */
    public static C2Type getC2TypeFromSymbolCode(String symbolCode) {
        
        SymbolCodeType symbolCodeType = SymbolCodeType.getTypeFromSymbolCode(symbolCode);
        if (symbolCodeType == null) {
            return null;
        }
        // Every constant is listed. A newly added constant must be listed too, or it falls to
        // default and yields null.
        switch (symbolCodeType) {
            case GENERIC_SHAPE:
            case TEXT_AREA:
            case FOUR_WHISKEY_GRID:
            case ROUTE:
                return C2Type.GENERIC_SHAPE;
            case EQUIPMENT:
            case SPACE:
            case IED:
                return C2Type.MATERIEL;
            case INSTALLATION:
            case AIRFIELD:
            case HOSPITAL:
            case EMS:
                return C2Type.FACILITY;
            case BOUNDARY_LINE:
                return C2Type.ORGANISATIONAL_BOUNDARY;
            case AVIATION:
            case BATTLE_POSITION:
            case MINEFIELD:
            case RANGE_FAN_CIRCLE:
            case RANGE_FAN_SECTOR:
            case CBRN:
            case TACTICAL_GRAPHIC:
                return C2Type.TACTICAL_GRAPHIC;
            case INCIDENT:
                return C2Type.INCIDENT;
            case SIGNAL_INTELLIGENCE:
                return C2Type.SIGNAL_INTELLIGENCE;
            case UNIT:
                return C2Type.UNIT;
            case ATMOSPHERE:
            case ICING:
            case PRECIPITATION:
            case VISIBILITY:
            case WIND:
            case METOC: 
                return C2Type.METOC;
            default:
                return null;
        }
    }

    /**
     * The match is case-sensitive, unlike getTypeFromSymbolCode, and a null code throws
     * NullPointerException from Pattern.matcher.
     */
    public static boolean matches(SymbolCodeType symbolCodeType, String symbolCode) {
        return symbolCodeType.pattern.matcher(symbolCode).matches();
    }

    public Pattern getPattern() {
        return pattern;
    }

    /**
     * The collection cannot be grown. It is either an immutable empty list or a fixed-size
     * Arrays.asList view.
     */
    public Collection<SymbolCodeType> getSubTypes() {
        return subTypes;
    }

    public boolean isEqualTo(SymbolCodeType type) {
        return this == type;
    }

    /**
     * Method checks if current symbolCodeType is equal or sub-set
     * of the one that is passed as a parameter
     * @param symbolCodeType to compare current symbolCodeType
     * @return true if current symbolCodeType is equal or sub-set of the argument
     */
    public boolean is(SymbolCodeType symbolCodeType) {
        // Only direct sub-types count. AIRFIELD.is(INSTALLATION) is true, but AIRFIELD.is(UNIT) is
        // false because UNIT lists INSTALLATION, not AIRFIELD.
        return isEqualTo(symbolCodeType) || symbolCodeType.getSubTypes().contains(this);
    }
}
