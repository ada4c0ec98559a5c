/*
 * Forwards every SymbolService call to a backing service given at construction. The four symbol
 * operations are wrapped in Callables and passed to syncCall, inherited from Proxy. Adding and
 * removing listeners calls the backing service directly, without syncCall. Delete operations
 * return null from their Callable so they fit Callable<Void>, and their result from syncCall is
 * discarded.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.concurrent.Callable;

/**
 * Abstract implementation of SymbolService proxy.
 */
public class AbstractSymbolServiceProxy extends Proxy implements SymbolService {

    /**
     * Never null; the constructor rejects null.
     */
    private SymbolService symbolService;

    /**
     * Protected constructor.
     *
     * @param symbolService the symbol service which will back calls from this proxy object
     */
    protected AbstractSymbolServiceProxy(SymbolService symbolService) {

        if (symbolService == null) {
            throw new IllegalArgumentException("symbolService may not be null");
        }

        this.symbolService = symbolService;
    }

    @Override
    public Symbol addSymbol(Symbol symbolDto, LayerId layerId) {

        Callable<Symbol> task = () -> symbolService.addSymbol(symbolDto, layerId);

        return syncCall(task);
    }

    @Override
    public void addSymbolServiceListener(SymbolServiceListener listener) {
        // Registration bypasses syncCall and runs on the caller's thread.
        symbolService.addSymbolServiceListener(listener);
    }

    @Override
    public void removeSymbolServiceListener(SymbolServiceListener listener) {
        symbolService.removeSymbolServiceListener(listener);
    }

    @Override
    public void deleteSymbol(Id symbolId, LayerId layerId) {

        // A Callable must return a value, so the void call is followed by return null.
        Callable<Void> task = () -> {
            symbolService.deleteSymbol(symbolId, layerId);
            return null;
        };

        syncCall(task);
    }

    @Override
    public void deleteAllSymbols(LayerId layerId) {

        Callable<Void> task = () -> {
            symbolService.deleteAllSymbols(layerId);
            return null;
        };

        syncCall(task);
    }

    @Override
    public Symbol getSymbol(Id symbolId, LayerId layerId) {

        Callable<Symbol> task = () -> symbolService.getSymbol(symbolId, layerId);

        return syncCall(task);
    }

    @Override
    public Symbol updateSymbol(Symbol symbolDto, LayerId layerId) {

        Callable<Symbol> task = () -> symbolService.updateSymbol(symbolDto, layerId);

        return syncCall(task);
    }
}
