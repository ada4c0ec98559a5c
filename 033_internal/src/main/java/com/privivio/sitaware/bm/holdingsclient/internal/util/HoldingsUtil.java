package com.privivio.sitaware.bm.holdingsclient.internal.util;

import com.privivio.sitaware.bm.admin.unit.HoldingEntry;
import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.admin.unit.HoldingTypes;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.validation.Schema;

/**
 * Common utility methods.
 */
public class HoldingsUtil {

    /**
     * 1000 * 60 * 60 = 3,600,000 ms. In int arithmetic, multiplying by more than 596 hours
     * overflows, so use a long operand for larger values.
     */
    public final static int HOURS_IN_MILLIS = 1000 * 60 * 60;

    /**
     * Creates an XMLGregorianCalendar from a date.
     *
     * @param date The date.
     *
     * @return The XMLGregorianCalendar object.
     */
    public static XMLGregorianCalendar setTimestamp(Date date) {
        // The calendar uses the default time zone, and the resulting XML timestamp carries that
        // zone's offset.
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(date);
        XMLGregorianCalendar xmlGregorianCalendar = null;
        // Returns null if no DatatypeFactory can be created, so callers must handle a null
        // timestamp.
        try {
            xmlGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
        } catch (DatatypeConfigurationException ignored) {
        }
        return xmlGregorianCalendar;
    }

    /**
     * Compare two holdings type objects whether both of them contain the same values.
     *
     * @param type1 parameter 1 passed to compare.
     * @param type2 parameter 2 passed to compare.
     *
     * @return true if type1 and type2 contain the same values, and false in opposite case.
     */
    public static boolean typesEquals(HoldingType type1, HoldingType type2) {
        // The same reference, including both being null, counts as equal.
        boolean same = type1 == type2;
        if (same) {
            return true;
        }
        // Both must be non-null and of the same runtime class; instances of different subclasses
        // are never equal.
        boolean nullCheck = type1 != null && type2 != null && type1.getClass() == type2.getClass();
        if (nullCheck) {
            // Name, category and clazz of type1 must be non-null. Sub class and sub sub class may
            // be null and then match only another null.
            final boolean name = type1.getName().equals(type2.getName());
            final boolean category = type1.getCategory().equals(type2.getCategory());
            final boolean clazz = type1.getClazz().equals(type2.getClazz());
            final boolean subclass = type1.getSubClass() == null ?
                    type2.getSubClass() == null : type1.getSubClass().equals(type2.getSubClass());
            final boolean subsubclass = type1.getSubSubClass() == null ?
                    type2.getSubSubClass() == null : type1.getSubSubClass().equals(type2.getSubSubClass());

            return name && category && clazz && subclass && subsubclass;
        }
        return false;
    }

    /**
     * Check if holding1 is newer than holding0.
     *
     * @param holding1 the holding to compare.
     * @param holding0 the holding to compare against.
     *
     * @return true if holding0 or its timestamp is missing, or if holding1 is newer than holding0; false otherwise.
     */
    public static boolean isHoldingNewer(Holdings holding1, Holdings holding0) {
        // A missing old holding or old timestamp makes holding1 count as newer, even when holding1
        // itself is null.
        return holding0 == null
                || holding0.getHoldingsTimestamp() == null
                || (holding1 != null
                && holding1.getHoldingsTimestamp() != null
                && isHoldingTimestampAfterOldTimestamp(holding1, holding0));
    }

    /**
     * Check if holding is after old holding.
     *
     * @param holding the holding to check.
     * @param old the old holding.
     *
     * @return true if the timestamp of holding is after the timestamp of old.
     */
    private static boolean isHoldingTimestampAfterOldTimestamp(Holdings holding, Holdings old) {
        // Compares instants, and only a strictly later timestamp counts as newer. Equal timestamps
        // return false.
        return old.getHoldingsTimestamp()
                .toGregorianCalendar()
                .compareTo(holding.getHoldingsTimestamp()
                        .toGregorianCalendar()) < 0;
    }

    /**
     * Sums the values of two entries into the result entry.
     * @param entry1 the first entry, may be null.
     * @param entry2 the second entry, may be null.
     * @param result the entry receiving the sum, or an empty value if both are missing.
     */
    public static void aggregateEntries(HoldingEntry entry1, HoldingEntry entry2, HoldingEntry result) {

        Double value1 = null;
        // A null entry or an empty value counts as missing. Non-numeric text makes Double.valueOf
        // throw NumberFormatException.
        if(entry1 != null && !entry1.getValue().isEmpty()){
            value1 = Double.valueOf(entry1.getValue());
        }
        Double value2 = null;
        if(entry2 != null && !entry2.getValue().isEmpty()) {
            value2 = Double.valueOf(entry2.getValue());
        }

        // The result is "" rather than "0" when both are missing, so an absent value stays absent.
        if (value1 == null && value2 == null) {
            result.setValue("");
        } else {
        // A single missing side counts as 0. For example, "1.5" and "" give "1.5", and "2" and "3"
        // give "5".
        double doubleValue = (value1 != null ? value1 : 0) + (value2 != null ? value2 : 0);
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        // A fixed '.' separator keeps the output readable by Double.valueOf in every locale.
        decimalFormatSymbols.setDecimalSeparator('.');
        // Up to 7 fraction digits, with no trailing zeros and no grouping. For example, 0.1 + 0.2
        // gives "0.3", 1/3 gives "0.3333333", and 4.0 gives "4".
        DecimalFormat decimalFormat = new DecimalFormat("#.#######", decimalFormatSymbols);
        String value = decimalFormat.format(doubleValue);
        result.setValue(value);}
    }

    public static Schema getHoldingsSchema(){
        return JaxbUtilities.getSchema(JaxbUtilities.getSchemaUrl(Holdings.class, "com/privivio/sitaware/bm/admin/unit/holdings.xsd"));
    }


    public static Schema getHoldingTypesSchema(){
        return JaxbUtilities.getSchema(JaxbUtilities.getSchemaUrl(HoldingTypes.class, "com/privivio/sitaware/bm/admin/unit/HoldingTypesSchema.xsd"));
    }

}
