/*
 * Maps ISO 3166-1 alpha-2 codes to alpha-3 codes and to Affiliation constants. Each enum constant
 * holds one such triple, and the static initializer walks the constants in declaration order to
 * fill three lookup maps: affiliation to alpha-2, alpha-2 to affiliation, and alpha-3 to alpha-2.
 * Where a code repeats, the declaration order decides which constant a lookup returns. The public
 * methods read these maps and return "--" or Affiliation.NULL when nothing matches, except
 * getAffiliationBySymbolCode, which returns null for a short code. Two methods take the alpha-2
 * code from characters 12 and 13 of a symbol code.
 */
package com.privivio.sitaware.symbol.common;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Defines relationship between 2 and 3 latter codes of Alpha-2 and Alpha-3
 * according with ISO 3166-1.
 */
public enum IsoCountryCodes {

    /**
     * Each constant takes its alpha-2 code, then its alpha-3 code, then its affiliation, as the
     * constructor stores them; the position of a constant in this list matters wherever a code
     * repeats.
     */
    AD("AD", "AND", Affiliation.ANDORRA),
    AE("AE", "ARE", Affiliation.UNITEDARABEMIRATES),
    AF("AF", "AFG", Affiliation.AFGHANISTAN),
    AG("AG", "ATG", Affiliation.ANTIGUAANDBARBUDA),
    AI("AI", "AIA", Affiliation.ANGUILLA),
    AL("AL", "ALB", Affiliation.ALBANIA),
    AM("AM", "ARM", Affiliation.ARMENIA),
    /**
     * The "---" alpha-3 value is skipped when the alpha-3 map is built, so
     * getAlpha2CodeFromAlpha3code("---") returns "--", while "AN" still resolves both ways between
     * code and affiliation.
     */
    AN("AN", "---", Affiliation.NETHERLANDSANTILLES),
    AO("AO", "AGO", Affiliation.ANGOLA),
    AQ("AQ", "ATA", Affiliation.ANTARCTICA),
    AR("AR", "ARG", Affiliation.ARGENTINA),
    AS("AS", "ASM", Affiliation.AMERICANSAMOA),
    AT("AT", "AUT", Affiliation.AUSTRIA),
    AU("AU", "AUS", Affiliation.AUSTRALIA),
    AW("AW", "ABW", Affiliation.ARUBA),
    AX("AX", "ALA", Affiliation.LANDISLANDS),
    AZ("AZ", "AZE", Affiliation.AZERBAIJAN),
    BA("BA", "BIH", Affiliation.BOSNIAANDHERZEGOWINA),
    BB("BB", "BRB", Affiliation.BARBADOS),
    BD("BD", "BGD", Affiliation.BANGLADESH),
    BE("BE", "BEL", Affiliation.BELGIUM),
    BF("BF", "BFA", Affiliation.BURKINAFASO),
    BG("BG", "BGR", Affiliation.BULGARIA),
    BH("BH", "BHR", Affiliation.BAHRAIN),
    BI("BI", "BDI", Affiliation.BURUNDI),
    BJ("BJ", "BEN", Affiliation.BENIN),
    BM("BM", "BMU", Affiliation.BERMUDA),
    BN("BN", "BRN", Affiliation.BRUNEIDARUSSALAM),
    BO("BO", "BOL", Affiliation.BOLIVIA),
    BR("BR", "BRA", Affiliation.BRAZIL),
    BS("BS", "BHS", Affiliation.BAHAMAS),
    BT("BT", "BTN", Affiliation.BHUTAN),
    BV("BV", "BVT", Affiliation.BOUVETISLAND),
    BW("BW", "BWA", Affiliation.BOTSWANA),
    BY("BY", "BLR", Affiliation.BELARUS),
    BZ("BZ", "BLZ", Affiliation.BELIZE),
    CA("CA", "CAN", Affiliation.CANADA),
    CC("CC", "CCK", Affiliation.COCOSKEELINGISLANDS),
    CF("CF", "CAF", Affiliation.CENTRALAFRICANREPUBLIC),
    /**
     * CG_D and CG_P share the alpha-2 code "CG"; because CG_D comes first,
     * getAffiliationByIsoAlpha2Code("CG") returns its affiliation, while both "COD" and "COG" map
     * back to "CG" and both affiliations give "CG".
     */
    CG_D("CG", "COD", Affiliation.CONGOCOMMADEMOCRATICREPUBLICOFWASZAIRE),
    CG_P("CG", "COG", Affiliation.CONGOCOMMAPEOPLESREPUBLICOF),
    CH("CH", "CHE", Affiliation.SWITZERLAND),
    CI("CI", "CIV", Affiliation.COTEDIVOIRE),
    CK("CK", "COK", Affiliation.COOKISLANDS),
    CL("CL", "CHL", Affiliation.CHILE),
    CM("CM", "CMR", Affiliation.CAMEROON),
    CN("CN", "CHN", Affiliation.CHINA),
    CO("CO", "COL", Affiliation.COLOMBIA),
    CR("CR", "CRI", Affiliation.COSTARICA),
    CU("CU", "CUB", Affiliation.CUBA),
    CV("CV", "CPV", Affiliation.CAPEVERDE),
    CX("CX", "CXR", Affiliation.CHRISTMASISLAND),
    CY("CY", "CYP", Affiliation.CYPRUS),
    CZ("CZ", "CZE", Affiliation.CZECHREPUBLIC),
    DE("DE", "DEU", Affiliation.GERMANY),
    DJ("DJ", "DJI", Affiliation.DJIBOUTI),
    DK("DK", "DNK", Affiliation.DENMARK),
    DM("DM", "DMA", Affiliation.DOMINICA),
    DO("DO", "DOM", Affiliation.DOMINICANREPUBLIC),
    DZ("DZ", "DZA", Affiliation.ALGERIA),
    EC("EC", "ECU", Affiliation.ECUADOR),
    EE("EE", "EST", Affiliation.ESTONIA),
    EG("EG", "EGY", Affiliation.EGYPT),
    EH("EH", "ESH", Affiliation.WESTERNSAHARA),
    ER("ER", "ERI", Affiliation.ERITREA),
    ES("ES", "ESP", Affiliation.SPAIN),
    ET("ET", "ETH", Affiliation.ETHIOPIA),
    FI("FI", "FIN", Affiliation.FINLAND),
    FJ("FJ", "FJI", Affiliation.FIJI),
    FK("FK", "FLK", Affiliation.FALKLANDISLANDSMALVINAS),
    FM("FM", "FSM", Affiliation.MICRONESIAFEDERATEDSTATESOF),
    FO("FO", "FRO", Affiliation.FAROEISLANDS),
    FR("FR", "FRA", Affiliation.FRANCE),
    /**
     * FX repeats the alpha-3 code "FRA"; FR comes first, so getAlpha2CodeFromAlpha3code("FRA")
     * returns "FR", but getAlpha2Code(Affiliation.FRANCECOMMAMETROPOLITAN) still returns "FX".
     */
    FX("FX", "FRA", Affiliation.FRANCECOMMAMETROPOLITAN),
    GA("GA", "GAB", Affiliation.GABON),
    GB("GB", "GBR", Affiliation.UNITEDKINGDOM),
    GD("GD", "GRD", Affiliation.GRENADA),
    GE("GE", "GEO", Affiliation.GEORGIA),
    GF("GF", "GUF", Affiliation.FRENCHGUIANA),
    GG("GG", "GGY", Affiliation.GUERNSEY),
    GH("GH", "GHA", Affiliation.GHANA),
    GI("GI", "GIB", Affiliation.GIBRALTAR),
    GL("GL", "GRL", Affiliation.GREENLAND),
    GM("GM", "GMB", Affiliation.GAMBIA),
    GN("GN", "GIN", Affiliation.GUINEA),
    GP("GP", "GLP", Affiliation.GUADELOUPE),
    GQ("GQ", "GNQ", Affiliation.EQUATORIALGUINEA),
    GR("GR", "GRC", Affiliation.GREECE),
    GS("GS", "SGS", Affiliation.SOUTHGEORGIAANDTHESOUTHSANDWICHISLANDS),
    GT("GT", "GTM", Affiliation.GUATEMALA),
    GU("GU", "GUM", Affiliation.GUAM),
    GW("GW", "GNB", Affiliation.GUINEABISSAU),
    GY("GY", "GUY", Affiliation.GUYANA),
    HK("HK", "HKG", Affiliation.HONGKONG),
    HM("HM", "HMD", Affiliation.HEARDANDMCDONALDISLANDS),
    HN("HN", "HND", Affiliation.HONDURAS),
    HR("HR", "HRV", Affiliation.CROATIALOCALNAMEHRVATSKA),
    HT("HT", "HTI", Affiliation.HAITI),
    HU("HU", "HUN", Affiliation.HUNGARY),
    ID("ID", "IDN", Affiliation.INDONESIA),
    IE("IE", "IRL", Affiliation.IRELAND),
    IL("IL", "ISR", Affiliation.ISRAEL),
    IM("IM", "IMN", Affiliation.ISLEOFMAN),
    IN("IN", "IND", Affiliation.INDIA),
    IO("IO", "IOT", Affiliation.BRITISHINDIANOCEANTERRITORY),
    IQ("IQ", "IRQ", Affiliation.IRAQ),
    IR("IR", "IRN", Affiliation.IRANISLAMICREPUBLICOF),
    IS("IS", "ISL", Affiliation.ICELAND),
    IT("IT", "ITA", Affiliation.ITALY),
    JE("JE", "JEY", Affiliation.JERSEY),
    JM("JM", "JAM", Affiliation.JAMAICA),
    JO("JO", "JOR", Affiliation.JORDAN),
    JP("JP", "JPN", Affiliation.JAPAN),
    KE("KE", "KEN", Affiliation.KENYA),
    KG("KG", "KGZ", Affiliation.KYRGYZSTAN),
    KH("KH", "KHM", Affiliation.CAMBODIA),
    KI("KI", "KIR", Affiliation.KIRIBATI),
    KM("KM", "COM", Affiliation.COMOROS),
    KN("KN", "KNA", Affiliation.SAINTKITTSANDNEVIS),
    KP("KP", "PRK", Affiliation.KOREACOMMADEMOCRATICPEOPLESREPUBLICOF),
    KR("KR", "KOR", Affiliation.KOREACOMMAREPUBLICOF),
    KW("KW", "KWT", Affiliation.KUWAIT),
    KY("KY", "CYM", Affiliation.CAYMANISLANDS),
    KZ("KZ", "KAZ", Affiliation.KAZAKHSTAN),
    LA("LA", "LAO", Affiliation.LAOPEOPLESDEMOCRATICREPUBLIC),
    LB("LB", "LBN", Affiliation.LEBANON),
    LC("LC", "LCA", Affiliation.SAINTLUCIA),
    LI("LI", "LIE", Affiliation.LIECHTENSTEIN),
    LK("LK", "LKA", Affiliation.SRILANKA),
    LR("LR", "LBR", Affiliation.LIBERIA),
    LS("LS", "LSO", Affiliation.LESOTHO),
    LT("LT", "LTU", Affiliation.LITHUANIA),
    LU("LU", "LUX", Affiliation.LUXEMBOURG),
    LV("LV", "LVA", Affiliation.LATVIA),
    LY("LY", "LBY", Affiliation.LIBYANARABJAMHIRIYA),
    MA("MA", "MAR", Affiliation.MOROCCO),
    MC("MC", "MCO", Affiliation.MONACO),
    MD("MD", "MDA", Affiliation.MOLDOVACOMMAREPUBLICOF),
    ME("ME", "MNE", Affiliation.MONTENEGRO),
    MG("MG", "MDG", Affiliation.MADAGASCAR),
    MH("MH", "MHL", Affiliation.MARSHALLISLANDS),
    MK("MK", "MKD", Affiliation.NORTHMACEDONIA),
    ML("ML", "MLI", Affiliation.MALI),
    MM("MM", "MMR", Affiliation.MYANMAR),
    MN("MN", "MNG", Affiliation.MONGOLIA),
    MO("MO", "MAC", Affiliation.MACAO),
    MP("MP", "MNP", Affiliation.NORTHERNMARIANAISLANDS),
    MQ("MQ", "MTQ", Affiliation.MARTINIQUE),
    MR("MR", "MRT", Affiliation.MAURITANIA),
    MS("MS", "MSR", Affiliation.MONTSERRAT),
    MT("MT", "MLT", Affiliation.MALTA),
    MU("MU", "MUS", Affiliation.MAURITIUS),
    MV("MV", "MDV", Affiliation.MALDIVES),
    MW("MW", "MWI", Affiliation.MALAWI),
    MX("MX", "MEX", Affiliation.MEXICO),
    MY("MY", "MYS", Affiliation.MALAYSIA),
    MZ("MZ", "MOZ", Affiliation.MOZAMBIQUE),
    NA("NA", "NAM", Affiliation.NAMIBIA),
    NC("NC", "NCL", Affiliation.NEWCALEDONIA),
    NE("NE", "NER", Affiliation.NIGER),
    NF("NF", "NFK", Affiliation.NORFOLKISLAND),
    NG("NG", "NGA", Affiliation.NIGERIA),
    NI("NI", "NIC", Affiliation.NICARAGUA),
    NL("NL", "NLD", Affiliation.NETHERLANDS),
    NO("NO", "NOR", Affiliation.NORWAY),
    NP("NP", "NPL", Affiliation.NEPAL),
    NR("NR", "NRU", Affiliation.NAURU),
    NU("NU", "NIU", Affiliation.NIUE),
    NZ("NZ", "NZL", Affiliation.NEWZEALAND),
    OM("OM", "OMN", Affiliation.OMAN),
    PA("PA", "PAN", Affiliation.PANAMA),
    PE("PE", "PER", Affiliation.PERU),
    PF("PF", "PYF", Affiliation.FRENCHPOLYNESIA),
    PG("PG", "PNG", Affiliation.PAPUANEWGUINEA),
    PH("PH", "PHL", Affiliation.PHILIPPINES),
    PK("PK", "PAK", Affiliation.PAKISTAN),
    PL("PL", "POL", Affiliation.POLAND),
    PM("PM", "SPM", Affiliation.STPOINTPIERREANDMIQUELON),
    PN("PN", "PCN", Affiliation.PITCAIRN),
    PR("PR", "PRI", Affiliation.PUERTORICO),
    PS("PS", "PSE", Affiliation.PALESTINIANTERRITORYCOMMAOCCUPIED),
    PT("PT", "PRT", Affiliation.PORTUGAL),
    PW("PW", "PLW", Affiliation.PALAU),
    PY("PY", "PRY", Affiliation.PARAGUAY),
    QA("QA", "QAT", Affiliation.QATAR),
    RE("RE", "REU", Affiliation.REUNION),
    RO("RO", "ROU", Affiliation.ROMANIA),
    RS("RS", "SRB", Affiliation.SERBIA),
    /**
     * RS_M repeats both codes of RS, which comes first, so "RS" resolves to Affiliation.SERBIA and
     * "SRB" to "RS"; Affiliation.SERBIAANDMONTENEGRO is reachable only through getAlpha2Code,
     * which gives "RS".
     */
    RS_M("RS", "SRB", Affiliation.SERBIAANDMONTENEGRO),
    RU("RU", "RUS", Affiliation.RUSSIAFEDERATION),
    RW("RW", "RWA", Affiliation.RWANDA),
    SA("SA", "SAU", Affiliation.SAUDIARABIA),
    SB("SB", "SLB", Affiliation.SOLOMONISLANDS),
    SC("SC", "SYC", Affiliation.SEYCHELLES),
    SD("SD", "SDN", Affiliation.SUDAN),
    SE("SE", "SWE", Affiliation.SWEDEN),
    SG("SG", "SGP", Affiliation.SINGAPORE),
    SH("SH", "SHN", Affiliation.STPOINTHELENA),
    SI("SI", "SVN", Affiliation.SLOVENIA),
    SJ("SJ", "SJM", Affiliation.SVALBARDANDJANMAYENISLANDS),
    SK("SK", "SVK", Affiliation.SLOVAKIASLOVAKREPUBLIC),
    SL("SL", "SLE", Affiliation.SIERRALEONE),
    SM("SM", "SMR", Affiliation.SANMARINO),
    SN("SN", "SEN", Affiliation.SENEGAL),
    SO("SO", "SOM", Affiliation.SOMALIA),
    SR("SR", "SUR", Affiliation.SURINAME),
    ST("ST", "STP", Affiliation.SAOTOMEANDPRINCIPE),
    SV("SV", "SLV", Affiliation.ELSALVADOR),
    SY("SY", "SYR", Affiliation.SYRIANARABREPUBLIC),
    SZ("SZ", "SWZ", Affiliation.SWAZILAND),
    TC("TC", "TCA", Affiliation.TURKSANDCAICOSISLANDS),
    TD("TD", "TCD", Affiliation.CHAD),
    TF("TF", "ATF", Affiliation.FRENCHSOUTHERNTERRITORIES),
    TG("TG", "TGO", Affiliation.TOGO),
    TH("TH", "THA", Affiliation.THAILAND),
    TJ("TJ", "TJK", Affiliation.TAJIKISTAN),
    TK("TK", "TKL", Affiliation.TOKELAU),
    TL("TL", "TLS", Affiliation.TIMORLESTE),
    TM("TM", "TKM", Affiliation.TURKMENISTAN),
    TN("TN", "TUN", Affiliation.TUNISIA),
    TO("TO", "TON", Affiliation.TONGA),
    TR("TR", "TUR", Affiliation.TURKEY),
    TT("TT", "TTO", Affiliation.TRINIDADANDTOBAGO),
    TV("TV", "TUV", Affiliation.TUVALU),
    TW("TW", "TWN", Affiliation.TAIWAN),
    TZ("TZ", "TZA", Affiliation.TANZANIACOMMAUNITEDREPUBLICOF),
    UA("UA", "UKR", Affiliation.UKRAINE),
    UG("UG", "UGA", Affiliation.UGANDA),
    UM("UM", "UMI", Affiliation.UNITEDSTATESMINOROUTLYINGISLANDS),
    US("US", "USA", Affiliation.UNITEDSTATES),
    UY("UY", "URY", Affiliation.URUGUAY),
    UZ("UZ", "UZB", Affiliation.UZBEKISTAN),
    VA("VA", "VAT", Affiliation.VATICANCITYSTATEHOLYSEE),
    VC("VC", "VCT", Affiliation.SAINTVINCENTANDTHEGRENADINES),
    VE("VE", "VEN", Affiliation.VENEZUELA),
    VG("VG", "VGB", Affiliation.VIRGINISLANDSBRITISH),
    VI("VI", "VIR", Affiliation.VIRGINISLANDSUPOINTSPOINT),
    VN("VN", "VNM", Affiliation.VIETNAM),
    VU("VU", "VUT", Affiliation.VANUATU),
    WF("WF", "WLF", Affiliation.WALLISANDFUTUNAISLANDS),
    WS("WS", "WSM", Affiliation.SAMOA),
    YE("YE", "YEM", Affiliation.YEMEN),
    YT("YT", "MYT", Affiliation.MAYOTTE),
    ZA("ZA", "ZAF", Affiliation.SOUTHAFRICA),
    ZM("ZM", "ZMB", Affiliation.ZAMBIA),
    ZW("ZW", "ZWE", Affiliation.ZIMBABWE);

