/*
 * Closed set of country and territory codes exchanged as JSON strings. Each constant keeps a wire
 * value; Jackson writes that value through toString and reads it back through fromValue, which
 * scans the constants in declaration order and returns the first whose value equals the input
 * exactly. The value, not the constant name, is what crosses the wire, so Enum.valueOf and name()
 * work on a different spelling: UNITEDKINGDOM versus "UnitedKingdom". Any string with no matching
 * value, including one differing only in case, is rejected with an IllegalArgumentException rather
 * than mapped to a default.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Geopolitical affiliation (country) of a symbol.
 */
public enum GeopoliticalAffiliationDto {

  /**
   * UNKNOWN is an ordinary member, matched only by the exact string "Unknown"; fromValue never
   * falls back to it for unmatched input, it throws instead. As the first constant it has ordinal
   * 0, and inserting constants anywhere shifts the ordinals of those that follow.
   */
  UNKNOWN(String.valueOf("Unknown")),

  AFGHANISTAN(String.valueOf("Afghanistan")),

  ALBANIA(String.valueOf("Albania")),

  ALGERIA(String.valueOf("Algeria")),

  AMERICANSAMOA(String.valueOf("AmericanSamoa")),

  ANDORRA(String.valueOf("Andorra")),

  ANGOLA(String.valueOf("Angola")),

  ANGUILLA(String.valueOf("Anguilla")),

  ANTARCTICA(String.valueOf("Antarctica")),

  ANTIGUAANDBARBUDA(String.valueOf("AntiguaAndBarbuda")),

  ARGENTINA(String.valueOf("Argentina")),

  ARMENIA(String.valueOf("Armenia")),

  ARUBA(String.valueOf("Aruba")),

  AUSTRALIA(String.valueOf("Australia")),

  AUSTRIA(String.valueOf("Austria")),

  AZERBAIJAN(String.valueOf("Azerbaijan")),

  BAHAMAS(String.valueOf("Bahamas")),

  BAHRAIN(String.valueOf("Bahrain")),

  BANGLADESH(String.valueOf("Bangladesh")),

  BARBADOS(String.valueOf("Barbados")),

  BELARUS(String.valueOf("Belarus")),

  BELGIUM(String.valueOf("Belgium")),

  BELIZE(String.valueOf("Belize")),

  BENIN(String.valueOf("Benin")),

  BERMUDA(String.valueOf("Bermuda")),

  BHUTAN(String.valueOf("Bhutan")),

  BOLIVIA(String.valueOf("Bolivia")),

  BOSNIAANDHERZEGOVINA(String.valueOf("BosniaAndHerzegovina")),

  BOTSWANA(String.valueOf("Botswana")),

  BOUVETISLAND(String.valueOf("BouvetIsland")),

  BRAZIL(String.valueOf("Brazil")),

  BRITISHINDIANOCEANTERRITORY(String.valueOf("BritishIndianOceanTerritory")),

  BRUNEIDARUSSALAM(String.valueOf("BruneiDarussalam")),

  BULGARIA(String.valueOf("Bulgaria")),

  BURKINAFASO(String.valueOf("BurkinaFaso")),

  BURUNDI(String.valueOf("Burundi")),

  CAMBODIA(String.valueOf("Cambodia")),

  CAMEROON(String.valueOf("Cameroon")),

  CANADA(String.valueOf("Canada")),

  CAPEVERDE(String.valueOf("CapeVerde")),

  CAYMANISLANDS(String.valueOf("CaymanIslands")),

  CENTRALAFRICANREPUBLIC(String.valueOf("CentralAfricanRepublic")),

  CHAD(String.valueOf("Chad")),

  CHILE(String.valueOf("Chile")),

  CHINA(String.valueOf("China")),

  CHRISTMASISLAND(String.valueOf("ChristmasIsland")),

  COCOSKEELINGISLANDS(String.valueOf("CocosKeelingIslands")),

  COLOMBIA(String.valueOf("Colombia")),

  COMOROS(String.valueOf("Comoros")),

  CONGO(String.valueOf("Congo")),

