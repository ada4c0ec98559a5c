package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.adapter;

import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.util.Iterator;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Utility class for handling custom attributes in symbols.
 */
public class CustomAttributesHelper {

	/**
	 * Short keys for custom attribute entries. Each of these values is also kept in extension
	 * point 4. See the getters for how the two stores are combined on read.
	 */
	public static final String CA_OWNER_MISSION_KEY = "O";
	public static final String CA_IS_DELETED_IN_MISSION_KEY = "D";
	public static final String CA_ORIGINAL_TIMESTAMP_KEY = "T";

    // Custom attribute used to determine if a symbol is considered a HQ special symbol
    static final String CA_SW_UNKNOWN_SYMBOL = "SW-UNKNOWN-SYMBOL";

	/**
	 * Held by reference, so every setter changes this symbol in place.
	 */
	private final Symbol symbol;

	public CustomAttributesHelper(Symbol symbol) {
		this.symbol = symbol;
	}

	/**
	 * Sets issuing authority for given symbol.
	 *
	 * @param value issuing authority as {@code String}.
	 */
	public void setIssuingAuthority(String value) {
		getCustomExtension().setIssuingAuthority(value);
	}

	/**
	 * Sets effective from for given symbol.
	 *
	 * @param value effective from as {@code XMLGregorianCalendar}.
	 */
	public void setTimeFrom(XMLGregorianCalendar value) {
		// Aviation symbols store their times on the symbol itself rather than in the extension.
		// The same split applies to every time getter and setter below.
		if (isAviation()) {
			((Aviation) symbol).setStartTime(value);
			return;
		}
		getCustomExtension().setEffectiveFrom(value);
	}

	/**
	 * Sets effective to for given symbol.
	 *
	 * @param value effective to as {@code XMLGregorianCalendar}.
	 */
	public void setTimeTo(XMLGregorianCalendar value) {
		if (isAviation()) {
			((Aviation) symbol).setEndTime(value);
			return;
		}
		getCustomExtension().setEffectiveTo(value);
	}

	/**
	 * Gets issuing authority for given symbol.
	 *
	 * @return issuing authority for given symbol.
	 */
	public String getIssuingAuthority() {
		return getCustomExtension().getIssuingAuthority();
	}

	/**
	 * Gets effective from in short DTG format for given symbol.
	 *
	 * @return effective from in short DTG format for given symbol.
	 */
	public String getTimeFrom() {
		if (isAviation()) {
			Aviation aviation = (Aviation) symbol;
			if (aviation.getStartTime() == null) {
				return "";
			}
			return DateUtil.showDateInshortDTG(aviation.getStartTime().toGregorianCalendar().getTime());
		}
		// Checks for an extension before calling getCustomExtension, so formatting a time never
		// adds an extension to the symbol. Unset times read as an empty string.
		if (!containsCustomExtension()) {
			return "";
		}
		if (getCustomExtension().getEffectiveFrom() == null) {
			return "";
		}
		return DateUtil.showDateInshortDTG(getCustomExtension().getEffectiveFrom().toGregorianCalendar().getTime());
	}

	/**
	 * Gets effective from in Zulu for given symbol.
	 *
	 * @return effective from in Zulu for given symbol.
	 */
	public String getTimeFromInZulu() {
		if (isAviation()) {
			Aviation aviation = (Aviation) symbol;
			if (aviation.getStartTime() == null) {
				return "";
			}
			return DateUtil.showDateInZulu(aviation.getStartTime().toGregorianCalendar().getTime());
		}
		if (!containsCustomExtension()) {
			return "";
		}
		if (getCustomExtension().getEffectiveFrom() == null) {
			return "";
		}
		return DateUtil.showDateInZulu(getCustomExtension().getEffectiveFrom().toGregorianCalendar().getTime());
	}

	/**
	 * Gets effective from local for given symbol.
	 *
	 * @return effective from local for given symbol.
	 */
	public String getTimeFromInLocal() {
		if (isAviation()) {
			Aviation aviation = (Aviation) symbol;
			if (aviation.getStartTime() == null) {
				return "";
			}
			return DateUtil.showDateInLocal(aviation.getStartTime().toGregorianCalendar().getTime());
		}
		if (!containsCustomExtension()) {
			return "";
		}
		if (getCustomExtension().getEffectiveFrom() == null) {
			return "";
		}
		return DateUtil.showDateInLocal(getCustomExtension().getEffectiveFrom().toGregorianCalendar().getTime());
	}

