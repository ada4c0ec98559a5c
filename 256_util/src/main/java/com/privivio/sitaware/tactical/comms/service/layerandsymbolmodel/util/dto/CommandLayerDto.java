/*
 * Holds a command layer and a wrapper of symbol id and timestamp pairs in a plain serializable
 * bean, filled either through the two-argument constructor or through the setters.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.dto;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CommandLayer;

import java.io.Serializable;

/**
 * DTO holding a command layer together with its symbol ids and timestamps.
 */
public class CommandLayerDto implements Serializable {

    private static final long serialVersionUID = 100L;

    private CommandLayer commandLayer;
    /**
     * Unlike the list inside ArrayOfSymbolIdAndTimestamp, this field gets no default: it stays
     * null until set, and its getter then returns null rather than an empty wrapper.
     */
    private ArrayOfSymbolIdAndTimestamp SymbolIdAndTimestamp;

    public CommandLayerDto() {
    }

    public CommandLayerDto(CommandLayer commandLayer, ArrayOfSymbolIdAndTimestamp SymbolIdAndTimestamp) {
        this.commandLayer = commandLayer;
        this.SymbolIdAndTimestamp = SymbolIdAndTimestamp;
    }

    public CommandLayer getCommandLayer() {
        return commandLayer;
    }

    public void setCommandLayer(CommandLayer commandLayer) {
        this.commandLayer = commandLayer;
    }

    public ArrayOfSymbolIdAndTimestamp getSymbolIdAndTimestamp() {
        return SymbolIdAndTimestamp;
    }

    public void setSymbolIdAndTimestamp(ArrayOfSymbolIdAndTimestamp SymbolIdAndTimestamp) {
        this.SymbolIdAndTimestamp = SymbolIdAndTimestamp;
    }

}
