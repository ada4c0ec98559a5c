/*
 * Gathers stateless static conversions used around the symbol model: Id to UUID and back,
 * calendars to epoch milliseconds and back in UTC, and style values between Color, float arrays
 * and their strings. The external id is stored three links deep in the extension chain, so its
 * getter uses the read-only walk and its setter the creating walk. Each getOrCreate method calls
 * the one a level above, so asking for a deep level builds every missing level from the symbol
 * downward, while each get method stops at the first null link. No state is shared apart from the
 * fixed UTC zone.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint3;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint4;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint5;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint7;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint8;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.LocationTypeEnum;

import java.awt.Color;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Static helpers for symbols: id and time conversions, the chain of symbol extension points,
 * the external id and the style strings of generic shapes.
 * <p>
 * The extension points form a chain: the symbol holds a SymbolExtensionPoint, whose extension is
 * a SymbolExtensionPoint2, and so on up to SymbolExtensionPoint8. getSymbolExtensionPointN only
 * reads the chain and returns null when a link is missing; getOrCreateSymbolExtensionPointN
 * creates and attaches the missing links.
 */
public class SymbolUtils {

    /**
     * All calendars made here are in UTC, so the printed offset does not depend on the JVM's
     * default time zone.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private SymbolUtils() {
    }

    /**
     * The first long becomes the most significant half of the UUID and the second long the least;
     * a null id throws NullPointerException.
     */
    public static UUID convertToUUID(Id id) {
        return new UUID(id.getFirstLong(), id.getSecondLong());
    }

    public static Id convertUUIDToId(UUID uuid) {
        return DomainObjectFactory.createId(uuid);
    }

    /**
     * @return the milliseconds since the epoch of the calendar's instant
     */
    public static long convertToLong(XMLGregorianCalendar calendar) {
        // Yields the instant only, so two calendars for the same moment in different zones give
        // the same number; a null calendar throws NullPointerException.
        return calendar.toGregorianCalendar().getTimeInMillis();
    }

