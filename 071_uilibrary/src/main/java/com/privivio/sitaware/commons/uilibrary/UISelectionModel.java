package com.privivio.sitaware.commons.uilibrary;

/**
 * Defines a data model that contains a single boolean that determines if an UI component is
 * selected or deselected.
 */
public interface UISelectionModel {

    /**
     *
     * @return true if this is selected, false otherwise.
     */
    boolean isSelected();

    /**
     * Sets whether this is selected.
     *
     * @param current true if this is selected, false otherwise.
     */
    void setSelected(boolean current);
}
