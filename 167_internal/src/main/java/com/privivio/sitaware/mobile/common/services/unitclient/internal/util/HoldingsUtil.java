package com.privivio.sitaware.mobile.common.services.unitclient.internal.util;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.Holdings;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitConstants;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class HoldingsUtil {

    private HoldingsUtil() {};

    /**
     * Gets the identifier for the specified {@link OrganizationalReference}.
     *
     * @param organizationalReference the reference to get the identifier value from
     * @return the identifier, which can either be a callsign or an FQN
     */
    public static String getOrganizationalReferenceIdentifier(OrganizationalReference organizationalReference) {
        // The result stays null for a null reference or for any reference type other than callsign
        // or unit.
        String referenceIdentifier = null;

        if (organizationalReference instanceof CallsignReference) {
            referenceIdentifier = ((CallsignReference) organizationalReference).getCallsign();
        } else if (organizationalReference instanceof UnitReference) {
            referenceIdentifier = ((UnitReference) organizationalReference).getFQN();
        }
        return referenceIdentifier;
    }

    /**
     * Creates and returns a persistence ID for use by a PersistenceStorageService.
     *
     * @return the persistence id
     */
    public static PersistenceId getHoldingTypePersistenceId() {
        // The name resolves to "holdingTypeFile.shf" inside the holdings folder.
        String holdingTypesFileName = String.format("%s.%s", "holdingTypeFile", "shf");
        return new PersistenceId(UnitConstants.HOLDINGS_FOLDER.getType(), UnitConstants.HOLDINGS_FOLDER.getPath(),
                holdingTypesFileName);
    }

    /**
     * Get time stamp from holding report.
     *
     * @param holdings Current holding.
     * @return Time stamp, or -1 if there is none.
     */
    public static long getTimeStamp(Holdings holdings) {
        // -1 marks a missing report or a missing timestamp, which keeps it apart from a real time
        // of 0.
        long timeStamp = -1L;

        if (holdings != null) {
            XMLGregorianCalendar reportTimestamp = holdings.getHoldingsTimestamp();

            if (reportTimestamp != null) {
                // The value is in milliseconds since the epoch.
                timeStamp = reportTimestamp.toGregorianCalendar().getTimeInMillis();
            }
        }

        return timeStamp;
    }

    /**
     * Converts the given date to an {@link XMLGregorianCalendar}.
     *
     * @param date The date to convert.
     * @return the converted calendar, or null if it could not be created
     */
    public static XMLGregorianCalendar setTimestamp(Date date) {
        // A null date throws NullPointerException here.
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(date);
        XMLGregorianCalendar xmlGregorianCalendar = null;
        try {
            // A new DatatypeFactory is created on every call. If none can be configured, the
            // exception is swallowed and the method returns null instead of throwing.
            xmlGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
        } catch (DatatypeConfigurationException e) {
            // Nothing to do
        }

        return xmlGregorianCalendar;
    }
}
