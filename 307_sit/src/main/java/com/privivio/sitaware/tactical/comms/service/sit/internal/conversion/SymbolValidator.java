package com.privivio.sitaware.tactical.comms.service.sit.internal.conversion;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.SymbolCodeConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.validation.SymbolValidationVisitor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.visitor.SymbolWrapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion;

import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SymbolValidator {

    private static final Logger LOG = LoggerFactory.getLogger(SymbolValidator.class);
    
    /**
     * One visitor instance is shared by every call to validate.
     */
    private static final SymbolValidationVisitor validationVisitor = new SymbolValidationVisitor();

    /** Timestamps later than this (start of the year 2120, CET) are too far in the future. */
    private static final long FUTURE_LIMIT_MILLIS = 4733506800000L;

    private SymbolValidator() {
        // Utility class
    }

    /**
     * Validates the incoming symbol to determine if it's acceptable by the internal rules
     * of the SIT service. Will validate the symbol type and symbol code via
     * the {@link SymbolValidationVisitor} and confirm that the format of the symbol code
     * is understood by the {@link SymbolCodeConverter}.
     *
     * @param symbol the symbol
     */
    public static void validate(Symbol symbol) {
        // Checked first because every later step dereferences the symbol.
        ArgumentValidation.assertNotNull("Symbol", symbol);

        // The symbol code is checked before the timestamp and the visitor, so an unsupported code
        // fails first.
        validateSymbolCode(symbol);
        validateTimestamp(symbol.getTimestamp());
        SymbolWrapper symbolWrapper = new SymbolWrapper(symbol);
        symbolWrapper.accept(validationVisitor);
    }

    /**
     * Validate that the time stamp is okay. Currently, the time stamp is not rejected,
     * but a warning is logged instead.
     *
     * @param timestamp the timestamp to validate
     */
    private static void validateTimestamp(XMLGregorianCalendar timestamp) {
        // The timestamp checks only log and never reject a symbol or deletion.
        if (!timestamp.isValid()) {
            LOG.warn("The timestamp of the symbol is not valid");
        } else if (timestamp.toGregorianCalendar().getTimeInMillis() > FUTURE_LIMIT_MILLIS) {
            LOG.warn("The timestamp is too far in the future: " + timestamp.toGregorianCalendar().getTimeInMillis());
        }
    }
    
    private static void validateSymbolCode(Symbol symbol) {
        // A new converter is created on every call.
        SymbolCodeConverter symbolCodeConverter = new SymbolCodeConverter();

        try {
            // The serialized result is discarded. Only whether serialization throws matters.
            symbolCodeConverter.serializeValue(new Serializer(), symbol.getSymbolCode().getSymbolCodeString());
        } catch (Exception e) {
            SymbolCode symbolCode = symbol.getSymbolCode();
            String symbolCodeString = symbolCode != null ? symbolCode.getSymbolCodeString() : null;
            throw new IllegalArgumentException(String.format("The symbol code %s is not supported by this version "
                    + "of the SIT service.", symbolCodeString), e);
        }
    }

    /**
     * Validates a symbol deletion and its deletion time stamp. A time stamp too far in the
     * future only logs a warning.
     *
     * @param symbolDeletion the symbol deletion
     * @throws IllegalArgumentException if the deletion time is null or if both external id
     * and symbol id are null
     */
    public static void validateDeletionTime(SymbolDeletion symbolDeletion) {
        ArgumentValidation.assertNotNull("SymbolDeletion", symbolDeletion);
        // Must precede validateTimestamp, which dereferences the deletion time.
        ArgumentValidation.assertNotNull("Deletion time", symbolDeletion.getDeletionTime());

        validateTimestamp(symbolDeletion.getDeletionTime());

        // At least one identifier is required, and either one alone is enough.
        if (symbolDeletion.getExternalId() == null && symbolDeletion.getSymbolId() == null) {
            throw new IllegalArgumentException("Symbol id and external id cannot both be null on SymbolDeletion.");
        }
    }
}
