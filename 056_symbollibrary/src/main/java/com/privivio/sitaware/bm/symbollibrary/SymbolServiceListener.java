package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.EventListener;

/**
 * Callbacks for changes made through SymbolService. A deletion passes only the shape id, so a
 * listener that needs the removed symbol must keep its own copy.
 */
public interface SymbolServiceListener extends EventListener {

    /**
     * Send a message when a symbol is added.
     *
     * @param layerId where the symbol was added
     * @param symbolDto the symbol added
     */
    void symbolAdded(LayerId layerId, Symbol symbolDto);

    /**
     * Send a message when a symbol is updated.
     *
     * @param layerId where the symbol was updated
     * @param symbolDto the symbol updated
     */
    void symbolUpdated(LayerId layerId, Symbol symbolDto);

    /**
     * Send a message when a symbol is deleted.
     *
     * @param layerId where the symbol was deleted
     * @param shapeId the shape which was deleted
     */
    void symbolDeleted(LayerId layerId, Id shapeId);
}
