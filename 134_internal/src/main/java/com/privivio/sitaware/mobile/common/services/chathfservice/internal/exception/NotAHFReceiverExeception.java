package com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception;

/**
 * The address is not that of an HF receiver.
 */
public class NotAHFReceiverExeception extends Exception {
}
