package com.privivio.sitaware.bm.messaging.internal.view.messages;

import com.privivio.sitaware.bm.messaging.HyperlinkCreator;

/**
 * Interface for providing properties from the chat side panel.
 */
interface ChatSidePanelStateProvider {

    /**
     * @return creator used for hyperlinks in this side panel.
     */
    HyperlinkCreator getLinkCreator();

    /**
     * Sets initial panel width.
     */
    void setPanelToInitialWidth();
}
