package com.privivio.sitaware.bm.application.internal;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Interface configuring main window.
 */
public interface MainWindow {

    /**
     * Get the component that is added to the main window to fill up any space between the MCLC and
     * one frame in size. The main purpose of this panel is to be able to use component listeners and
     * adjust the size of the main window accordingly.
     * You do not need to invalidate, validate or repaint this component. This is handled internally.
     * This component is on top of all components at the bottom of the main window.
     * The size of the bottom filler panel is equals to the main window width and fixed .
     *
     * @return the component used to fill up the bottom of the main window.
     */
    JComponent getBottomFiller();

    /**
     * Get the window owner that should be used to show a dialog with this dialog as a parent
     *
     * @return a JFrame representing the owner window.
     */
    JFrame getWindowOwner();
}