  /**
   * Values are single tokens without spaces or punctuation, so this one must arrive spelled
   * exactly "CongoCommaDemocraticRepublicOfThe"; any other spelling of the same name fails the
   * lookup.
   */
  CONGOCOMMADEMOCRATICREPUBLICOFTHE(String.valueOf("CongoCommaDemocraticRepublicOfThe")),

  COOKISLANDS(String.valueOf("CookIslands")),

  COSTARICA(String.valueOf("CostaRica")),

  COTEDIVOIRE(String.valueOf("CoteDIvoire")),

  CROATIA(String.valueOf("Croatia")),

  CUBA(String.valueOf("Cuba")),

  CYPRUS(String.valueOf("Cyprus")),

  /**
   * Constants whose values end in "Former" are matched like any other and stay accepted in both
   * directions, next to constants such as CZECHREPUBLIC that carry their own distinct value.
   */
  CZECHANDSLOVAKFEDERATIVEREPUBLICFORMER(String.valueOf("CzechAndSlovakFederativeRepublicFormer")),

  CZECHREPUBLIC(String.valueOf("CzechRepublic")),

  DENMARK(String.valueOf("Denmark")),

  DJIBOUTI(String.valueOf("Djibouti")),

  DOMINICA(String.valueOf("Dominica")),

  DOMINICANREPUBLIC(String.valueOf("DominicanRepublic")),

  ECUADOR(String.valueOf("Ecuador")),

  EGYPT(String.valueOf("Egypt")),

  ELSALVADOR(String.valueOf("ElSalvador")),

  EQUATORIALGUINEA(String.valueOf("EquatorialGuinea")),

  ERITREA(String.valueOf("Eritrea")),

  ESTONIA(String.valueOf("Estonia")),

  ETHIOPIA(String.valueOf("Ethiopia")),

  FALKLANDISLANDSMALVINAS(String.valueOf("FalklandIslandsMalvinas")),

  FAROEISLANDS(String.valueOf("FaroeIslands")),

  FIJI(String.valueOf("Fiji")),

  FINLAND(String.valueOf("Finland")),

  FRANCE(String.valueOf("France")),

  FRANCECOMMAMETROPOLITANFORMER(String.valueOf("FranceCommaMetropolitanFormer")),

  FRENCHGUIANA(String.valueOf("FrenchGuiana")),

  FRENCHPOLYNESIA(String.valueOf("FrenchPolynesia")),

  FRENCHSOUTHERNTERRITORIES(String.valueOf("FrenchSouthernTerritories")),

  GABON(String.valueOf("Gabon")),

  GAMBIA(String.valueOf("Gambia")),

  GEORGIA(String.valueOf("Georgia")),

  GERMANDEMOCRATICREPUBLICFORMER(String.valueOf("GermanDemocraticRepublicFormer")),

  GERMANY(String.valueOf("Germany")),

  GHANA(String.valueOf("Ghana")),

  GIBRALTAR(String.valueOf("Gibraltar")),

  GREECE(String.valueOf("Greece")),

  GREENLAND(String.valueOf("Greenland")),

  GRENADA(String.valueOf("Grenada")),

  GUADELOUPE(String.valueOf("Guadeloupe")),

  GUAM(String.valueOf("Guam")),

  GUATEMALA(String.valueOf("Guatemala")),

  GUERNSEY(String.valueOf("Guernsey")),

  GUINEA(String.valueOf("Guinea")),

  GUINEABISSAU(String.valueOf("GuineaBissau")),

  GUYANA(String.valueOf("Guyana")),

  HAITI(String.valueOf("Haiti")),

  HEARDANDMCDONALDISLANDS(String.valueOf("HeardAndMcdonaldIslands")),

  HOLYSEEVATICANCITYSTATE(String.valueOf("HolySeeVaticanCityState")),

  HONDURAS(String.valueOf("Honduras")),

  HONGKONG(String.valueOf("HongKong")),

  HUNGARY(String.valueOf("Hungary")),

  ICELAND(String.valueOf("Iceland")),

  INDIA(String.valueOf("India")),

  INDONESIA(String.valueOf("Indonesia")),

  IRANCOMMAISLAMICREPUBLICOF(String.valueOf("IranCommaIslamicRepublicOf")),

  IRAQ(String.valueOf("Iraq")),