	/**
	 * Gets effective to in short DTG format for given symbol.
	 *
	 * @return effective to in short DTG format for given symbol.
	 */
	public String getTimeTo() {
		if (isAviation()) {
			Aviation aviation = (Aviation) symbol;
			if (aviation.getEndTime() == null) {
				return "";
			}
			return DateUtil.showDateInshortDTG(aviation.getEndTime().toGregorianCalendar().getTime());
		}
		if (!containsCustomExtension()) {
			return "";
		}
		if (getCustomExtension().getEffectiveTo() == null) {
			return "";
		}
		return DateUtil.showDateInshortDTG(getCustomExtension().getEffectiveTo().toGregorianCalendar().getTime());
	}

	/**
	 * Gets effective to in Zulu for given symbol.
	 *
	 * @return effective to in Zulu for given symbol.
	 */
	public String getTimeToInZulu() {
		if (isAviation()) {
			Aviation aviation = (Aviation) symbol;
			if (aviation.getEndTime() == null) {
				return "";
			}
			return DateUtil.showDateInZulu(aviation.getEndTime().toGregorianCalendar().getTime());
		}
		if (!containsCustomExtension()) {
			return "";
		}
		if (getCustomExtension().getEffectiveTo() == null) {
			return "";
		}
		return DateUtil.showDateInZulu(getCustomExtension().getEffectiveTo().toGregorianCalendar().getTime());
	}

	/**
	 * Gets effective to in local for given symbol.
	 *
	 * @return effective to in local for given symbol.
	 */
	public String getTimeToInLocal() {
		if (isAviation()) {
			Aviation aviation = (Aviation) symbol;
			if (aviation.getEndTime() == null) {
				return "";
			}
			return DateUtil.showDateInLocal(aviation.getEndTime().toGregorianCalendar().getTime());
		}
		if (!containsCustomExtension()) {
			return "";
		}
		if (getCustomExtension().getEffectiveTo() == null) {
			return "";
		}
		return DateUtil.showDateInLocal(getCustomExtension().getEffectiveTo().toGregorianCalendar().getTime());
	}

	/**
	 * Gets altitude from custom attributes from the given symbol.
	 *
	 * @param symbol the symbol.
	 * @return altitude or null if there's no custom attribute for altitude.
	 */
	public static Altitude getAltitude(Symbol symbol) {
		return getCustomExtension(symbol).getAltitude();
	}

	/**
	 * Gets altitude in the custom attributes from the current symbol.
	 *
	 * @return altitude or null if there's no custom attribute for altitude.
	 */
	public Altitude getAltitude() {
		return getAltitude(symbol);
	}

	/**
	 * Set altitude in the custom attributes.
	 *
	 * @param altitude the altitude to set.
	 *
	 */
	public void setAltitude(int altitude) {
		// Always replaces any existing altitude, resetting its type to mean sea level. This method
		// does not branch for aviation symbols.
		Altitude alt = new Altitude(AltitudeType.MEAN_SEA_LEVEL, altitude, null);
		getCustomExtension().setAltitude(alt);
	}

	/**
	 * Gets altitude type from custom attributes for the given symbol.
	 *
	 * @param  symbol the symbol.
	 * @return altitude type or null if there's not custom attribute for altitude type
	 */
	public static AltitudeType getAltitudeType(Symbol symbol) {
		// For aviation symbols the type is read from the min height only. setAltitudeType keeps
		// the min and max types equal.
		if (isAviation(symbol)) {
			return getAltitudeType((Aviation) symbol);
		}
		return getAltitudeType(getCustomExtension(symbol));
	}

	private static AltitudeType getAltitudeType(Aviation aviationSymbol) {
		if (aviationSymbol.getMinHeight() == null) {
			return null;
		}
		return aviationSymbol.getMinHeight().getType();
	}

