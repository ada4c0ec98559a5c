package com.privivio.sitaware.bm.fft.contextmenu;

import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;

/**
 * The factory that can create standard list of elements for the FFT symbol menu
 *
 */
public interface FFTSymbolMenuFactory {

    /**
     * Creates the move map symbol menu button.
     *
     * @return the move map symbol menu button.
     */
    MenuButton createMoveSymbolElements();

    /**
     * Creates the copy menu button.
     *
     * @return the copy menu button.
     */
    MenuButton createCopyGridElements();

    /**
     * Creates the send menu button.
     *
     * @return the send menu button.
     */
    MenuButton createSendElements();

    /**
     * Creates the follow menu button.
     *
     * @return the follow menu button.
     */
    MenuButton createFollowElements();

    /**
     * Creates the mount/dismount menu button.
     *
     * @return the mount/dismount menu button.
     */
    MenuButton createMountDisMountElements();

    /**
     * Creates the bookmark menu element.
     *
     * @return the bookmark menu element.
     */
    MenuElement createBookmarkElements();

    /**
     * Creates the clutter menu element.
     *
     * @return the clutter menu button.
     */
    MenuButton createClutterMenuElement();
}