  IRELAND(String.valueOf("Ireland")),

  ISLEOFMAN(String.valueOf("IsleOfMan")),

  ISRAEL(String.valueOf("Israel")),

  ITALY(String.valueOf("Italy")),

  JAMAICA(String.valueOf("Jamaica")),

  JAPAN(String.valueOf("Japan")),

  JERSEY(String.valueOf("Jersey")),

  JORDAN(String.valueOf("Jordan")),

  KAZAKHSTAN(String.valueOf("Kazakhstan")),

  KENYA(String.valueOf("Kenya")),

  KIRIBATI(String.valueOf("Kiribati")),

  /**
   * The value has a capital S in "PeopleSRepublicOf" that the uppercase constant name cannot show,
   * and since equals is case-sensitive, "KoreaCommaDemocraticPeoplesRepublicOf" would not match.
   */
  KOREACOMMADEMOCRATICPEOPLESREPUBLICOF(String.valueOf("KoreaCommaDemocraticPeopleSRepublicOf")),

  KOREACOMMAREPUBLICOF(String.valueOf("KoreaCommaRepublicOf")),

  KUWAIT(String.valueOf("Kuwait")),

  KYRGYZSTAN(String.valueOf("Kyrgyzstan")),

  /**
   * Same capital-S spelling as above: only "LaoPeopleSDemocraticRepublic" matches.
   */
  LAOPEOPLESDEMOCRATICREPUBLIC(String.valueOf("LaoPeopleSDemocraticRepublic")),

  LATVIA(String.valueOf("Latvia")),

  LEBANON(String.valueOf("Lebanon")),

  LESOTHO(String.valueOf("Lesotho")),

  LIBERIA(String.valueOf("Liberia")),

  LIBYANARABJAMAHIRIYA(String.valueOf("LibyanArabJamahiriya")),

  LIECHTENSTEIN(String.valueOf("Liechtenstein")),

  LITHUANIA(String.valueOf("Lithuania")),

  LUXEMBOURG(String.valueOf("Luxembourg")),

  MACAO(String.valueOf("Macao")),

  MACEDONIACOMMATHEFORMERYUGOSLAVREPUBLICOF(String.valueOf("MacedoniaCommaTheFormerYugoslavRepublicOf")),

  MADAGASCAR(String.valueOf("Madagascar")),

  MALAWI(String.valueOf("Malawi")),

  MALAYSIA(String.valueOf("Malaysia")),

  MALDIVES(String.valueOf("Maldives")),

  MALI(String.valueOf("Mali")),

  MALTA(String.valueOf("Malta")),

  MARSHALLISLANDS(String.valueOf("MarshallIslands")),

  MARTINIQUE(String.valueOf("Martinique")),

  MAURITANIA(String.valueOf("Mauritania")),

  MAURITIUS(String.valueOf("Mauritius")),

  MAYOTTE(String.valueOf("Mayotte")),

  MEXICO(String.valueOf("Mexico")),

  MICRONESIAFEDERATEDSTATESOF(String.valueOf("MicronesiaFederatedStatesOf")),

  MOLDOVACOMMAREPUBLICOF(String.valueOf("MoldovaCommaRepublicOf")),

  MONACO(String.valueOf("Monaco")),

  MONGOLIA(String.valueOf("Mongolia")),

  MONTENEGRO(String.valueOf("Montenegro")),

  MONTSERRAT(String.valueOf("Montserrat")),

  MOROCCO(String.valueOf("Morocco")),

  MOZAMBIQUE(String.valueOf("Mozambique")),

  MYANMAR(String.valueOf("Myanmar")),

  NAMIBIA(String.valueOf("Namibia")),

  NAURU(String.valueOf("Nauru")),

  NEPAL(String.valueOf("Nepal")),

  NETHERLANDS(String.valueOf("Netherlands")),

  NETHERLANDSANTILLES(String.valueOf("NetherlandsAntilles")),

  NEWCALEDONIA(String.valueOf("NewCaledonia")),

  NEWZEALAND(String.valueOf("NewZealand")),

  NICARAGUA(String.valueOf("Nicaragua")),

  NIGER(String.valueOf("Niger")),