    /**
     * Two-letter code used as the key or value in every map below.
     */
    private final String alpha2code;
    /**
     * May be "---", which keeps the constant out of the alpha-3 map.
     */
    private final String alpha3code;
    private final Affiliation affiliation;
    /**
     * Start index, inclusive and zero-based, of the two characters that getCountryNameBySidc and
     * getAffiliationBySymbolCode read as an alpha-2 code.
     */
    private static final int SIDC_AFFILIATION_FROM = 12;
    /**
     * End index, exclusive, of that range, so exactly the characters at indices 12 and 13 are
     * read; a string needs at least 14 characters for the substring to succeed.
     */
    private static final int SIDC_AFFILIATION_TO = 14;
    /**
     * Minimum length getAffiliationBySymbolCode demands, one more than the substring itself needs.
     */
    private static final int SYMBOLCODE_LENGTH = 15;

    /**
     * EnumMap keyed by Affiliation; put replaces earlier values, so if two constants shared an
     * affiliation the later one would win.
     */
    private static final Map<Affiliation, String> AFFILIATION_TO_A2_MAP = new EnumMap<Affiliation, String>(Affiliation.class);
    /**
     * Keeps the first constant declared for each alpha-2 code; later duplicates are ignored.
     */
    private static final Map<String, Affiliation> A2_TO_AFFILIATION_MAP = new HashMap<String, Affiliation>();
    /**
     * Keeps the first constant declared for each alpha-3 code and leaves out "---".
     */
    private static final Map<String, String> A3_TO_A2_MAP = new HashMap<String, String>();

