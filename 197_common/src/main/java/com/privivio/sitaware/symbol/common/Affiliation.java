/*
 * Defines a fixed set of country and territory constants, each carrying a numeric code, a parse
 * name, a display name and a second parse name, and turns text or codes back into constants. At
 * class initialization a static block fills one shared map from uppercased keys to constants. It
 * adds explicit entries built from the second parse name, from some first parse names and from a
 * few literal aliases, then each constant's name and whitespace-free display name where the key is
 * still free. parse normalizes its input the same way and looks it up in that map, falling back to
 * NULL, while getByOrdinate reverses getOrdinate through a switch. getSortedValues builds and
 * caches an unmodifiable list ordered by display name.
 */
package com.privivio.sitaware.symbol.common;

import com.privivio.sitaware.symbol.common.interfaces.IDisplayableEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Country affiliations, each with an ordinate, a parse name, a display name and a legacy parse name.
 */

public enum Affiliation implements IDisplayableEnum  {
	/**
	 * Code 0, and the fallback that parse returns for any text it cannot match, so a result of
	 * NULL does not show whether the input named it or was simply unknown. Once the static block
	 * has run, its keys are "NULL" from the parse name, "UNKNOWN" from the second parse name and
	 * "-" from the display name, which keeps the hyphen because only whitespace and underscores
	 * are stripped.
	 */
	NULL(0, "Null", "-", "Unknown"),
	/**
	 * The display name may use "&" where the parse names spell out "And", and both forms reach
	 * this constant because parse keeps "&". For example "Antigua & Barbuda" becomes
	 * "ANTIGUA&BARBUDA", the key the loop derives from this display name, while
	 * "AntiguaAndBarbuda" becomes "ANTIGUAANDBARBUDA", the key from the second parse name.
	 */
	ANTIGUAANDBARBUDA(1, "AntiguaAndBarbuda", "Antigua & Barbuda", "AntiguaAndBarbuda"),
	AFGHANISTAN(2, "Afghanistan", "Afghanistan",  "Afghanistan"),
	ALGERIA(3, "Algeria", "Algeria", "Algeria"),
	ANTARCTICA(4, "Antarctica", "Antarctica", "Antarctica"),
	ALBANIA(5, "Albania", "Albania", "Albania"),
	ANDORRA(6, "Andorra", "Andorra", "Andorra"),
	ANGOLA(7, "Angola", "Angola", "Angola"),
	ARGENTINA(8, "Argentina", "Argentina", "Argentina"),
	AUSTRALIA(9, "Australia", "Australia", "Australia"),
	AUSTRIA(10, "Austria", "Austria", "Austria"),
	ANGUILLA(11, "Anguilla", "Anguilla", "Anguilla"),
	BAHRAIN(12, "Bahrain", "Bahrain", "Bahrain"),
	BARBADOS(13, "Barbados", "Barbados", "Barbados"),
	BOTSWANA(14, "Botswana", "Botswana", "Botswana"),
	BERMUDA(15, "Bermuda", "Bermuda", "Bermuda"),
	BELGIUM(16, "Belgium", "Belgium", "Belgium"),
	BAHAMAS(17, "Bahamas", "Bahamas", "Bahamas"),
	BANGLADESH(18, "Bangladesh", "Bangladesh", "Bangladesh"),
	BELIZE(19, "Belize", "Belize", "Belize"),
	BOLIVIA(20, "Bolivia", "Bolivia", "Bolivia"),
	/**
	 * Besides its own names, this constant is reached through the literal alias "BURMA" that the
	 * static block adds, so parse("burma") returns MYANMAR.
	 */
	MYANMAR(21, "Myanmar", "Myanmar", "Myanmar"),
	BENIN(22, "Benin", "Benin", "Benin"),
	BOUVETISLAND(23, "BouvetIsland", "Bouvet Island", "BouvetIsland"),
	BRAZIL(24, "Brazil", "Brazil", "Brazil"),
	BHUTAN(25, "Bhutan", "Bhutan", "Bhutan"),
	BULGARIA(26, "Bulgaria", "Bulgaria", "Bulgaria"),
	BRUNEIDARUSSALAM(27, "BruneiDarussalam", "Brunei Darussalam", "BruneiDarussalam"),
	BURUNDI(28, "Burundi", "Burundi", "Burundi"),
	CANADA(29, "Canada", "Canada", "Canada"),
	CAMBODIA(30, "Cambodia", "Cambodia", "Cambodia"),
	CHAD(31, "Chad", "Chad", "Chad"),
	SRILANKA(32, "SriLanka", "Sri Lanka", "SriLanka"),
	/**
	 * Here the second parse name ends in "OfThe" and differs from the first; the static block
	 * registers both uppercased, so either spelling resolves to this constant. Its display name
	 * has a comma and a doubled space, and stripping whitespace yields the key
	 * "CONGO,DEMOCRATICREPUBLICOF(WASZAIRE)", comma and brackets kept. Code 257 is a separate
	 * constant with its own names and keys.
	 */
	CONGOCOMMADEMOCRATICREPUBLICOFWASZAIRE(33, "CongoCommaDemocraticRepublicOfWasZaire", "Congo,  Democratic Republic of (Was Zaire)",  "CongoCommaDemocraticRepublicOfThe"),
	CHINA(34, "China", "China", "China"),
	CHILE(35, "Chile", "Chile", "Chile"),
	CAMEROON(36, "Cameroon", "Cameroon", "Cameroon"),
	COLOMBIA(37, "Colombia", "Colombia", "Colombia"),
	COSTARICA(38, "CostaRica", "Costa Rica", "CostaRica"),
	CENTRALAFRICANREPUBLIC(39, "CentralAfricanRepublic", "Central African Republic", "CentralAfricanRepublic"),
	CUBA(40, "Cuba", "Cuba", "Cuba"),
	CAPEVERDE(41, "CapeVerde", "Cape Verde", "CapeVerde"),
	CYPRUS(42, "Cyprus", "Cyprus", "Cyprus"),
	DENMARK(43, "Denmark", "Denmark", "Denmark"),
	DJIBOUTI(44, "Djibouti", "Djibouti", "Djibouti"),
	DOMINICA(45, "Dominica", "Dominica", "Dominica"),
	DOMINICANREPUBLIC(46, "DominicanRepublic", "Dominican Republic", "DominicanRepublic"),
	ECUADOR(47, "Ecuador", "Ecuador", "Ecuador"),
	EGYPT(48, "Egypt", "Egypt", "Egypt"),
	IRELAND(49, "Ireland", "Ireland", "Ireland"),
	EQUATORIALGUINEA(50, "EquatorialGuinea", "Equatorial Guinea", "EquatorialGuinea"),
	ELSALVADOR(51, "ElSalvador", "El Salvador", "ElSalvador"),
	ETHIOPIA(52, "Ethiopia", "Ethiopia", "Ethiopia"),
	FRENCHGUIANA(53, "FrenchGuiana", "French Guiana", "FrenchGuiana"),
	FINLAND(54, "Finland", "Finland", "Finland"),
	FIJI(55, "Fiji", "Fiji", "Fiji"),
	FRENCHPOLYNESIA(56, "FrenchPolynesia", "French Polynesia", "FrenchPolynesia"),
	FRANCE(57, "France", "France", "France"),
	GAMBIA(58, "Gambia", "Gambia", "Gambia"),
	GABON(59, "Gabon", "Gabon", "Gabon"),
	GERMANY(60, "Germany", "Germany", "Germany"),
	GEORGIA(61, "Georgia", "Georgia", "Georgia"),
	GHANA(62, "Ghana", "Ghana", "Ghana"),
	GIBRALTAR(63, "Gibraltar", "Gibraltar", "Gibraltar"),
	GRENADA(64, "Grenada", "Grenada", "Grenada"),
	GREENLAND(65, "Greenland", "Greenland", "Greenland"),
	GUADELOUPE(66, "Guadeloupe", "Guadeloupe", "Guadeloupe"),
	GUAM(67, "Guam", "Guam", "Guam"),
	GREECE(68, "Greece", "Greece", "Greece"),
	GUATEMALA(69, "Guatemala", "Guatemala", "Guatemala"),
	GUINEA(70, "Guinea", "Guinea", "Guinea"),
	GUYANA(71, "Guyana", "Guyana", "Guyana"),
	HAITI(72, "Haiti", "Haiti", "Haiti"),
	HONGKONG(73, "HongKong", "Hong Kong", "HongKong"),
	HONDURAS(74, "Honduras", "Honduras", "Honduras"),
	HUNGARY(75, "Hungary", "Hungary", "Hungary"),
	ICELAND(76, "Iceland", "Iceland", "Iceland"),
	INDONESIA(77, "Indonesia", "Indonesia", "Indonesia"),
	INDIA(78, "India", "India", "India"),
	/**
	 * The two parse names differ only by "Comma", and both are registered, so
	 * "IranIslamicRepublicOf" and "IranCommaIslamicRepublicOf" each parse to this constant.
	 * Matching by display text needs the real comma: "Iran, Islamic Republic of" normalizes to
	 * "IRAN,ISLAMICREPUBLICOF", the key the loop derives.
	 */
	IRANISLAMICREPUBLICOF(79, "IranIslamicRepublicOf", "Iran,  Islamic Republic of", "IranCommaIslamicRepublicOf"),
	ISRAEL(80, "Israel", "Israel", "Israel"),
	ITALY(81, "Italy", "Italy", "Italy"),
	COTEDIVOIRE(82, "CoteDIvoire", "Cote d'Ivoire", "CoteDIvoire"),
	IRAQ(83, "Iraq", "Iraq", "Iraq"),
	JAPAN(84, "Japan", "Japan", "Japan"),
	JAMAICA(85, "Jamaica", "Jamaica", "Jamaica"),
	JORDAN(86, "Jordan", "Jordan", "Jordan"),
	KENYA(87, "Kenya", "Kenya", "Kenya"),
	/**
	 * The display key keeps the comma and the apostrophe, "KOREA,DEMOCRATICPEOPLE'SREPUBLICOF",
	 * while the parse name spells the comma out and drops the apostrophe, so text must follow one
	 * of the two forms exactly once whitespace and case are ignored.
	 */
	KOREACOMMADEMOCRATICPEOPLESREPUBLICOF(88, "KoreaCommaDemocraticPeopleSRepublicOf", "Korea,  Democratic People's Republic of", "KoreaCommaDemocraticPeopleSRepublicOf"),
	KIRIBATI(89, "Kiribati", "Kiribati", "Kiribati"),
	KOREACOMMAREPUBLICOF(90, "KoreaCommaRepublicOf", "Korea,  Republic of", "KoreaCommaRepublicOf"),
	KUWAIT(91, "Kuwait", "Kuwait", "Kuwait"),
	KAZAKHSTAN(92, "Kazakhstan", "Kazakhstan", "Kazakhstan"),
	LAOPEOPLESDEMOCRATICREPUBLIC(93, "LaoPeopleSDemocraticRepublic", "Lao,  People's Democratic Republic", "LaoPeopleSDemocraticRepublic"),
	LEBANON(94, "Lebanon", "Lebanon", "Lebanon"),
	MACAO(95, "Macao", "Macao", "Macao"),
	LIBERIA(96, "Liberia", "Liberia", "Liberia"),
	LIECHTENSTEIN(97, "Liechtenstein", "Liechtenstein", "Liechtenstein"),
	LESOTHO(98, "Lesotho", "Lesotho", "Lesotho"),
	LUXEMBOURG(99, "Luxembourg", "Luxembourg", "Luxembourg"),
	/**
	 * The first and second parse names differ by one letter, and the static block registers both,
	 * so either spelling parses to this constant.
	 */
	LIBYANARABJAMHIRIYA(100, "LibyanArabJamhiriya", "Libyan Arab Jamhiriya", "LibyanArabJamahiriya"),
	MADAGASCAR(101, "Madagascar", "Madagascar", "Madagascar"),
	MARTINIQUE(102, "Martinique", "Martinique", "Martinique"),
	MONGOLIA(103, "Mongolia", "Mongolia", "Mongolia"),
	MALAWI(104, "Malawi", "Malawi", "Malawi"),
	MALI(105, "Mali", "Mali", "Mali"),
	MONTSERRAT(106, "Montserrat", "Montserrat", "Montserrat"),
	MONACO(107, "Monaco", "Monaco", "Monaco"),
	MOROCCO(108, "Morocco", "Morocco", "Morocco"),
	MAURITIUS(109, "Mauritius", "Mauritius", "Mauritius"),
	MAURITANIA(110, "Mauritania", "Mauritania", "Mauritania"),
	MALTA(111, "Malta", "Malta", "Malta"),
	OMAN(112, "Oman", "Oman", "Oman"),
	MALDIVES(113, "Maldives", "Maldives", "Maldives"),
	MEXICO(114, "Mexico", "Mexico", "Mexico"),
	MALAYSIA(115, "Malaysia", "Malaysia", "Malaysia"),
	MOZAMBIQUE(116, "Mozambique", "Mozambique", "Mozambique"),
	NETHERLANDSANTILLES(117, "NetherlandsAntilles", "Netherlands Antilles", "NetherlandsAntilles"),
	NEWCALEDONIA(118, "NewCaledonia", "New Caledonia", "NewCaledonia"),
	NIUE(119, "Niue", "Niue", "Niue"),
	NIGER(120, "Niger", "Niger", "Niger"),
	NIGERIA(121, "Nigeria", "Nigeria", "Nigeria"),
	NETHERLANDS(122, "Netherlands", "Netherlands", "Netherlands"),
	NORWAY(123, "Norway", "Norway", "Norway"),
	NEPAL(124, "Nepal", "Nepal", "Nepal"),
	NAURU(125, "Nauru", "Nauru", "Nauru"),
	SURINAME(126, "Suriname", "Suriname", "Suriname"),
	NORFOLKISLAND(127, "NorfolkIsland", "Norfolk Island", "NorfolkIsland"),
	NICARAGUA(128, "Nicaragua", "Nicaragua", "Nicaragua"),
	NEWZEALAND(129, "NewZealand", "New Zealand", "NewZealand"),
	PARAGUAY(130, "Paraguay", "Paraguay", "Paraguay"),
	PERU(131, "Peru", "Peru", "Peru"),
	PAKISTAN(132, "Pakistan", "Pakistan", "Pakistan"),
	POLAND(133, "Poland", "Poland", "Poland"),
	PANAMA(134, "Panama", "Panama", "Panama"),
	PORTUGAL(135, "Portugal", "Portugal", "Portugal"),
	PAPUANEWGUINEA(136, "PapuaNewGuinea", "Papua New Guinea", "PapuaNewGuinea"),
	GUINEABISSAU(137, "GuineaBissau", "Guinea Bissau", "GuineaBissau"),
	QATAR(138, "Qatar", "Qatar", "Qatar"),
	ROMANIA(139, "Romania", "Romania", "Romania"),
	PHILIPPINES(140, "Philippines", "Philippines", "Philippines"),
	PUERTORICO(141, "PuertoRico", "Puerto Rico", "PuertoRico"),
	REUNION(142, "Reunion", "Reunion", "Reunion"),
	RWANDA(143, "Rwanda", "Rwanda", "Rwanda"),
	SAUDIARABIA(144, "SaudiArabia", "Saudi Arabia", "SaudiArabia"),
	SEYCHELLES(145, "Seychelles", "Seychelles", "Seychelles"),
	SOUTHAFRICA(146, "SouthAfrica", "South Africa", "SouthAfrica"),
	SENEGAL(147, "Senegal", "Senegal", "Senegal"),
	SLOVENIA(148, "Slovenia", "Slovenia", "Slovenia"),
	SAINTKITTSANDNEVIS(149, "SaintKittsAndNevis", "Saint Kitts & Nevis", "SaintKittsAndNevis"),
	SIERRALEONE(150, "SierraLeone", "Sierra Leone", "SierraLeone"),
	SANMARINO(151, "SanMarino", "San Marino", "SanMarino"),
	SINGAPORE(152, "Singapore", "Singapore", "Singapore"),
	SOMALIA(153, "Somalia", "Somalia", "Somalia"),
	SPAIN(154, "Spain", "Spain", "Spain"),
	SAINTLUCIA(155, "SaintLucia", "Saint Lucia", "SaintLucia"),
	SUDAN(156, "Sudan", "Sudan", "Sudan"),
	SWEDEN(157, "Sweden", "Sweden", "Sweden"),
	SYRIANARABREPUBLIC(158, "SyrianArabRepublic", "Syrian Arab Republic", "SyrianArabRepublic"),
	SWITZERLAND(159, "Switzerland", "Switzerland", "Switzerland"),
	UNITEDARABEMIRATES(160, "UnitedArabEmirates", "United Arab Emirates", "UnitedArabEmirates"),
	TRINIDADANDTOBAGO(161, "TrinidadAndTobago", "Trinidad & Tobago", "TrinidadAndTobago"),
	THAILAND(162, "Thailand", "Thailand", "Thailand"),
	TOKELAU(163, "Tokelau", "Tokelau", "Tokelau"),
	TONGA(164, "Tonga", "Tonga", "Tonga"),
	TOGO(165, "Togo", "Togo", "Togo"),
	TUNISIA(166, "Tunisia", "Tunisia", "Tunisia"),
	TURKEY(167, "Turkey", "Turkey", "Turkey"),
	TUVALU(168, "Tuvalu", "Tuvalu", "Tuvalu"),
	/**
	 * The second parse name carries extra words that the first lacks; the static block maps both
	 * uppercased, so "Taiwan" and "TaiwanCommaProvinceOfChina" both parse here.
	 */
	TAIWAN(169, "Taiwan", "Taiwan", "TaiwanCommaProvinceOfChina"),
	TURKSANDCAICOSISLANDS(170, "TurksAndCaicosIslands", "Turks & Caicos Islands", "TurksAndCaicosIslands"),
	TANZANIACOMMAUNITEDREPUBLICOF(171, "TanzaniaCommaUnitedRepublicOf", "Tanzania,  United Republic of", "TanzaniaCommaUnitedRepublicOf"),
	UGANDA(172, "Uganda", "Uganda", "Uganda"),
	UNITEDKINGDOM(173, "UnitedKingdom", "United Kingdom", "UnitedKingdom"),
	VANUATU(174, "Vanuatu", "Vanuatu", "Vanuatu"),
	UNITEDSTATES(175, "UnitedStates", "United States", "UnitedStates"),
	BURKINAFASO(176, "BurkinaFaso", "Burkina Faso", "BurkinaFaso"),
	URUGUAY(177, "Uruguay", "Uruguay", "Uruguay"),
	/**
	 * The two parse names hold the same words in different order, and both are registered, so
	 * "HolySeeVaticanCityState" and "VaticanCityStateHolySee" each reach this constant.
	 */
	VATICANCITYSTATEHOLYSEE(178, "VaticanCityStateHolySee", "Vatican City State Holy See", "HolySeeVaticanCityState"),
	SAINTVINCENTANDTHEGRENADINES(179, "SaintVincentAndTheGrenadines", "Saint Vincent & The Grenadines", "SaintVincentAndTheGrenadines"),
	VENEZUELA(180, "Venezuela", "Venezuela", "Venezuela"),
	VIETNAM(181, "VietNam", "Viet Nam", "VietNam"),
	NAMIBIA(182, "Namibia", "Namibia", "Namibia"),
	SWAZILAND(183, "Swaziland", "Swaziland", "Swaziland"),
	ZAMBIA(184, "Zambia", "Zambia", "Zambia"),
	ZIMBABWE(185, "Zimbabwe", "Zimbabwe", "Zimbabwe"),
	BRITISHINDIANOCEANTERRITORY(186, "BritishIndianOceanTerritory", "British Indian Ocean Territory", "BritishIndianOceanTerritory"),
	CAYMANISLANDS(187, "CaymanIslands", "Cayman Islands", "CaymanIslands"),
	CHRISTMASISLAND(188, "ChristmasIsland", "Christmas Island", "ChristmasIsland"),
	COCOSKEELINGISLANDS(189, "CocosKeelingIslands", "Cocos Keeling Islands", "CocosKeelingIslands"),
	COMOROS(190, "Comoros", "Comoros", "Comoros"),
	/**
	 * The second parse name is the bare "Congo", so parse("congo") returns this constant rather
	 * than code 33 or 257; the first parse name, the constant name and the display-derived key are
	 * registered as well.
	 */
	CONGOCOMMAPEOPLESREPUBLICOF(191, "CongoCommaPeopleSRepublicOf", "Congo,  People's Republic of (Brazzaville)",  "Congo"),
	COOKISLANDS(192, "CookIslands", "Cook Islands", "CookIslands"),
	FAROEISLANDS(193, "FaroeIslands", "Faroe Islands", "FaroeIslands"),
	FRENCHSOUTHERNTERRITORIES(194, "FrenchSouthernTerritories", "French Southern Territories", "FrenchSouthernTerritories"),
	HEARDANDMCDONALDISLANDS(195, "HeardAndMcdonaldIslands", "Heard & Mcdonald Islands", "HeardAndMcdonaldIslands"),
	MICRONESIAFEDERATEDSTATESOF(196, "MicronesiaFederatedStatesOf", "Micronesia,  Federated States of", "MicronesiaFederatedStatesOf"),
	NORTHERNMARIANAISLANDS(197, "NorthernMarianaIslands", "Northern Mariana Islands", "NorthernMarianaIslands"),
	PALAU(198, "Palau", "Palau", "Palau"),
	PITCAIRN(199, "Pitcairn", "Pitcairn", "Pitcairn"),
	/**
	 * The first parse name writes "StPoint" where the second writes "Saint", and both are mapped.
	 * The display name "Saint Helena" strips to "SAINTHELENA", a key the second parse name has
	 * already claimed for this same constant, so the loop skips it.
	 */
	STPOINTHELENA(200, "StPointHelena", "Saint Helena", "SaintHelena"),
	STPOINTPIERREANDMIQUELON(201, "StPointPierreAndMiquelon", "Saint Pierre & Miquelon", "SaintPierreAndMiquelon"),
	SAOTOMEANDPRINCIPE(202, "SaoTomeAndPrincipe", "Sao Tome & Principe", "SaoTomeAndPrincipe"),
	SOLOMONISLANDS(203, "SolomonIslands", "Solomon Islands", "SolomonIslands"),
	SVALBARDANDJANMAYENISLANDS(204, "SvalbardAndJanMayenIslands", "Svalbard & Jan Mayen Islands", "SvalbardAndJanMayenIslands"),
	WALLISANDFUTUNAISLANDS(205, "WallisAndFutunaIslands", "Wallis & Futuna Islands", "WallisAndFutunaIslands"),
	WESTERNSAHARA(206, "WesternSahara", "Western Sahara", "WesternSahara"),
	YEMEN(207, "Yemen", "Yemen", "Yemen"),
	TURKMENISTAN(208, "Turkmenistan", "Turkmenistan", "Turkmenistan"),
	ARMENIA(209, "Armenia", "Armenia", "Armenia"),
	LITHUANIA(210, "Lithuania", "Lithuania", "Lithuania"),
	MOLDOVACOMMAREPUBLICOF(211, "MoldovaCommaRepublicOf", "Moldova,  Republic of", "MoldovaCommaRepublicOf"),
	/**
	 * Both "RussiaFederation" and "RussianFederation" are registered, the latter from the second
	 * parse name; the constant name and the stripped display name both give "RUSSIAFEDERATION"
	 * again, so the loop adds nothing new for this one.
	 */
	RUSSIAFEDERATION(212, "RussiaFederation", "Russia Federation", "RussianFederation"),
	UZBEKISTAN(213, "Uzbekistan", "Uzbekistan", "Uzbekistan"),
	ESTONIA(214, "Estonia", "Estonia", "Estonia"),
	TAJIKISTAN(215, "Tajikistan", "Tajikistan", "Tajikistan"),
	/**
	 * Its key "NOTOTHERWISESPECIFIED", registered from its second parse name, is also what the
	 * shared first parse name of several constants below uppercases to, so all of those parse back
	 * here. getSortedValues appends this constant at the end of its list as well as sorting it in.
	 */
	NOTOTHERWISESPECIFIED(216, "NotOtherwiseSpecified", "Not Otherwise Specified", "NotOtherwiseSpecified"),
	SAMOA(217, "Samoa", "Samoa", "Samoa"),
	ARUBA(218, "Aruba", "Aruba", "Aruba"),
	AZERBAIJAN(219, "Azerbaijan", "Azerbaijan", "Azerbaijan"),
	BELARUS(220, "Belarus", "Belarus", "Belarus"),
	/**
	 * The parse names spell the second word differently and both are registered, so either
	 * spelling parses here; the display name strips to "BOSNIA&HERZEGOWINA", a third key.
	 */
	BOSNIAANDHERZEGOWINA(221, "BosniaAndHerzegowina", "Bosnia & Herzegowina", "BosniaAndHerzegovina"),
	/**
	 * The second parse name is just "Croatia", so parse("Croatia") returns this constant; the
	 * display name strips to "CROATIA(HRVATSKA)", with the brackets kept.
	 */
	CROATIALOCALNAMEHRVATSKA(222, "CroatiaLocalNameHrvatska", "Croatia (Hrvatska)", "Croatia"),
	CZECHREPUBLIC(223, "CzechRepublic", "Czech Republic", "CzechRepublic"),
	TIMORLESTE(224, "TimorLeste", "Timor Leste", "TimorLeste"),
	ERITREA(225, "Eritrea", "Eritrea", "Eritrea"),
	FALKLANDISLANDSMALVINAS(226, "FalklandIslandsMalvinas", "Falkland Islands (Malvinas)", "FalklandIslandsMalvinas"),
	KYRGYZSTAN(227, "Kyrgyzstan", "Kyrgyzstan", "Kyrgyzstan"),
	LATVIA(228, "Latvia", "Latvia", "Latvia"),
	/**
	 * The constant name matches neither parse name, both of which hold the longer form, so the
	 * static block adds the literal key "NORTHMACEDONIA" as well. getParseName returns the long
	 * form, and text built from it still parses back here, because the second parse name is
	 * identical and is registered.
	 */
	NORTHMACEDONIA(229, "MacedoniaCommaTheFormerYugoslavRepublicOf", "North Macedonia", "MacedoniaCommaTheFormerYugoslavRepublicOf"),
	MARSHALLISLANDS(230, "MarshallIslands", "Marshall Islands", "MarshallIslands"),
	MAYOTTE(231, "Mayotte", "Mayotte", "Mayotte"),
	SOUTHGEORGIAANDTHESOUTHSANDWICHISLANDS(232, "SouthGeorgiaAndTheSouthSandwichIslands", "South Georgia & The South Sandwich Islands", "SouthGeorgiaAndTheSouthSandwichIslands"),
	UKRAINE(233, "Ukraine", "Ukraine", "Ukraine"),
	/**
	 * Its first parse name is shared with MONTENEGRO and SERBIA below, and the key
	 * "SERBIAANDMONTENEGRO" maps to this constant, so the getParseName value of either of those
	 * two parses to this one rather than to themselves. The second parse name adds the key
	 * "SERBIAANDMONTENEGROFORMER".
	 */
	SERBIAANDMONTENEGRO(234, "SerbiaAndMontenegro", "Serbia & Montenegro", "SerbiaAndMontenegroFormer"),
	/**
	 * The second parse name is just "Slovakia", so parse("slovakia") gives this constant; the
	 * display key keeps its comma, "SLOVAKIA,SLOVAKREPUBLIC".
	 */
	SLOVAKIASLOVAKREPUBLIC(235, "SlovakiaSlovakRepublic", "Slovakia,  Slovak Republic", "Slovakia"),
	AMERICANSAMOA(236, "AmericanSamoa", "American Samoa", "AmericanSamoa"),
	/**
	 * The first parse name spells out "Comma" and the second adds "Former"; the static block maps
	 * both, separately from the plain FRANCE keys.
	 */
	FRANCECOMMAMETROPOLITAN(237, "FranceCommaMetropolitan", "France,  Metropolitan", "FranceCommaMetropolitanFormer"),
	UNITEDSTATESMINOROUTLYINGISLANDS(238, "UnitedStatesMinorOutlyingIslands", "United States Minor Outlying Islands", "UnitedStatesMinorOutlyingIslands"),
	/**
	 * The two Virgin Islands entries differ only after "VirginIslands". Each registers both parse
	 * names, so "VirginIslandsCommaBritish" and "VirginIslandsBritish" reach this one and the
	 * "UPointsPoint" forms reach the next.
	 */
	VIRGINISLANDSBRITISH(239, "VirginIslandsBritish", "Virgin Islands (British)", "VirginIslandsCommaBritish"),
	/**
	 * The display name strips to "VIRGINISLANDS(U.S.)", keeping dots and brackets, so
	 * display-style text must include them to match, while the parse-name forms need neither.
	 */
	VIRGINISLANDSUPOINTSPOINT(240, "VirginIslandsUPointsPoint", "Virgin Islands (U.S.)",  "VirginIslandsCommaUPointsPoint"),
	PALESTINIANTERRITORYCOMMAOCCUPIED(241, "PalestinianTerritoryCommaOccupied", "Palestinian Territory,  Occupied",  "PalestinianTerritoryCommaOccupied"),
	/**
	 * This constant, the next one, GUERNSEY, ISLEOFMAN, JERSEY, codes 249 and 250 and LANDISLANDS
	 * share the first parse name "NotOtherwiseSpecified", whose key maps to NOTOTHERWISESPECIFIED.
	 * getParseName on any of them therefore parses to NOTOTHERWISESPECIFIED; only their second
	 * parse names, constant names and display keys lead back to them, for example
	 * "CzechAndSlovakFederativeRepublicFormer".
	 */
	CZECHANDSLOVAKFEDERATIVEREPUBLICFORMER(242, "NotOtherwiseSpecified", "Czech & Slovak Federative Republic (Former)",  "CzechAndSlovakFederativeRepublicFormer"),
	GERMANDEMOCRATICREPUBLICFORMER(243, "NotOtherwiseSpecified", "German,  Democratic Republic (Former)", "GermanDemocraticRepublicFormer"),
	/**
	 * parse("Guernsey") returns GUERNSEY through the second parse name key "GUERNSEY", while
	 * parse(GUERNSEY.getParseName()) returns NOTOTHERWISESPECIFIED, so that round trip does not
	 * come back to the start.
	 */
	GUERNSEY(244, "NotOtherwiseSpecified", "Guernsey", "Guernsey"),
	ISLEOFMAN(245, "NotOtherwiseSpecified", "Isle of Man", "IsleOfMan"),
	JERSEY(246, "NotOtherwiseSpecified", "Jersey", "Jersey"),
	/**
	 * Like SERBIA below, its first parse name is the shared "SerbiaAndMontenegro", which parses to
	 * code 234. "Montenegro" from the second parse name, the constant name and the display name
	 * all give the key "MONTENEGRO" for this constant.
	 */
	MONTENEGRO(247, "SerbiaAndMontenegro", "Montenegro", "Montenegro"),
	SERBIA(248, "SerbiaAndMontenegro", "Serbia", "Serbia"),
	UNIONOFSOVIETSOCIALISTREPUBLICSFORMER(249, "NotOtherwiseSpecified", "Union of Soviet Socialist Republics (Former)", "UnionOfSovietSocialistRepublicsFormer"),
	YUGOSLAVIAFORMER(250, "NotOtherwiseSpecified", "Yugoslavia (Former)", "YugoslaviaFormer"),
	/**
	 * The static block maps two literal keys to this constant, one equal to the uppercased second
	 * parse name "AALANDISLANDS", and the loop adds "LANDISLANDS" from the constant name; its
	 * first parse name leads to NOTOTHERWISESPECIFIED.
	 */
	LANDISLANDS(251, "NotOtherwiseSpecified", "Ã…land Islands", "AalandIslands"),
	/**
	 * From here to the last constant the static block has no explicit entry, so parse reaches them
	 * only through the loop's constant-name and display-name keys. "Curacao", "curacao" and
	 * "CURACAO" all work, but a spelling that differs from both, once whitespace and underscores
	 * are gone, maps to NULL.
	 */
	CURACAO(252, "Curacao", "Curacao", "Curacao"),
	SAINTBARTHELEMY(253, "SaintBarthelemy", "Saint Barthelemy","SaintBarthelemy"),
	SAINTMARTIN(254, "SaintMartin", "Saint Martin", "SaintMartin"),
	SOUTHSUDAN(255, "SouthSudan", "South Sudan", "SouthSudan"),
	SINTMAARTEN(256, "SintMaarten", "Sint Maarten","SintMaarten"),
	/**
	 * Its parse names equal its constant name once uppercased, so the loop's name key is what
	 * parses them. It stays separate from code 33, whose second parse name also ends in "OfThe"
	 * but includes "Comma".
	 */
	CONGOTHEDEMOCRATICREPUBLICOFTHE(257, "CongoTheDemocraticRepublicOfThe", "Congo, the Democratic Republic of the",  "CongoTheDemocraticRepublicOfThe"),
	ASHMOREANDCARTERISLANDS(258, "AshmoreAndCarterIslands", "Ashmore and Carter Islands", "AshmoreAndCarterIslands"),
	BAKERISLAND(259, "BakerIsland", "Baker Island", "BakerIsland"),
	BASSASDAINDIA(260, "BassasDaIndia", "Bassas Da India", "BassasDaIndia"),
	CLIPPERTONISLAND(261, "ClippertonIsland", "Clipperton Island", "ClippertonIsland"),
	CORALSEAISLANDS(262, "CoralSeaIslands", "Coral Sea Islands", "CoralSeaIslands"),
	EUROPAISLAND(263, "EuropaIsland", "Europa Island", "EuropaIsland"),
	GAZASTRIP(264, "GazaStrip", "Gaza Strip", "GazaStrip"),
	GLORIOSOISLANDS(265, "GloriosoIslands", "Glorioso Islands", "GloriosoIslands"),
	HOWLANDISLAND(266, "HowlandIsland", "Howland Island", "HowlandIsland"),
	JANMAYEN(267, "JanMayen", "Jan Mayen", "JanMayen"),
	JARVISISLAND(268, "JarvisIsland", "Jarvis Island", "JarvisIsland"),
	JOHNSTONATOLL(269, "JohnstonAtoll", "Johnston Atoll", "JohnstonAtoll"),
	JUANDENOVAISLAND(270, "JuanDeNovaIsland", "Juan De Nova Island", "JuanDeNovaIsland"),
	KINGMANREEF(271, "KingmanReef", "Kingman Reef", "KingmanReef"),
	MIDWAYISLANDS(272, "MidwayIslands", "Midway Islands", "MidwayIslands"),
	NAVASSAISLAND(273, "NavassaIsland", "Navassa Island", "NavassaIsland"),
	PALMYRAATOLL(274, "PalmyraAtoll", "Palmyra Atoll", "PalmyraAtoll"),
	PARACELISLANDS(275, "ParacelIslands", "Paracel Islands", "ParacelIslands"),
	SPRATLYISLANDS(276, "SpratlyIslands", "Spratly Islands", "SpratlyIslands"),
	TROMELINISLAND(277, "TromelinIsland", "Tromelin Island", "TromelinIsland"),
	WAKEISLAND(278, "WakeIsland", "WakeIs land", "WakeIsland"),
	/**
	 * Highest code, 279. A constant added after it would take 280 and, unless its constant name or
	 * stripped display name is enough, would also need explicit entries in the static block to
	 * parse by other spellings.
	 */
	KOSOVO(279, "Kosovo", "Kosovo", "Kosovo");

