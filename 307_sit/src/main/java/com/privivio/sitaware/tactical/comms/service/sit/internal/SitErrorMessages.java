/*
 * Holds the format strings for errors the SIT service reports on invalid client input; several
 * carry %s and %d placeholders, so callers must supply matching arguments in the same order.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal;

/**
 * Defines error messages used in the Sit service in case of invalid input parameters from clients
 */
public class SitErrorMessages {
    
    /**
     * Takes two arguments, a string for %s and then an integer id for %d.
     */
    public static final String MISSION_NOT_FOUND = "Mission %s with id %d could not be found.";

    public static final String SYMBOL_TO_UPDATE_NOT_FOUND = "The symbol to update could not be found.";

    public static final String SYMBOL_AND_EXTERNAL_ID_NULL = "Symbol id and external id cannot both be null on SymbolDeletion.";

    public static final String UNSUPPORTED_SYMBOL_CODE
            = "The symbol code %s is not supported by this version of the SIT service.";

    public static final String MISSION_NOT_ACTIVE = "MissionId '%s' is not an active mission.";

    public static final String MISSION_ID_UNKNOWN = "MissionId cannot be UNKNOWN.";

    public static final String EXTERNAL_ID_NOT_SET = "External ID not set for symbol '%s' which was expected. " +
            "Cannot assign internal ID from external id.";

    /**
     * Takes three %s arguments in order: the symbol id, the old external id and the new external
     * id.
     */
    public static final String EXTERNAL_ID_CHANGE_FORBIDDEN = "Cannot change external id value for symbol with id '%s'."
            + " Old value: '%s' New value: '%s'.";

    /**
     * The %d receives the configured limit; the 100 in the text is fixed wording, not the limit
     * itself.
     */
    public static final String SYMBOL_LIMIT_EXCEEDED = "STC does not support setting more than %d symbols per call. It is"
            + " recommended not setting more than 100 per call.";
}
