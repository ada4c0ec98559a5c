/*
 * Serializable holder of one plan layer: its UUID, name, classification, last-modified time and
 * symbols. A no-argument constructor plus setters lets a layer be filled field by field, and a
 * full constructor sets all five fields at once.
 */
package com.privivio.sitaware.mobile.common.services.plan.model;

import com.privivio.sitaware.hq.services.symbol.Symbol;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * A layer of a plan and its symbols.
 */
public class LayerInfo implements Serializable {

    private UUID id;
    private String layerName;
    private String classification;
    private long lastModified;
    /**
     * Unlike the lazily created lists of the other models, this one stays null after the
     * no-argument constructor until it is set, so callers must check it.
     */
    private List<Symbol> symbols;

    public LayerInfo() {
    }

    /**
     * Every argument is stored as passed; the symbol list is kept by reference, not copied.
     */
    public LayerInfo(UUID id, String layerName, String classification, long lastModified, List<Symbol> symbols) {
        this.id = id;
        this.layerName = layerName;
        this.classification = classification;
        this.lastModified = lastModified;
        this.symbols = symbols;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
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

    public List<Symbol> getSymbols() {
        return symbols;
    }

    public void setSymbols(List<Symbol> symbols) {
        this.symbols = symbols;
    }
}