	/**
	 * Code stored and exchanged in place of the constant; getOrdinate returns it and getByOrdinate
	 * maps it back. In this listing the codes rise by one from 0 in declaration order, but nothing
	 * ties them to ordinal(), so reordering the declarations would make the two differ.
	 */
	private int ordinate;
	/**
	 * Not unique: several constants share "NotOtherwiseSpecified" or "SerbiaAndMontenegro". The
	 * static block registers this value on its own only for constants whose two parse names
	 * differ; for the rest it is reached through the loop's name key when it matches the
	 * uppercased constant name.
	 */
	private String parseName;
	/**
	 * Text for users, also the sort key of getSortedValues and, uppercased with whitespace and
	 * underscores removed, a parse key that the loop adds when that key is free. Punctuation such
	 * as "&", commas, dots and brackets stays in that key.
	 */
	private String displayName;
	/**
	 * Source of most explicit map entries: the static block registers it uppercased for most
	 * constants up to code 251. For NULL it is "Unknown", which gives the key "UNKNOWN".
	 */
	private String parseName5_x;
	/**
	 * Filled once by the static block and afterwards only read by parse. Keys are uppercased and
	 * hold no whitespace or underscores, to match how parse normalizes input; a key stored any
	 * other way could never be hit. Its initializer must stay above the static block, since static
	 * initializers run in source order and the block would otherwise find it null.
	 */
	private static final Map<String, Affiliation> parserMap = new HashMap<String, Affiliation>();
	/**
	 * Cache for getSortedValues, null until the first call builds the list.
	 */
	private static List<Affiliation> sortedAffiliation = null;

