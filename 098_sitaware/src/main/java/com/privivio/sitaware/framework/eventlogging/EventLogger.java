package com.privivio.sitaware.framework.eventlogging;

/**
 * Event logging interface logging to the local logging system.
 */
public interface EventLogger {
    /**
     * Log a (info level) message about the requested service/operation and response with the given parameters.
     *
     * @param serviceName     the name of the service called
     * @param operationName   the name of the operation called
     * @param requestString   the request parameters for the operation called
     * @param responseMessage the response of the operation (or the error reason, if failed)
     */
    void infoAudit(String serviceName, String operationName, String requestString, String responseMessage);

    /**
     * Log a (warning level) message about the requested service/operation and response with the given parameters.
     *
     * @param serviceName     the name of the service called
     * @param operationName   the name of the operation called
     * @param requestString   the request parameters for the operation called
     * @param responseMessage the response of the operation (or the error reason, if failed)
     */
    void warningAudit(String serviceName, String operationName, String requestString, String responseMessage);

    /**
     * Log a (info level) message about the requested service/operation and response with the given parameters.
     *
     * @param user            the user requesting the operation
     * @param clientAddress   The client address that requested the operation
     * @param serviceName     the name of the service called
     * @param operationName   the name of the operation called
     * @param requestString   the request parameters for the operation called
     * @param responseMessage the response of the operation (or the error reason, if failed)
     */
    void infoAudit(String user, String clientAddress, String serviceName, String operationName, String requestString,
                   String responseMessage);

    /**
     * Log a (warning level) message about the requested service/operation and response with the given parameters.
     *
     * @param user            the user requesting the operation
     * @param clientAddress   The client address that requested the operation
     * @param serviceName     the name of the service called
     * @param operationName   the name of the operation called
     * @param requestString   the request parameters for the operation called
     * @param responseMessage the response of the operation (or the error reason, if failed)
     */
    void warningAudit(String user, String clientAddress, String serviceName, String operationName, String requestString,
                      String responseMessage);

    /**
     * Format a list of fields to a string to use in the auditing for elements containing list of items.
     *
     * @param fields list of elements to format
     * @return a formated list
     */
    String formatListForLogger(String... fields);
}