    static {

        // values() yields constants in declaration order, which is the order every duplicate rule
        // below depends on.
        for (IsoCountryCodes isoCountryCode : values()) {
            // Written without a check, so the last constant with a given affiliation would decide
            // its alpha-2 code.
            AFFILIATION_TO_A2_MAP.put(isoCountryCode.affiliation, isoCountryCode.alpha2code);

            //If the alpha-2 code is already in the map then don't replace it
            if (!A2_TO_AFFILIATION_MAP.containsKey(isoCountryCode.alpha2code)) {
                // Only the first constant for a code gets here; for example, CG_P's affiliation
                // never becomes the value for "CG".
                A2_TO_AFFILIATION_MAP.put(isoCountryCode.alpha2code, isoCountryCode.affiliation);
            }

            // String equality against "---" excludes the placeholder; the containsKey check lets
            // FR, not FX, own "FRA".
            if (!isoCountryCode.alpha3code.equals("---") && !A3_TO_A2_MAP.containsKey(isoCountryCode.alpha3code)) {
                A3_TO_A2_MAP.put(isoCountryCode.alpha3code, isoCountryCode.alpha2code);
            }
        }
    }

    /**
     * Stores the three values as given, with no check on length, case or format.
     */
    IsoCountryCodes(final String alpha2code, final String alpha3code, final Affiliation affiliation) {
        this.alpha2code = alpha2code;
        this.alpha3code = alpha3code;
        this.affiliation = affiliation;
    }

