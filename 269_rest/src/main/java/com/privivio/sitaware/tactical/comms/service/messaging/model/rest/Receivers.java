package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Receivers {

    private List<Receiver> receiver;

    private byte[] extraData;

    /**
     * Creates the list on first call and returns the stored instance, so additions are kept.
     */
    public List<Receiver> getReceiver() {
        if (receiver == null) {
            receiver = new ArrayList<Receiver>();
        }
        return this.receiver;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}