	private static AltitudeType getAltitudeType(SymbolExtensionPoint2 customExtension) {
		if (customExtension == null) {
			return null;
		}

		Altitude altitude = customExtension.getAltitude();
		if (altitude == null) {
			return null;
		}

		return altitude.getType();
	}

	/**
	 * Sets altitude type in custom attributes for the given symbol.
	 *
	 * @param symbol the symbol.
	 * @param type the type to set.
	 */
	public static void setAltitudeType(Symbol symbol, AltitudeType type) {
		// Aviation symbols keep their altitude in min and max heights. Both get the same type, and
		// an empty Altitude is created for either one that is missing.
		if (isAviation(symbol)) {
			Aviation aviationSymbol = (Aviation) symbol;
			if (aviationSymbol.getMinHeight() == null) {
				aviationSymbol.setMinHeight(new Altitude());
			}
			if (aviationSymbol.getMaxHeight() == null) {
				aviationSymbol.setMaxHeight(new Altitude());
			}
			aviationSymbol.getMinHeight().setType(type);
			aviationSymbol.getMaxHeight().setType(type);
		} else {
			Altitude alt = getCustomExtension(symbol).getAltitude();
			if (alt == null) {
				// With no existing altitude, a new one starts at value 0 with the requested type.
				alt = new Altitude(type, 0, null);
				getCustomExtension(symbol).setAltitude(alt);
			} else {
				alt.setType(type);
			}
		}
	}

	/**
	 * Sets altitude value in the custom attributes for the given symbol.
	 *
	 * @param symbol the symbol.
	 * @param altitudeValue the value to set
	 */
	public static void setAltitudeValue(Symbol symbol, double altitudeValue) {
		// Aviation symbols have no single altitude value. Callers must set min and max heights
		// instead.
		if (isAviation(symbol)) {
			throw new IllegalArgumentException("Attempt to update altitude custom attribute on aviation symbol."
					+ " Please update min and max altitude instead");
		}

		Altitude alt = getCustomExtension(symbol).getAltitude();
		if (alt == null) {
			// With no existing altitude, a new one defaults to mean sea level. An existing
			// altitude keeps its type and only its value changes.
			alt = new Altitude(AltitudeType.MEAN_SEA_LEVEL, altitudeValue, null);
			getCustomExtension(symbol).setAltitude(alt);
		} else {
			alt.setValue(altitudeValue);
		}
	}

	/**
	 * Checks if symbol is earmarked "deleted in mission".
	 *
	 * @param symbol Symbol
	 * @return true if symbol is deleted in mission
	 */
	public static boolean isDeletedInMission(Symbol symbol) {
		boolean deletedInMission = false;
		boolean deletedInMissionExtension = false;
		if (symbol != null) {
			String deletedInMissionString = getCustomAttribute(symbol, CA_IS_DELETED_IN_MISSION_KEY);
			if (deletedInMissionString != null) {
				deletedInMission = Boolean.parseBoolean(deletedInMissionString);
			}
			if (SymbolUtils.hasSymbolExtensionPoint4(symbol)) {
				Boolean eisDeletedInMission = SymbolUtils.getOrCreateSymbolExtensionPoint4(symbol).isDeletedInMission();
				if (eisDeletedInMission != null) {
					deletedInMissionExtension = eisDeletedInMission;
				}
			}
		}
		// The symbol counts as deleted if either store says so. The attribute goes through
		// Boolean.parseBoolean, so any value other than a case-insensitive "true" reads as false.
		return deletedInMission || deletedInMissionExtension;
	}

	/**
	 * Checks if the symbol associated with this CustomAttributesHelper instance is earmarked "deleted in mission".
	 */
	public boolean isDeletedInMission() {
		return isDeletedInMission(symbol);
	}

