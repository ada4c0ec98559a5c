package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

/**
 * A receiver (call sign or chat room) with its hashed password. Written as an object with "key" and "value".
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PasswordTuple implements Map.Entry<String, byte[]> {

    private String key;
    private byte[] value;

    public PasswordTuple() {
    }

    public PasswordTuple(String key, byte[] value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public byte[] getValue() {
        return value;
    }

    @Override
    public byte[] setValue(byte[] value) {
        byte[] old = this.value;
        this.value = value;
        return old;
    }
}
