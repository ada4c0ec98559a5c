package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details;

import com.privivio.sitaware.bm.symbollibrary.OperationalCondition;
import com.privivio.sitaware.bm.symbollibrary.internal.filter.IsCorrectSymbolType;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.HostilityListCellItem;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.TacticalGraphicHostilityListCellItem;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.TacticalGraphicMineTypeListCellItem;
import com.privivio.sitaware.bm.symbollibrary.toolbox.SymbolCodeType;
import com.privivio.sitaware.bm.symbolsresources.SymbolNode;
import com.privivio.sitaware.framework.utility.filter.And;
import com.privivio.sitaware.framework.utility.filter.Filter;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldContent;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.io.File;
import java.util.Map;
import java.util.function.Function;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Paint;
import javafx.scene.shape.Rectangle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class for different static methods usage.
 */
public class SymbolDetailsHelper {

	private final static ResourceManager RM = new ResourceManager(SymbolDetailsHelper.class);

	/**
	 * These labels are read once, when the class loads.
	 */
	public static final String HOSTILITY_UNKNOWN = RM.getString("Hostility.Unknown");
	public static final String HOSTILITY_NEUTRAL = RM.getString("Hostility.Neutral");
	public static final String HOSTILITY_FRIENDLY = RM.getString("Hostility.Friendly");
	public static final String HOSTILITY_HOSTILE = RM.getString("Hostility.Hostile");
	private static final String TACT_GRAPHICS_DIALOG_MESSAGE_PREFIX = "MineType.";
	private static final Logger logger = LoggerFactory.getLogger(SymbolDetailsHelper.class);

	private static final String LABEL_MINE_CONTENT_NOT_OTHERWISE_SPECIFIED = "MineType.NotOtherwiseSpecified";
	private static final String LABEL_MINE_CONTENT_ANTITANK = "MineType.Antitank";
	private static final String LABEL_MINE_CONTENT_ANTIPERSONNEL = "MineType.Antipersonnel";
	private static final String LABEL_MINE_CONTENT_MIXED = "MineType.Mixed";

	// -----------------------------------------------------------------
	// ----- Conversion methods between UiObject and Symbol/SymbolCode -----
	// -----------------------------------------------------------------  
	/**
	 * Returns the operational condition of the symbol.
	 *
	 * @param symbol the symbol
	 * @return the operational condition from symbol, or null if the symbol has none
	 * @see OperationalCondition
	 */
	public static OperationalCondition getOperationalConditionFromSymbol(Symbol symbol) {
		// A null symbol fails every instanceof test and also yields null.
		if (symbol instanceof Unit) {
			Unit unit = (Unit) symbol;
			return OperationalCondition.conditionFromStatus(unit.getOperationalStatus());
		} else if (symbol instanceof Installation) {
			Installation installation = (Installation) symbol;
			return OperationalCondition.conditionFromStatus(installation.getOperationalStatus());
		} else if (symbol instanceof Equipment) {
			Equipment equipment = (Equipment) symbol;
			return OperationalCondition.conditionFromStatus(equipment.getOperationalStatus());
		} else {
			return null;
		}
	}

	/**
	 * Replace char from symbol code. Example: '-' with '^' If position is greater or equals
	 * symbolCode.length() method will do nothing.
	 *
	 * @param symbolCode
	 * @param statusChar
	 * @param position
	 * @return symbolCode
	 */
	public static String replaceCharFromSymbolCode(String symbolCode, char statusChar, int position) {

		// Positions past the end are ignored, so shorter codes pass through unchanged. A negative
		// position is not checked, and setCharAt throws.
		if (position >= symbolCode.length()) {
			logger.
				debug("Unit symbol description -> error while replacing char at position " + position);
			return symbolCode;
		}

		StringBuilder buf = new StringBuilder(symbolCode);
		buf.setCharAt(position, statusChar);

		return buf.toString();
	}

