package com.privivio.sitaware.bm.ccm.internal.view;

import com.privivio.sitaware.bm.messaging.HyperlinkCreator;

/**
 * An interface for accessing a some parts of the state of the chat side panel,
 * while still keeping the API of ChatSidePanel muss contained.
 */
public interface ChatSidePanelStateProvider {

    /**
     * Returns the link creator used by the chat side panel.
     *
     * @return Link creator.
     */
    HyperlinkCreator getLinkCreator();

    /**
     * Sets sidepanel to initial width.
     */
    void setPanelToInitialWidth();
}