    /**
     * Returns the alpha-2 code for the affiliation, or "--" when the argument is null or no
     * constant carries that affiliation, such as Affiliation.NULL unless some constant uses it.
     */
    public static String getAlpha2Code(final Affiliation affiliation) {
        if (affiliation != null && AFFILIATION_TO_A2_MAP.containsKey(affiliation)) {
            return AFFILIATION_TO_A2_MAP.get(affiliation);
        }
        return "--";
    }

    /**
     * Looks up the exact string, so case matters: "USA" gives "US" but "usa" gives "--", as do
     * null and "---".
     */
    public static String getAlpha2CodeFromAlpha3code(final String alpha3code) {
        if (alpha3code != null && A3_TO_A2_MAP.containsKey(alpha3code)) {
            return A3_TO_A2_MAP.get(alpha3code);
        }
        return "--";
    }

    /**
     * A HashMap lookup with a null key finds nothing because no null key is stored, so null and
     * unknown codes both give Affiliation.NULL; matching is case-sensitive, so "us" also gives
     * NULL.
     */
    public static Affiliation getAffiliationByIsoAlpha2Code(final String alpha2code) {
        if (A2_TO_AFFILIATION_MAP.containsKey(alpha2code)) {
            return A2_TO_AFFILIATION_MAP.get(alpha2code);
        }
        return Affiliation.NULL;
    }