  NIGERIA(String.valueOf("Nigeria")),

  NIUE(String.valueOf("Niue")),

  NORFOLKISLAND(String.valueOf("NorfolkIsland")),

  NORTHERNMARIANAISLANDS(String.valueOf("NorthernMarianaIslands")),

  NORWAY(String.valueOf("Norway")),

  OMAN(String.valueOf("Oman")),

  PAKISTAN(String.valueOf("Pakistan")),

  PALAU(String.valueOf("Palau")),

  PALESTINIANTERRITORYCOMMAOCCUPIED(String.valueOf("PalestinianTerritoryCommaOccupied")),

  PANAMA(String.valueOf("Panama")),

  PAPUANEWGUINEA(String.valueOf("PapuaNewGuinea")),

  PARAGUAY(String.valueOf("Paraguay")),

  PERU(String.valueOf("Peru")),

  PHILIPPINES(String.valueOf("Philippines")),

  PITCAIRN(String.valueOf("Pitcairn")),

  POLAND(String.valueOf("Poland")),

  PORTUGAL(String.valueOf("Portugal")),

  PUERTORICO(String.valueOf("PuertoRico")),

  QATAR(String.valueOf("Qatar")),

  REUNION(String.valueOf("Reunion")),

  ROMANIA(String.valueOf("Romania")),

  RUSSIANFEDERATION(String.valueOf("RussianFederation")),

  RWANDA(String.valueOf("Rwanda")),

  SAINTHELENA(String.valueOf("SaintHelena")),

  SAINTKITTSANDNEVIS(String.valueOf("SaintKittsAndNevis")),

  SAINTLUCIA(String.valueOf("SaintLucia")),

  SAINTPIERREANDMIQUELON(String.valueOf("SaintPierreAndMiquelon")),

  SAINTVINCENTANDTHEGRENADINES(String.valueOf("SaintVincentAndTheGrenadines")),

  SAMOA(String.valueOf("Samoa")),

  SANMARINO(String.valueOf("SanMarino")),

  SAOTOMEANDPRINCIPE(String.valueOf("SaoTomeAndPrincipe")),

  SAUDIARABIA(String.valueOf("SaudiArabia")),

  SENEGAL(String.valueOf("Senegal")),

  SERBIA(String.valueOf("Serbia")),

  SERBIAANDMONTENEGROFORMER(String.valueOf("SerbiaAndMontenegroFormer")),

  SEYCHELLES(String.valueOf("Seychelles")),

  SIERRALEONE(String.valueOf("SierraLeone")),

  SINGAPORE(String.valueOf("Singapore")),

  SLOVAKIA(String.valueOf("Slovakia")),

  SLOVENIA(String.valueOf("Slovenia")),

  SOLOMONISLANDS(String.valueOf("SolomonIslands")),

  SOMALIA(String.valueOf("Somalia")),

  SOUTHAFRICA(String.valueOf("SouthAfrica")),

  SOUTHGEORGIAANDTHESOUTHSANDWICHISLANDS(String.valueOf("SouthGeorgiaAndTheSouthSandwichIslands")),

  SPAIN(String.valueOf("Spain")),

  SRILANKA(String.valueOf("SriLanka")),

  SUDAN(String.valueOf("Sudan")),

  SURINAME(String.valueOf("Suriname")),

  SVALBARDANDJANMAYENISLANDS(String.valueOf("SvalbardAndJanMayenIslands")),

  SWAZILAND(String.valueOf("Swaziland")),

  SWEDEN(String.valueOf("Sweden")),

  SWITZERLAND(String.valueOf("Switzerland")),

  SYRIANARABREPUBLIC(String.valueOf("SyrianArabRepublic")),

  TAIWANCOMMAPROVINCEOFCHINA(String.valueOf("TaiwanCommaProvinceOfChina")),

  TAJIKISTAN(String.valueOf("Tajikistan")),

  TANZANIACOMMAUNITEDREPUBLICOF(String.valueOf("TanzaniaCommaUnitedRepublicOf")),

  THAILAND(String.valueOf("Thailand")),

  TIMORLESTE(String.valueOf("TimorLeste")),

  TOGO(String.valueOf("Togo")),