	/**
	 * If deletedInMission is set to true it sets the DeletedInMission flag in the symbol custom attributes,
	 * if deletedInMission is false it clears the DeletedInMission flag
	 *
	 * @param symbol Symbol
	 * @param deletedInMission Boolean
	 */
	public static void setDeletedInMission(Symbol symbol, boolean deletedInMission) {
		if (symbol != null) {
			if (deletedInMission) {
				// Writes both the attribute and extension point 4, so readers of either store
				// agree.
				setCustomAttribute(symbol, CA_IS_DELETED_IN_MISSION_KEY, Boolean.toString(deletedInMission));
				SymbolUtils.getOrCreateSymbolExtensionPoint4(symbol).setDeletedInMission(deletedInMission);
			} else {
				clearCustomAttribute(symbol, CA_IS_DELETED_IN_MISSION_KEY);
				if (SymbolUtils.hasSymbolExtensionPoint4(symbol)) {
					// Only clears an existing extension point 4, so clearing the flag never
					// creates one.
					SymbolUtils.getOrCreateSymbolExtensionPoint4(symbol).setDeletedInMission(null);
				}
			}
		}
	}

	/**
	 * Clears "deleted in mission" flag from appropriate custom attribute
	 *
	 * @param symbol Symbol
	 */
	public static void clearDeletedInMission(Symbol symbol) {
		clearCustomAttribute(symbol, CA_IS_DELETED_IN_MISSION_KEY);
		if (SymbolUtils.hasSymbolExtensionPoint4(symbol)) {
			SymbolUtils.getOrCreateSymbolExtensionPoint4(symbol).setDeletedInMission(null);
		}
	}

	/**
	 * Sets "deleted in mission" flag in symbol associated with this CustomAttributesHelper instance in appropriate custom attribute
	 */
	public void setDeletedInMission(boolean deletedInMission) {
		setDeletedInMission(symbol, deletedInMission);
	}

	/**
	 * Gets the Original timestamp for given symbol.
	 *
	 * @param symbol the given symbol
	 * @return the original timestamp
	 */
	public static Long getOriginalTimestamp(Symbol symbol) {
		// Default used when the attribute is missing or cannot be parsed as a long.
		Long originalTimeStamp = 0l;
		Long originalTimeStampFromExtension = null;
		if (symbol != null) {
			String originalTimeStampFromAttribute = getCustomAttribute(symbol, CA_ORIGINAL_TIMESTAMP_KEY);
			if (originalTimeStampFromAttribute != null) {
				try {
					originalTimeStamp = Long.parseLong(originalTimeStampFromAttribute);
				} catch (Exception ignored) {
				}
			}
			if (SymbolUtils.hasSymbolExtensionPoint4(symbol)) {
				originalTimeStampFromExtension = SymbolUtils.getOrCreateSymbolExtensionPoint4(symbol).getOriginalTimestamp();
			}
		}
		// The extension value wins whenever it is present. Otherwise the parsed attribute is used,
		// and a missing or unparsable attribute gives 0, never null. For example, attribute "1500"
		// with extension 2000 gives 2000, and attribute "abc" with no extension gives 0.
		return originalTimeStampFromExtension != null ? originalTimeStampFromExtension : originalTimeStamp;
	}

	/**
	 * Gets the Original timestamp for the symbol associated with this  CustomAttributesHelper instance.
	 */
	public Long getOriginalTimestamp() {
		return getOriginalTimestamp(symbol);
	}

	/**
	 * Gets the symbol time in milliseconds
	 *
	 * @param symbol the symbol
	 * @return symbol time in milliseconds
	 */
	public static long getSymbolTimeInMillis(Symbol symbol) {
		long returnValue = getOriginalTimestamp(symbol);
		// A stored original timestamp of 0 or less counts as unset, so the symbol's own timestamp
		// is used. In that case the symbol and its timestamp must not be null.
		if (returnValue <= 0l) {
			returnValue = symbol.getTimestamp().toGregorianCalendar().getTimeInMillis();
		}
		return returnValue;
	}

	/**
	 * Sets the Original timestamp for given symbol.
	 *
	 * @param symbol the symbol
	 * @param value the original timestamp
	 */
	public static void setOriginalTimestamp(Symbol symbol, Long value) {
		if (symbol != null) {
			// Writes both stores. The value is unboxed for the attribute string, so it must not be
			// null.
			setCustomAttribute(symbol, CA_ORIGINAL_TIMESTAMP_KEY, Long.toString(value));
			SymbolUtils.getOrCreateSymbolExtensionPoint4(symbol).setOriginalTimestamp(value);
		}
	}

	/**
	 * Sets the Original timestamp for the symbol associated with this  CustomAttributesHelper instance.
	 *
	 * @param value the original timestamp
	 */
	public void setOriginalTimestamp(Long value) {
		setOriginalTimestamp(symbol, value);
	}

