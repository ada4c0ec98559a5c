/*
 * Plain mutable bean for one entry in a hot button's message list, pairing a LanguageInfo with a
 * short name and the full message text.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

/**
 * Class represents message entry in the hot button messages list.
 */
public class HotButtonMessages {
    private LanguageInfo languageInfo;
    private String shortName;
    private String messageText;

    /**
     * Leaves all three fields null, to be filled through the setters.
     */
    public HotButtonMessages() {
    }

    /**
     * Takes shortName before messageText; the body assigns them in the other order, which has no
     * effect on the result.
     */
    public HotButtonMessages(LanguageInfo languageInfo, String shortName, String messageText) {
        this.languageInfo = languageInfo;
        this.messageText = messageText;
        this.shortName = shortName;
    }

    public LanguageInfo getLanguageInfo() {
        return languageInfo;
    }

    public void setLanguageInfo(LanguageInfo languageInfo) {
        this.languageInfo = languageInfo;
    }
    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
