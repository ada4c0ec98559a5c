package com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception;

/**
 * No HF receiver with the given address is known to the STC.
 */
public class HFReceiverNotFoundException extends Exception {
}