	/**
	 * Returns echelon from symbol code.
	 *
	 * @param symbolCode
	 * @return echelon
	 */
	public static Echelon getEchelonFromSymbolCode(String symbolCode) {
		char echelonChar = getEchelonCharFromSymbolCode(symbolCode);

		for (Echelon echelon : Echelon.values()) {
			if (echelon.getEchelonChar() == echelonChar) {
				return echelon;
			}
		}

		// Any char not in the table maps to NONE, including the '*' that normalizeSymbolCode
		// writes here.
		return Echelon.NONE;
	}

	/**
	 * Returns echelon char from symbol code.
	 *
	 * @param symbolCode
	 * @return echelon char
	 */
	public static char getEchelonCharFromSymbolCode(String symbolCode) {
		// The code must have at least 12 characters, or charAt throws.
		return symbolCode.charAt(11);
	}

	/**
	 * Returns if symbol code has unsupported echelon.
	 *
	 * @param symbolCode
	 *
	 * @return true if symbol has unsupported echelon char
	 */
	public static boolean doesSymbolHaveUnsupportedEchelon(String symbolCode) {
		char echelonChar = getEchelonCharFromSymbolCode(symbolCode);
		Echelon echelon = getEchelonFromSymbolCode(symbolCode);

		// True only for a letter outside A-F, e.g. 'G'. '-' maps to NONE but is not a letter, and
		// digits are not letters either, so both give false.
		return Echelon.NONE.equals(echelon) && Character.isLetter(echelonChar);
	}

	/**
	 * Returns hostility from symbol code.
	 *
	 * @param symbolCode
	 * @return hostility char from symbol code as a string
	 */
	public static String getHostilityFromSymbolCode(String symbolCode) {
		return String.valueOf(symbolCode.charAt(1));
	}
	
	/**
	 * Returns echelon type from symbol code.
	 *
	 * @param symbolCode
	 * @return echelontype
	 */
	public static EchelonType getEchelonTypeFromSymbolCode(String symbolCode) {
		char echelonTypeChar = symbolCode.charAt(10);

		for (EchelonType echelonType : EchelonType.values()) {
			if (echelonType.getEchelonTypeChar() == echelonTypeChar) {
				return echelonType;
			}
		}

		// Unlike getEchelonFromSymbolCode, an unmatched char returns null rather than NONE, so
		// callers must check for null.
		return null;
	}

	/**
	 * Normalizes symbol code.
	 *
	 * @param symbolCode
	 * @return normalized symbol code
	 */
	public static String normalizeSymbolCode(String symbolCode) {
		symbolCode = replaceCharFromSymbolCode(symbolCode, '*', 1);
		symbolCode = replaceCharFromSymbolCode(symbolCode, '*', 3);

		// Example: "SFGPUCI----D--C" becomes "S*G*UCI---*****"; positions 1, 3 and 10-14 are
		// masked.
		for (int i = 10; i <= 14; i++) {
			symbolCode = replaceCharFromSymbolCode(symbolCode, '*', i);
		}

		return symbolCode;
	}

	/**
	 * Prepare new symbol code based on old one.
	 *
	 * @param oldSymbolCode
	 * @param newSymbolCode
	 * @param isCustomSymbol
	 * @return the merged symbol code
	 */
	public static String mergeChangedSymbolCode(String oldSymbolCode, String newSymbolCode, boolean isCustomSymbol) {
		// The type tests below look at the unmerged old and new codes, but the clearing works on
		// the merged code, whose positions 10-14 already hold the old chars.
		String modifiedSymbolCode = mergePropToOldSymbol(oldSymbolCode, newSymbolCode, isCustomSymbol);

		//for SIDC that doesn't have size characters reset size to none except for installations which can be big (they have size)
		//and unit/metoc size is inside range A-F.
		if (SymbolCodeHelper.isUnit(oldSymbolCode) && !SymbolCodeHelper.isUnit(newSymbolCode) 
				&& !SymbolCodeHelper.isMetoc(newSymbolCode)) {
			// Example: an old unit code with 'E' at position 11 and 'A' at 10 merged into a
			// non-unit code gets '-' at 11. It also gets '-' at 10 unless it is an installation or
			// a custom symbol.
			modifiedSymbolCode = clearSize(modifiedSymbolCode, isCustomSymbol);
		} else if (SymbolCodeHelper.isEquipment(oldSymbolCode) && !SymbolCodeHelper.isEquipment(newSymbolCode) 
				&& !SymbolCodeHelper.isMetoc(newSymbolCode)) {
			modifiedSymbolCode = clearMobility(modifiedSymbolCode, isCustomSymbol);
		}

		return modifiedSymbolCode;
	}

