/*
 * Enumerates four categories of failure in an exchange with FCS: no connection, invalid content,
 * an unexpected message, and an unrecoverable error.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages;

public enum FcsErrorType {
    ConnectionNotEstablished,
    InvalidMessageContent,
    UnexpectedMessage,
    UnrecoverableError
}
