/*
 * Consumes the wrapped symbol object when symbol creation ends without being cancelled, then, in
 * both outcomes, detaches itself from the context through removeSymbolCreationEndedListener.
 */
package com.privivio.sitaware.bm.sit.manager.internal;

import com.privivio.sitaware.bm.symbollibrary.ConsumableSymbolObject;

/**
 * Implementation of SymbolCreationEndedListener interface.
 */
class SymbolCreationEndedListenerImpl implements SymbolCreationEndedListener {
    private final ConsumableSymbolObject sitConsumableSymbolObject;

    public SymbolCreationEndedListenerImpl(ConsumableSymbolObject sitConsumableSymbolObject) {
        this.sitConsumableSymbolObject = sitConsumableSymbolObject;
    }

    @Override
    public void creationEnded(SitContextImpl sitContext, boolean cancelled) {
        if (!cancelled) {
            sitConsumableSymbolObject.consume();
        }

        sitContext.removeSymbolCreationEndedListener();
    }
}
