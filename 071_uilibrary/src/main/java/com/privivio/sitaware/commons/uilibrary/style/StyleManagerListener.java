package com.privivio.sitaware.commons.uilibrary.style;

import java.util.EventListener;

/**
 * Listener interface for receiving events whenever the current style changes.
 * <p>
 * Implementing classes should be added as a listener of the <code>StyleManager</code> to receive events, and remove itself before disposal.
 */
public interface StyleManagerListener extends EventListener {

    /**
     * Invoked before <code>StyleManager</code> selects a new style.
     * 
     * @param e Style event in question.
     */
    public void beforeStyleSelected(StyleEvent e);

    /**
     * Invoked after <code>StyleManager</code> selects a new style.
     * 
     * @param e Style event in question.
     */
    public void afterStyleSelected(StyleEvent e);
}