	static{
		// Two literal keys for LANDISLANDS, the second equal to its uppercased second parse name;
		// unlike most of the block they are spelled out rather than derived from a constant.
		parserMap.put("Ã…LANDISLANDS",Affiliation.LANDISLANDS);
		parserMap.put("AALANDISLANDS", Affiliation.LANDISLANDS);
		// Keys are uppercased with toUpperCase(), which uses the default locale, the same
		// conversion parse applies, so stored keys and normalized input stay comparable.
		// HashMap.put replaces an existing value, so if two entries here produced the same key the
		// later one would win; the loop below, by contrast, never replaces.
		parserMap.put(Affiliation.YUGOSLAVIAFORMER.getParseName5_x().toUpperCase(), Affiliation.YUGOSLAVIAFORMER);
		parserMap.put(Affiliation.UNIONOFSOVIETSOCIALISTREPUBLICSFORMER.getParseName5_x().toUpperCase(), Affiliation.UNIONOFSOVIETSOCIALISTREPUBLICSFORMER);
		// Each of these lines registers one key; for MONTENEGRO it is "MONTENEGRO", which lets
		// parse("Montenegro") return it even though its first parse name points to
		// SERBIAANDMONTENEGRO.
		parserMap.put(Affiliation.SERBIA.getParseName5_x().toUpperCase(), Affiliation.SERBIA);
		parserMap.put(Affiliation.MONTENEGRO.getParseName5_x().toUpperCase(), Affiliation.MONTENEGRO);
		parserMap.put(Affiliation.JERSEY.getParseName5_x().toUpperCase(), Affiliation.JERSEY);
		parserMap.put(Affiliation.ISLEOFMAN.getParseName5_x().toUpperCase(), Affiliation.ISLEOFMAN);
		parserMap.put(Affiliation.GUERNSEY.getParseName5_x().toUpperCase(), Affiliation.GUERNSEY);
		parserMap.put(Affiliation.GERMANDEMOCRATICREPUBLICFORMER.getParseName5_x().toUpperCase(), Affiliation.GERMANDEMOCRATICREPUBLICFORMER);
		parserMap.put(Affiliation.CZECHANDSLOVAKFEDERATIVEREPUBLICFORMER.getParseName5_x().toUpperCase(), Affiliation.CZECHANDSLOVAKFEDERATIVEREPUBLICFORMER);
		parserMap.put(Affiliation.VIRGINISLANDSUPOINTSPOINT.getParseName5_x().toUpperCase(), Affiliation.VIRGINISLANDSUPOINTSPOINT);
		parserMap.put(Affiliation.VIRGINISLANDSBRITISH.getParseName5_x().toUpperCase(), Affiliation.VIRGINISLANDSBRITISH);
		parserMap.put(Affiliation.FRANCECOMMAMETROPOLITAN.getParseName5_x().toUpperCase(), Affiliation.FRANCECOMMAMETROPOLITAN);
		parserMap.put(Affiliation.SLOVAKIASLOVAKREPUBLIC.getParseName5_x().toUpperCase(), Affiliation.SLOVAKIASLOVAKREPUBLIC);
		parserMap.put(Affiliation.SERBIAANDMONTENEGRO.getParseName5_x().toUpperCase(), Affiliation.SERBIAANDMONTENEGRO);
		parserMap.put(Affiliation.CROATIALOCALNAMEHRVATSKA.getParseName5_x().toUpperCase(), Affiliation.CROATIALOCALNAMEHRVATSKA);
		parserMap.put(Affiliation.BOSNIAANDHERZEGOWINA.getParseName5_x().toUpperCase(), Affiliation.BOSNIAANDHERZEGOWINA);
		parserMap.put(Affiliation.RUSSIAFEDERATION.getParseName5_x().toUpperCase(), Affiliation.RUSSIAFEDERATION);
		parserMap.put(Affiliation.STPOINTPIERREANDMIQUELON.getParseName5_x().toUpperCase(), Affiliation.STPOINTPIERREANDMIQUELON);
		parserMap.put(Affiliation.STPOINTHELENA.getParseName5_x().toUpperCase(), Affiliation.STPOINTHELENA);
		parserMap.put(Affiliation.CONGOCOMMAPEOPLESREPUBLICOF.getParseName5_x().toUpperCase(), Affiliation.CONGOCOMMAPEOPLESREPUBLICOF);
		parserMap.put(Affiliation.VATICANCITYSTATEHOLYSEE.getParseName5_x().toUpperCase(), Affiliation.VATICANCITYSTATEHOLYSEE);
		parserMap.put(Affiliation.TAIWAN.getParseName5_x().toUpperCase(), Affiliation.TAIWAN);
		parserMap.put(Affiliation.LIBYANARABJAMHIRIYA.getParseName5_x().toUpperCase(), Affiliation.LIBYANARABJAMHIRIYA);
		parserMap.put(Affiliation.IRANISLAMICREPUBLICOF.getParseName5_x().toUpperCase(), Affiliation.IRANISLAMICREPUBLICOF);
		parserMap.put(Affiliation.CONGOCOMMADEMOCRATICREPUBLICOFWASZAIRE.getParseName5_x().toUpperCase(), Affiliation.CONGOCOMMADEMOCRATICREPUBLICOFWASZAIRE);
		// The second parse name of NULL gives "UNKNOWN", so parse("unknown") returns NULL just as
		// unmatched text does.
		parserMap.put(Affiliation.NULL.getParseName5_x().toUpperCase(), Affiliation.NULL);
		parserMap.put(Affiliation.PALESTINIANTERRITORYCOMMAOCCUPIED.getParseName5_x().toUpperCase(), Affiliation.PALESTINIANTERRITORYCOMMAOCCUPIED);
		// From here some entries use the first parse name, added only for constants whose two
		// parse names differ, so both spellings resolve; for example "VIRGINISLANDSUPOINTSPOINT"
		// joins "VIRGINISLANDSCOMMAUPOINTSPOINT".
		parserMap.put(Affiliation.VIRGINISLANDSUPOINTSPOINT.getParseName().toUpperCase(), Affiliation.VIRGINISLANDSUPOINTSPOINT);
		parserMap.put(Affiliation.VIRGINISLANDSBRITISH.getParseName().toUpperCase(), Affiliation.VIRGINISLANDSBRITISH);
		parserMap.put(Affiliation.UNITEDSTATESMINOROUTLYINGISLANDS.getParseName5_x().toUpperCase(), Affiliation.UNITEDSTATESMINOROUTLYINGISLANDS);
		parserMap.put(Affiliation.FRANCECOMMAMETROPOLITAN.getParseName().toUpperCase(), Affiliation.FRANCECOMMAMETROPOLITAN);
		parserMap.put(Affiliation.AMERICANSAMOA.getParseName5_x().toUpperCase(), Affiliation.AMERICANSAMOA);
		parserMap.put(Affiliation.SLOVAKIASLOVAKREPUBLIC.getParseName().toUpperCase(), Affiliation.SLOVAKIASLOVAKREPUBLIC);
		// This key is also the uppercased first parse name of MONTENEGRO and SERBIA, and it points
		// to SERBIAANDMONTENEGRO; those two are reached through their own second parse names
		// instead.
		parserMap.put(Affiliation.SERBIAANDMONTENEGRO.getParseName().toUpperCase(), Affiliation.SERBIAANDMONTENEGRO);
		parserMap.put(Affiliation.UKRAINE.getParseName5_x().toUpperCase(), Affiliation.UKRAINE);
		parserMap.put(Affiliation.SOUTHGEORGIAANDTHESOUTHSANDWICHISLANDS.getParseName5_x().toUpperCase(), Affiliation.SOUTHGEORGIAANDTHESOUTHSANDWICHISLANDS);
		parserMap.put(Affiliation.MAYOTTE.getParseName5_x().toUpperCase(), Affiliation.MAYOTTE);
		parserMap.put(Affiliation.MARSHALLISLANDS.getParseName5_x().toUpperCase(), Affiliation.MARSHALLISLANDS);
		parserMap.put(Affiliation.NORTHMACEDONIA.getParseName5_x().toUpperCase(), Affiliation.NORTHMACEDONIA);
		// Literal key for NORTHMACEDONIA, because both of its parse names hold a different, longer
		// name.
		parserMap.put("NORTHMACEDONIA", Affiliation.NORTHMACEDONIA);
		parserMap.put(Affiliation.LATVIA.getParseName5_x().toUpperCase(), Affiliation.LATVIA);
		parserMap.put(Affiliation.KYRGYZSTAN.getParseName5_x().toUpperCase(), Affiliation.KYRGYZSTAN);
		parserMap.put(Affiliation.FALKLANDISLANDSMALVINAS.getParseName5_x().toUpperCase(), Affiliation.FALKLANDISLANDSMALVINAS);
		parserMap.put(Affiliation.ERITREA.getParseName5_x().toUpperCase(), Affiliation.ERITREA);
		parserMap.put(Affiliation.TIMORLESTE.getParseName5_x().toUpperCase(), Affiliation.TIMORLESTE);
		parserMap.put(Affiliation.CZECHREPUBLIC.getParseName5_x().toUpperCase(), Affiliation.CZECHREPUBLIC);
		parserMap.put(Affiliation.CROATIALOCALNAMEHRVATSKA.getParseName().toUpperCase(), Affiliation.CROATIALOCALNAMEHRVATSKA);
		parserMap.put(Affiliation.BOSNIAANDHERZEGOWINA.getParseName().toUpperCase(), Affiliation.BOSNIAANDHERZEGOWINA);
		parserMap.put(Affiliation.BELARUS.getParseName5_x().toUpperCase(), Affiliation.BELARUS);
		parserMap.put(Affiliation.AZERBAIJAN.getParseName5_x().toUpperCase(), Affiliation.AZERBAIJAN);
		parserMap.put(Affiliation.ARUBA.getParseName5_x().toUpperCase(), Affiliation.ARUBA);
		parserMap.put(Affiliation.SAMOA.getParseName5_x().toUpperCase(), Affiliation.SAMOA);
		// Also the key that the shared first parse name of eight other constants uppercases to, so
		// each of them parses to NOTOTHERWISESPECIFIED through it.
		parserMap.put(Affiliation.NOTOTHERWISESPECIFIED.getParseName5_x().toUpperCase(), Affiliation.NOTOTHERWISESPECIFIED);
		parserMap.put(Affiliation.TAJIKISTAN.getParseName5_x().toUpperCase(), Affiliation.TAJIKISTAN);
		parserMap.put(Affiliation.ESTONIA.getParseName5_x().toUpperCase(), Affiliation.ESTONIA);
		parserMap.put(Affiliation.UZBEKISTAN.getParseName5_x().toUpperCase(), Affiliation.UZBEKISTAN);
		parserMap.put(Affiliation.RUSSIAFEDERATION.getParseName().toUpperCase(), Affiliation.RUSSIAFEDERATION);
		parserMap.put(Affiliation.MOLDOVACOMMAREPUBLICOF.getParseName5_x().toUpperCase(), Affiliation.MOLDOVACOMMAREPUBLICOF);
		parserMap.put(Affiliation.LITHUANIA.getParseName5_x().toUpperCase(), Affiliation.LITHUANIA);
		parserMap.put(Affiliation.ARMENIA.getParseName5_x().toUpperCase(), Affiliation.ARMENIA);
		parserMap.put(Affiliation.TURKMENISTAN.getParseName5_x().toUpperCase(), Affiliation.TURKMENISTAN);
		parserMap.put(Affiliation.YEMEN.getParseName5_x().toUpperCase(), Affiliation.YEMEN);
		parserMap.put(Affiliation.WESTERNSAHARA.getParseName5_x().toUpperCase(), Affiliation.WESTERNSAHARA);
		parserMap.put(Affiliation.WALLISANDFUTUNAISLANDS.getParseName5_x().toUpperCase(), Affiliation.WALLISANDFUTUNAISLANDS);
		parserMap.put(Affiliation.SVALBARDANDJANMAYENISLANDS.getParseName5_x().toUpperCase(), Affiliation.SVALBARDANDJANMAYENISLANDS);
		parserMap.put(Affiliation.SOLOMONISLANDS.getParseName5_x().toUpperCase(), Affiliation.SOLOMONISLANDS);
		parserMap.put(Affiliation.SAOTOMEANDPRINCIPE.getParseName5_x().toUpperCase(), Affiliation.SAOTOMEANDPRINCIPE);
		parserMap.put(Affiliation.STPOINTPIERREANDMIQUELON.getParseName().toUpperCase(), Affiliation.STPOINTPIERREANDMIQUELON);
		parserMap.put(Affiliation.STPOINTHELENA.getParseName().toUpperCase(), Affiliation.STPOINTHELENA);
		parserMap.put(Affiliation.PITCAIRN.getParseName5_x().toUpperCase(), Affiliation.PITCAIRN);
		parserMap.put(Affiliation.PALAU.getParseName5_x().toUpperCase(), Affiliation.PALAU);
		parserMap.put(Affiliation.NORTHERNMARIANAISLANDS.getParseName5_x().toUpperCase(), Affiliation.NORTHERNMARIANAISLANDS);
		parserMap.put(Affiliation.MICRONESIAFEDERATEDSTATESOF.getParseName5_x().toUpperCase(), Affiliation.MICRONESIAFEDERATEDSTATESOF);
		parserMap.put(Affiliation.HEARDANDMCDONALDISLANDS.getParseName5_x().toUpperCase(), Affiliation.HEARDANDMCDONALDISLANDS);
		parserMap.put(Affiliation.FRENCHSOUTHERNTERRITORIES.getParseName5_x().toUpperCase(), Affiliation.FRENCHSOUTHERNTERRITORIES);
		parserMap.put(Affiliation.FAROEISLANDS.getParseName5_x().toUpperCase(), Affiliation.FAROEISLANDS);
		parserMap.put(Affiliation.COOKISLANDS.getParseName5_x().toUpperCase(), Affiliation.COOKISLANDS);
		parserMap.put(Affiliation.CONGOCOMMAPEOPLESREPUBLICOF.getParseName().toUpperCase(), Affiliation.CONGOCOMMAPEOPLESREPUBLICOF);
		parserMap.put(Affiliation.COMOROS.getParseName5_x().toUpperCase(), Affiliation.COMOROS);
		parserMap.put(Affiliation.COCOSKEELINGISLANDS.getParseName5_x().toUpperCase(), Affiliation.COCOSKEELINGISLANDS);
		parserMap.put(Affiliation.CHRISTMASISLAND.getParseName5_x().toUpperCase(), Affiliation.CHRISTMASISLAND);
		parserMap.put(Affiliation.CAYMANISLANDS.getParseName5_x().toUpperCase(), Affiliation.CAYMANISLANDS);
		parserMap.put(Affiliation.BRITISHINDIANOCEANTERRITORY.getParseName5_x().toUpperCase(), Affiliation.BRITISHINDIANOCEANTERRITORY);
		parserMap.put(Affiliation.ZIMBABWE.getParseName5_x().toUpperCase(), Affiliation.ZIMBABWE);
		parserMap.put(Affiliation.ZAMBIA.getParseName5_x().toUpperCase(), Affiliation.ZAMBIA);
		parserMap.put(Affiliation.SWAZILAND.getParseName5_x().toUpperCase(), Affiliation.SWAZILAND);
		parserMap.put(Affiliation.NAMIBIA.getParseName5_x().toUpperCase(), Affiliation.NAMIBIA);
		parserMap.put(Affiliation.VIETNAM.getParseName5_x().toUpperCase(), Affiliation.VIETNAM);
		parserMap.put(Affiliation.VENEZUELA.getParseName5_x().toUpperCase(), Affiliation.VENEZUELA);
		parserMap.put(Affiliation.SAINTVINCENTANDTHEGRENADINES.getParseName5_x().toUpperCase(), Affiliation.SAINTVINCENTANDTHEGRENADINES);
		parserMap.put(Affiliation.VATICANCITYSTATEHOLYSEE.getParseName().toUpperCase(), Affiliation.VATICANCITYSTATEHOLYSEE);
		parserMap.put(Affiliation.URUGUAY.getParseName5_x().toUpperCase(), Affiliation.URUGUAY);
		parserMap.put(Affiliation.BURKINAFASO.getParseName5_x().toUpperCase(), Affiliation.BURKINAFASO);
		parserMap.put(Affiliation.UNITEDSTATES.getParseName5_x().toUpperCase(), Affiliation.UNITEDSTATES);
		parserMap.put(Affiliation.VANUATU.getParseName5_x().toUpperCase(), Affiliation.VANUATU);
		parserMap.put(Affiliation.UNITEDKINGDOM.getParseName5_x().toUpperCase(), Affiliation.UNITEDKINGDOM);
		parserMap.put(Affiliation.UGANDA.getParseName5_x().toUpperCase(), Affiliation.UGANDA);
		parserMap.put(Affiliation.TANZANIACOMMAUNITEDREPUBLICOF.getParseName5_x().toUpperCase(), Affiliation.TANZANIACOMMAUNITEDREPUBLICOF);
		parserMap.put(Affiliation.TURKSANDCAICOSISLANDS.getParseName5_x().toUpperCase(), Affiliation.TURKSANDCAICOSISLANDS);
		parserMap.put(Affiliation.TAIWAN.getParseName().toUpperCase(), Affiliation.TAIWAN);
		parserMap.put(Affiliation.TUVALU.getParseName5_x().toUpperCase(), Affiliation.TUVALU);
		parserMap.put(Affiliation.TURKEY.getParseName5_x().toUpperCase(), Affiliation.TURKEY);
		parserMap.put(Affiliation.TUNISIA.getParseName5_x().toUpperCase(), Affiliation.TUNISIA);
		parserMap.put(Affiliation.TOGO.getParseName5_x().toUpperCase(), Affiliation.TOGO);
		parserMap.put(Affiliation.TONGA.getParseName5_x().toUpperCase(), Affiliation.TONGA);
		parserMap.put(Affiliation.TOKELAU.getParseName5_x().toUpperCase(), Affiliation.TOKELAU);
		parserMap.put(Affiliation.THAILAND.getParseName5_x().toUpperCase(), Affiliation.THAILAND);
		parserMap.put(Affiliation.TRINIDADANDTOBAGO.getParseName5_x().toUpperCase(), Affiliation.TRINIDADANDTOBAGO);
		parserMap.put(Affiliation.UNITEDARABEMIRATES.getParseName5_x().toUpperCase(), Affiliation.UNITEDARABEMIRATES);
		parserMap.put(Affiliation.SWITZERLAND.getParseName5_x().toUpperCase(), Affiliation.SWITZERLAND);
		parserMap.put(Affiliation.SYRIANARABREPUBLIC.getParseName5_x().toUpperCase(), Affiliation.SYRIANARABREPUBLIC);
		parserMap.put(Affiliation.SWEDEN.getParseName5_x().toUpperCase(), Affiliation.SWEDEN);
		parserMap.put(Affiliation.SUDAN.getParseName5_x().toUpperCase(), Affiliation.SUDAN);
		parserMap.put(Affiliation.SAINTLUCIA.getParseName5_x().toUpperCase(), Affiliation.SAINTLUCIA);
		parserMap.put(Affiliation.SPAIN.getParseName5_x().toUpperCase(), Affiliation.SPAIN);
		parserMap.put(Affiliation.SOMALIA.getParseName5_x().toUpperCase(), Affiliation.SOMALIA);
		parserMap.put(Affiliation.SINGAPORE.getParseName5_x().toUpperCase(), Affiliation.SINGAPORE);
		parserMap.put(Affiliation.SANMARINO.getParseName5_x().toUpperCase(), Affiliation.SANMARINO);
		parserMap.put(Affiliation.SIERRALEONE.getParseName5_x().toUpperCase(), Affiliation.SIERRALEONE);
		parserMap.put(Affiliation.SAINTKITTSANDNEVIS.getParseName5_x().toUpperCase(), Affiliation.SAINTKITTSANDNEVIS);
		parserMap.put(Affiliation.SLOVENIA.getParseName5_x().toUpperCase(), Affiliation.SLOVENIA);
		parserMap.put(Affiliation.SENEGAL.getParseName5_x().toUpperCase(), Affiliation.SENEGAL);
		parserMap.put(Affiliation.SOUTHAFRICA.getParseName5_x().toUpperCase(), Affiliation.SOUTHAFRICA);
		parserMap.put(Affiliation.SEYCHELLES.getParseName5_x().toUpperCase(), Affiliation.SEYCHELLES);
		parserMap.put(Affiliation.SAUDIARABIA.getParseName5_x().toUpperCase(), Affiliation.SAUDIARABIA);
		parserMap.put(Affiliation.RWANDA.getParseName5_x().toUpperCase(), Affiliation.RWANDA);
		parserMap.put(Affiliation.REUNION.getParseName5_x().toUpperCase(), Affiliation.REUNION);
		parserMap.put(Affiliation.PUERTORICO.getParseName5_x().toUpperCase(), Affiliation.PUERTORICO);
		parserMap.put(Affiliation.PHILIPPINES.getParseName5_x().toUpperCase(), Affiliation.PHILIPPINES);
		parserMap.put(Affiliation.ROMANIA.getParseName5_x().toUpperCase(), Affiliation.ROMANIA);
		parserMap.put(Affiliation.QATAR.getParseName5_x().toUpperCase(), Affiliation.QATAR);
		parserMap.put(Affiliation.GUINEABISSAU.getParseName5_x().toUpperCase(), Affiliation.GUINEABISSAU);
		parserMap.put(Affiliation.PAPUANEWGUINEA.getParseName5_x().toUpperCase(), Affiliation.PAPUANEWGUINEA);
		parserMap.put(Affiliation.PORTUGAL.getParseName5_x().toUpperCase(), Affiliation.PORTUGAL);
		parserMap.put(Affiliation.PANAMA.getParseName5_x().toUpperCase(), Affiliation.PANAMA);
		parserMap.put(Affiliation.POLAND.getParseName5_x().toUpperCase(), Affiliation.POLAND);
		parserMap.put(Affiliation.PAKISTAN.getParseName5_x().toUpperCase(), Affiliation.PAKISTAN);
		parserMap.put(Affiliation.PERU.getParseName5_x().toUpperCase(), Affiliation.PERU);
		parserMap.put(Affiliation.PARAGUAY.getParseName5_x().toUpperCase(), Affiliation.PARAGUAY);
		parserMap.put(Affiliation.NEWZEALAND.getParseName5_x().toUpperCase(), Affiliation.NEWZEALAND);
		parserMap.put(Affiliation.NICARAGUA.getParseName5_x().toUpperCase(), Affiliation.NICARAGUA);
		parserMap.put(Affiliation.NORFOLKISLAND.getParseName5_x().toUpperCase(), Affiliation.NORFOLKISLAND);
		parserMap.put(Affiliation.SURINAME.getParseName5_x().toUpperCase(), Affiliation.SURINAME);
		parserMap.put(Affiliation.NAURU.getParseName5_x().toUpperCase(), Affiliation.NAURU);
		parserMap.put(Affiliation.NEPAL.getParseName5_x().toUpperCase(), Affiliation.NEPAL);
		parserMap.put(Affiliation.NORWAY.getParseName5_x().toUpperCase(), Affiliation.NORWAY);
		parserMap.put(Affiliation.NETHERLANDS.getParseName5_x().toUpperCase(), Affiliation.NETHERLANDS);
		parserMap.put(Affiliation.NIGERIA.getParseName5_x().toUpperCase(), Affiliation.NIGERIA);
		parserMap.put(Affiliation.NIGER.getParseName5_x().toUpperCase(), Affiliation.NIGER);
		parserMap.put(Affiliation.NIUE.getParseName5_x().toUpperCase(), Affiliation.NIUE);
		parserMap.put(Affiliation.NEWCALEDONIA.getParseName5_x().toUpperCase(), Affiliation.NEWCALEDONIA);
		parserMap.put(Affiliation.NETHERLANDSANTILLES.getParseName5_x().toUpperCase(), Affiliation.NETHERLANDSANTILLES);
		parserMap.put(Affiliation.MOZAMBIQUE.getParseName5_x().toUpperCase(), Affiliation.MOZAMBIQUE);
		parserMap.put(Affiliation.MALAYSIA.getParseName5_x().toUpperCase(), Affiliation.MALAYSIA);
		parserMap.put(Affiliation.MEXICO.getParseName5_x().toUpperCase(), Affiliation.MEXICO);
		parserMap.put(Affiliation.MALDIVES.getParseName5_x().toUpperCase(), Affiliation.MALDIVES);
		parserMap.put(Affiliation.OMAN.getParseName5_x().toUpperCase(), Affiliation.OMAN);
		parserMap.put(Affiliation.MALTA.getParseName5_x().toUpperCase(), Affiliation.MALTA);
		parserMap.put(Affiliation.MAURITANIA.getParseName5_x().toUpperCase(), Affiliation.MAURITANIA);
		parserMap.put(Affiliation.MAURITIUS.getParseName5_x().toUpperCase(), Affiliation.MAURITIUS);
		parserMap.put(Affiliation.MOROCCO.getParseName5_x().toUpperCase(), Affiliation.MOROCCO);
		parserMap.put(Affiliation.MONACO.getParseName5_x().toUpperCase(), Affiliation.MONACO);
		parserMap.put(Affiliation.MONTSERRAT.getParseName5_x().toUpperCase(), Affiliation.MONTSERRAT);
		parserMap.put(Affiliation.MALI.getParseName5_x().toUpperCase(), Affiliation.MALI);
		parserMap.put(Affiliation.MALAWI.getParseName5_x().toUpperCase(), Affiliation.MALAWI);
		parserMap.put(Affiliation.MONGOLIA.getParseName5_x().toUpperCase(), Affiliation.MONGOLIA);
		parserMap.put(Affiliation.MARTINIQUE.getParseName5_x().toUpperCase(), Affiliation.MARTINIQUE);
		parserMap.put(Affiliation.MADAGASCAR.getParseName5_x().toUpperCase(), Affiliation.MADAGASCAR);
		parserMap.put(Affiliation.LIBYANARABJAMHIRIYA.getParseName().toUpperCase(), Affiliation.LIBYANARABJAMHIRIYA);
		parserMap.put(Affiliation.LUXEMBOURG.getParseName5_x().toUpperCase(), Affiliation.LUXEMBOURG);
		parserMap.put(Affiliation.LESOTHO.getParseName5_x().toUpperCase(), Affiliation.LESOTHO);
		parserMap.put(Affiliation.LIECHTENSTEIN.getParseName5_x().toUpperCase(), Affiliation.LIECHTENSTEIN);
		parserMap.put(Affiliation.LIBERIA.getParseName5_x().toUpperCase(), Affiliation.LIBERIA);
		parserMap.put(Affiliation.MACAO.getParseName5_x().toUpperCase(), Affiliation.MACAO);
		parserMap.put(Affiliation.LEBANON.getParseName5_x().toUpperCase(), Affiliation.LEBANON);
		parserMap.put(Affiliation.LAOPEOPLESDEMOCRATICREPUBLIC.getParseName5_x().toUpperCase(), Affiliation.LAOPEOPLESDEMOCRATICREPUBLIC);
		parserMap.put(Affiliation.KAZAKHSTAN.getParseName5_x().toUpperCase(), Affiliation.KAZAKHSTAN);
		parserMap.put(Affiliation.KUWAIT.getParseName5_x().toUpperCase(), Affiliation.KUWAIT);
		parserMap.put(Affiliation.KOREACOMMAREPUBLICOF.getParseName5_x().toUpperCase(), Affiliation.KOREACOMMAREPUBLICOF);
		parserMap.put(Affiliation.KIRIBATI.getParseName5_x().toUpperCase(), Affiliation.KIRIBATI);
		parserMap.put(Affiliation.KOREACOMMADEMOCRATICPEOPLESREPUBLICOF.getParseName5_x().toUpperCase(), Affiliation.KOREACOMMADEMOCRATICPEOPLESREPUBLICOF);
		parserMap.put(Affiliation.KENYA.getParseName5_x().toUpperCase(), Affiliation.KENYA);
		parserMap.put(Affiliation.JORDAN.getParseName5_x().toUpperCase(), Affiliation.JORDAN);
		parserMap.put(Affiliation.JAMAICA.getParseName5_x().toUpperCase(), Affiliation.JAMAICA);
		parserMap.put(Affiliation.JAPAN.getParseName5_x().toUpperCase(), Affiliation.JAPAN);
		parserMap.put(Affiliation.IRAQ.getParseName5_x().toUpperCase(), Affiliation.IRAQ);
		parserMap.put(Affiliation.COTEDIVOIRE.getParseName5_x().toUpperCase(), Affiliation.COTEDIVOIRE);
		parserMap.put(Affiliation.ITALY.getParseName5_x().toUpperCase(), Affiliation.ITALY);
		parserMap.put(Affiliation.ISRAEL.getParseName5_x().toUpperCase(), Affiliation.ISRAEL);
		parserMap.put(Affiliation.IRANISLAMICREPUBLICOF.getParseName().toUpperCase(), Affiliation.IRANISLAMICREPUBLICOF);
		parserMap.put(Affiliation.INDIA.getParseName5_x().toUpperCase(), Affiliation.INDIA);
		parserMap.put(Affiliation.INDONESIA.getParseName5_x().toUpperCase(), Affiliation.INDONESIA);
		parserMap.put(Affiliation.ICELAND.getParseName5_x().toUpperCase(), Affiliation.ICELAND);
		parserMap.put(Affiliation.HUNGARY.getParseName5_x().toUpperCase(), Affiliation.HUNGARY);
		parserMap.put(Affiliation.HONDURAS.getParseName5_x().toUpperCase(), Affiliation.HONDURAS);
		parserMap.put(Affiliation.HONGKONG.getParseName5_x().toUpperCase(), Affiliation.HONGKONG);
		parserMap.put(Affiliation.HAITI.getParseName5_x().toUpperCase(), Affiliation.HAITI);
		parserMap.put(Affiliation.GUYANA.getParseName5_x().toUpperCase(), Affiliation.GUYANA);
		parserMap.put(Affiliation.GUINEA.getParseName5_x().toUpperCase(), Affiliation.GUINEA);
		parserMap.put(Affiliation.GUATEMALA.getParseName5_x().toUpperCase(), Affiliation.GUATEMALA);
		parserMap.put(Affiliation.GREECE.getParseName5_x().toUpperCase(), Affiliation.GREECE);
		parserMap.put(Affiliation.GUAM.getParseName5_x().toUpperCase(), Affiliation.GUAM);
		parserMap.put(Affiliation.GUADELOUPE.getParseName5_x().toUpperCase(), Affiliation.GUADELOUPE);
		parserMap.put(Affiliation.GREENLAND.getParseName5_x().toUpperCase(), Affiliation.GREENLAND);
		parserMap.put(Affiliation.GRENADA.getParseName5_x().toUpperCase(), Affiliation.GRENADA);
		parserMap.put(Affiliation.GIBRALTAR.getParseName5_x().toUpperCase(), Affiliation.GIBRALTAR);
		parserMap.put(Affiliation.GHANA.getParseName5_x().toUpperCase(), Affiliation.GHANA);
		parserMap.put(Affiliation.GEORGIA.getParseName5_x().toUpperCase(), Affiliation.GEORGIA);
		parserMap.put(Affiliation.GERMANY.getParseName5_x().toUpperCase(), Affiliation.GERMANY);
		parserMap.put(Affiliation.GABON.getParseName5_x().toUpperCase(), Affiliation.GABON);
		parserMap.put(Affiliation.GAMBIA.getParseName5_x().toUpperCase(), Affiliation.GAMBIA);
		parserMap.put(Affiliation.FRANCE.getParseName5_x().toUpperCase(), Affiliation.FRANCE);
		parserMap.put(Affiliation.FRENCHPOLYNESIA.getParseName5_x().toUpperCase(), Affiliation.FRENCHPOLYNESIA);
		parserMap.put(Affiliation.FIJI.getParseName5_x().toUpperCase(), Affiliation.FIJI);
		parserMap.put(Affiliation.FINLAND.getParseName5_x().toUpperCase(), Affiliation.FINLAND);
		parserMap.put(Affiliation.FRENCHGUIANA.getParseName5_x().toUpperCase(), Affiliation.FRENCHGUIANA);
		parserMap.put(Affiliation.ETHIOPIA.getParseName5_x().toUpperCase(), Affiliation.ETHIOPIA);
		parserMap.put(Affiliation.ELSALVADOR.getParseName5_x().toUpperCase(), Affiliation.ELSALVADOR);
		parserMap.put(Affiliation.EQUATORIALGUINEA.getParseName5_x().toUpperCase(), Affiliation.EQUATORIALGUINEA);
		parserMap.put(Affiliation.IRELAND.getParseName5_x().toUpperCase(), Affiliation.IRELAND);
		parserMap.put(Affiliation.EGYPT.getParseName5_x().toUpperCase(), Affiliation.EGYPT);
		parserMap.put(Affiliation.ECUADOR.getParseName5_x().toUpperCase(), Affiliation.ECUADOR);
		parserMap.put(Affiliation.DOMINICANREPUBLIC.getParseName5_x().toUpperCase(), Affiliation.DOMINICANREPUBLIC);
		parserMap.put(Affiliation.DOMINICA.getParseName5_x().toUpperCase(), Affiliation.DOMINICA);
		parserMap.put(Affiliation.DJIBOUTI.getParseName5_x().toUpperCase(), Affiliation.DJIBOUTI);
		parserMap.put(Affiliation.DENMARK.getParseName5_x().toUpperCase(), Affiliation.DENMARK);
		parserMap.put(Affiliation.CYPRUS.getParseName5_x().toUpperCase(), Affiliation.CYPRUS);
		parserMap.put(Affiliation.CAPEVERDE.getParseName5_x().toUpperCase(), Affiliation.CAPEVERDE);
		parserMap.put(Affiliation.CUBA.getParseName5_x().toUpperCase(), Affiliation.CUBA);
		parserMap.put(Affiliation.CENTRALAFRICANREPUBLIC.getParseName5_x().toUpperCase(), Affiliation.CENTRALAFRICANREPUBLIC);
		parserMap.put(Affiliation.COSTARICA.getParseName5_x().toUpperCase(), Affiliation.COSTARICA);
		parserMap.put(Affiliation.COLOMBIA.getParseName5_x().toUpperCase(), Affiliation.COLOMBIA);
		parserMap.put(Affiliation.CAMEROON.getParseName5_x().toUpperCase(), Affiliation.CAMEROON);
		parserMap.put(Affiliation.CHILE.getParseName5_x().toUpperCase(), Affiliation.CHILE);
		parserMap.put(Affiliation.CHINA.getParseName5_x().toUpperCase(), Affiliation.CHINA);
		parserMap.put(Affiliation.CONGOCOMMADEMOCRATICREPUBLICOFWASZAIRE.getParseName().toUpperCase(), Affiliation.CONGOCOMMADEMOCRATICREPUBLICOFWASZAIRE);
		parserMap.put(Affiliation.SRILANKA.getParseName5_x().toUpperCase(), Affiliation.SRILANKA);
		parserMap.put(Affiliation.CHAD.getParseName5_x().toUpperCase(), Affiliation.CHAD);
		parserMap.put(Affiliation.CAMBODIA.getParseName5_x().toUpperCase(), Affiliation.CAMBODIA);
		parserMap.put(Affiliation.CANADA.getParseName5_x().toUpperCase(), Affiliation.CANADA);
		parserMap.put(Affiliation.BURUNDI.getParseName5_x().toUpperCase(), Affiliation.BURUNDI);
		parserMap.put(Affiliation.BRUNEIDARUSSALAM.getParseName5_x().toUpperCase(), Affiliation.BRUNEIDARUSSALAM);
		parserMap.put(Affiliation.BULGARIA.getParseName5_x().toUpperCase(), Affiliation.BULGARIA);
		parserMap.put(Affiliation.BHUTAN.getParseName5_x().toUpperCase(), Affiliation.BHUTAN);
		parserMap.put(Affiliation.BRAZIL.getParseName5_x().toUpperCase(), Affiliation.BRAZIL);
		parserMap.put(Affiliation.BOUVETISLAND.getParseName5_x().toUpperCase(), Affiliation.BOUVETISLAND);
		parserMap.put(Affiliation.BENIN.getParseName5_x().toUpperCase(), Affiliation.BENIN);
		parserMap.put(Affiliation.MYANMAR.getParseName5_x().toUpperCase(), Affiliation.MYANMAR);
		// Alias with no field behind it: "BURMA" maps to MYANMAR, whose own names never produce
		// that key.
		parserMap.put("BURMA", Affiliation.MYANMAR);
		parserMap.put(Affiliation.BOLIVIA.getParseName5_x().toUpperCase(), Affiliation.BOLIVIA);
		parserMap.put(Affiliation.BELIZE.getParseName5_x().toUpperCase(), Affiliation.BELIZE);
		parserMap.put(Affiliation.BANGLADESH.getParseName5_x().toUpperCase(), Affiliation.BANGLADESH);
		parserMap.put(Affiliation.BAHAMAS.getParseName5_x().toUpperCase(), Affiliation.BAHAMAS);
		parserMap.put(Affiliation.BELGIUM.getParseName5_x().toUpperCase(), Affiliation.BELGIUM);
		parserMap.put(Affiliation.BERMUDA.getParseName5_x().toUpperCase(), Affiliation.BERMUDA);
		parserMap.put(Affiliation.BOTSWANA.getParseName5_x().toUpperCase(), Affiliation.BOTSWANA);
		parserMap.put(Affiliation.BARBADOS.getParseName5_x().toUpperCase(), Affiliation.BARBADOS);
		parserMap.put(Affiliation.BAHRAIN.getParseName5_x().toUpperCase(), Affiliation.BAHRAIN);
		parserMap.put(Affiliation.ANGUILLA.getParseName5_x().toUpperCase(), Affiliation.ANGUILLA);
		parserMap.put(Affiliation.AUSTRIA.getParseName5_x().toUpperCase(), Affiliation.AUSTRIA);
		parserMap.put(Affiliation.AUSTRALIA.getParseName5_x().toUpperCase(), Affiliation.AUSTRALIA);
		parserMap.put(Affiliation.ARGENTINA.getParseName5_x().toUpperCase(), Affiliation.ARGENTINA);
		parserMap.put(Affiliation.ANGOLA.getParseName5_x().toUpperCase(), Affiliation.ANGOLA);
		parserMap.put(Affiliation.ANDORRA.getParseName5_x().toUpperCase(), Affiliation.ANDORRA);
		parserMap.put(Affiliation.ALBANIA.getParseName5_x().toUpperCase(), Affiliation.ALBANIA);
		parserMap.put(Affiliation.ANTARCTICA.getParseName5_x().toUpperCase(), Affiliation.ANTARCTICA);
		parserMap.put(Affiliation.ALGERIA.getParseName5_x().toUpperCase(), Affiliation.ALGERIA);
		parserMap.put(Affiliation.AFGHANISTAN.getParseName5_x().toUpperCase(), Affiliation.AFGHANISTAN);
		parserMap.put(Affiliation.ANTIGUAANDBARBUDA.getParseName5_x().toUpperCase(), Affiliation.ANTIGUAANDBARBUDA);
		// The first parse name of NULL gives "NULL", the same as its constant name, so the loop
		// adds no second entry for that key; only its "-" display key is new.
		parserMap.put(Affiliation.NULL.getParseName().toUpperCase(), Affiliation.NULL);
		
		// Constant names and whitespace-free display names are added unless already taken
		for(Affiliation z : Affiliation.values()){
			// toString() is not overridden in this enum, so it yields the constant name, for
			// example "CURACAO". For constants from code 252 onward this key and the display key
			// are all parse has, since the explicit entries above stop before them.
			String zUppercase = z.toString().toUpperCase();
			// containsKey keeps each explicit entry above in place: a name that an explicit entry
			// already claimed is left pointing wherever that entry put it.
			if(!parserMap.containsKey(zUppercase)){
				parserMap.put(zUppercase, z);
			}
			
			// Same normalization as parse, in the other order, which gives the same result because
			// uppercasing adds no whitespace or underscores. "Saint Kitts & Nevis" becomes
			// "SAINTKITTS&NEVIS", a key no parse name yields, while "Saint Helena" gives
			// "SAINTHELENA", already present and so skipped.
			String displayname = z.getDisplayName().replaceAll("\\s|_", "").toUpperCase();
			if (!parserMap.containsKey(displayname)) 
				parserMap.put(displayname, z);
		}
	}
	