	/**
	 * Clear the Original Timestamp from the symbol custom attributes
	 *
	 * @param symbol the symbol
	 */
	public static void clearOriginalTimestamp(Symbol symbol) {
		// The null check guards only the attribute removal. The extension point 4 check below runs
		// either way.
		if (symbol != null) {
			clearCustomAttribute(symbol, CA_ORIGINAL_TIMESTAMP_KEY);
		}
		if (SymbolUtils.hasSymbolExtensionPoint4(symbol)) {
			SymbolUtils.getOrCreateSymbolExtensionPoint4(symbol).setOriginalTimestamp(null);
		}
	}

	/**
	 * Clear the Original Timestamp from the symbol custom attributes of the symbol associated with this
	 * CustomAttributesHelper instance
	 */
	public void clearOriginalTimestamp() {
		clearOriginalTimestamp(symbol);
	}

	/**
	 * Gets the Owner mission id for given symbol.
	 *
	 * @param symbol the symbol
	 * @return the owner mission id for given symbol
	 */
	public static Integer getOwnerMissionId(Symbol symbol) {
		Integer ownerMissionId = null;
		Integer ownerMissionIdFromExtension = null;
		if (symbol != null) {
			String ownerMissionIdFromAttribute = getCustomAttribute(symbol, CA_OWNER_MISSION_KEY);
			if (ownerMissionIdFromAttribute != null) {
				try {
					ownerMissionId = Integer.parseInt(ownerMissionIdFromAttribute);
				} catch (Exception ignored) {
				}
			}

			if (SymbolUtils.hasSymbolExtensionPoint4(symbol)) {
				ownerMissionIdFromExtension =  SymbolUtils.getOrCreateSymbolExtensionPoint4(symbol).getOwnerMissionId();
			}
		}
		// The extension wins, then the parsed attribute. A missing or unparsable attribute with no
		// extension gives null, unlike getOriginalTimestamp, which gives 0.
		return ownerMissionIdFromExtension != null ? ownerMissionIdFromExtension : ownerMissionId;
	}

	/**
	 * Gets the Owner mission id for the symbol associated with this  CustomAttributesHelper instance.
	 */
	public Integer getOwnerMissionId() {
		return getOwnerMissionId(symbol);
	}

	/**
	 * Sets the Owner mission id for the given symbol.
	 *
	 * @param symbol the symbol
	 * @param ownerMissionId the owner mission id for given symbol
	 */
	public static void setOwnerMissionId(Symbol symbol, Integer ownerMissionId) {
		if (symbol != null) {
			// Writes both stores. The id is unboxed for the attribute string, so it must not be
			// null.
			setCustomAttribute(symbol, CA_OWNER_MISSION_KEY, Integer.toString(ownerMissionId));
			SymbolUtils.getOrCreateSymbolExtensionPoint4(symbol).setOwnerMissionId(ownerMissionId);
		}
	}

	/**
	 * Sets the Owner mission id for the symbol associated with this  CustomAttributesHelper instance.
	 *
	 * @param ownerMissionId the owner mission id for given symbol
	 */
	public void setOwnerMissionId(Integer ownerMissionId) {
		setOwnerMissionId(symbol, ownerMissionId);
	}


	/**
	 * Lazily creates and attaches the extension point and its extension, so callers never get
	 * null. Every caller, including plain getters such as getIssuingAuthority and getAltitude, can
	 * therefore add an empty extension to a symbol that had none.
	 */
	private static SymbolExtensionPoint2 getCustomExtension(Symbol symbol) {
		SymbolExtensionPoint symbolExtensionPoint = symbol.getSymbolExtensionPoint();
		if (symbolExtensionPoint == null) {
			symbolExtensionPoint = new SymbolExtensionPoint();
			SymbolExtensionPoint2 extension = new SymbolExtensionPoint2();
			symbolExtensionPoint.setExtension(extension);
			symbol.setSymbolExtensionPoint(symbolExtensionPoint);
			return extension;
		}

		SymbolExtensionPoint2 extension = symbolExtensionPoint.getExtension();
		if (extension == null) {
			extension = new SymbolExtensionPoint2();
			symbolExtensionPoint.setExtension(extension);
		}

		return extension;
	}

