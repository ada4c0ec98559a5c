/*
 * Stamps a layer-and-symbol-model Symbol as freshly changed, which is a different Symbol type from
 * the one SitModel stores. updateTimestamp first removes the custom attribute under key "T", then
 * sets the timestamp to the current time or to one second after the previous timestamp, whichever
 * is later, and finally makes sure a Report exists. The two private helpers serve only that first
 * step.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.model;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TimeZone;

import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SitSymbolUtility {

	private static final String CA_ORIGINAL_TIMESTAMP_KEY = "T";
	private static final Logger logger = LoggerFactory.getLogger(SitSymbolUtility.class);

	private SitSymbolUtility() {
	}

	public static void updateTimestamp(Symbol symbol) {
		clearOriginalTimestamp(symbol);
		XMLGregorianCalendar previousTimestamp = symbol.getTimestamp();
		XMLGregorianCalendar newTimeStamp = DomainObjectFactory.createXmlGregorianCalendar();

		// The new timestamp must be at least one second after the previous one
		long previousTimeMillis = previousTimestamp != null ? previousTimestamp.toGregorianCalendar().getTimeInMillis() : Long.MIN_VALUE;
		long lowestPossibleUpdate = previousTimeMillis + 1000;
		// For example, a previous time of 10:00:00.500 and a current time of 10:00:01.200 give a
		// floor of 10:00:01.500, which is later, so 10:00:01.500 is used.
		if (lowestPossibleUpdate > newTimeStamp.toGregorianCalendar().getTimeInMillis()) {
			// The adjusted time is expressed in UTC before it is converted back to an XML
			// calendar.
			GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
			gregorianCalendar.setTimeInMillis(lowestPossibleUpdate);
			newTimeStamp = DomainObjectFactory.createXmlGregorianCalendar(gregorianCalendar);
			logger.debug("Adjusted symbol time from: " + previousTimestamp + " to: " + newTimeStamp);
		}
		symbol.setTimestamp(newTimeStamp);

		Report report = symbol.getReport();
		// Callers can rely on getReport() being non-null after this method returns.
		if (report == null) {
			report = new Report();
			symbol.setReport(report);
		}
	}

	private static void clearOriginalTimestamp(Symbol symbol) {
		clearCustomAttribute(symbol, CA_ORIGINAL_TIMESTAMP_KEY);
	}

	/**
	 * Only the first entry matching the key is removed before returning; any later duplicates
	 * stay, and a symbol with no custom attributes is left unchanged.
	 */
	private static void clearCustomAttribute(Symbol symbol, String key) {
		if (symbol.getCustomAttributes() != null) {
			Iterator<CustomAttributeEntry> iterator = symbol.getCustomAttributes().getCustomAttributeEntry().iterator();
			while (iterator.hasNext()) {
				CustomAttributeEntry entry = iterator.next();
				if (key.equals(entry.getKey())) {
					iterator.remove();
					return;
				}
			}

		}
	}
}
