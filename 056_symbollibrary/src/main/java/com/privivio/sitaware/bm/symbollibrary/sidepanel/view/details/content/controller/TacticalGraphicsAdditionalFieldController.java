package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.controller;

import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

/**
 * Interface variables controllers should implement.
 *
 */
public interface TacticalGraphicsAdditionalFieldController {

    /**
     * Set all available fields in Tactical Graphics additional panel from the symbol.
     *
     * @param symbolGisObject The symbol associated with this side panel.
     */
    void updateFields(SymbolGisObject symbolGisObject);

    /**
     * Read all available fields in Tactical Graphics additional panel into the symbol.
     *
     * @param symbol The symbol associated with this side panel.
     */
    void readFields(Symbol symbol);

    /**
     * All fields of the component are valid.
     *
     * @return boolean
     */
    boolean isValid();

    /**
     * Mark all fields of the component as invalid.
     */
    void setInvalid();

    /**
     * Mark all fields of the component as valid.
     */
    void setValid();
}
