package com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs;

import com.privivio.sitaware.bm.admin.unit.LocalizedString;
import com.privivio.sitaware.bm.admin.unit.StatusConfiguration;
import com.privivio.sitaware.bm.admin.unit.StatusItem;
import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Helper class for computing hash-values of units.
 */
public class UnitHashes {
    /**
     * Hash size to use for hashing.
     * NOTE: if using other size than 32 - methods must be updated to cast results to int!
     */
    private static final HashSize HASH_SIZE = HashSize.Bit32;


    /**
     * Compared with equalsIgnoreCase, so "EN" also matches.
     */
    private static final String LOCALE_ENGLISH = "en";
    private static final TimeZone UTC_TIME_ZONE = TimeZone.getTimeZone("UTC");

    /**
     * Hashes a Fully Qualified Name (FQN) and returns the result.
     *
     * @param fqn The FQN to hash
     * @return An integer value of the hash value.
     */
    public static int computeFqnHash(String fqn) {
        // The same FQN always gives the same hash, which is how FqnId keys in the unit cache are
        // found from a subordinate reference.
        HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(HASH_SIZE);
        hashingAlgorithm.update(fqn);
        // With HASH_SIZE at 32 bits, the cast keeps the whole value.
        return (int)hashingAlgorithm.getHash();
    }

    /**
     * Computes the hash value for the given status configuration.
     *
     * @param statusConfiguration The status configuration to calculate hash for.
     * @return An Integer value of the hash.
     */
    public static Integer computeStatusConfigHash(StatusConfiguration statusConfiguration) {

        HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(HASH_SIZE);

        // Item order and the order of update calls both affect the result. Reordering items or
        // these calls changes the hash and breaks matching against hashes already in use.
        for (StatusItem statusItem : statusConfiguration.getStatusItem()) {
            hashingAlgorithm.update(statusItem.getIndex());
            hashingAlgorithm.update(statusItem.getValueType());

            // only use english strings for hash calculation
            for (LocalizedString label : statusItem.getLabel()) {
                // Putting the constant first keeps a label with a null locale from throwing.
                // Non-English labels never affect the hash, so translating a configuration keeps
                // it compatible.
                if (LOCALE_ENGLISH.equalsIgnoreCase(label.getLocale())) {
                    hashingAlgorithm.update(label.getText());
                }
            }
        }

        // the 32-bit hash is cast to an Integer
        return (int)hashingAlgorithm.getHash();
    }

    /**
     * Converts a millisecond value (epoch time) to a XMLGregorianCalendar value
     *
     * @param timeInMilliseconds The time in milliseconds to convert
     * @return A XMLGregorianCalendar instance
     * @throws IllegalArgumentException If calendar cannot be resolved from the provided time in milliseconds
     */
    public static XMLGregorianCalendar toXmlCalendar(long timeInMilliseconds) {
        // The calendar is fixed to UTC, so the result carries a zero offset whatever the host time
        // zone.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(UTC_TIME_ZONE);
        gregorianCalendar.setTimeInMillis(timeInMilliseconds);
        try {
            // A new DatatypeFactory is created on every call. A configuration failure is rethrown
            // unchecked.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
        } catch (DatatypeConfigurationException cause) {
            throw new IllegalArgumentException("Unable to create calendar", cause);
        }
    }
}
