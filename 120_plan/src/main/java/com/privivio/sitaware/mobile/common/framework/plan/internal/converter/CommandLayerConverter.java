/*
 * Converts command layers between the XML domain CommandLayer and the service CommandLayerInfo in
 * both directions. Ids map between the dom Id's two longs and a UUID's most and least significant
 * bits. Times map between XMLGregorianCalendar values and epoch milliseconds. Symbol lists are
 * handed to LayerConverter's package-private convertSymbols overloads. A time that fails to parse
 * becomes 0, and an unknown classification becomes SecurityClassification.NULL, instead of
 * throwing.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.converter;

import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.mobile.common.framework.plan.internal.util.DateUtils;
import com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi.model.CommandLayerInfo;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityClassification;

import java.text.ParseException;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converter for command layer
 */
public class CommandLayerConverter {
    private static final Logger logger = LoggerFactory.getLogger(CommandLayerConverter.class);


    /**
     * Private constructor: the class holds only static methods.
     */
    private CommandLayerConverter() {}

    /**
     * Converts from a CommandLayerModel to a CommandLayerInfo object
     * @param fromCL the object to convert
     * @return the converted object
     */
    public static CommandLayerInfo convert(CommandLayer fromCL) {
        // A null input gives a null result in this read direction only.
        if (fromCL == null) {
            return null;
        }
        // A missing or unparseable time becomes 0, which cannot be told apart from the epoch
        // itself.
        long lastModified = convertTime(fromCL.getLastModified());
        long timestamp = convertTime(fromCL.getTimestamp());

        String classification = fromCL.getSecurityClassification() != null ?
                fromCL.getSecurityClassification().value() : null;

        // First long is taken as the most significant bits and second as the least, matching the
        // write direction so an id survives a round trip.
        UUID commandLayerId = new UUID(fromCL.getId().getFirstLong(), fromCL.getId().getSecondLong());

        // Symbols that fail conversion are logged and dropped, so the list can be shorter than the
        // one in the file.
        List<Symbol> symbols = LayerConverter.convertSymbols(fromCL.getSymbols());

        return new CommandLayerInfo(commandLayerId, fromCL.getName(), classification, lastModified,
                timestamp, fromCL.getCallSign(), symbols);
    }

    /**
     * Converts from a CommandLayerInfo to a CommandLayerModel object
     * @param fromCL command layer to convert
     * @return converted command layer
     */
    public static CommandLayer convert(CommandLayerInfo fromCL) {
        CommandLayer commandLayer = new CommandLayer();
        commandLayer.setId(new Id(fromCL.getId().getMostSignificantBits(), fromCL.getId().getLeastSignificantBits()));
        commandLayer.setName(fromCL.getName());
        commandLayer.setCallSign(fromCL.getCallSign());
        // As for plan layers, a classification that fromValue rejects falls back to
        // SecurityClassification.NULL, so an unknown label never blocks writing the layer.
        if (fromCL.getClassification() != null) {
            // Reached only for a non-null classification; a null one leaves the field unset.
            try {
                commandLayer.setSecurityClassification(SecurityClassification.fromValue(fromCL.getClassification()));
            } catch (IllegalArgumentException e) {
                commandLayer.setSecurityClassification(SecurityClassification.NULL);
            }
        }

        // initialize GregorianCalender, then we are able to setTime from longs.
        GregorianCalendar calendar = new GregorianCalendar();
        // The one calendar is reused, so each setTimeInMillis must come right before its own
        // createXmlGregorianCalendar call.
        calendar.setTimeInMillis(fromCL.getLastModified());
        commandLayer.setLastModified(DomainObjectFactory.createXmlGregorianCalendar(calendar));

        calendar.setTimeInMillis(fromCL.getTimeStamp());
        commandLayer.setTimestamp(DomainObjectFactory.createXmlGregorianCalendar(calendar));

        commandLayer.setSymbols(LayerConverter.convertSymbols(fromCL.getSymbols()));
        return commandLayer;
    }

    /**
     * Parses the calendar's string form through DateUtils; null yields 0 and a ParseException is
     * logged and also yields 0.
     */
    private static long convertTime(XMLGregorianCalendar calendar) {
        try {
            return calendar != null ? DateUtils.getDateFromXmlGregorianCalendar(calendar.toString()).getTime() : 0;
        } catch (ParseException e) {
            logger.error("Unable to convert timestamp", e);
            return 0L;
        }
    }
}
