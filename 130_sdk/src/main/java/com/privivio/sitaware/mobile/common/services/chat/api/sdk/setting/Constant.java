/*
 * Holds shared string constants: three message type labels and five short text prefixes, each
 * starting with '#' and ending with ':'.
 */
package com.privivio.sitaware.mobile.common.services.chat.api.sdk.setting;

/**
 * Constants API
 */
public class Constant {

    /**
     * The three message type labels all begin with the same "HF - " text.
     */
    public static final String MESSAGE_TYPE_HF_MESSAGE = "HF - message";
    public static final String MESSAGE_TYPE_HF_ATTACHMENT = "HF - attachment";
    public static final String MESSAGE_TYPE_HF_DATA = "HF - data";

    /**
     * Each prefix is four characters long, so a prefix of this length can be cut from the start of
     * a string.
     */
    public static final String STC_CR_PREFIX = "#CR:";
    public static final String STC_CS_PREFIX = "#CS:";
    public static final String STC_CC_PREFIX = "#CC:";
    public static final String STC_CP_PREFIX = "#CP:";
    public static final String STC_CD_PREFIX = "#CD:";

    /**
     * The private constructor stops instances being made, so the constants are reached only
     * statically.
     */
    private Constant() {
    }

}
