package com.privivio.sitaware.bm.symbollibrary;

import javax.swing.Icon;

/**
 * A small label and icon on a map background.
 */
public interface InfoLabel {

     /**
     * Sets the text of the infolabel
     *
     * @param text text of this infolabel
     *
     */
    void setText(String text);

    /**
     * Sets the icon of the infolabel
     *
     * @param icon icon of this infolabel
     *
     */
    void setIcon(Icon icon);

    /**
     * @return the icon for this info label, can be null if there is no icon.
     */
    Icon getIcon();

    /**
     * @return String of the text for this infolabel
     */
    String getText();

    /**
     * Sets the visibility of the infolabel
     *
     * @param visibility the visibility state
     */
    void setVisible(boolean visibility);

    /**
     * @return true if the panel is visible else false.
     */
    boolean isVisible();
}
