/*
 * Carries one command layer as plain, mutable, serializable state: an id, a name, a
 * classification, two long times, a call sign and a list of symbols. It is filled either through
 * the full constructor or through the setters after the no-argument constructor. It neither checks
 * nor copies any value.
 */
package com.privivio.sitaware.mobile.common.services.commandlayerclientserviceapi.model;

import com.privivio.sitaware.hq.services.symbol.Symbol;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * A command layer: the symbols a unit (its call sign) shares with others, with its classification and times.
 */
public class CommandLayerInfo implements Serializable {

    private UUID id;
    private String name;
    private String classification;
    /**
     * Both time fields are plain longs with no unit enforced here, and they stay 0 after the
     * no-argument constructor until set.
     */
    private long lastModified;
    private long timeStamp;
    private String callSign;
    private List<Symbol> symbols;

    public CommandLayerInfo() {
    }

    public CommandLayerInfo(UUID id, String name, String classification, long lastModified, long timeStamp, String callSign, List<Symbol> symbols) {
        this.id = id;
        this.name = name;
        this.classification = classification;
        this.lastModified = lastModified;
        this.timeStamp = timeStamp;
        this.callSign = callSign;
        // The symbol list is kept by reference, so later changes the caller makes to that list
        // show through getSymbols, which hands out the same list.
        this.symbols = symbols;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getCallSign() {
        return callSign;
    }

    public void setCallSign(String callSign) {
        this.callSign = callSign;
    }

    public List<Symbol> getSymbols() {
        return symbols;
    }

    public void setSymbols(List<Symbol> symbols) {
        this.symbols = symbols;
    }
}