	private SymbolExtensionPoint2 getCustomExtension() {
		return getCustomExtension(symbol);
	}

	/**
	 * Returns the first entry whose key matches, so later duplicates are ignored. A null symbol or
	 * a missing attribute list gives null. The key must not be null.
	 */
	private static CustomAttributeEntry getCustomAttributeEntry(Symbol symbol, String key) {
		if (symbol != null) {
			ArrayOfCustomAttributes customAttributes = symbol.getCustomAttributes();
			if (customAttributes == null || customAttributes.getCustomAttributeEntry() == null) {
				return null;
			}

			for (CustomAttributeEntry entry : customAttributes.getCustomAttributeEntry()) {
				if (key.equals(entry.getKey())) {
					return entry;
				}
			}
		}
		return null;
	}

	private static String getCustomAttribute(Symbol symbol, String key) {
		CustomAttributeEntry entry = getCustomAttributeEntry(symbol, key);
		if (entry != null) {
			return entry.getValue();
		}
		return null;
	}

	/**
	 * Updates the first matching entry in place. Otherwise it appends a new entry, creating the
	 * attribute list if it is absent. The symbol must not be null.
	 */
	private static void setCustomAttribute(Symbol symbol, String key, String value) {
		CustomAttributeEntry entry = getCustomAttributeEntry(symbol, key);
		if (entry != null) {
			entry.setValue(value);
			return;
		}

		if (symbol.getCustomAttributes() == null) {
			symbol.setCustomAttributes(new ArrayOfCustomAttributes());
		}

		symbol.getCustomAttributes().getCustomAttributeEntry().add(new CustomAttributeEntry(key, value));
	}

	/**
	 * Removes only the first matching entry. If duplicates exist, the next one becomes visible to
	 * getCustomAttribute.
	 */
	private static void clearCustomAttribute(Symbol symbol, String key) {
		if (symbol.getCustomAttributes() != null) {
			for (Iterator<CustomAttributeEntry> iterator = symbol.getCustomAttributes().getCustomAttributeEntry().iterator();
					iterator.hasNext();) {
				CustomAttributeEntry entry = iterator.next();
				if (key.equals(entry.getKey())) {
					iterator.remove();
					return;
				}
			}
		}
	}

	private boolean containsCustomExtension(Symbol symbol) {
		final SymbolExtensionPoint symbolExtensionPoint = symbol.getSymbolExtensionPoint();
		if (symbolExtensionPoint == null) {
			return false;
		}
		return symbolExtensionPoint.getExtension() != null;
	}

	private boolean containsCustomExtension() {
		return containsCustomExtension(symbol);
	}

	/**
	 * A symbol counts as aviation if its code is an airspace coordination area, an aviation route
	 * or an aviation zone. The symbol code must be present.
	 */
	private static boolean isAviation(Symbol symbol) {
		String symbolCode = symbol.getSymbolCode().getSymbolCodeString();
		return (SymbolCodeHelper.isAirspaceCoordinationArea(symbolCode)
				|| SymbolCodeHelper.isAviationRoute(symbolCode)
				|| SymbolCodeHelper.isAviationZone(symbolCode)
		);
	}

	private boolean isAviation() {
		return isAviation(symbol);
	}

    /**
     * Utility method to check if a symbol should be treated as a HQ specific symbol
     *
     * @param symbol Symbol
     * @return true if the symbol should be handled as a HQ specific symbol
     */
    public static boolean isSpecialHQUnsupportedSymbol (Symbol symbol) {
        // A null symbol or missing attribute list means the symbol is not special. The value is
        // read with Boolean.parseBoolean, so only a case-insensitive "true" counts.
        if(symbol == null || symbol.getCustomAttributes() == null) {
            return false;
        }

        for (CustomAttributeEntry customAttributeEntry : symbol.getCustomAttributes().getCustomAttributeEntry()) {
            if (customAttributeEntry.getKey().equals(CA_SW_UNKNOWN_SYMBOL)) {
                return Boolean.parseBoolean(customAttributeEntry.getValue());
            }
        }
        return false;
    }
}
