package com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception;

/**
 * The HF receiver is not connection oriented, so it cannot be connected or disconnected.
 */
public class NotConnectionOrientedReceiverException extends Exception {
}