    /**
     * @return the instant as a calendar in UTC
     */
    public static XMLGregorianCalendar convertToXmlGregorianCalendar(long millis) {
        // A new DatatypeFactory is made on each call; for a value m,
        // convertToLong(convertToXmlGregorianCalendar(m)) gives m back.
        GregorianCalendar calendar = new GregorianCalendar(UTC);
        calendar.setTimeInMillis(millis);
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
        } catch (DatatypeConfigurationException e) {
            // The checked configuration failure is rethrown unchecked, so callers need no throws
            // clause.
            throw new IllegalStateException("Cannot create DatatypeFactory", e);
        }
    }

    /**
     * The location type named by the class of the symbol's location.
     */
    public static LocationTypeEnum getLocationType(Symbol symbol) {
        return LocationUtil.convertToLocationType(symbol.getLocation());
    }

    /**
     * The external id is kept as the fully qualified name in SymbolExtensionPoint3.
     *
     * @return the external id string, or null when the symbol has none
     */
    public static String getExternalId(Symbol symbol) {
        // Reads without creating links, so asking for the external id never changes the symbol.
        SymbolExtensionPoint3 extensionPoint3 = getSymbolExtensionPoint3(symbol);
        return extensionPoint3 == null ? null : extensionPoint3.getFullyQualifiedName();
    }

    public static void setExternalId(Symbol symbol, String externalId) {
        // Creates the first three links when missing, even for a null id; after setExternalId(s,
        // null) the symbol has SymbolExtensionPoint3 while getExternalId returns null.
        getOrCreateSymbolExtensionPoint3(symbol).setFullyQualifiedName(externalId);
    }

    /**
     * @param rgb a colour written as #rrggbb
     * @return the colour, or null for a null string
     */
    public static Color getColorFromRGBString(String rgb) {
        // Color.decode parses the hex form, for example "#ff8000" gives red 255, green 128, blue
        // 0; text it cannot parse throws NumberFormatException.
        return rgb == null ? null : Color.decode(rgb);
    }

    /**
     * @return the colour as lowercase #rrggbb; alpha is dropped
     */
    public static String getStringFromColor(Color color) {
        // Each channel is padded to two hex digits, so new Color(255, 5, 0) gives "#ff0500"; a
        // null colour throws NullPointerException.
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }

    /**
     * @param dashArray a dash array written as comma separated numbers, for example "10.0,5.0"
     * @return the numbers, or null for a null or blank string
     */
    public static float[] getArrayFromString(String dashArray) {
        // Blank and null both mean no dash pattern and give null, not an empty array.
        if (dashArray == null || dashArray.trim().isEmpty()) {
            return null;
        }
        // String.split drops trailing empty parts, so "10,5," gives two numbers, but an empty part
        // inside, as in "10,,5", makes parseFloat throw NumberFormatException.
        String[] parts = dashArray.split(",");
        float[] result = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Spaces around each number are trimmed, so "10.0, 5.0" parses the same as "10.0,5.0".
            result[i] = Float.parseFloat(parts[i].trim());
        }
        return result;
    }

    /**
     * @return the numbers comma separated, the form getArrayFromString reads, or null for null
     */
    public static String getStringFromFloatArray(float[] dashArray) {
        if (dashArray == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        // Commas go only between entries; float text keeps the decimal point, so {10f, 5f} gives
        // "10.0,5.0", and an empty array gives an empty string, which getArrayFromString turns
        // into null.
        for (int i = 0; i < dashArray.length; i++) {
            if (i > 0) {
                result.append(',');
            }
            result.append(dashArray[i]);
        }
        return result.toString();
    }

    /**
     * @return the stroke width as the string Float.parseFloat reads back
     */
    public static String getFloatWidthValue(Float width) {
        // String.valueOf takes the boxed value as an Object, so 2.5f gives "2.5" and a null width
        // gives the string "null" rather than an exception.
        return String.valueOf(width);
    }

    /**
     * Attaches a new first link only when the symbol has none, so repeated calls return the same
     * object.
     */
    public static SymbolExtensionPoint getOrCreateSymbolExtensionPoint(Symbol symbol) {
        SymbolExtensionPoint extensionPoint = symbol.getSymbolExtensionPoint();
        if (extensionPoint == null) {
            extensionPoint = new SymbolExtensionPoint();
            symbol.setSymbolExtensionPoint(extensionPoint);
        }
        return extensionPoint;
    }

    public static SymbolExtensionPoint2 getOrCreateSymbolExtensionPoint2(Symbol symbol) {
        SymbolExtensionPoint extensionPoint = getOrCreateSymbolExtensionPoint(symbol);
        // Reuses an existing second link; the returned object is read back through getExtension
        // after any set.
        if (extensionPoint.getExtension() == null) {
            extensionPoint.setExtension(new SymbolExtensionPoint2());
        }
        return extensionPoint.getExtension();
    }

    public static SymbolExtensionPoint3 getOrCreateSymbolExtensionPoint3(Symbol symbol) {
        SymbolExtensionPoint2 extensionPoint = getOrCreateSymbolExtensionPoint2(symbol);
        if (extensionPoint.getExtension() == null) {
            extensionPoint.setExtension(new SymbolExtensionPoint3());
        }
        return extensionPoint.getExtension();
    }

    public static SymbolExtensionPoint4 getOrCreateSymbolExtensionPoint4(Symbol symbol) {
        SymbolExtensionPoint3 extensionPoint = getOrCreateSymbolExtensionPoint3(symbol);
        if (extensionPoint.getExtension() == null) {
            extensionPoint.setExtension(new SymbolExtensionPoint4());
        }
        return extensionPoint.getExtension();
    }

    public static SymbolExtensionPoint5 getOrCreateSymbolExtensionPoint5(Symbol symbol) {
        SymbolExtensionPoint4 extensionPoint = getOrCreateSymbolExtensionPoint4(symbol);
        if (extensionPoint.getExtension() == null) {
            extensionPoint.setExtension(new SymbolExtensionPoint5());
        }
        return extensionPoint.getExtension();
    }

    public static SymbolExtensionPoint6 getOrCreateSymbolExtensionPoint6(Symbol symbol) {
        SymbolExtensionPoint5 extensionPoint = getOrCreateSymbolExtensionPoint5(symbol);
        if (extensionPoint.getExtension() == null) {
            extensionPoint.setExtension(new SymbolExtensionPoint6());
        }
        return extensionPoint.getExtension();
    }

    public static SymbolExtensionPoint7 getOrCreateSymbolExtensionPoint7(Symbol symbol) {
        SymbolExtensionPoint6 extensionPoint = getOrCreateSymbolExtensionPoint6(symbol);
        if (extensionPoint.getExtension() == null) {
            extensionPoint.setExtension(new SymbolExtensionPoint7());
        }
        return extensionPoint.getExtension();
    }

    /**
     * Through the chain of calls above, on a symbol with no extension point this attaches eight
     * new objects, one per level, and returns the last.
     */
    public static SymbolExtensionPoint8 getOrCreateSymbolExtensionPoint8(Symbol symbol) {
        SymbolExtensionPoint7 extensionPoint = getOrCreateSymbolExtensionPoint7(symbol);
        if (extensionPoint.getExtension() == null) {
            extensionPoint.setExtension(new SymbolExtensionPoint8());
        }
        return extensionPoint.getExtension();
    }

    /**
     * Both lower links are null-checked in turn; a null symbol still throws NullPointerException.
     */
    public static SymbolExtensionPoint3 getSymbolExtensionPoint3(Symbol symbol) {
        SymbolExtensionPoint extensionPoint = symbol.getSymbolExtensionPoint();
        SymbolExtensionPoint2 extensionPoint2 = extensionPoint == null ? null : extensionPoint.getExtension();
        return extensionPoint2 == null ? null : extensionPoint2.getExtension();
    }

    /**
     * Levels four to eight each reuse the walk of the level before, so a missing link anywhere on
     * the way returns null.
     */
    public static SymbolExtensionPoint4 getSymbolExtensionPoint4(Symbol symbol) {
        SymbolExtensionPoint3 extensionPoint = getSymbolExtensionPoint3(symbol);
        return extensionPoint == null ? null : extensionPoint.getExtension();
    }

    public static SymbolExtensionPoint5 getSymbolExtensionPoint5(Symbol symbol) {
        SymbolExtensionPoint4 extensionPoint = getSymbolExtensionPoint4(symbol);
        return extensionPoint == null ? null : extensionPoint.getExtension();
    }

    public static SymbolExtensionPoint6 getSymbolExtensionPoint6(Symbol symbol) {
        SymbolExtensionPoint5 extensionPoint = getSymbolExtensionPoint5(symbol);
        return extensionPoint == null ? null : extensionPoint.getExtension();
    }

    public static SymbolExtensionPoint7 getSymbolExtensionPoint7(Symbol symbol) {
        SymbolExtensionPoint6 extensionPoint = getSymbolExtensionPoint6(symbol);
        return extensionPoint == null ? null : extensionPoint.getExtension();
    }

    public static SymbolExtensionPoint8 getSymbolExtensionPoint8(Symbol symbol) {
        SymbolExtensionPoint7 extensionPoint = getSymbolExtensionPoint7(symbol);
        return extensionPoint == null ? null : extensionPoint.getExtension();
    }

    /**
     * True only when the links down to level three all exist; the check never creates links.
     */
    public static boolean hasSymbolExtensionPoint3(Symbol symbol) {
        return getSymbolExtensionPoint3(symbol) != null;
    }

    public static boolean hasSymbolExtensionPoint4(Symbol symbol) {
        return getSymbolExtensionPoint4(symbol) != null;
    }

    public static boolean hasSymbolExtensionPoint7(Symbol symbol) {
        return getSymbolExtensionPoint7(symbol) != null;
    }

    public static boolean hasSymbolExtensionPoint8(Symbol symbol) {
        return getSymbolExtensionPoint8(symbol) != null;
    }
}
