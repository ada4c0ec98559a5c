package com.privivio.sitaware.framework.logging.util.internalapi.strings;

/**
 * Class Routing contains the string constants used in routing log entries.
 */
public class Routing {

    /**
     * The code indicates routing version 1.
     */
    public static final String V1 = "(V1)";

    /**
     * The code indicates routing version 2.
     */
    public static final String V2 = "(V2)";

    /**
     * The code indicates routing version 3.
     */
    public static final String V3 = "(V3)";

    /**
     * The code indicates an initiated request message was routed.
     */
    public static final String INITIATED_REQUEST = "Initiated Request";

    /**
     * The code indicates that a request message was forwarded.
     */
    public static final String FORWARDED_REQUEST = "Forwarded Request";

    /**
     * The code indicates a received request message.
     */
    public static final String RECEIVED_REQUEST = "Received Request";

    /**
     * The code indicates a received response message.
     */
    public static final String RECEIVED_RESPONSE = "Received Response";

    /**
     * The code indicates routing a forwarded response message.
     */
    public static final String FORWARDED_RESPONSE = "Forwarded Response";

    /**
     * The code indicates that the received response has file data.
     */
    public static final String HAS_FILE = "Has File";

    /**
     * The code indicates that a known route is added or updated.
     */
    public static final String KNOWN_ROUTE_ADDED_UPDATED = "Known Route Added or Updated";

    /**
     * The code indicates that a known route was invalidated.
     */
    public static final String KNOWN_ROUTE_INVALIDATED = "Known Route Invalidated";

    /**
     * The code indicates that a known route was removed.
     */
    public static final String KNOWN_ROUTE_REMOVED = "Known Route Removed";

    /**
     * The code indicates that routing was not possible.
     */
    public static final String NO_ROUTE = "Unable to find route";

    /**
     * The code indicates that a known route was expired.
     */
    public static final String KNOWN_ROUTE_EXPIRED = "Known Route Expired";

    private Routing() {
    }
}