	/**
	 * Clear size on the symbol code (Example: transform AG to A- or KA to K-).
	 *
	 * @param symbolCode
	 * @param isCustomSymbol
	 * @return the symbol code without size
	 */
	private static String clearSize(String symbolCode, boolean isCustomSymbol) {
		String modifiedSymbolCode = replaceEchelonCharFromSymbolCode(symbolCode, Echelon.NONE.getEchelonChar());

		// The installation test runs on the merged code. Installations and custom symbols keep
		// their char at position 10.
		if(!SymbolCodeHelper.isInstallation(symbolCode) && !isCustomSymbol) {
			modifiedSymbolCode = replaceEchelonTypeCharFromSymbolCode(modifiedSymbolCode, EchelonType.NONE.getEchelonTypeChar());
		}
		return modifiedSymbolCode;
	}
	
	/**
	 * Replaces mobility from symbolCode with none.
	 *
	 * @param symbolCode
	 * @param isCustomSymbol
	 * @return the symbol code without mobility
	 */
	private static String clearMobility(String symbolCode, boolean isCustomSymbol) {
		return replaceMobilityInSymbolCode(symbolCode, Mobility.NONE);
	}

	/**
	 * Prepare new symbol code based on old one.
	 *
	 * @param oldSymbolCode
	 * @param newSymbolCode
	 * @param isCustomSymbol
	 * @return the merged symbol code
	 */
	public static String mergePropToOldSymbol(String oldSymbolCode, String newSymbolCode, boolean isCustomSymbol) {
		// Every change below goes through replaceCharFromSymbolCode, which returns a new string
		// each time.
		String mergedCode = new String(newSymbolCode);

		//metoc symbol code cannot be modified
		if (SymbolCodeHelper.isMetoc(newSymbolCode)) {
			// Returned before any merge, so a metoc code keeps its own hostility, status and
			// positions 10-14.
			return mergedCode;
		}

		//hostility of custom symbols is not taken from the old symbol
		if (!isCustomSymbol) {
			// For custom symbols the new code keeps its own hostility char.
			mergedCode = replaceCharFromSymbolCode(mergedCode, oldSymbolCode.charAt(1), 1);
		}

		// Status at position 3 is always taken from the old code, custom or not.
		mergedCode = replaceCharFromSymbolCode(mergedCode, oldSymbolCode.charAt(3), 3);

		//keep the old char at position 10 (echelon type / mobility category) when the types match
		if ( (SymbolCodeHelper.isValidType(oldSymbolCode) && SymbolCodeHelper.isUnit(newSymbolCode)) ||
				(SymbolCodeHelper.isEquipment(oldSymbolCode) && SymbolCodeHelper.isEquipment(newSymbolCode))) {
			// The old char at position 10 is copied only in these two cases; otherwise the new
			// code's char stays.
			mergedCode = replaceCharFromSymbolCode(mergedCode, oldSymbolCode.charAt(10), 10);
		}

		//(re)add the chars at positions 11-14 of old symbol 
		for (int i = 11; i <= 14; i++) {
			// The old code must be at least 15 characters long, or charAt(14) throws. Positions
			// past the end of the new code are skipped by replaceCharFromSymbolCode.
			mergedCode = replaceCharFromSymbolCode(mergedCode, oldSymbolCode.charAt(i), i);
		}

		return mergedCode;
	}

	/**
	 * Replaces hostility, status and the chars at positions 10-13 with '*'.
	 *
	 * @param symbolCode
	 * @return the original symbol code
	 */
	public static String getOriginalSymbolCode(String symbolCode) {
		String originalSymbolCode = replaceCharFromSymbolCode(symbolCode, '*', 1);
		originalSymbolCode = replaceCharFromSymbolCode(originalSymbolCode, '*', 3);

		// The bound is exclusive, so position 14 is kept here while normalizeSymbolCode masks it.
		// For example, "SFGPUCI----D--C" becomes "S*G*UCI---****C".
		for (int i = 10; i < 14; i++) {
			originalSymbolCode = replaceCharFromSymbolCode(originalSymbolCode, '*', i);
		}

		return originalSymbolCode;
	}

