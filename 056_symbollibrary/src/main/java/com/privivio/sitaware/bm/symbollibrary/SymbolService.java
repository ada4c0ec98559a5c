package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

/**
 * Service that provides methods for working with military symbols.
 */
public interface SymbolService {

    /**
     * Add symbol and return the added symbol holding information from the underlying component.
     *
     * @param symbolDto Symbol DTO.
     * @param layerId   Layer ID.
     * @return the added symbol holding information from the underlying component.
     */
    Symbol addSymbol(Symbol symbolDto, LayerId layerId);

    /**
     * Deletes a symbol based on its ID.
     *
     * @param symbolId ID of the symbol.
     * @param layerId  ID of the layer where the symbol has been added.
     */
    void deleteSymbol(Id symbolId, LayerId layerId);

    /**
     * Deletes all symbols in a layer.
     *
     * @param layerId ID of the layer.
     */
    void deleteAllSymbols(LayerId layerId);

    /**
     * Update a symbol and return the updated symbol holding information from the underlying component.
     *
     * @param symbolDto symbol to update
     * @param layerId   Layer ID.
     * @return the updated symbol holding information from the underlying component.
     */
    Symbol updateSymbol(Symbol symbolDto, LayerId layerId);

    /**
     * Get a symbol.
     *
     * @param symbolId Symbol id.
     * @param layerId  Layer id.
     * @return Symbol.
     */
    Symbol getSymbol(Id symbolId, LayerId layerId);

    /**
     * Add a {@link SymbolServiceListener} that will receive messages
     * about updates.
     *
     * @param listener symbol service listener
     */
    void addSymbolServiceListener(SymbolServiceListener listener);

    /**
     * Remove a {@link SymbolServiceListener}.
     *
     * @param listener symbol service listener
     */
    void removeSymbolServiceListener(SymbolServiceListener listener);

}