  TOKELAU(String.valueOf("Tokelau")),

  TONGA(String.valueOf("Tonga")),

  TRINIDADANDTOBAGO(String.valueOf("TrinidadAndTobago")),

  TUNISIA(String.valueOf("Tunisia")),

  TURKEY(String.valueOf("Turkey")),

  TURKMENISTAN(String.valueOf("Turkmenistan")),

  TURKSANDCAICOSISLANDS(String.valueOf("TurksAndCaicosIslands")),

  TUVALU(String.valueOf("Tuvalu")),

  UGANDA(String.valueOf("Uganda")),

  UKRAINE(String.valueOf("Ukraine")),

  UNIONOFSOVIETSOCIALISTREPUBLICSFORMER(String.valueOf("UnionOfSovietSocialistRepublicsFormer")),

  UNITEDARABEMIRATES(String.valueOf("UnitedArabEmirates")),

  UNITEDKINGDOM(String.valueOf("UnitedKingdom")),

  UNITEDSTATES(String.valueOf("UnitedStates")),

  UNITEDSTATESMINOROUTLYINGISLANDS(String.valueOf("UnitedStatesMinorOutlyingIslands")),

  URUGUAY(String.valueOf("Uruguay")),

  UZBEKISTAN(String.valueOf("Uzbekistan")),

  VANUATU(String.valueOf("Vanuatu")),

  VENEZUELA(String.valueOf("Venezuela")),

  /**
   * The value capitalizes the N ("VietNam"), so the input "Vietnam" is rejected even though the
   * constant name is VIETNAM.
   */
  VIETNAM(String.valueOf("VietNam")),

  VIRGINISLANDSCOMMABRITISH(String.valueOf("VirginIslandsCommaBritish")),

  /**
   * Must be sent exactly as "VirginIslandsCommaUPointsPoint"; fromValue does no normalising of any
   * kind.
   */
  VIRGINISLANDSCOMMAUPOINTSPOINT(String.valueOf("VirginIslandsCommaUPointsPoint")),

  WALLISANDFUTUNAISLANDS(String.valueOf("WallisAndFutunaIslands")),

  WESTERNSAHARA(String.valueOf("WesternSahara")),

  YEMEN(String.valueOf("Yemen")),

  YUGOSLAVIAFORMER(String.valueOf("YugoslaviaFormer")),

  ZAMBIA(String.valueOf("Zambia")),

  ZIMBABWE(String.valueOf("Zimbabwe")),

  /**
   * The constant name starts with an underscore while the value starts with the non-ASCII letter
   * Å, so the JSON text carries "ÅlandIslands" and the name _LANDISLANDS is used only in Java
   * code. Matching compares characters exactly, so "AlandIslands" without the ring does not match.
   */
  _LANDISLANDS(String.valueOf("ÅlandIslands")),

  /**
   * Last constant and a normal match for "NotOtherwiseSpecified"; new constants must go before the
   * semicolon that ends this list.
   */
  NOTOTHERWISESPECIFIED(String.valueOf("NotOtherwiseSpecified"));

  /**
   * Wire string for the constant, assigned once by the constructor; toString and fromValue both
   * read it.
   */
  private String value;

  /**
   * Enum constructors are implicitly private, so the only values that exist are the ones listed
   * above; the String.valueOf wrapper around each literal returns that same string.
   */
  GeopoliticalAffiliationDto (String v) {
      value = v;
  }

  @Override
  @JsonValue
  public String toString() {
    return String.valueOf(value);
  }

  @JsonCreator
  public static GeopoliticalAffiliationDto fromValue(String value) {
    for (GeopoliticalAffiliationDto b : GeopoliticalAffiliationDto.values()) {
      // b.value is never null, so calling equals on it does not throw when the argument is null; a
      // null argument simply matches nothing. If two constants ever shared a value, the one
      // declared earlier would always win.
      if (b.value.equals(value)) {
        return b;
      }
    }
    // Reached for null or any string with no exact match; e.g. "germany" fails because only
    // "Germany" is listed. Jackson reports an exception thrown from a creator as a failed
    // deserialization of the enclosing object.
    throw new IllegalArgumentException("Unexpected value '" + value + "'");
  }
}