	/**
	 * Puts together old and new code for verification part of symbol.
	 *
	 * @param symbolCode
	 * @param newSymbolCode
	 * @return the merged symbol code
	 */
	public static String mergeSymbolCodes(String symbolCode, String newSymbolCode) {
		// There is no length guard here, so both codes need at least 10 characters. Positions 0, 2
		// and 4-9 come from the new code; hostility, status and positions 10 onward stay from
		// symbolCode.
		StringBuilder buf = new StringBuilder(symbolCode);
		buf.setCharAt(0, newSymbolCode.charAt(0));
		buf.setCharAt(2, newSymbolCode.charAt(2));

		for (int i = 4; i <= 9; i++) {
			buf.setCharAt(i, newSymbolCode.charAt(i));
		}

		return buf.toString();
	}

	/**
	 * Only TEAM through BATTALION are added; NONE gets no cell.
	 */
	public static void fillSizeMap(Map<SymbolDetailsHelper.Echelon, EchelonItemModalCell> sizeMap) {
		sizeMap.put(Echelon.TEAM, new EchelonItemModalCell(EchelonSizeNode.TEAM));
		sizeMap.put(Echelon.SQUAD, new EchelonItemModalCell(EchelonSizeNode.SQUAD));
		sizeMap.put(Echelon.SECTION, new EchelonItemModalCell(EchelonSizeNode.SECTION));
		sizeMap.put(Echelon.PLATOON, new EchelonItemModalCell(EchelonSizeNode.PLATOON));
		sizeMap.put(Echelon.COMPANY, new EchelonItemModalCell(EchelonSizeNode.COMPANY));
		sizeMap.put(Echelon.BATTALION, new EchelonItemModalCell(EchelonSizeNode.BATTALION));
	}

	public static void fillUnitHostilityMap(Map<String, HostilityListCellItem> hostilityMap) {
		//inflate map with icons and messages
		hostilityMap.put("H", new HostilityListCellItem(HOSTILITY_HOSTILE, new ImageView(RM.getFXImage("hostility_hostile.png"))));
		hostilityMap.put("N", new HostilityListCellItem(HOSTILITY_NEUTRAL, new ImageView(RM.getFXImage("hostility_neutral.png"))));
		hostilityMap.put("U", new HostilityListCellItem(HOSTILITY_UNKNOWN, new ImageView(RM.getFXImage("hostility_unknown.png"))));
		hostilityMap.put("F", new HostilityListCellItem(HOSTILITY_FRIENDLY, new ImageView(RM.getFXImage("hostility_friendly.png"))));
	}

	/**
	 * Fill items for tactical graphic hostility list and mark the selected hostility.
	 */
	public static void fillTGHostilityMap(Map<String, TacticalGraphicHostilityListCellItem> hostilityMap, String hostility) {

		hostilityMap.put("F", new TacticalGraphicHostilityListCellItem(HOSTILITY_FRIENDLY, "F", createRectangle("#000000")));
		hostilityMap.put("H", new TacticalGraphicHostilityListCellItem(HOSTILITY_HOSTILE, "H", createRectangle("#D6514B")));

		// Only "F" and "H" are offered, so any other hostility leaves nothing selected. Entries
		// already in the map under these keys are replaced.
		if (hostilityMap.containsKey(hostility)) {
			hostilityMap.get(hostility).setSelected(true);
		}
	}

