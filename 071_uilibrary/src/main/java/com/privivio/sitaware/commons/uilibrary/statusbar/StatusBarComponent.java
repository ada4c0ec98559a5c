package com.privivio.sitaware.commons.uilibrary.statusbar;

import javafx.scene.Node;

/**
 * API for an object that can be added to a <code>StatusBar</code>
 */
public interface StatusBarComponent {
    /**
     * Returns the name of the component.
     * 
     * @return the name of the component.
     */
    String getName();

    /**
     * @return - The <code>Node</code> which will be added to the <code>StatusBar</code>.
     */
    Node getNode();
}
