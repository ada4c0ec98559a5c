/*
 * Translates between two-letter FIPS country codes and Affiliation values in both directions. Each
 * enum constant pairs one code string with one Affiliation, and the static initializer walks the
 * constants in declaration order to fill two lookup maps. getCode serves the affiliation-to-code
 * direction and getAffiliationByFipsCode the code-to-affiliation direction, with "--" and null as
 * their respective not-found results. Both maps are filled once when the enum class initializes
 * and are only read afterwards, so callers need no setup step before using either lookup.
 */
package com.privivio.sitaware.symbol.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The constant name is only a Java identifier, and lookups never use it; both maps are keyed by
 * the string passed to the constructor, which is what callers must match.
 */
public enum FipsCountryCodes {
    AA("AA", Affiliation.ARUBA),
    AC("AC", Affiliation.ANTIGUAANDBARBUDA),
    AE("AE", Affiliation.UNITEDARABEMIRATES),
    AF("AF", Affiliation.AFGHANISTAN),
    AG("AG", Affiliation.ALGERIA),
    AJ("AJ", Affiliation.AZERBAIJAN),
    AL("AL", Affiliation.ALBANIA),
    AM("AM", Affiliation.ARMENIA),
    AN("AN", Affiliation.ANDORRA),
    AO("AO", Affiliation.ANGOLA),
    AQ("AQ", Affiliation.AMERICANSAMOA),
    AR("AR", Affiliation.ARGENTINA),
    AS("AS", Affiliation.AUSTRALIA),
    AT("AT", Affiliation.ASHMOREANDCARTERISLANDS),
    AU("AU", Affiliation.AUSTRIA),
    AV("AV", Affiliation.ANGUILLA),
    AY("AY", Affiliation.ANTARCTICA),
    BA("BA", Affiliation.BAHRAIN),
    BB("BB", Affiliation.BARBADOS),
    BC("BC", Affiliation.BOTSWANA),
    BD("BD", Affiliation.BERMUDA),
    BE("BE", Affiliation.BELGIUM),
    BF("BF", Affiliation.BAHAMAS),
    BG("BG", Affiliation.BANGLADESH),
    BH("BH", Affiliation.BELIZE),
    BK("BK", Affiliation.BOSNIAANDHERZEGOWINA),
    BL("BL", Affiliation.BOLIVIA),
    BM("BM", Affiliation.MYANMAR),
    BN("BN", Affiliation.BENIN),
    BO("BO", Affiliation.BELARUS),
    BQ("BQ", Affiliation.NAVASSAISLAND),
    BP("BP", Affiliation.SOLOMONISLANDS),
    BR("BR", Affiliation.BRAZIL),
    BS("BS", Affiliation.BASSASDAINDIA),
    BT("BT", Affiliation.BHUTAN),
    BU("BU", Affiliation.BULGARIA),
    BV("BV", Affiliation.BOUVETISLAND),
    BX("BX", Affiliation.BRUNEIDARUSSALAM),
    BY("BY", Affiliation.BURUNDI),
    CA("CA", Affiliation.CANADA),
    CB("CB", Affiliation.CAMBODIA),
    CD("CD", Affiliation.CHAD),
    CE("CE", Affiliation.SRILANKA),
    /**
     * CF_D and CF_P share the code "CF", so the suffix exists only to keep the constant names
     * distinct. Their relative order decides which affiliation the reverse lookup returns for
     * "CF".
     */
    CF_D("CF", Affiliation.CONGOCOMMADEMOCRATICREPUBLICOFWASZAIRE),
    CF_P("CF", Affiliation.CONGOCOMMAPEOPLESREPUBLICOF),
    CG("CG", Affiliation.CONGOTHEDEMOCRATICREPUBLICOFTHE),
    CH("CH", Affiliation.CHINA),
    CI("CI", Affiliation.CHILE),
    CJ("CJ", Affiliation.CAYMANISLANDS),
    CK("CK", Affiliation.COCOSKEELINGISLANDS),
    CM("CM", Affiliation.CAMEROON),
    CN("CN", Affiliation.COMOROS),
    CO("CO", Affiliation.COLOMBIA),
    CQ("CQ", Affiliation.NORTHERNMARIANAISLANDS),
    CR("CR", Affiliation.CORALSEAISLANDS),
    CS("CS", Affiliation.COSTARICA),
    CT("CT", Affiliation.CENTRALAFRICANREPUBLIC),
    CU("CU", Affiliation.CUBA),
    CV("CV", Affiliation.CAPEVERDE),
    CW("CW", Affiliation.COOKISLANDS),
    CY("CY", Affiliation.CYPRUS),
    DJ("DJ", Affiliation.DJIBOUTI),
    /**
     * The stored code here is "DA", not the constant name, so getCode(Affiliation.DENMARK) returns
     * "DA" and getAffiliationByFipsCode("DK") returns null.
     */
    DK("DA", Affiliation.DENMARK),
    DO("DO", Affiliation.DOMINICA),
    DQ("DQ", Affiliation.JARVISISLAND),
    DR("DR", Affiliation.DOMINICANREPUBLIC),
    EC("EC", Affiliation.ECUADOR),
    EG("EG", Affiliation.EGYPT),
    EI("EI", Affiliation.IRELAND),
    EK("EK", Affiliation.EQUATORIALGUINEA),
    EN("EN", Affiliation.ESTONIA),
    ER("ER", Affiliation.ERITREA),
    ES("ES", Affiliation.ELSALVADOR),
    ET("ET", Affiliation.ETHIOPIA),
    EU("EU", Affiliation.EUROPAISLAND),
    EZ("EZ", Affiliation.CZECHREPUBLIC),
    FG("FG", Affiliation.FRENCHGUIANA),
    FI("FI", Affiliation.FINLAND),
    FJ("FJ", Affiliation.FIJI),
    FK("FK", Affiliation.FALKLANDISLANDSMALVINAS),
    FM("FM", Affiliation.MICRONESIAFEDERATEDSTATESOF),
    FO("FO", Affiliation.FAROEISLANDS),
    FP("FP", Affiliation.FRENCHPOLYNESIA),
    FQ("FQ", Affiliation.BAKERISLAND),
    FR("FR", Affiliation.FRANCE),
    FS("FS", Affiliation.FRENCHSOUTHERNTERRITORIES),
    GA("GA", Affiliation.GAMBIA),
    GB("GB", Affiliation.GABON),
    GG("GG", Affiliation.GEORGIA),
    GH("GH", Affiliation.GHANA),
    GI("GI", Affiliation.GIBRALTAR),
    GJ("GJ", Affiliation.GRENADA),
    GK("GK", Affiliation.GUERNSEY),
    GL("GL", Affiliation.GREENLAND),
    GM("GM", Affiliation.GERMANY),
    GO("GO", Affiliation.GLORIOSOISLANDS),
    GP("GP", Affiliation.GUADELOUPE),
    GQ("GQ", Affiliation.GUAM),
    GR("GR", Affiliation.GREECE),
    GT("GT", Affiliation.GUATEMALA),
    GV("GV", Affiliation.GUINEA),
    GY("GY", Affiliation.GUYANA),
    GZ("GZ", Affiliation.GAZASTRIP),
    HA("HA", Affiliation.HAITI),
    HK("HK", Affiliation.HONGKONG),
    HM("HM", Affiliation.HEARDANDMCDONALDISLANDS),
    HO("HO", Affiliation.HONDURAS),
    HQ("HQ", Affiliation.HOWLANDISLAND),
    HR("HR", Affiliation.CROATIALOCALNAMEHRVATSKA),
    HU("HU", Affiliation.HUNGARY),
    IC("IC", Affiliation.ICELAND),
    ID("ID", Affiliation.INDONESIA),
    IM("IM", Affiliation.ISLEOFMAN),
    IN("IN", Affiliation.INDIA),
    IO("IO", Affiliation.BRITISHINDIANOCEANTERRITORY),
    IP("IP", Affiliation.CLIPPERTONISLAND),
    IR("IR", Affiliation.IRANISLAMICREPUBLICOF),
    IS("IS", Affiliation.ISRAEL),
    IT("IT", Affiliation.ITALY),
    IV("IV", Affiliation.COTEDIVOIRE),
    IZ("IZ", Affiliation.IRAQ),
    JA("JA", Affiliation.JAPAN),
    JE("JE", Affiliation.JERSEY),
    JM("JM", Affiliation.JAMAICA),
    JN("JN", Affiliation.JANMAYEN),
    JO("JO", Affiliation.JORDAN),
    JQ("JQ", Affiliation.JOHNSTONATOLL),
    JU("JU", Affiliation.JUANDENOVAISLAND),
    KE("KE", Affiliation.KENYA),
    KG("KG", Affiliation.KYRGYZSTAN),
    KN("KN", Affiliation.KOREACOMMADEMOCRATICPEOPLESREPUBLICOF),
    KQ("KQ", Affiliation.KINGMANREEF),
    KR("KR", Affiliation.KIRIBATI),
    KS("KS", Affiliation.KOREACOMMAREPUBLICOF),
    KT("KT", Affiliation.CHRISTMASISLAND),
    KV("KV", Affiliation.KOSOVO),
    KU("KU", Affiliation.KUWAIT),
    KZ("KZ", Affiliation.KAZAKHSTAN),
    LA("LA", Affiliation.LAOPEOPLESDEMOCRATICREPUBLIC),
    LE("LE", Affiliation.LEBANON),
    LG("LG", Affiliation.LATVIA),
    LH("LH", Affiliation.LITHUANIA),
    LI("LI", Affiliation.LIBERIA),
    LO("LO", Affiliation.SLOVAKIASLOVAKREPUBLIC),
    LQ("LQ", Affiliation.PALMYRAATOLL),
    LS("LS", Affiliation.LIECHTENSTEIN),
    LT("LT", Affiliation.LESOTHO),
    LU("LU", Affiliation.LUXEMBOURG),
    LY("LY", Affiliation.LIBYANARABJAMHIRIYA),
    MA("MA", Affiliation.MADAGASCAR),
    MB("MB", Affiliation.MARTINIQUE),
    MC("MC", Affiliation.MACAO),
    MD("MD", Affiliation.MOLDOVACOMMAREPUBLICOF),
    MF("MF", Affiliation.MAYOTTE),
    MG("MG", Affiliation.MONGOLIA),
    MH("MH", Affiliation.MONTSERRAT),
    MI("MI", Affiliation.MALAWI),
    MJ("MJ", Affiliation.MONTENEGRO),
    MK("MK", Affiliation.NORTHMACEDONIA),
    ML("ML", Affiliation.MALI),
    MN("MN", Affiliation.MONACO),
    MO("MO", Affiliation.MOROCCO),
    MQ("MQ", Affiliation.MIDWAYISLANDS),
    MP("MP", Affiliation.MAURITIUS),
    MR("MR", Affiliation.MAURITANIA),
    MT("MT", Affiliation.MALTA),
    MU("MU", Affiliation.OMAN),
    MV("MV", Affiliation.MALDIVES),
    MX("MX", Affiliation.MEXICO),
    MY("MY", Affiliation.MALAYSIA),
    MZ("MZ", Affiliation.MOZAMBIQUE),
    NC("NC", Affiliation.NEWCALEDONIA),
    NE("NE", Affiliation.NIUE),
    NF("NF", Affiliation.NORFOLKISLAND),
    NG("NG", Affiliation.NIGER),
    NH("NH", Affiliation.VANUATU),
    NI("NI", Affiliation.NIGERIA),
    NL("NL", Affiliation.NETHERLANDS),
    NN("NN", Affiliation.SINTMAARTEN),
    NO("NO", Affiliation.NORWAY),
    NP("NP", Affiliation.NEPAL),
    NR("NR", Affiliation.NAURU),
    NS("NS", Affiliation.SURINAME),
    NT("NT", Affiliation.NETHERLANDSANTILLES),
    NU("NU", Affiliation.NICARAGUA),
    NZ("NZ", Affiliation.NEWZEALAND),
    OD("OD", Affiliation.SOUTHSUDAN),
    PA("PA", Affiliation.PARAGUAY),
    PC("PC", Affiliation.PITCAIRN),
    PE("PE", Affiliation.PERU),
    PF("PF", Affiliation.PARACELISLANDS),
    PG("PG", Affiliation.SPRATLYISLANDS),
    PK("PK", Affiliation.PAKISTAN),
    PL("PL", Affiliation.POLAND),
    PM("PM", Affiliation.PANAMA),
    PO("PO", Affiliation.PORTUGAL),
    PP("PP", Affiliation.PAPUANEWGUINEA),
    RQ("RQ", Affiliation.PUERTORICO),
    RP("RP", Affiliation.PHILIPPINES),
    PS("PS", Affiliation.PALAU),
    PU("PU", Affiliation.GUINEABISSAU),
    QA("QA", Affiliation.QATAR),
    RE("RE", Affiliation.REUNION),
    RI("RI", Affiliation.SERBIA),
    /**
     * RI_M repeats the code "RI" already held by RI. Because RI is declared first,
     * getAffiliationByFipsCode("RI") yields SERBIA, while getCode(SERBIAANDMONTENEGRO) still
     * returns "RI".
     */
    RI_M("RI", Affiliation.SERBIAANDMONTENEGRO),
    RM("RM", Affiliation.MARSHALLISLANDS),
    RN("RN", Affiliation.SAINTMARTIN),
    RO("RO", Affiliation.ROMANIA),
    RS("RS", Affiliation.RUSSIAFEDERATION),
    RW("RW", Affiliation.RWANDA),
    SA("SA", Affiliation.SAUDIARABIA),
    SB("SB", Affiliation.STPOINTPIERREANDMIQUELON),
    SC("SC", Affiliation.SAINTKITTSANDNEVIS),
    SE("SE", Affiliation.SEYCHELLES),
    SF("SF", Affiliation.SOUTHAFRICA),
    SG("SG", Affiliation.SENEGAL),
    SH("SH", Affiliation.STPOINTHELENA),
    SI("SI", Affiliation.SLOVENIA),
    SL("SL", Affiliation.SIERRALEONE),
    SM("SM", Affiliation.SANMARINO),
    SN("SN", Affiliation.SINGAPORE),
    SO("SO", Affiliation.SOMALIA),
    SP("SP", Affiliation.SPAIN),
    ST("ST", Affiliation.SAINTLUCIA),
    SU("SU", Affiliation.SUDAN),
    SV("SV", Affiliation.SVALBARDANDJANMAYENISLANDS),
    SW("SW", Affiliation.SWEDEN),
    SX("SX", Affiliation.SOUTHGEORGIAANDTHESOUTHSANDWICHISLANDS),
    SY("SY", Affiliation.SYRIANARABREPUBLIC),
    SZ("SZ", Affiliation.SWITZERLAND),
    TB("TB", Affiliation.SAINTBARTHELEMY),
    TD("TD", Affiliation.TRINIDADANDTOBAGO),
    TE("TE", Affiliation.TROMELINISLAND),
    TH("TH", Affiliation.THAILAND),
    TI("TI", Affiliation.TAJIKISTAN),
    TK("TK", Affiliation.TURKSANDCAICOSISLANDS),
    TL("TL", Affiliation.TOKELAU),
    TN("TN", Affiliation.TONGA),
    TO("TO", Affiliation.TOGO),
    TP("TP", Affiliation.SAOTOMEANDPRINCIPE),
    TS("TS", Affiliation.TUNISIA),
    TT("TT", Affiliation.TIMORLESTE),
    TU("TU", Affiliation.TURKEY),
    TV("TV", Affiliation.TUVALU),
    TW("TW", Affiliation.TAIWAN),
    TX("TX", Affiliation.TURKMENISTAN),
    TZ("TZ", Affiliation.TANZANIACOMMAUNITEDREPUBLICOF),
    UP("UP", Affiliation.UKRAINE),
    UC("UC", Affiliation.CURACAO),
    UG("UG", Affiliation.UGANDA),
    UK("UK", Affiliation.UNITEDKINGDOM),
    US("US", Affiliation.UNITEDSTATES),
    UV("UV", Affiliation.BURKINAFASO),
    UY("UY", Affiliation.URUGUAY),
    UZ("UZ", Affiliation.UZBEKISTAN),
    VC("VC", Affiliation.SAINTVINCENTANDTHEGRENADINES),
    VE("VE", Affiliation.VENEZUELA),
    VI("VI", Affiliation.VIRGINISLANDSBRITISH),
    VM("VM", Affiliation.VIETNAM),
    VQ("VQ", Affiliation.VIRGINISLANDSUPOINTSPOINT),
    VT("VT", Affiliation.VATICANCITYSTATEHOLYSEE),
    WA("WA", Affiliation.NAMIBIA),
    WE("WE", Affiliation.PALESTINIANTERRITORYCOMMAOCCUPIED),
    WF("WF", Affiliation.WALLISANDFUTUNAISLANDS),
    WI("WI", Affiliation.WESTERNSAHARA),
    WQ("WQ", Affiliation.WAKEISLAND),
    WS("WS", Affiliation.SAMOA),
    WZ("WZ", Affiliation.SWAZILAND),
    YM("YM", Affiliation.YEMEN),
    ZA("ZA", Affiliation.ZAMBIA),
    ZI("ZI", Affiliation.ZIMBABWE);