	/**
	 * Fill items for Mine type list
	 */
	public static void fillMineTypeMap(Map<MinefieldContent, TacticalGraphicMineTypeListCellItem> mineTypeMap, MinefieldContent content) {

		mineTypeMap.put(MinefieldContent.NOT_OTHERWISE_SPECIFIED,
				new TacticalGraphicMineTypeListCellItem(RM.getString(LABEL_MINE_CONTENT_NOT_OTHERWISE_SPECIFIED), MinefieldContent.NOT_OTHERWISE_SPECIFIED,
						GlyphReader.instance().getGlyph('\ue98f')));

		mineTypeMap.put(MinefieldContent.ANTITANK,
				new TacticalGraphicMineTypeListCellItem(RM.getString(LABEL_MINE_CONTENT_ANTITANK), MinefieldContent.ANTITANK,
						GlyphReader.instance().getGlyph('\ue98e')));

		mineTypeMap.put(MinefieldContent.ANTIPERSONNEL,
				new TacticalGraphicMineTypeListCellItem(RM.getString(LABEL_MINE_CONTENT_ANTIPERSONNEL), MinefieldContent.ANTIPERSONNEL,
						GlyphReader.instance().getGlyph('\ue98d')));

		mineTypeMap.put(MinefieldContent.MIXED,
				new TacticalGraphicMineTypeListCellItem(RM.getString(LABEL_MINE_CONTENT_MIXED), MinefieldContent.MIXED,
						GlyphReader.instance().getGlyph('\ue98f')));

		// The return inside this lambda only ends the current callback, so every entry is still
		// visited. Only the entry whose key equals content is selected, and a null content selects
		// none.
		mineTypeMap.forEach((code, item) -> {
			if (code.equals(content)) {
				item.setSelected(true);
				return;
			}
		});

	}

	/**
	 * Builds a 32x32 square centered in a box that takes any spare horizontal width.
	 */
	private static HBox createRectangle(String fillColor){
		Rectangle rectangle = new Rectangle();
		rectangle.setWidth(32);
		rectangle.setHeight(32);
		rectangle.setFill(Paint.valueOf(fillColor));
		HBox colorSquareHBox = new HBox(rectangle);
		HBox.setHgrow(colorSquareHBox, Priority.ALWAYS);
		colorSquareHBox.setAlignment(Pos.CENTER);
		return colorSquareHBox;
	}
	
	/**
	 * All possible echelons enum.
	 */
	public static enum Echelon {
		/**
		 * These chars are matched against position 11 of the symbol code.
		 */
		NONE('-'), TEAM('A'), SQUAD('B'), SECTION('C'), PLATOON('D'), COMPANY('E'), BATTALION('F');

		private char echelonChar;

		private Echelon(char echelonChar) {
			this.echelonChar = echelonChar;
		}

		public char getEchelonChar() {
			return echelonChar;
		}
	}
	
	/**
	 * All possible echelon type enum.
	 */
	public static enum EchelonType {
		/**
		 * These chars are matched against position 10, the same slot that holds the mobility
		 * category.
		 */
		NONE('-'), HQ('A');

		private char echelonTypeChar;

		private EchelonType(char echelonTypeChar) {
			this.echelonTypeChar = echelonTypeChar;
		}

		public char getEchelonTypeChar() {
			return echelonTypeChar;
		}
	}

	/**
	 * All possible mobility options.
	 */
	public static enum Mobility {
		/**
		 * The first char goes to position 10 and the second to position 11.
		 */
		NONE('-', '-'), 
		WHEELED_LIMITED('M','O'), 
		WHEELED_CROSS_COUNTRY('M','P'),
		TRACKED('M','Q'),
		WHEELED_TRACK_COMBINATION('M','R'),
		TOWED('M','S'),
		RAILWAY('M','T'),
		OVER_SNOW('M','U'),
		SLED('M','V'),
		PACK_ANIMAL('M','W'),
		BARGE('M','X'),
		AMPHIBIOUS('M','Y'),
		TOWED_SONAR_ARRAY_SHORT('N', 'S'),
		TOWED_SONAR_ARRAY_LONG('N', 'L');

		private char mobilityCategoryChar;
		private char mobilityChar;

		private Mobility(char mobilityCategoryChar, char mobilityChar) {
			this.mobilityCategoryChar = mobilityCategoryChar;
			this.mobilityChar = mobilityChar;
		}

		public char getMobilityCategoryChar() {
			return mobilityCategoryChar;
		}
		
		public char getMobilityChar() {
			return mobilityChar;
		}