	/**
	 * Only the declarations above call this, and it just stores the four values. It must not touch
	 * parserMap or sortedAffiliation, because enum constants are built before the static fields
	 * are initialized, so parserMap would still be null here.
	 */
	private Affiliation(int ordinate, String parseName, String displayName, String parseName5_x) {
	    this.ordinate = ordinate;
	    this.parseName =parseName;
	    this.displayName = displayName;
	    this.parseName5_x = parseName5_x;
	}
	
	private static String getOrDefault(Map<String, String> map, String key, String defaultValue) {
		if(map.containsKey(key)) return map.get(key);
		else return defaultValue;
		
	}

	/**
	 * Normalizes input by uppercasing, trimming and removing each whitespace character and
	 * underscore, then looks the result up in the map the static block built. Trace: "
	 * united_states " becomes "UNITED_STATES", then "UNITEDSTATES", which maps to UNITEDSTATES.
	 * Text with no key, such as "Atlantis", returns NULL instead of throwing, and a null input
	 * throws NullPointerException at toUpperCase.
	 */
	public static Affiliation parse(String input) {
		String parseName = input.toUpperCase().trim();
		// Removing underscores lets constant-style text such as "SRI_LANKA" match, and removing
		// whitespace lets display text such as "Sri Lanka" match; both become "SRILANKA".
		parseName = parseName.replaceAll("\\s|_","");
		Affiliation result = parserMap.get(parseName);
	    // A miss is not reported separately, so a NULL result covers both the input "Null" and
	    // text that matched nothing.
	    return result == null ? Affiliation.NULL : result;
	}
	