    /**
     * Exact string that both maps use, matched case-sensitively, so a lookup with "us" finds
     * nothing where "US" finds UNITEDSTATES.
     */
    private final String fipsCode;
    /**
     * Affiliation this constant stands for; it becomes a key of AFFILIATION_MAP and, when the code
     * is first seen, a value of FIBS_CODE_MAP.
     */
    private final Affiliation affiliation;
    /**
     * Affiliation-to-code index. Every constant contributes an entry, so an affiliation whose code
     * is shared with another constant is still reachable here.
     */
    private static Map<Affiliation, String> AFFILIATION_MAP;
    /**
     * Code-to-affiliation index, with exactly one entry per distinct code string, which leaves two
     * fewer entries than there are constants because "CF" and "RI" each appear twice.
     */
    private static Map<String, Affiliation> FIBS_CODE_MAP;

    static {
        // Java initializes all enum constants before this static block runs, so values() below
        // already returns every constant with its fields set.
        AFFILIATION_MAP = new HashMap<>();
        FIBS_CODE_MAP = new HashMap<>();

        // For shared FIPS codes the first declared affiliation is kept
        for (FipsCountryCodes fipsCountryCode : FipsCountryCodes.values()) {
            // A plain put overwrites, so if the same Affiliation appeared on two constants the
            // later code would win here. That is the opposite rule from the guarded put on the
            // reverse map just below.
            AFFILIATION_MAP.put(fipsCountryCode.affiliation, fipsCountryCode.fipsCode);
            // The containsKey guard makes the first occurrence of a code win. For "CF", CF_D is
            // put and CF_P is skipped, so reordering those constants changes what the reverse
            // lookup returns.
            if (!FIBS_CODE_MAP.containsKey(fipsCountryCode.fipsCode)) {
                FIBS_CODE_MAP.put(fipsCountryCode.fipsCode, fipsCountryCode.affiliation);
            }
        }
    }