		/**
		 * Extracts {@code Mobility} from the {@code symbolCode}.
		 *
		 * @param symbolCode the symbolCode to get the mobility for.
		 * @return the mobility.
		 */
		public static Mobility extractMobilityFromSymbolCode(String symbolCode) {
			// Both chars are upper-cased, so "mo" at positions 10-11 matches WHEELED_LIMITED. Any
			// pair not in the table, such as "-A", yields NONE.
			char mobilityCategoryChar = Character.toUpperCase(getMobilityCategoryCharFromSymbolCode(symbolCode));
			char mobilityChar = Character.toUpperCase(getMobilityCharFromSymbolCode(symbolCode));
			
			for (Mobility mobility : Mobility.values()) {
				if (mobility.getMobilityCategoryChar() == mobilityCategoryChar 
						&& mobility.getMobilityChar() == mobilityChar) {
					return mobility;
				}
			}
			
			return NONE;
		}
		
		/**
		 * Get mobility category char from symbol code.
		 *
		 * @param symbolCode
		 * @return mobility category char
		 */
		private static char getMobilityCategoryCharFromSymbolCode(String symbolCode) {
			// Positions 10 and 11 are the same slots read as echelon type and echelon elsewhere in
			// this class, so writing a mobility overwrites the size and the reverse.
			return symbolCode.charAt(10);
		}
		
		/**
		 * Get mobility char from symbol code.
		 *
		 * @param symbolCode
		 * @return mobility char
		 */
		private static char getMobilityCharFromSymbolCode(String symbolCode) {
			return symbolCode.charAt(11);
		}	
	}

	/**
	 * All possible status enum.
	 */
	public static enum Status {
		/**
		 * Matched against position 3. UNDEFINED's '*' is the mask that normalizeSymbolCode writes
		 * there.
		 */
		UNDEFINED('*'), PRESENT('P'), PLANNED('A');

		private char statusChar;

		private Status(char statusChar) {
			this.statusChar = statusChar;
		}

		public char getStatusChar() {
			return statusChar;
		}
	}

	/**
	 * Returns status from symbol code.
	 *
	 * @param symbolCode
	 * @return status
	 */
	public static Status getStatusFromSymbolCode(String symbolCode) {
		char statusChar = symbolCode.charAt(3);

		for (Status status : Status.values()) {
			if (status.getStatusChar() == statusChar) {
				return status;
			}
		}

		// Null when the char at position 3 is not '*', 'P' or 'A'.
		return null;
	}
	
	/**
	 * Returns a {@code Filter} that validates based on the symbol type given by
	 * {@code symbolCode} and {@code subtypeSymbolCode}, combined with {@code mainFilter}.
	 * 
	 * @param symbolCode The SIDC to validate.
	 * @param subtypeSymbolCode the subtype SIDC.
	 * @param mainFilter the main Filter.
	 * @return filter that validates based on type and {@code mainFilter}.
	 */
	public static Filter<SymbolNode> getFilterByType(String symbolCode, String subtypeSymbolCode, Filter<SymbolNode> mainFilter) {
		SymbolCodeType symbolCodeType = new SymbolCodeType(symbolCode, subtypeSymbolCode);
		Function<String, Boolean> filterFunction = getFilterFunctionForSymbolType(symbolCodeType);
		return new And(mainFilter, new IsCorrectSymbolType(filterFunction));
	}
	
	/**
	 * Get the {@code Function} to use for filtering on the specified {@code symbolCodeType}.
	 * 
	 * @param symbolCodeType the symbol type to get the function for. 
	 * @return the associated {@code Function}.
	 */
	public static Function<String,Boolean> getFilterFunctionForSymbolType(SymbolCodeType symbolCodeType) {
		
		switch (symbolCodeType.getGroup()) {
		case ANY:
			return symbolCode -> true; 
		case EQUIPMENT:
			return SymbolCodeHelper::isEquipment; 
		case INSTALLATION:
			return SymbolCodeHelper::isInstallation; 
		case UNITS:
			return SymbolCodeHelper::isUnit; 
		case INCIDENTS:
			return SymbolCodeHelper::isIncident; 
		case METOC:
			return SymbolCodeHelper::isSupportedMetoc;
		default:
			// Groups not listed here yield null.
			return null;
		}
	}

