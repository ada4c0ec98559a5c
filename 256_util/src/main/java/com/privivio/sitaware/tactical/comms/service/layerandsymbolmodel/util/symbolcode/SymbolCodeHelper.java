/*
 * Classifies and rewrites 15-character symbol codes by testing single characters or short slices
 * at fixed positions. Most predicates build on checkCharAtPosition, which lowercases the code and
 * returns false when the index is out of range, or on isTacticalGraphicsSpecialCase, which
 * requires 'g' at position 0 and a given three-character id at positions 4 to 6. The broader
 * predicates combine these with OR and AND or delegate to SymbolCodeTypeHelper and
 * SymbolCodeCache. normalizeByRemovingHostility rebuilds a code with several positions masked and
 * reads the shared static flag, so changing flag changes later results for every caller. The two
 * set*OnSymbolCodeChange methods copy one character from a source code into a destination code.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds only static members; the private constructor stops instances being made.
 */
public class SymbolCodeHelper {

	/**
	 * Upper-case codes that isSinglePointSymbol treats as multi-point by exact whole-string match,
	 * so the entry must carry its '*' and 'X' characters exactly as written. It is filled once in
	 * the static block and is not changed afterwards in the code shown.
	 */
	private static final List<String> MULTIPLE_POINT_CODES = new ArrayList<String>();
	
	static{
            MULTIPLE_POINT_CODES.add("G*G*OLAGM-****X");
	}
	
	
	/**
	 * This is mutable global state read by normalizeByRemovingHostility. Setting it changes its
	 * results for every caller.
	 */
	public static boolean flag;

	/**
	 * Private so that the class is used only through its static methods.
	 */
	private SymbolCodeHelper() {

	}
	
    /**
     * The name the desktop client calls {@link #normalizeByRemovingHostility(String)} by.
     * @param symbolCode   The symbol code
     * @return A normalized symbol code
     */
    public static String normalize(String symbolCode) {
        // Passes the code through unchanged, so it has the same length rule and the same
        // dependence on flag.
        return normalizeByRemovingHostility(symbolCode);
    }

    /**
     * Returns the symbol code with hostility removed.
     * @param symbolCode   The symbol code
     * @return A normalized symbol code
     */
    public static String normalizeByRemovingHostility(String symbolCode) {
        // The code after these checks assumes exactly 15 characters, because charAt(10) and
        // substring(4, 10) are read without further bounds checks.
        ArgumentValidation.assertNotNull("Symbol code", symbolCode);
        ArgumentValidation.assertEquals("Symbol code length", symbolCode.length(), 15);
        
        char affiliation = '*';
        String upperSymbolCode = symbolCode.toUpperCase();
        // Taken from the upper-cased copy, so a lower-case 'w' also takes the early return below.
        // That return gives back the caller's original string, keeping its case, while every other
        // path returns upper case.
        char codingScheme = upperSymbolCode.charAt(0);
        
        // Weather symbols are returned unchanged
        if(codingScheme == 'W')
        	return symbolCode;

        // Only coding scheme 'G' changes the final character. Every other scheme keeps the default
        // '*' there.
        boolean tacticalGraphic = codingScheme == 'G';
        
        if (tacticalGraphic) {
            affiliation = 'X';
            // With flag set, tactical graphics keep '*' at position 14 like any other scheme, so
            // the same input normalizes differently depending on global state.
            if(flag){
            	affiliation = '*';           	
            }
        }
        
        char status = '*';
        
        // Position 10 is kept as 'H' only for schemes 'S' and 'E'. Any other value there, or any
        // other scheme, becomes '*', so the test uses the upper-cased copy and matches either case
        // of 'h'.
        if (upperSymbolCode.charAt(10) == 'H'
                && (codingScheme == 'S' 
                    || codingScheme == 'E')) {
            status = 'H';
        }
        
        // Building the normalized symbol code
        StringBuilder sb = new StringBuilder();
        // The pattern writes, in order, position 0, '*', position 2, '*', positions 4 to 9, the
        // status character, "***" and the affiliation character, which is 15 characters in all.
        // Positions 1 and 3 are always masked. For example, "SFGPUCI---H----" has scheme 'S' and
        // 'H' at position 10, so it becomes "S*G*UCI---H****".
        Formatter formatter = new Formatter(sb);
       
        try {
        // Tracing a tactical graphic: "GFGPOLAGM-****X" becomes "G*G*OLAGM-****X" when flag is
        // false, which is the MULTIPLE_POINT_CODES entry. With flag true it becomes
        // "G*G*OLAGM-*****".
        formatter.format("%c*%c*%s%c***%c", upperSymbolCode.charAt(0), upperSymbolCode.charAt(2), upperSymbolCode.substring(4, 10), status, affiliation);
        } finally {
            // Closing in finally releases the Formatter even if format throws. The StringBuilder
            // keeps what was already written.
            formatter.close();
        }
        
        return sb.toString();
    }
    
    public static boolean isSinglePointSymbol(String symbolCode) {
        // A code counts as single-point only when none of these multi-point tests match. The list
        // lookup compares the whole upper-cased code, so it matches only codes that are already in
        // that exact masked form.
        return !(SymbolCodeTypeHelper.isPDF(symbolCode)
        		|| SymbolCodeTypeHelper.isGap(symbolCode)
        		|| SymbolCodeTypeHelper.isACA(symbolCode)
        		|| SymbolCodeTypeHelper.isLine(symbolCode)
        		|| isSimpleArrow(symbolCode)
        		|| MULTIPLE_POINT_CODES.contains(symbolCode.toUpperCase()));
    }

