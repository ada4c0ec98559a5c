package com.privivio.sitaware.bm.layermanager;

import java.util.EventObject;

import javax.swing.JComponent;

/**
 * EventObject carrying a component for the SlidingDialogService.
 *
 * */
public class SlidingDialogEvent extends EventObject {

    private final JComponent component;

    @Deprecated /* Expected to be removed in coming release */
    public SlidingDialogEvent(Object source, JComponent component) {
        // EventObject rejects a null source with IllegalArgumentException, so source must be
        // non-null.
        super(source);
        // The component is stored unchecked, so getComponent returns null if null was passed.
        this.component = component;
    }

    public JComponent getComponent() {
        return component;
    }
}