	/**
	 * Replaces echelon char from symbol code.
	 *
	 * @param symbolCode
	 * @param echelonChar
	 * @return symbolCode
	 */
	public static String replaceEchelonCharFromSymbolCode(String symbolCode, char echelonChar) {
		return replaceCharFromSymbolCode(symbolCode, echelonChar, 11);
	}
	
	/**
	 * Replaces echelon type char from symbol code.
	 *
	 * @param symbolCode
	 * @param echelonTypeChar
	 * @return symbolCode
	 */
	public static String replaceEchelonTypeCharFromSymbolCode(String symbolCode, char echelonTypeChar) {
		return replaceCharFromSymbolCode(symbolCode, echelonTypeChar, 10);
	}

	/**
	 * Replaces status char from symbol code.
	 *
	 * @param symbolCode
	 * @param statusChar
	 * @return symbolCode
	 */
	public static String replaceStatusCharFromSymbolCode(String symbolCode, char statusChar) {
		return replaceCharFromSymbolCode(symbolCode, statusChar, 3);
	}
	
	/**
	 * Replaces hostility char from symbol code.
	 *
	 * @param symbolCode
	 * @param hostilityChar
	 * @return symbolCode
	 */
	public static String replaceHostilityCharFromSymbolCode(String symbolCode, char hostilityChar) {
		return replaceCharFromSymbolCode(symbolCode, hostilityChar, 1);
	}

	/**
	 * Replaces the civilian char in symbolCode.
	 *
	 * @param symbolCode
	 * @param civilianChar
	 * @return symbolCode
	 */
	public static String replaceCivilianCharFromSymbolCode(String symbolCode, char civilianChar){
		return  replaceCharFromSymbolCode(symbolCode, civilianChar, 14);
	}
	
	//update chars at positions 10 and 11 for mobility purpose
	private static String replaceMobilityCharInSymbolCode(String symbolCode, char mobilityChar) {
		return replaceCharFromSymbolCode(symbolCode, mobilityChar, 11);
	}
	
	private static String replaceMobilityCategoryInFromSymbolCode(String symbolCode, char mobilityTypeChar) {
		return replaceCharFromSymbolCode(symbolCode, mobilityTypeChar, 10);
	}
	
	/**
	 * Replaces mobility from symbol code.
	 * 
	 * @param symbolCode the source symbol code.
	 * @param mobility the mobility to replace with.
	 * @return the symbol code with the new mobility.
	 */
	public static String replaceMobilityInSymbolCode(String symbolCode, Mobility mobility) {
		// The category at position 10 is written first, then the mobility char at 11. Each write
		// is skipped if the code is too short.
		String newSymbolCode = replaceMobilityCategoryInFromSymbolCode(symbolCode, mobility.getMobilityCategoryChar());
		newSymbolCode = replaceMobilityCharInSymbolCode(newSymbolCode, mobility.getMobilityChar());
		return newSymbolCode;
	}

	/**
	 * Gets display name for mobility for display in GUI.
	 * 
	 * @param mobility the mobility to get the name for.
	 * @return the localized display name.
	 */
	static String getMobilityDisplayName(Mobility mobility) {
		
		char mobilityCategoryChar = mobility.getMobilityCategoryChar();
		char mobilityChar = mobility.getMobilityChar();
		
		// Example: WHEELED_LIMITED looks up "Mobility.MO", and NONE looks up "Mobility.--".
		return RM.getString("Mobility." + mobilityCategoryChar + mobilityChar);
	}

