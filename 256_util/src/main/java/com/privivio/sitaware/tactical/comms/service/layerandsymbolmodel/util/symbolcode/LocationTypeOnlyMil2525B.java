package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode;

import com.google.common.collect.ImmutableList;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.LocationTypeEnum;

import java.util.List;

/**
 * This class was created for providing Mil2525B(and lower) locationTypes since an updated MIL-STD-252 standard was created 252c
 * all other Mil-Std-252c will not provided in this class.
 */
class LocationTypeOnlyMil2525B {
    /**
     * List.contains compares with equals, so each '*' is matched literally, not as a wildcard. The
     * input must already have the same characters in the same positions.
     */
    private static final List<String> symbolCodesMS2525bOnlySinglePoint =
            ImmutableList.of("S*S*S-----*****", "S*S*SP----*****", "S*S*SA----*****", "S*S*NN----*****", "S*S*NNR---*****","S*G*UULC--*****","S*U*SS----*****","S*U*SSA---*****");
    private static final List<String> symbolCodesMS2525bOnlyCircle =
            ImmutableList.of("G*F*AZIC--****X", "G*F*AZXC--****X", "G*F*AZCC--****X", "G*F*AZFC--****X","G*F*AZIC--****X", "G*F*AZXC--****X", "G*F*AZCC--****X", "G*F*AZFC--****X");
    private static final List<String> symbolCodesMS2525bOnlyRectangle =
            ImmutableList.of("G*F*AZFR--****X", "G*F*AZCR--****X");
    private static final List<String> symbolCodesMS2525bOnlyArea =
            ImmutableList.of("G*F*AZFI--****X", "G*F*AZCI--****X");

    /**
     * Provides a LocationType for the MS-STD-2525B exclusive SymbolCodes
     * @param symbolCode of the symbolCode to be provided
     * @return LocationTypeEnum for this SymbolCode. This can be POINT, CIRCLE, RECTANGLE or AREA
     * NULL if the SymbolCode is not located in any of the MilStdB exclusive SymbolCode Lists
     */
    static LocationTypeEnum getMil2525bOnlySymbolLocationType(String symbolCode){
        // Lists are checked in the order point, rectangle, circle, area, and the first match wins.
        // This is only consulted when no loaded appendix holds the code. It returns null when no
        // list matches, and getLocationType passes that null on.
        if (symbolCodesMS2525bOnlySinglePoint.contains(symbolCode))
            return LocationTypeEnum.POINT;
        if (symbolCodesMS2525bOnlyRectangle.contains(symbolCode))
            return LocationTypeEnum.RECTANGLE;
        if (symbolCodesMS2525bOnlyCircle.contains(symbolCode))
            return LocationTypeEnum.CIRCLE;
        if (symbolCodesMS2525bOnlyArea.contains(symbolCode))
            return LocationTypeEnum.AREA;
            return null;
    }
}
