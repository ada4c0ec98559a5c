package com.privivio.sitaware.mobile.common.services.chathfservice.internal.exception;

/**
 * The STC knows no HF receivers.
 */
public class NoHFReceiversExeception extends Exception {
}