	/**
	 * Get image for mobility.
	 * @param mobility the mobility to get the image for.
	 * @return image.
	 */
	static Node getMobilityIcon(Mobility mobility) {
		
		switch (mobility) {
		case NONE:
			// NONE gets a blank 58x58 image, so callers still receive a node.
			return new ImageView(new WritableImage(58, 58));
		case WHEELED_LIMITED:
			return new ImageView(RM.getFXImage("wheeled(limited_cross-country).png"));
		case WHEELED_CROSS_COUNTRY:
			return new ImageView(RM.getFXImage("wheeled(cross-country).png"));
		case TRACKED:
			return new ImageView(RM.getFXImage("tracked.png"));
		case WHEELED_TRACK_COMBINATION:
			return new ImageView(RM.getFXImage("wheeled_and_tracked_combination.png"));
		case TOWED:
			return new ImageView(RM.getFXImage("towed.png"));
		case RAILWAY:
			return new ImageView(RM.getFXImage("railway.png"));
		case OVER_SNOW:
			return new ImageView(RM.getFXImage("over_snow(prime_mover).png"));
		case SLED:
			return new ImageView(RM.getFXImage("sled.png"));
		case PACK_ANIMAL:
			return new ImageView(RM.getFXImage("pack_animals.png"));
		case BARGE:
			return new ImageView(RM.getFXImage("barge.png"));
		case AMPHIBIOUS:
			return new ImageView(RM.getFXImage("amphibious.png"));
		case TOWED_SONAR_ARRAY_SHORT:
			return new ImageView(RM.getFXImage("towed_sonar_array(short).png"));
		case TOWED_SONAR_ARRAY_LONG:
			return new ImageView(RM.getFXImage("towed_sonar_array(long).png"));
		default:
			// Reached only if a constant is added to Mobility without a case here.
			return null;
		}
	}

	public static boolean isCIMIC(String symbolCode) {
		// matches() needs the whole string to fit: exactly 15 characters, with 'O' first and 'C'
		// third. The test is case-sensitive.
		return symbolCode.matches("O.C.{12}");
	}

	public static boolean isIndirectFire(String symbolCode) {
		// Exactly 15 characters, with 'O' at positions 0 and 2 and 'I' at position 4. The test is
		// case-sensitive.
		return symbolCode.matches("O.O.I.{10}");
	}

	public static Image getImageForCimicSymbol (String symbolCode) {
		String fileName;
		// Hostility is upper-cased before the switch, but endsWith checks the code as given, so
		// only an upper-case final 'C' picks the C file.
		switch (SymbolDetailsHelper.getHostilityFromSymbolCode(symbolCode.toUpperCase())) {
			case "F":
				fileName = symbolCode.endsWith("C") ? "OFCP----------C.png" : "OFCP-----------.png";
				break;
			case "H":
				// Hostile always uses the same file, whatever the last char is.
				fileName = "OHCP-----------.png";
				break;
			case "N":
				fileName = symbolCode.endsWith("C") ? "ONCP----------C.png" : "ONCP-----------.png";
				break;
			case "U":
				fileName = symbolCode.endsWith("C") ? "OUCP----------C.png" : "OUCP-----------.png";
				break;
			// Any other hostility char falls back to the friendly files.
			default:
				fileName = symbolCode.endsWith("C") ? "OFCP----------C.png" : "OFCP-----------.png";
				break;
		}
		// The path starts from the "basedir" system property. If it is unset, string concatenation
		// puts "null" at the front of the path.
		File file = new File(System.getProperty("basedir") + "/etc/images/hqsymbols/" + fileName);
		return new Image(String.valueOf(file.toURI()));
	}

	public static Image getImageForIndirectFireSymbol (String symbolCode) {
		String fileName;
		switch (SymbolDetailsHelper.getHostilityFromSymbolCode(symbolCode.toUpperCase())) {
			case "F":
				fileName = symbolCode.endsWith("C") ? "OFOPI---------C.png" : "OFOPI----------.png";
				break;
			case "H":
				fileName = "OHOPI----------.png";
				break;
			case "N":
				fileName = symbolCode.endsWith("C") ? "ONOPI---------C.png" : "ONOPI----------.png";
				break;
			case "U":
				fileName = symbolCode.endsWith("C") ? "OUOPI---------C.png" : "OUOPI----------.png";
				break;
			default:
				fileName = symbolCode.endsWith("C") ? "OFOPI---------C.png" : "OFOPI----------.png";
				break;
		}
		// Same path rule as for CIMIC images, using the "basedir" system property.
		File file = new File(System.getProperty("basedir") + "/etc/images/hqsymbols/" + fileName);
		return new Image(String.valueOf(file.toURI()));
	}

}
