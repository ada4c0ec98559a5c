/*
 * Maps a transmission id to a recipient alias and exposes single and array parsers built in the
 * same way as those of the socket configuration.
 */
package com.privivio.sitaware.bm.admin.stc.ccm.settings;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

public class TransmissionIdConfiguration {

    public static final transient SettingParser<TransmissionIdConfiguration> PARSER = (SettingParser) new SettingParsers.GenericParserMultiString(TransmissionIdConfiguration.class);
    public static final transient SettingParser<TransmissionIdConfiguration[]> ARR_PARSER = (SettingParser) new SettingParsers.ArrayParserMultiString(TransmissionIdConfiguration.class, PARSER);

    /**
     * Held as an int, but the constructor and setter take a byte, which widens with its sign. For
     * example, (byte) 200 is stored as -56.
     */
    private int transmissionId;
    private String recipientAlias;

    /**
     * Leaves the id at 0 and the alias null.
     */
    public TransmissionIdConfiguration() {
    }

    public TransmissionIdConfiguration(byte transmissionId, String recipientAlias) {
        this.transmissionId = transmissionId;
        this.recipientAlias = recipientAlias;
    }

    public int getTransmissionId() {
        return transmissionId;
    }

    public String getRecipientAlias() {
        return recipientAlias;
    }

    public void setTransmissionId(byte transmissionId) {
        this.transmissionId = transmissionId;
    }

    public void setRecipientAlias(String recipientAlias) {
        this.recipientAlias = recipientAlias;
    }
}
