package com.privivio.sitaware.bm.alert;

import javax.swing.ImageIcon;

/**
 * An action that can be attached to an alert.
 */
public interface AlertAction {

    /**
     * Returns the label of this alert action
     * @return label
     */
    public String getLabel();

    /**
     * Return the icon of alert
     * @return icon
     */
    public ImageIcon getIcon();

    /**
     * Performs the action.
     */
    public void execute();
}