	/**
	 * Returns the stored code, not Enum.ordinal(); getByOrdinate takes this value back to the same
	 * constant.
	 */
	@Override
	public int getOrdinate() {
		return ordinate;
	}
	
	/**
	 * Not unique across constants, so parse(x.getParseName()) may return another constant: for
	 * GUERNSEY it returns NOTOTHERWISESPECIFIED, and for SERBIA it returns SERBIAANDMONTENEGRO.
	 */
	public String getParseName() {
		return this.parseName;
	}
	
	/**
	 * User-facing text that getSortedValues sorts by; uppercased with whitespace removed, it is
	 * also a parse key wherever no earlier entry already holds that key.
	 */
	@Override
	public String getDisplayName() {
		return this.displayName;
	}
	
	/**
	 * The static block builds most of its explicit keys from this value, so for those constants
	 * parse of it returns the same constant.
	 */
	public String getParseName5_x() {
		return this.parseName5_x;
	}
	
	/**
	 * Turns a stored code back into a constant through one explicit case per code, so declaration
	 * order has no effect here. Codes 0 to 279 have cases, and any other value throws
	 * IllegalArgumentException with the code in its message. Adding a constant means adding its
	 * case here as well as its declaration.
	 */
	public static Affiliation getByOrdinate(int ordinal) {
		// Example: getOrdinate() on UNITEDSTATES gives 175, and case 175 returns UNITEDSTATES, so
		// the two methods invert each other over the codes that have cases.
		switch (ordinal) {
		// Code 0 returns NULL, the same constant parse gives for unmatched text, so a stored 0
		// cannot tell an explicit NULL from a failed parse.
		case 0: return NULL;
		case 1: return ANTIGUAANDBARBUDA;
		case 2: return AFGHANISTAN;
		case 3: return ALGERIA;
		case 4: return ANTARCTICA;
		case 5: return ALBANIA;
		case 6: return ANDORRA;
		case 7: return ANGOLA;
		case 8: return ARGENTINA;
		case 9: return AUSTRALIA;
		case 10: return AUSTRIA;
		case 11: return ANGUILLA;
		case 12: return BAHRAIN;
		case 13: return BARBADOS;
		case 14: return BOTSWANA;
		case 15: return BERMUDA;
		case 16: return BELGIUM;
		case 17: return BAHAMAS;
		case 18: return BANGLADESH;
		case 19: return BELIZE;
		case 20: return BOLIVIA;
		case 21: return MYANMAR;
		case 22: return BENIN;
		case 23: return BOUVETISLAND;
		case 24: return BRAZIL;
		case 25: return BHUTAN;
		case 26: return BULGARIA;
		case 27: return BRUNEIDARUSSALAM;
		case 28: return BURUNDI;
		case 29: return CANADA;
		case 30: return CAMBODIA;
		case 31: return CHAD;
		case 32: return SRILANKA;
		case 33: return CONGOCOMMADEMOCRATICREPUBLICOFWASZAIRE;
		case 34: return CHINA;
		case 35: return CHILE;
		case 36: return CAMEROON;
		case 37: return COLOMBIA;
		case 38: return COSTARICA;
		case 39: return CENTRALAFRICANREPUBLIC;
		case 40: return CUBA;
		case 41: return CAPEVERDE;
		case 42: return CYPRUS;
		case 43: return DENMARK;
		case 44: return DJIBOUTI;
		case 45: return DOMINICA;
		case 46: return DOMINICANREPUBLIC;
		case 47: return ECUADOR;
		case 48: return EGYPT;
		case 49: return IRELAND;
		case 50: return EQUATORIALGUINEA;
		case 51: return ELSALVADOR;
		case 52: return ETHIOPIA;
		case 53: return FRENCHGUIANA;
		case 54: return FINLAND;
		case 55: return FIJI;
		case 56: return FRENCHPOLYNESIA;
		case 57: return FRANCE;
		case 58: return GAMBIA;
		case 59: return GABON;
		case 60: return GERMANY;
		case 61: return GEORGIA;
		case 62: return GHANA;
		case 63: return GIBRALTAR;
		case 64: return GRENADA;
		case 65: return GREENLAND;
		case 66: return GUADELOUPE;
		case 67: return GUAM;
		case 68: return GREECE;
		case 69: return GUATEMALA;
		case 70: return GUINEA;
		case 71: return GUYANA;
		case 72: return HAITI;
		case 73: return HONGKONG;
		case 74: return HONDURAS;
		case 75: return HUNGARY;
		case 76: return ICELAND;
		case 77: return INDONESIA;
		case 78: return INDIA;
		case 79: return IRANISLAMICREPUBLICOF;
		case 80: return ISRAEL;
		case 81: return ITALY;
		case 82: return COTEDIVOIRE;
		case 83: return IRAQ;
		case 84: return JAPAN;
		case 85: return JAMAICA;
		case 86: return JORDAN;
		case 87: return KENYA;
		case 88: return KOREACOMMADEMOCRATICPEOPLESREPUBLICOF;
		case 89: return KIRIBATI;
		case 90: return KOREACOMMAREPUBLICOF;
		case 91: return KUWAIT;
		case 92: return KAZAKHSTAN;
		case 93: return LAOPEOPLESDEMOCRATICREPUBLIC;
		case 94: return LEBANON;
		case 95: return MACAO;
		case 96: return LIBERIA;
		case 97: return LIECHTENSTEIN;
		case 98: return LESOTHO;
		case 99: return LUXEMBOURG;
		case 100: return LIBYANARABJAMHIRIYA;
		case 101: return MADAGASCAR;
		case 102: return MARTINIQUE;
		case 103: return MONGOLIA;
		case 104: return MALAWI;
		case 105: return MALI;
		case 106: return MONTSERRAT;
		case 107: return MONACO;
		case 108: return MOROCCO;
		case 109: return MAURITIUS;
		case 110: return MAURITANIA;
		case 111: return MALTA;
		case 112: return OMAN;
		case 113: return MALDIVES;
		case 114: return MEXICO;
		case 115: return MALAYSIA;
		case 116: return MOZAMBIQUE;
		case 117: return NETHERLANDSANTILLES;
		case 118: return NEWCALEDONIA;
		case 119: return NIUE;
		case 120: return NIGER;
		case 121: return NIGERIA;
		case 122: return NETHERLANDS;
		case 123: return NORWAY;
		case 124: return NEPAL;
		case 125: return NAURU;
		case 126: return SURINAME;
		case 127: return NORFOLKISLAND;
		case 128: return NICARAGUA;
		case 129: return NEWZEALAND;
		case 130: return PARAGUAY;
		case 131: return PERU;
		case 132: return PAKISTAN;
		case 133: return POLAND;
		case 134: return PANAMA;
		case 135: return PORTUGAL;
		case 136: return PAPUANEWGUINEA;
		case 137: return GUINEABISSAU;
		case 138: return QATAR;
		case 139: return ROMANIA;
		case 140: return PHILIPPINES;
		case 141: return PUERTORICO;
		case 142: return REUNION;
		case 143: return RWANDA;
		case 144: return SAUDIARABIA;
		case 145: return SEYCHELLES;
		case 146: return SOUTHAFRICA;
		case 147: return SENEGAL;
		case 148: return SLOVENIA;
		case 149: return SAINTKITTSANDNEVIS;
		case 150: return SIERRALEONE;
		case 151: return SANMARINO;
		case 152: return SINGAPORE;
		case 153: return SOMALIA;
		case 154: return SPAIN;
		case 155: return SAINTLUCIA;
		case 156: return SUDAN;
		case 157: return SWEDEN;
		case 158: return SYRIANARABREPUBLIC;
		case 159: return SWITZERLAND;
		case 160: return UNITEDARABEMIRATES;
		case 161: return TRINIDADANDTOBAGO;
		case 162: return THAILAND;
		case 163: return TOKELAU;
		case 164: return TONGA;
		case 165: return TOGO;
		case 166: return TUNISIA;
		case 167: return TURKEY;
		case 168: return TUVALU;
		case 169: return TAIWAN;
		case 170: return TURKSANDCAICOSISLANDS;
		case 171: return TANZANIACOMMAUNITEDREPUBLICOF;
		case 172: return UGANDA;
		case 173: return UNITEDKINGDOM;
		case 174: return VANUATU;
		case 175: return UNITEDSTATES;
		case 176: return BURKINAFASO;
		case 177: return URUGUAY;
		case 178: return VATICANCITYSTATEHOLYSEE;
		case 179: return SAINTVINCENTANDTHEGRENADINES;
		case 180: return VENEZUELA;
		case 181: return VIETNAM;
		case 182: return NAMIBIA;
		case 183: return SWAZILAND;
		case 184: return ZAMBIA;
		case 185: return ZIMBABWE;
		case 186: return BRITISHINDIANOCEANTERRITORY;
		case 187: return CAYMANISLANDS;
		case 188: return CHRISTMASISLAND;
		case 189: return COCOSKEELINGISLANDS;
		case 190: return COMOROS;
		case 191: return CONGOCOMMAPEOPLESREPUBLICOF;
		case 192: return COOKISLANDS;
		case 193: return FAROEISLANDS;
		case 194: return FRENCHSOUTHERNTERRITORIES;
		case 195: return HEARDANDMCDONALDISLANDS;
		case 196: return MICRONESIAFEDERATEDSTATESOF;
		case 197: return NORTHERNMARIANAISLANDS;
		case 198: return PALAU;
		case 199: return PITCAIRN;
		case 200: return STPOINTHELENA;
		case 201: return STPOINTPIERREANDMIQUELON;
		case 202: return SAOTOMEANDPRINCIPE;
		case 203: return SOLOMONISLANDS;
		case 204: return SVALBARDANDJANMAYENISLANDS;
		case 205: return WALLISANDFUTUNAISLANDS;
		case 206: return WESTERNSAHARA;
		case 207: return YEMEN;
		case 208: return TURKMENISTAN;
		case 209: return ARMENIA;
		case 210: return LITHUANIA;
		case 211: return MOLDOVACOMMAREPUBLICOF;
		case 212: return RUSSIAFEDERATION;
		case 213: return UZBEKISTAN;
		case 214: return ESTONIA;
		case 215: return TAJIKISTAN;
		case 216: return NOTOTHERWISESPECIFIED;
		case 217: return SAMOA;
		case 218: return ARUBA;
		case 219: return AZERBAIJAN;
		case 220: return BELARUS;
		case 221: return BOSNIAANDHERZEGOWINA;
		case 222: return CROATIALOCALNAMEHRVATSKA;
		case 223: return CZECHREPUBLIC;
		case 224: return TIMORLESTE;
		case 225: return ERITREA;
		case 226: return FALKLANDISLANDSMALVINAS;
		case 227: return KYRGYZSTAN;
		case 228: return LATVIA;
		case 229: return NORTHMACEDONIA;
		case 230: return MARSHALLISLANDS;
		case 231: return MAYOTTE;
		case 232: return SOUTHGEORGIAANDTHESOUTHSANDWICHISLANDS;
		case 233: return UKRAINE;
		case 234: return SERBIAANDMONTENEGRO;
		case 235: return SLOVAKIASLOVAKREPUBLIC;
		case 236: return AMERICANSAMOA;
		case 237: return FRANCECOMMAMETROPOLITAN;
		case 238: return UNITEDSTATESMINOROUTLYINGISLANDS;
		case 239: return VIRGINISLANDSBRITISH;
		case 240: return VIRGINISLANDSUPOINTSPOINT;
		case 241: return PALESTINIANTERRITORYCOMMAOCCUPIED;
		case 242: return CZECHANDSLOVAKFEDERATIVEREPUBLICFORMER;
		case 243: return GERMANDEMOCRATICREPUBLICFORMER;
		case 244: return GUERNSEY;
		case 245: return ISLEOFMAN;
		case 246: return JERSEY;
		case 247: return MONTENEGRO;
		case 248: return SERBIA;
		case 249: return UNIONOFSOVIETSOCIALISTREPUBLICSFORMER;
		case 250: return YUGOSLAVIAFORMER;
		case 251: return LANDISLANDS;
		case 252: return CURACAO;
		case 253: return SAINTBARTHELEMY;
		case 254: return SAINTMARTIN;
		case 255: return SOUTHSUDAN;
		case 256: return SINTMAARTEN;
		case 257: return CONGOTHEDEMOCRATICREPUBLICOFTHE;
		case 258: return ASHMOREANDCARTERISLANDS;
		case 259: return BAKERISLAND;
		case 260: return BASSASDAINDIA;
		case 261: return CLIPPERTONISLAND;
		case 262: return CORALSEAISLANDS;
		case 263: return EUROPAISLAND;
		case 264: return GAZASTRIP;
		case 265: return GLORIOSOISLANDS;
		case 266: return HOWLANDISLAND;
		case 267: return JANMAYEN;
		case 268: return JARVISISLAND;
		case 269: return JOHNSTONATOLL;
		case 270: return JUANDENOVAISLAND;
		case 271: return KINGMANREEF;
		case 272: return MIDWAYISLANDS;
		case 273: return NAVASSAISLAND;
		case 274: return PALMYRAATOLL;
		case 275: return PARACELISLANDS;
		case 276: return SPRATLYISLANDS;
		case 277: return TROMELINISLAND;
		case 278: return WAKEISLAND;
		case 279: return KOSOVO;
		// Reached by any int without a case, negative values included; for example 280 throws with
		// the message "No Affiliation assigned to ordinal 280".
		default: throw new IllegalArgumentException("No Affiliation assigned to ordinal " + ordinal);
		}
	}
	
