package com.privivio.sitaware.bm.messaging.contacts.swing;

import javax.swing.JComponent;

/**
 * Swing implementation of contact actions dialog.
 */
@Deprecated
public interface SwingContactActionDialog {

    /**
     * This method returns Swing component that hosts the dialog.
     *
     * @return Swing component.
     */
    JComponent getDialog();
}