    /**
     * Enum constructors are implicitly private; the explicit modifier changes nothing. The
     * constructor only stores both values, and the static block does all the indexing afterwards.
     */
    private FipsCountryCodes(String fipsCode, Affiliation affiliation) {
        this.fipsCode = fipsCode;
        this.affiliation = affiliation;
    }

    /**
     * Returns this constant's stored code string, which can differ from name(), as the DK constant
     * shows by storing "DA".
     */
    public String getFipsCode() {
        return fipsCode;
    }

    /**
     * Looks up the code for an affiliation, for example UNITEDKINGDOM gives "UK" and MYANMAR gives
     * "BM".
     */
    public static String getCode(Affiliation affiliation) {
        // The null check is done before the map is touched, and containsKey separates "mapped"
        // from "absent". A null affiliation or one not listed in this enum therefore skips to the
        // fallback.
        if (affiliation != null && AFFILIATION_MAP.containsKey(affiliation)) {
            return AFFILIATION_MAP.get(affiliation);
        }

        // Placeholder returned for null or unmapped affiliations instead of null, so callers
        // always receive a two-character string.
        return "--";
    }

    /**
     * Reverse lookup from a code string to an affiliation. For a shared code it returns the
     * affiliation of the earliest declared constant with that code.
     */
    public static Affiliation getAffiliationByFipsCode(String fipsCode) {
        // Unlike getCode, this returns null for a null, unknown or differently cased code, so
        // callers must check the result. For example, "ZZ" gives null and "ZI" gives ZIMBABWE.
        return (fipsCode != null && FIBS_CODE_MAP.containsKey(fipsCode)) ? FIBS_CODE_MAP.get(fipsCode) : null;
    }
}
