package com.privivio.sitaware.bm.mainui.statusbar;

import com.privivio.sitaware.commons.uilibrary.position.ComponentPosition;
import com.privivio.sitaware.commons.uilibrary.statusbar.ComponentAlignment;
import com.privivio.sitaware.commons.uilibrary.statusbar.StatusBarComponent;

/**
 * Interface for objects that provide status bar components. Status bar components are visual elements that
 * can be added to the status bar.
 */
public interface StatusBarComponentProvider {

    /**
     * Get the object that implements the {@link StatusBarComponent} interface.
     * @return The status bar component to add.
     */
    public StatusBarComponent getStatusBarComponent();

    /**
     * Get the alignment of the status bar component.
     * @return The alignment for placement.
     */
    public ComponentAlignment getComponentAlignment();

    /**
     * Get the position where to put the status bar component.
     * @return The position where the component is placed.
     */
    public ComponentPosition getComponentPosition();
}