	/**
	 * Checks if the echelon size character at position 11 of the symbol code
	 * indicates a team/crew.
	 *
	 * @param symbolCode the symbol code the echelon size is checked in
	 * @return A boolean indicating if the character holds team/crew information
	 */
	public static boolean isTeamCrew(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'a', 11);
	}

    public static boolean isCivilian(String symbolCode) {
        // Reads position 14, the last character of a 15-character code. Because
        // checkCharAtPosition lowercases the code, 'C' matches as well as 'c'.
        return checkCharAtPosition(symbolCode, 'c', 14);
    }

	//SQUAD
	public static boolean isSquad(String symbolCode) {
		// isTeamCrew through isRegion each test one letter at position 11, stepping from 'a' to
		// 'm' in order. isValidEchelonSize accepts the same letters plus '*' and '-'.
		return checkCharAtPosition(symbolCode, 'b', 11);
	}

	//SECTION
	public static boolean isSection(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'c', 11);
	}

	//PLATOON
	public static boolean isPlatoon(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'd', 11);
	}

	//COMPANY
	public static boolean isCompany(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'e', 11);
	}

	//BATTALION
	public static boolean isBattalion(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'f', 11);
	}

	//REGIMENT
	public static boolean isRegiment(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'g', 11);
	}

	//BRIGADE
	public static boolean isBrigade(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'h', 11);
	}

	//DIVISION
	public static boolean isDivision(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'i', 11);
	}

	//CORPS
	public static boolean isCorps(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'j', 11);
	}

	//ARMY
	public static boolean isArmy(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'k', 11);
	}

	//ARMY GROUP
	public static boolean isArmyGroup(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'l', 11);
	}

	//REGION
	public static boolean isRegion(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'm', 11);
	}

	//TASK FORCE 
	public static boolean isTaskForce(String symbolCode) {
		// 'd' and 'g' at position 10 satisfy both this method and isFeintDummy, so one code can be
		// a task force and a feint or dummy at once.
		return checkCharAtPosition(symbolCode, 'b', 10)
				|| checkCharAtPosition(symbolCode, 'd', 10)
				|| checkCharAtPosition(symbolCode, 'e', 10)
				|| checkCharAtPosition(symbolCode, 'g', 10);
	}

	//FEINT or DUMMY
	public static boolean isFeintDummy(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'c', 10)
				|| checkCharAtPosition(symbolCode, 'd', 10)
				|| checkCharAtPosition(symbolCode, 'f', 10)
				|| checkCharAtPosition(symbolCode, 'g', 10);
	}

	public static boolean isWarFightingSymbol(String symbolCode) {
		// Only the coding scheme is tested, and either case matches.
		return checkCharAtPosition(symbolCode, 's', 0);
	}

	public static boolean isTacticalGraphics(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'g', 0);
	}
	
	public static boolean isBoundaryLine(String symbolCode) {
            // Each special-case test like this one returns false for any code whose scheme is not
            // 'g', before it looks at the three-character id.
            return isTacticalGraphicsSpecialCase(symbolCode, "GLB");
	}

	public static boolean isBattlePosition(String symbolCode) {
            return isTacticalGraphicsSpecialCase(symbolCode, "DAB");
	}

        public static boolean isEmplacement(String symbolCode) {
            return isTacticalGraphicsSpecialCase(symbolCode, "SW-");
        }

	public static boolean isTacticalGraphicsWithEchelonSize(String symbolCode) {
		// True when the code is any one of three tactical graphics ids: "SW-", "DAB" or "GLB".
		return isEmplacement(symbolCode) || isBattlePosition(symbolCode) || isBoundaryLine(symbolCode);
	}

	public static boolean isPhaseLine(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "GLP");
	}

	public static boolean isMinefield(String symbolCode) {
		// Two ids count as a minefield: "OFD" and "OFS".
		return isTacticalGraphicsSpecialCase(symbolCode, "OFD")
			|| isTacticalGraphicsSpecialCase(symbolCode, "OFS");
	}
	

	public static boolean isFlot(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "GLF");
	}

	public static boolean isTacticalGraphicWithIssuingAuthority(String symbolCode) {
		// Kill boxes and the fire areas and lines listed here also appear in
		// isTacticalGraphicWithTime, so those codes satisfy both methods.
		return isFinalProtectiveFire(symbolCode)
			|| isFreeFireArea(symbolCode)
			|| isRestrictiveFireArea(symbolCode)
			|| isNoFireArea(symbolCode)
			|| isFireSupportCoordinationLine(symbolCode)
			|| isRestrictiveFireLine(symbolCode)
			|| isCoordinatedFireLine(symbolCode)
                        || isKillBoxBlue(symbolCode)
			|| isKillBoxPurple(symbolCode);
	}

	public static boolean isTacticalGraphicWithTime(String symbolCode) {
		// Several of these checks are private helpers below, so callers cannot test those
		// categories on their own. The chain stops at the first match.
		return isHidePoint(symbolCode)
			|| isSurveyControlPoint(symbolCode)
			|| isFiringPoint(symbolCode)
			|| isReloadPoint(symbolCode)
			|| isLaunchPoint(symbolCode)
			|| isFireSupportArea(symbolCode)
			|| isSmoke(symbolCode)
			|| isAirspaceCoordinationArea(symbolCode)
			|| isSensorZone(symbolCode)
			|| isDeadSpaceArea(symbolCode)
			|| isZoneOfResponsibility(symbolCode)
			|| isTargetBuildArea(symbolCode)
			|| isTargetValueArea(symbolCode)
			|| isArtilleryTargetIntelligence(symbolCode)
			|| isCallForFireZone(symbolCode)
			|| isCensorZone(symbolCode)
			|| isCriticalFriendlyZone(symbolCode)
			|| isKillBoxBlue(symbolCode)
			|| isKillBoxPurple(symbolCode)
			|| isFreeFireArea(symbolCode)
			|| isRestrictiveFireArea(symbolCode)
			|| isNoFireArea(symbolCode)
			|| isFireSupportCoordinationLine(symbolCode)
			|| isRestrictiveFireLine(symbolCode)
			|| isCoordinatedFireLine(symbolCode)
			|| isAviationRoute(symbolCode)
			|| isAviationZone(symbolCode)
			|| isTacticalGraphicsActivePointWithTime(symbolCode) 
			|| isDeconSitePointUnspecified(symbolCode)
			|| isMaintenanceCollectionPoint(symbolCode)
			|| isAmmunitionSupplyPoint(symbolCode)
			|| isTacticalGraphicsSupplyPoint(symbolCode)
			|| isObstacleFreeArea(symbolCode)
			|| isObstacleRestrictedArea(symbolCode);
	}

	public static boolean isTacticalGraphicsWithMinMaxAltitude(String symbolCode) {
		// Every case here also satisfies isTacticalGraphicWithTime.
		return isAirspaceCoordinationArea(symbolCode)
			|| isAviationRoute(symbolCode)
			|| isAviationZone(symbolCode);
	} 

	public static boolean isTacticalGraphicsActivePoint(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "GPP");
	} 

	private static boolean isTacticalGraphicsActivePointWithTime(String symbolCode) {
		// The length check guards the read of position 7. The id test before it has already read
		// up to position 6.
		if (isTacticalGraphicsActivePoint(symbolCode) && symbolCode.length() > 7) {
			// Only the single character at position 7 is compared, after upper-casing with
			// Locale.US so the result does not depend on the default locale. For example, 'k'
			// there on a "GPP" code returns true.
			String identifier = symbolCode.substring(7, 8).toUpperCase(Locale.US);
			return identifier.equals("K") 
					|| identifier.equals("L")
					|| identifier.equals("P")
					|| identifier.equals("R")
					|| identifier.equals("E")
					|| identifier.equals("S");
		}
		return false;
	}

	private static boolean isDeconSitePointUnspecified(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "NDP");
	}

	private static boolean isMaintenanceCollectionPoint(String symbolCode) {
		// Also requires 's' at position 2, so a "PM-" code with any other character there does not
		// match.
		return isTacticalGraphicsSpecialCase(symbolCode, "PM-") && checkCharAtPosition(symbolCode, 's', 2);
	} 

	private static boolean isAmmunitionSupplyPoint(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "PAS");
	} 

	private static boolean isTacticalGraphicsSupplyPoint(String symbolCode) {
		// Uses no three-character id. Instead it needs 'g' at position 0, 's' at position 2, and
		// 'p' and 's' at positions 4 and 5, so any value at position 6 matches.
		return isTacticalGraphics(symbolCode) 
			&& checkCharAtPosition(symbolCode, 's', 2) 
			&& checkCharAtPosition(symbolCode, 'p', 4) 
			&& checkCharAtPosition(symbolCode, 's', 5);
	} 

	private static boolean isObstacleFreeArea(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "OGF");
	} 

	private static boolean isObstacleRestrictedArea(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "OGR");
	} 

	public static boolean isHidePoint(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "PCH");
	} 

	public static boolean isFireSupportCoordinationLine(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "LCF");
	} 

	public static boolean isCoordinatedFireLine(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "LCC");
	} 

	public static boolean isRestrictiveFireLine(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "LCR");
	} 

	public static boolean isFreeFireArea(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "ACF");
	} 

	public static boolean isRestrictiveFireArea(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "ACR");
	} 

	public static boolean isNoFireArea(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "ACN");
	} 

	public static boolean isSurveyControlPoint(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "PCS");
	} 

	public static boolean isFiringPoint(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "PCB");
	} 

	public static boolean isReloadPoint(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "PCR");
	} 

	public static boolean isLaunchPoint(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "PCL");
	} 

	public static boolean isSmoke(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "ATS");
	} 

	public static boolean isFinalProtectiveFire(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "LTF");
	} 

	public static boolean isFireSupportArea(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "ACS");
	} 

	public static boolean isAirspaceCoordinationArea(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "ACA");
	} 

	public static boolean isAirCorridor(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "ALC");
	} 

    public static boolean isAviationRoute(String symbolCode) {
        return isAirCorridor(symbolCode)
                || isTacticalGraphicsSpecialCase(symbolCode, "ALM")
                || isTacticalGraphicsSpecialCase(symbolCode, "ALS")
                || isTacticalGraphicsSpecialCase(symbolCode, "ALU")
                || isTacticalGraphicsSpecialCase(symbolCode, "ALL");
    }

	public static boolean isAviationZone(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "AAR")
				|| isTacticalGraphicsSpecialCase(symbolCode, "AAF")
				|| isTacticalGraphicsSpecialCase(symbolCode, "AAH")
				|| isTacticalGraphicsSpecialCase(symbolCode, "AAM");
	} 

	public static boolean isSensorZone(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "ACE");
	} 

	public static boolean isDeadSpaceArea(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "ACD");
	} 

	public static boolean isZoneOfResponsibility(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "ACZ");
	} 

	public static boolean isTargetBuildArea(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "ACB");
	} 

	public static boolean isTargetValueArea(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "ACV");
	} 

	public static boolean isArtilleryTargetIntelligence(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "AZI");
	} 

	public static boolean isCallForFireZone(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "AZX");
	} 

	public static boolean isCensorZone(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "AZC");
	} 

	public static boolean isCriticalFriendlyZone(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "AZF");
	}

	public static boolean isKillBoxBlue(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "AKB");
	}
	
    public static boolean isSymbolWithAltitude(String symbolCode){
        // Either a purple kill box ("AKP") or the private "PTS" id gives a symbol with altitude. A
        // blue kill box does not.
        return isKillBoxPurple(symbolCode) || isPointSingleTarget(symbolCode);
    }

    private static boolean isPointSingleTarget(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "PTS");
    }
	
	public static boolean isKillBoxPurple(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "AKP");
	}
	
	public static boolean isRangeFanCircular(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "AXC");
	}
	
	public static boolean isRangeFanSector(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "AXS");
	}
	
	public static boolean isRangeFanSectorOrCircular(String symbolCode){
		return isRangeFanSector(symbolCode) || isRangeFanCircular(symbolCode);
	}

    public static boolean isBridgeOrGap(String symbolCode) {
        // Same id as isBridgeOrBridgeOrGap, but it excludes codes with 'h' at position 10.
        return isTacticalGraphicsSpecialCase(symbolCode, "BCB") && !checkCharAtPosition(symbolCode, 'h', 10);
    }

    public static boolean isBridgeOrBridgeOrGap(String symbolCode) {
        return isTacticalGraphicsSpecialCase(symbolCode, "BCB");
    }

    public static boolean isPAARectangular(Symbol symbol) {
            // Resolves the Symbol to its code string and reuses the String overload, so both
            // overloads apply the same rule.
            return isPAARectangular(symbol.getSymbolCode().getSymbolCodeString());
    }

	public static boolean isPAARectangular(String symbolCode) {
		// Compares four characters, positions 4 to 7, against "ACPR". This is longer than the
		// usual three-character id check.
		return isTacticalGraphics(symbolCode) && symbolCode.substring(4, 8).toUpperCase(Locale.US).equals("ACPR");
	}
	
	public static boolean isRectangularTarget(Symbol symbol) {
		return isRectangularTarget(symbol.getSymbolCode().getSymbolCodeString());
	}
	
	public static boolean isRectangularTarget(String symbolCode) {
	    return isTacticalGraphicsSpecialCase(symbolCode, "ATR");
	}

	public static boolean isAviation(String symbolCode) {
		// Needs scheme 'g' and 'a' at position 4. It then needs either 'g' at position 2 with 'l'
		// or 'a' at position 5, or 'f' at position 2 with 'c' at position 5 and 'a' at position 6.
		return isTacticalGraphics(symbolCode) && checkCharAtPosition(symbolCode, 'a', 4) && (
				   (checkCharAtPosition(symbolCode, 'g', 2) && (checkCharAtPosition(symbolCode, 'l', 5)
				    	   										|| checkCharAtPosition(symbolCode, 'a', 5))) 
				|| (checkCharAtPosition(symbolCode, 'f', 2) && checkCharAtPosition(symbolCode, 'c', 5)
					           								&& checkCharAtPosition(symbolCode, 'a', 6)));
	}

	//Check for known insurgent
	public static boolean isKnownInsurgentVehicle(String symbolCode) {
		// matches covers the whole string, so with ".{10}" after four fixed slots only codes of
		// exactly 15 characters match. Upper-casing first lets either case match.
		return symbolCode.toUpperCase().matches("O.I.I.{10}");
	}
	
	//Check for drug vehicle
	public static boolean isDrugVehicle(String symbolCode) {
		return symbolCode.toUpperCase().matches("O.I.D.{10}");
	}

	public static boolean isIntelligenceSymbol(String symbolCode) {
		// Only position 0 is tested, so intelligence codes of any other shape are not
		// distinguished here.
		return checkCharAtPosition(symbolCode,'i', 0);
	}

	//UNIT
	public static boolean isUnit(String symbolCode) {
		// && binds tighter than ||, so the prison exclusion applies only to the emergency-unit
		// branch. A code that SymbolCodeTypeHelper.isUnit accepts is a unit even if isPrison is
		// true.
		return SymbolCodeTypeHelper.isUnit(symbolCode) || isEmergencyUnit(symbolCode) && !isPrison(symbolCode);
	}


	public static boolean isPrison(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'e', 0)
				&& checkCharAtPosition(symbolCode, 'o', 2)
				&& checkCharAtPosition(symbolCode, 'd', 4)
				&& checkCharAtPosition(symbolCode, 'k', 5);
	}

	//EQUIPMENT
	public static boolean isEquipment(String symbolCode) {
		// Returns true if either source accepts the code. No IED exclusion is applied here;
		// isEquipmentOtherThanIEDEquipment adds that.
		return SymbolCodeTypeHelper.isEquipment(symbolCode) || isEmergencyEquipment(symbolCode);
		
	}
	
	public static boolean isEquipmentOtherThanIEDEquipment(String symbolCode) {
		return isEquipment(symbolCode) && !SymbolCodeTypeHelper.isIedEquipment(symbolCode);
	}

	//INCIDENT
	public static boolean isIncident(String symbolCode) {
		// As in isUnit, && binds tighter than ||, so the supported-metoc exclusion applies only to
		// isEmergencyIncident. The two SymbolCodeTypeHelper checks are not filtered by it.
		return 
                SymbolCodeTypeHelper.isIncident(symbolCode) 
                ||	
                SymbolCodeTypeHelper.isIncidentIed(symbolCode) 
                || isEmergencyIncident(symbolCode)
				&& !isSupportedMetoc(symbolCode);
	}

	public static boolean isEmergencyIncident(String symbolCode){
		 // Accepts three scheme and dimension pairs: 'w' with 's', 'e' with 'i', and 'e' with 'n'.
		 // The last and the 'w' pair are also exactly what isEmergencyNaturalEvents accepts.
		 return ((checkCharAtPosition(symbolCode, 'w', 0) && checkCharAtPosition(symbolCode, 's', 2))
				|| (checkCharAtPosition(symbolCode, 'e', 0) && checkCharAtPosition(symbolCode, 'i', 2))
				|| (checkCharAtPosition(symbolCode, 'e', 0) && checkCharAtPosition(symbolCode, 'n', 2)));
	}

	public static boolean isEmergencyManagementSymbol(String symbolCode){
		// Any code with scheme 'e' qualifies, whatever its other characters. Scheme 'w' qualifies
		// only with 's' at position 2.
		return (checkCharAtPosition(symbolCode, 'e', 0))
				|| (checkCharAtPosition(symbolCode, 'w', 0) && checkCharAtPosition(symbolCode, 's', 2));
	}

	public static boolean isEmergencyInstallation(String symbolCode){
		// Both branches need scheme 'e' and 'h' at position 10. They differ only in position 2,
		// 'o' or 'f'.
		return  (checkCharAtPosition(symbolCode, 'e', 0) && checkCharAtPosition(symbolCode, 'o', 2) && checkCharAtPosition(symbolCode, 'h', 10))
				|| (checkCharAtPosition(symbolCode, 'e', 0) && checkCharAtPosition(symbolCode, 'f', 2) && checkCharAtPosition(symbolCode, 'h', 10));
	}

	public static boolean isEmergencyUnit(String symbolCode) {
        // Function ids (positions 4-6) of emergency management units
        String validUnits[] = {"A--", "AA-", "B--", "BA-", "BD-", "BJ-", "C--", "CA-","D--","DA-","DD-",
                "DDA","DE-","DEA","DF-","DFA","DG-","DGA","DH-","DHA","DI-","DIA","DJ-","DL-","DLA","DM-",
                "DMA","DN-","DNA","DO-","DOA"};
        // The function-id lookup runs only after the 'e' and 'o' checks pass, so shorter or other
        // codes never reach its substring call. findSubstring upper-cases the slice, so the list
        // entries must stay upper case.
        return checkCharAtPosition(symbolCode, 'e', 0)
                && checkCharAtPosition(symbolCode, 'o', 2)
                && findSubstring(symbolCode, 4, 7, validUnits);
    }



	public static boolean isEmergencyEquipment(String symbolCode) {
        // Function ids (positions 4-6) of emergency management equipment
        String validEquipment[] = {"AE-","AF-","BB-","AB-","CB-","CC-","DB-","DDB","DEB","DFB","DGB","DHB","DIB","DJB","DLB","DMB","DOB",
                "EA-","EB-","EC-","ED-","EE-"};
        // Unlike checkCharAtPosition, this compares upper-case characters exactly, so a lower-case
        // 'e' or 'o' skips the list. The code must have at least three characters.
        if((symbolCode.charAt(0)=='E') && symbolCode.charAt(2) == 'O' ){

            // Codes with 'E' and 'O' are decided by the list alone and never reach the regular
            // expressions below.
            return findSubstring(symbolCode, 4, 7, validEquipment);

        }
		// Each pattern is case-sensitive and anchored to the whole string. The four fixed
		// characters, two letters and nine wildcards make exactly 15 characters.
		return symbolCode.matches("E.F.BA.{9}")    ||
			   symbolCode.matches("E.F.MA.{9}")    ||
			   symbolCode.matches("E.F.MC.{9}");
	}

	public static boolean isEmergencyNaturalEvents(String symbolCode){
		return (checkCharAtPosition(symbolCode, 'e', 0) && checkCharAtPosition(symbolCode, 'n', 2))
				|| (checkCharAtPosition(symbolCode, 'w', 0) && checkCharAtPosition(symbolCode, 's', 2)) ;
	}

	//INSTALLATION
	public static boolean isInstallation(String symbolCode) {
		return SymbolCodeTypeHelper.isInstallation(symbolCode)
		|| isEmergencyInstallation(symbolCode)
		|| isPrison(symbolCode);

	}

	public static boolean isHospital(String symbolCode){
		// Reads the two characters at positions 5 and 6. Position 4 is not checked here.
		return SymbolCodeTypeHelper.isInstallation(symbolCode) && symbolCode.substring(5, 7).toUpperCase(Locale.US).equals("XH");

	}

	public static boolean isAirfield(String symbolCode){
		return SymbolCodeTypeHelper.isInstallation(symbolCode) && symbolCode.substring(5, 7).toUpperCase(Locale.US).equals("BA");
	}

        /**
         * These wrappers pass the code unchanged to SymbolCodeTypeHelper, so their case and length
         * rules are that class's.
         */
        public static boolean isMetoc(String symbolCode) {
            return SymbolCodeTypeHelper.isMetoc(symbolCode);
        }

        public static boolean isMeteorology(String symbolCode) {
            return SymbolCodeTypeHelper.isMeteorology(symbolCode);
        }

        public static boolean isAtmosphere(String symbolCode) {
            return SymbolCodeTypeHelper.isAtmosphere(symbolCode);
        }

        public static boolean isIcing(String symbolCode) {
            return SymbolCodeTypeHelper.isIcing(symbolCode);
        }

        public static boolean isWind(String symbolCode) {
            return SymbolCodeTypeHelper.isWind(symbolCode);
        }

        public static boolean isPrecipitation(String symbolCode) {
            return SymbolCodeTypeHelper.isPrecipitation(symbolCode);
        }

        public static boolean isVisibility(String symbolCode) {
            return SymbolCodeTypeHelper.isVisibility(symbolCode);
        }

        public static boolean isSignalsIntelligence(String symbolCode) {
            return SymbolCodeTypeHelper.isSignalsIntelligence(symbolCode);
        }

        public static boolean isGenericShape(String symbolCode) {
            return SymbolCodeTypeHelper.isGenericShape(symbolCode);
        }

        public static boolean isTextArea(String symbolCode) {
            return SymbolCodeTypeHelper.isTextArea(symbolCode);
        }

        public static boolean isSimpleArrow(String symbolCode) {
            return SymbolCodeTypeHelper.isSimpleArrow(symbolCode);
        }

        //HEADQUARTERS
	public static boolean isHeadquarter(String symbolCode) {
		// 'a', 'b' or 'c' at position 10 is enough for any coding scheme. 'd' at position 10
		// counts only for warfighting symbols or incidents.
		return checkCharAtPosition(symbolCode, 'a', 10) || checkCharAtPosition(symbolCode, 'b', 10)
				|| checkCharAtPosition(symbolCode, 'c', 10) || (checkCharAtPosition(symbolCode, 'd', 10) 
				&& (isWarFightingSymbol(symbolCode) || isIncident(symbolCode)));
	}

	//UNKNOWN
	public static boolean hasUnknownBattleDimension(String symbolCode) {
		// Tests only position 2, without the coding-scheme family check that the affiliation and
		// dimension methods below apply.
		return checkCharAtPosition(symbolCode, 'z', 2);
	}

	public static boolean isHostile(String symbolCode) {
		// The affiliation and dimension tests in this group share one pattern: one character at a
		// fixed position, plus the code being warfighting, tactical graphics, intelligence or an
		// incident.
		return checkCharAtPosition(symbolCode, 'h', 1) && (
				isWarFightingSymbol(symbolCode)|| isTacticalGraphics(symbolCode) || isIntelligenceSymbol(symbolCode)
					|| isIncident(symbolCode));
	}

	public static boolean isUnknownCode(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'u', 1) && (
				isWarFightingSymbol(symbolCode)|| isTacticalGraphics(symbolCode) || isIntelligenceSymbol(symbolCode)
					|| isIncident(symbolCode));
	}

	public static boolean isValidPositionForString(String symbolCode, int position) {
		// Rejects null, empty and negative positions. Position p needs a length of at least p + 1,
		// so a 15-character code allows positions 0 to 14.
		return !StringUtils.isEmpty(symbolCode) && position >= 0 && symbolCode.length() >= position + 1;

	}

	public static boolean checkCharAtPosition(String symbolCode, char character, int position) {
		if (isValidPositionForString(symbolCode, position)) {
			// The whole code is lowercased before comparing, so the expected character must be
			// given in lower case. An upper-case letter here would never match a letter.
			return symbolCode.toLowerCase().charAt(position) == character;
		} else {
			return false;
		}
	}

	public static boolean isAssumedFriend(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'a', 1) && (
				isWarFightingSymbol(symbolCode)|| isTacticalGraphics(symbolCode) || isIntelligenceSymbol(symbolCode)
					|| isIncident(symbolCode));
	}

	public static boolean isSuspect(String symbolCode) {
		return checkCharAtPosition(symbolCode, 's', 1) && (
				isWarFightingSymbol(symbolCode)|| isTacticalGraphics(symbolCode) || isIntelligenceSymbol(symbolCode)
					|| isIncident(symbolCode));
	}

	public static boolean isJoker(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'j', 1) && (
				isWarFightingSymbol(symbolCode)|| isTacticalGraphics(symbolCode) || isIntelligenceSymbol(symbolCode)
					|| isIncident(symbolCode));
	}

	public static boolean isFaker(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'k', 1) && (
				isWarFightingSymbol(symbolCode)|| isTacticalGraphics(symbolCode) || isIntelligenceSymbol(symbolCode)
					|| isIncident(symbolCode));
	}

	public static boolean isGroundDimension(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'g', 2) && (
				isWarFightingSymbol(symbolCode)|| isTacticalGraphics(symbolCode) || isIntelligenceSymbol(symbolCode)
					|| isIncident(symbolCode));
	}

	public static boolean isSeaSurfaceDimension(String symbolCode) {
		return checkCharAtPosition(symbolCode, 's', 2) && (
				isWarFightingSymbol(symbolCode)|| isTacticalGraphics(symbolCode) || isIntelligenceSymbol(symbolCode)
					|| isIncident(symbolCode));
	}

	public static boolean isSeaSubSurfaceDimension(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'u', 2) && (
				isWarFightingSymbol(symbolCode)|| isTacticalGraphics(symbolCode) || isIntelligenceSymbol(symbolCode)
					|| isIncident(symbolCode));
	}

	public static boolean isMateriel(String symbolCode) {
		return checkCharAtPosition(symbolCode, 'e', 4) && (
				isWarFightingSymbol(symbolCode)|| isTacticalGraphics(symbolCode) || isIntelligenceSymbol(symbolCode)
					|| isIncident(symbolCode));
	}

	public static boolean isPlanned(String symbolCode) {
		// Requires 'x' at position 14 on every branch, together with 'a' at position 3 and the
		// usual family check.
		return checkCharAtPosition(symbolCode, 'a', 3) && (
				isWarFightingSymbol(symbolCode)|| isTacticalGraphics(symbolCode) || isIntelligenceSymbol(symbolCode)
					|| isIncident(symbolCode)) && (
						checkCharAtPosition(symbolCode, 'x', 14) || 
							(isTacticalGraphics(symbolCode) && checkCharAtPosition(symbolCode, 'x', 14)));
	}

	public static boolean hasSymbolSize(String symbolCode){

		// Installations never have a size. Codes that are neither warfighting symbols nor
		// incidents always do. Warfighting codes and incidents need an echelon at position 11 or a
		// task force or feint-dummy mark at position 10; for example, "SFGPU----------" returns
		// false.
		return  !isInstallation(symbolCode) && (!(isWarFightingSymbol(symbolCode) || isIncident(symbolCode)) || 
				isTeamCrew(symbolCode) || isSquad(symbolCode) || isSection(symbolCode) || isPlatoon(symbolCode) || isCompany(symbolCode) || isBattalion(symbolCode)
				|| isRegiment(symbolCode) || isBrigade(symbolCode) || isDivision(symbolCode) || isCorps(symbolCode) || isArmy(symbolCode) || isArmyGroup(symbolCode)
				|| isRegion(symbolCode) || isTaskForce(symbolCode) || isFeintDummy(symbolCode));

	}

	public static boolean isSupported(SymbolCode symbolCode) {
		// A code counts as supported when the shared cache instance returns a non-null location
		// type for it.
		return SymbolCodeCache.getInstance().getLocationType(symbolCode) != null;
	}


	public static char getCodingScheme(String symbolCode) {
		// Returns the raw first character with its case unchanged and no length check, so it needs
		// a non-empty code.
		return symbolCode.charAt(0);
	}

	public static String getFunctionId(String symbolCode) {
		String functionId = null;
		// Returns only positions 4 and 5, two characters, or null when the code is null or shorter
		// than six characters.
		if (symbolCode != null && symbolCode.length() >= 6) {
			functionId = symbolCode.substring(4, 6);
		}
		return functionId;
	}

	public static boolean isValidEchelonSize(String symbolCode) {
		if (isValidPositionForString(symbolCode, 11)) {
			// Lowercased, so 'A' to 'M' are accepted as well. Codes too short to have position 11
			// return false.
			final char echelonChar = symbolCode.toLowerCase().charAt(11);
			switch (echelonChar) {
				case '*': 
				case '-':
				case 'a':
				case 'b':
				case 'c':
				case 'd':
				case 'e':
				case 'f':
				case 'g':
				case 'h':
				case 'i':
				case 'j':
				case 'k':
				case 'l':
				case 'm':
					return true;
				default:
					return false;
			}
		}
		return false;
	}

	public static boolean hasNoSize(String symbolCode) {
		// A code too short to read position 11 returns false here, so callers treat it as having a
		// size.
		return checkCharAtPosition(symbolCode, '-', 11) || checkCharAtPosition(symbolCode, '*', 11);
	}

	public static String setSizeOnSymbolCodeChange(String symbolCode, String destinationSymbolCode) {
		// Only a source that has a size and a destination that lacks one triggers the copy.
		// Because a short source counts as sized, the source must have at least 12 characters when
		// the destination qualifies.
		if (!hasNoSize(symbolCode) && hasNoSize(destinationSymbolCode)) {
			char[] sc = destinationSymbolCode.toCharArray();
			// Works on a char array copy of the destination, so only position 11 changes. For
			// example, source 'd' into "SFGPU----------" gives "SFGPU------d---".
			sc[11] = symbolCode.charAt(11);

			return new String(sc);
		} else {
			return destinationSymbolCode;
		}
	}

	/**
	 * Copies the type character at position 10 from the source symbol code to the
	 * destination symbol code when the source has a size, the destination has none
	 * and the source type is valid.
	 */
	public static String setTypeOnSymbolCodeChange(String symbolCode, String destinationSymbolCode) {
		// The gate reads position 11 in both codes, even though the copied character is position
		// 10. For example, a source with 'd' at position 11 and 'a' at position 10 gives a
		// destination ending "a----" when its position 11 is '-'.
		if (!hasNoSize(symbolCode) && hasNoSize(destinationSymbolCode)) {
			if (SymbolCodeHelper.isValidType(symbolCode)) {
				char[] sc = destinationSymbolCode.toCharArray();
				// Only position 10 is replaced. The destination's position 11 stays empty-sized,
				// unlike in setSizeOnSymbolCodeChange.
				sc[10] = symbolCode.charAt(10);

				return new String(sc);
			} else {
				return destinationSymbolCode;
			}
		} else {
			return destinationSymbolCode;
		}
	}

	public static boolean isValidType(String symbolCode) {
		// Accepts '-', '*' or 'a' at position 10. A code missing that position returns false.
		return checkCharAtPosition(symbolCode, '-', 10) 
				|| checkCharAtPosition(symbolCode, '*', 10)
				|| checkCharAtPosition(symbolCode, 'a', 10);
	}

	public static boolean isValidAffiliation(String symbolCode) {
		return checkCharAtPosition(symbolCode, '-', 1) 
				|| checkCharAtPosition(symbolCode, '*', 1)
				|| isValidConcreteAffiliation(symbolCode);
	}

	public static boolean isValidConcreteAffiliation(String symbolCode) {
		// Returns false for null, empty or one-character codes before position 1 is read.
		if(StringUtils.isEmpty(symbolCode) || symbolCode.length() < 2){
			return false;
		}
		// Lowercased first, so upper-case affiliation letters match the cases below.
		final char affiliation = symbolCode.toLowerCase().charAt(1);
		switch (affiliation) {
			case 'a':
			case 'f':
			case 'h':
			case 'j':
			case 'k':
			case 'n':
			case 'p':
			case 's':
			case 'u':
				return true;
			default:
				return false;
		}
	}

	public static boolean isValidStatus(String symbolCode) {
		// Accepts eight values at position 3, six letters plus '*' and '-'. Anything else, or a
		// code shorter than four characters, returns false.
		return checkCharAtPosition(symbolCode, 'a', 3) || checkCharAtPosition(symbolCode, 'p', 3)
				|| checkCharAtPosition(symbolCode, 'c', 3) || checkCharAtPosition(symbolCode, 'd', 3)
				|| checkCharAtPosition(symbolCode, 'x', 3) || checkCharAtPosition(symbolCode, 'f', 3)
				|| checkCharAtPosition(symbolCode, '*', 3) || checkCharAtPosition(symbolCode, '-', 3);
	}

	public static boolean isValidSymbolModifier(String symbolCode) {
		// Equivalent to isValidEchelonSize combined with the same position-10 check as
		// isValidType.
		return isValidEchelonSize(symbolCode) 
				&& (checkCharAtPosition(symbolCode, 'a', 10) || checkCharAtPosition(symbolCode, '-', 10) 
				|| checkCharAtPosition(symbolCode, '*', 10));
	}
	
	public static boolean isValidAffiliationAndStatus(String symbolCode) {
		return isValidStatus(symbolCode) && isValidAffiliation(symbolCode);
	}

	public static boolean isPending(String symbolCode) {
		// Either 'p' or 'g' at position 1 counts, in either case. No coding-scheme check is made.
		boolean isP = checkCharAtPosition(symbolCode, 'p', 1);
		boolean isG = checkCharAtPosition(symbolCode, 'g', 1);
		return isP||isG;
		
	}

	public static boolean isTacticalGraphicsSpecialCase(String symbolCode, String identifier) {
		// The id must be upper case and exactly three characters to ever match. Once position 0 is
		// 'g', the code must have at least seven characters for the substring call.
		return isTacticalGraphics(symbolCode) && symbolCode.substring(4, 7).toUpperCase(Locale.US).equals(identifier);
	}

	public static boolean isAxisOfAdvance(String symbolCode) {
		return isTacticalGraphicsSpecialCase(symbolCode, "OLA");
	}

	// Used as a generic name for axis of advance
	public static boolean isArrow(String symbolCode) {
		return isAxisOfAdvance(symbolCode);
	}

	public static boolean isMOOTW(String symbolCode) {
		// Checks both cases explicitly instead of using checkCharAtPosition, so it needs a
		// non-empty code.
		return (symbolCode.charAt(0) == 'O')||(symbolCode.charAt(0) == 'o');
	}
	
	public static boolean isDismounted(String symbolCode){
		// Returns false for every input without reading the code.
		return false;
	}

	public static boolean isIed(String symbolCode) {
		// True if any of three sources accepts the code: equipment, installation or incident IEDs.
		return isEquipmentIed(symbolCode) || SymbolCodeTypeHelper.isInstallationIed(symbolCode)
		|| isIncidentIed(symbolCode);
	}
	
	public static boolean isEquipmentIed(String symbolCode) {
		return SymbolCodeTypeHelper.isEquipmentIed(symbolCode);
	}
		
	public static boolean isIncidentIed(String symbolCode) {
		return SymbolCodeTypeHelper.isIncidentIed(symbolCode);
	}
	
	

    /**
     * endIndex is exclusive, so (4, 7) compares three characters. The entries must be upper case.
     */
    private static boolean findSubstring(String symbolCode, int startIndex, int endIndex, String[] arraySymbol){
        boolean checkSymbol;
        // endIndex must not exceed the code length. Only the slice is upper-cased; the array
        // entries are compared as they are.
        String substring =  symbolCode.substring(startIndex, endIndex);
        checkSymbol = false;

        for(String s : arraySymbol) {
            // Returns on the first matching entry. A slice that matches no entry falls through to
            // the false result below.
            if(substring.toUpperCase(Locale.US).equals(s)){
                return true;
            }
        }

        return checkSymbol;
    }

    public static boolean isFireSupportFM(String symbolCode) {
        // The pattern can match anywhere in the string, is case-sensitive, and is meant for
        // identifier strings rather than 15-character codes.
        return symbolCode.matches("(.*)(firesupport_mission)(.*)");
    }

    public static boolean isFireSupportGunTargetLine(String symbolCode) {
        return symbolCode.matches("(.*)(firesupport_guntargetline)(.*)");
    }

    public static boolean isSupportedMetoc(String symbolCode) {
        return SymbolCodeTypeHelper.isSupportedMetoc(symbolCode);
    }

    public static boolean isGenericUnit(String symbolCodeString) {
        // Needs an upper-case 'S' at position 0 and an exact, case-sensitive 13-character tail
        // from position 2. Any character at position 1 passes.
        return symbolCodeString.startsWith("S") && symbolCodeString.substring(2).equals("G*U-----*****");
    }
    
    public static boolean isInfiltrationLane(String symbolCodeString) {
    	return isTacticalGraphicsSpecialCase(symbolCodeString, "OLI"); 
    }

    public static boolean isTgFireSupportTargetType(String symbolCodeString) {
        // The scheme check ignores case, but position 2 must be an upper-case 'F'. A lower-case
        // 'f' there fails.
        return isTacticalGraphics(symbolCodeString) && symbolCodeString.charAt(2) == 'F';
    }

    public static boolean isLinearTarget(String symbolCodeString) {
        // Combines the upper-case 'F' test at position 2 with the "LT-" id, so both must hold.
        return isTgFireSupportTargetType(symbolCodeString) && isTacticalGraphicsSpecialCase(symbolCodeString, "LT-");
    }

    public static boolean isSmokeLinearTarget(String symbolCodeString) {
        return isTgFireSupportTargetType(symbolCodeString) && isTacticalGraphicsSpecialCase(symbolCodeString, "LTS");
    }
    
	public static boolean isCIMIC(String symbolCodeString) {
		// Case-sensitive and anchored: 'O' at position 0 and 'C' at position 2, followed by 12
		// further characters, making exactly 15.
		return symbolCodeString.matches("O.C.{12}");
	}

	public static boolean isIndirectFire(String symbolCodeString) {
		return symbolCodeString.matches("O.O.I.{10}");
	}

	public static boolean isBlock(String symbolCodeString) {
		return isTacticalGraphicsSpecialCase(symbolCodeString, "OEB");
	}

	public static boolean isFix(String symbolCodeString) {
		return isTacticalGraphicsSpecialCase(symbolCodeString, "OEF");
	}
	
	public static boolean isBypass(String symbolCodeString) {
		// The three private helpers cover the ids "BDE", "BDD" and "BDI". Any one of them makes a
		// bypass.
		return isBypassEasy(symbolCodeString) || isBypassDifficult(symbolCodeString) || isBypassImpossible(symbolCodeString);
	}

	private static boolean isBypassEasy(String symbolCodeString) {
		return isTacticalGraphicsSpecialCase(symbolCodeString, "BDE");
	}

	private static boolean isBypassImpossible(String symbolCodeString) {
		return isTacticalGraphicsSpecialCase(symbolCodeString, "BDI");
	}

	private static boolean isBypassDifficult(String symbolCodeString) {
		return isTacticalGraphicsSpecialCase(symbolCodeString, "BDD");
	}
}
