/*
 * Describes a symbol model with the fixed type name "SYMBOL_TYPE", matching
 * SymbolLayerImpl.getType, returning the constructor's name as both display and source name and
 * handing the priority to its parent.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

/**
 * Model descriptor for symbol layers
 */
public class SymbolModelDescriptor extends PriorityAwareModelDescriptor {

    private final String name;

    public SymbolModelDescriptor(String name, int priority) {
        super(priority);
        this.name = name;
    }

    @Override
    public String getTypeName() {
        return "SYMBOL_TYPE";
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    public String getSourceName() {
        return name;
    }

}
