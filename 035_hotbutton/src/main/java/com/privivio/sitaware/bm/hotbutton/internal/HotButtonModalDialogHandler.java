/*
 * Callbacks the modal dialog invokes for send, settings and hide.
 */
package com.privivio.sitaware.bm.hotbutton.internal;

public interface HotButtonModalDialogHandler {

    void sendMessage();

    void goToSettings();

    void hideModalDialog();
}
