package com.privivio.sitaware.commons.uilibrary.style;

import java.util.Map;

import javax.swing.LookAndFeel;

/**
 * Common style.
 * <p>
 * A style contains a <code>Map</code> of <code>UIManager</code> properties and defines <code>LookAndFeel</code>.
 */
public interface Style {

    /**
     * Gets style name.
     * 
     * @return Style name.
     */
    public String getName();

    /**
     * Gets <code>LookAndFeel</code>.
     * 
     * @return <code>LookAndFeel</code>.
     */
    public LookAndFeel getLookAndFeel();

    /**
     * Gets <code>Map</code> of <code>UIManager</code> properties.
     * <p>
     * 
     * @return <code>Map</code> of properties.
     */
    public Map<String, Object> getUIManagerProperties();
}