    /**
     * Returns the display name of the affiliation found at characters 12 and 13 of the SIDC, or of
     * Affiliation.NULL when the SIDC is null, shorter than 14 characters or holds an unknown code.
     */
    public static String getCountryNameBySidc(final String sidc) {
        // Length 14 is enough because substring(12, 14) excludes index 14; for a 14-character SIDC
        // ending in "DE", the lookup uses "DE" and returns the display name of
        // Affiliation.GERMANY.
        if (sidc != null && sidc.length() >= SIDC_AFFILIATION_TO) {
            return getAffiliationByIsoAlpha2Code(sidc.substring(SIDC_AFFILIATION_FROM, SIDC_AFFILIATION_TO)).getDisplayName();
        } else {
            return Affiliation.NULL.getDisplayName();
        }
    }

    /**
     * Gets the affiliation of the symbol.
     * 
     * @param symbolCode the symbol code.
     * @return the affiliation of the symbol.
     */
    public static Affiliation getAffiliationBySymbolCode(final String symbolCode) {
        // Unlike getCountryNameBySidc, this requires 15 characters, so a 14-character code falls
        // through to null even though the substring would fit.
        if (symbolCode != null  && symbolCode.length() >= SYMBOLCODE_LENGTH) {
                // Characters 12 and 13 are the code; for example, a 15-character code whose
                // characters 12 to 14 are "USX" gives "US" and Affiliation.UNITEDSTATES, while an
                // unknown pair gives Affiliation.NULL.
                return getAffiliationByIsoAlpha2Code(symbolCode.substring(SIDC_AFFILIATION_FROM, SIDC_AFFILIATION_TO));
        }
        // Null rather than Affiliation.NULL, so callers must tell a null or too-short input (null)
        // apart from an unknown country code (Affiliation.NULL).
        return null;
    }
}
