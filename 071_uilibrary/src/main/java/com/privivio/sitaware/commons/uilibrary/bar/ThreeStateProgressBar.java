package com.privivio.sitaware.commons.uilibrary.bar;

import javax.swing.JProgressBar;

/**
 * A ThreeStateProgressBar is a JProgressBar with an extra "unconfirmed" progress state.
 *
 */
public class ThreeStateProgressBar extends JProgressBar {
    /**
     * For example, with maximum 100 and value 60, the unconfirmed value may be at most 40. The
     * setter stores any int without checking this.
     */
    private int unconfirmedValue;   // the maximum of this value must be the value of the super class plus unconfirmed = maximum
    
    /**
     * Creates a ThreeStateProgressBar with default orientation.
     */
    public ThreeStateProgressBar() {
        super();        
    }
    
    /**
     * Creates a ThreeStateProgressBar with the specified orientation.
     * 
     * @param orientation the orientation of the progress bar.
     */
    public ThreeStateProgressBar(int orientation) {
        super(orientation);        
    }
        
    /**
     * Sets the unconfirmed value of this bar. The unconfirmed value must sum up with the current value
     * to be less than or equal to the maximum of this bar.
     * 
     * @param unconfirmed the unconfirmed value.
     */
    public void setUnconfirmedValue(int unconfirmed) {
        unconfirmedValue = unconfirmed;
        // JProgressBar repaints on its own model changes but knows nothing of this field, so a
        // change must trigger a repaint explicitly.
        repaint();
    }
    
    /**
     * Return the unconfirmed part of the progress bar.
     * 
     * @return the unconfirmed progress value.
     */
    public int getUnconfirmedValue() {
        return unconfirmedValue;
    }    
}
