package com.privivio.sitaware.commons.uilibrary.style;

/**
 * Adaptor for receiving events whenever the current style changes.
 * <p>
 * Adaptor to <code>StyleManager<code> listener interface. It provides null implementations.
 */
public class StyleManagerListenerAdaptor implements StyleManagerListener {

    /**
     * Ignored.
     */
    @Override
    public void beforeStyleSelected(StyleEvent event) {
        //Ignored
    }

    /**
     * Ignored.
     */
    @Override
    public void afterStyleSelected(StyleEvent event) {
        //Ignored
    }
}