	/**
	 * Builds one list of all constants ordered by display name, case-insensitively, and caches it
	 * so later calls return the same instance. NULL and NOTOTHERWISESPECIFIED stay at their sorted
	 * places and are appended again at the end, so the list holds values().length + 2 entries, 282
	 * for the 280 constants here.
	 */
	public static List<Affiliation> getSortedValues(){
		// Only the first call gets past this check and the list is never rebuilt; the constants
		// and their display names are fixed, so the cached order stays valid.
		if(sortedAffiliation == null){
			// A separate ArrayList is needed because Arrays.asList returns a fixed-size list,
			// which could be sorted but would reject the add calls below.
			List<Affiliation> collectionAffiliation = new ArrayList<Affiliation>(Arrays.asList(Affiliation.values()));
			Comparator<Affiliation> comparator = new Comparator<Affiliation>() {
				@Override
				public int compare(Affiliation a1, Affiliation a2) {
					// compareToIgnoreCase compares character by character, so the "-" display name
					// of NULL sorts before any display name starting with a letter, putting NULL
					// first in the sorted part. "Saint Helena" sorts before "Saint Kitts & Nevis"
					// because "H" comes before "K".
					return a1.getDisplayName().compareToIgnoreCase(a2.getDisplayName());
				}
			};
			// Collections.sort is stable, so display names that compare equal ignoring case would
			// keep their declaration order.
			Collections.sort(collectionAffiliation, comparator);
			// Appended after sorting so these two also end the list, after every other display
			// name.
			collectionAffiliation.add(Affiliation.NULL);
			collectionAffiliation.add(Affiliation.NOTOTHERWISESPECIFIED);
			// Wrapped so callers cannot change the shared cached list; add, remove or set on it
			// throw UnsupportedOperationException.
			sortedAffiliation = Collections.unmodifiableList(collectionAffiliation);
		} 
		return sortedAffiliation;
	}
	
}
